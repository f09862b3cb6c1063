package com.sellanor.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.opencv.core.Rect;

/**
 * Draws boxes found in a camera frame, scaled from the frame's size to this view's size.
 */
public class SellaNorRectangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect[] faces;
    private int frameWidth;
    private int frameHeight;

    public SellaNorRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows these boxes, given in a frame of frameWidth x frameHeight. Call on the UI thread.
     */
    public void setFaces(Rect[] faces, int frameWidth, int frameHeight) {
        this.faces = faces;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faces == null || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        float scaleX = getWidth() / (float) frameWidth;
        float scaleY = getHeight() / (float) frameHeight;
        for (Rect face : faces) {
            canvas.drawRect(face.x * scaleX, face.y * scaleY,
                    (face.x + face.width) * scaleX, (face.y + face.height) * scaleY, paint);
        }
    }
}
