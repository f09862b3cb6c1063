// Stand-in for OpenCV's Android Utils: Bitmap <-> Mat copies done in Java instead of with
// Android-only natives.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Copies pixels between ARGB_8888 Bitmaps and RGBA CV_8UC4 Mats.
 */
public class Utils {

    /**
     * Fills mat (re-created as CV_8UC4 of the bitmap's size) with the bitmap's pixels as RGBA.
     */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) (p >> 16);
            rgba[i * 4 + 1] = (byte) (p >> 8);
            rgba[i * 4 + 2] = (byte) p;
            rgba[i * 4 + 3] = (byte) (p >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * Writes an RGBA CV_8UC4 mat into a bitmap of the same size.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mat.type() != CvType.CV_8UC4 || mat.cols() != width || mat.rows() != height) {
            throw new IllegalArgumentException("Need a CV_8UC4 Mat of the bitmap's size, got " + mat);
        }
        byte[] rgba = new byte[width * height * 4];
        mat.get(0, 0, rgba);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (rgba[i * 4 + 3] & 0xff) << 24
                    | (rgba[i * 4] & 0xff) << 16
                    | (rgba[i * 4 + 1] & 0xff) << 8
                    | (rgba[i * 4 + 2] & 0xff);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
