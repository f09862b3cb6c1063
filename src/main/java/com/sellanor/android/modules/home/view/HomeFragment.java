/*
 * Draws the two eye cards. Each card shows either a decoded photo with a delete icon, or a
 * placeholder icon with a text label. The delete icon's visibility doubles as the record of which
 * state a card is in. Taps go to the HomeFragmentListener: a card without a photo asks for a
 * capture, and a card with one asks to open it. showEyes is the entry point for new paths.
 * setEyeImage also sizes both cards to half the container height once layout finishes.
 */
package com.sellanor.android.modules.home.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellanor.eyeselfie.R;
import com.fendarel.BaseFragment;

public class HomeFragment extends BaseFragment<HomeFragment.HomeFragmentListener> {

  private CardView rightEyeCard;
  private ImageView rightEyeDelete;
  private TextView rightEyeText;
  private CardView leftEyeCard;
  private ImageView leftEyeDelete;
  private TextView leftEyeText;

  /**
   * A null or empty path counts as no photo. Needs bindViews to have run, since it uses the card,
   * icon and text fields.
   */
  private void setEyeImage(final boolean right, final String path) {
    final View eyes = getView().findViewById(R.id.eyes);
    ViewTreeObserver vto = eyes.getViewTreeObserver();
    // With a dead observer no listener is added, and the cards keep their current size.
    if (vto.isAlive()) {
      // Once laid out, each eye card takes half of the container's height
      vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Each card gets the container's full width and half its height minus 20 pixels; a 1000
          // by 600 container gives cards 1000 wide and 280 tall.
          int cardHeight = eyes.getMeasuredHeight() / 2 - 20;
          int cardWidth = eyes.getMeasuredWidth();

          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightEyeCard.getLayoutParams();
          params.height = cardHeight;
          params.width = cardWidth;
          rightEyeCard.setLayoutParams(params);

          RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) leftEyeCard.getLayoutParams();
          params2.height = cardHeight;
          params2.width = cardWidth;
          leftEyeCard.setLayoutParams(params2);

          // Removed after the first pass, so each registered listener resizes the cards once;
          // every setEyeImage call registers a fresh one.
          eyes.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      });
    }

    ImageView imageView = (ImageView) getView().findViewById(right ? R.id.right_eye_img : R.id.left_eye_img);

    if (path != null && !path.isEmpty()) {
      // BitmapFactory.decodeFile returns null when the file cannot be decoded.
      Bitmap bitmap = BitmapFactory.decodeFile(path);

      imageView.setImageDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
      // The photo fills its card, while the placeholder in the other branch keeps its natural
      // size.
      params.width = LinearLayout.LayoutParams.MATCH_PARENT;
      params.height = LinearLayout.LayoutParams.MATCH_PARENT;
      imageView.setLayoutParams(params);

      // Showing the delete icon is what makes the card's click listener treat a tap as opening the
      // photo.
      if (right) {
        showRightEyeImage();
      } else {
        showLeftEyeImage();
      }
    } else {
      imageView.setImageResource(R.drawable.ic_eye);

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
      params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
      imageView.setLayoutParams(params);

      if (right) {
        showRightEyeText();
      } else {
        showLeftEyeText();
      }
    }

  }

  private void showRightEyeImage() {
    rightEyeDelete.setVisibility(View.VISIBLE);
    rightEyeText.setVisibility(View.GONE);
  }

  private void showLeftEyeImage() {
    leftEyeDelete.setVisibility(View.VISIBLE);
    leftEyeText.setVisibility(View.GONE);
  }

  private void showRightEyeText() {
    rightEyeDelete.setVisibility(View.GONE);
    rightEyeText.setVisibility(View.VISIBLE);
  }

  private void showLeftEyeText() {
    leftEyeDelete.setVisibility(View.GONE);
    leftEyeText.setVisibility(View.VISIBLE);
  }


  /**
   * Right first, then left; each call adds its own layout listener.
   */
  public void showEyes(String rightPath, String leftPath) {
    setEyeImage(true, rightPath);
    setEyeImage(false, leftPath);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void bindViews(View root) {
    rightEyeCard = (CardView) root.findViewById(R.id.right_eye);
    rightEyeCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A GONE delete icon means the card has no photo, so the tap asks for a capture.
        if (rightEyeDelete.getVisibility() == View.GONE) {
          presenter.onRightEyeCapture();
        } else {
          presenter.onRightEyeClick();
        }
      }
    });
    leftEyeCard = (CardView) root.findViewById(R.id.left_eye);
    leftEyeCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (leftEyeDelete.getVisibility() == View.GONE) {
          presenter.onLeftEyeCapture();
        } else {
          presenter.onLeftEyeClick();
        }
      }
    });
    ((Button) root.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.onSubmit();
      }
    });
    rightEyeDelete = (ImageView) root.findViewById(R.id.right_eye_delete);
    rightEyeDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The card is reset at once without waiting for the presenter's delete to finish in the
        // stores.
        presenter.onRightEyeDelete();
        showRightEyeText();
        setEyeImage(true, null);
      }
    });
    leftEyeDelete = (ImageView) root.findViewById(R.id.left_eye_delete);
    leftEyeDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.onLeftEyeDelete();
        showLeftEyeText();
        setEyeImage(false, null);
      }
    });
    // These are bound last, after the listeners, so nothing that touches them may run before
    // bindViews returns.
    rightEyeText = (TextView) root.findViewById(R.id.right_eye_text);
    leftEyeText = (TextView) root.findViewById(R.id.left_eye_text);
  }

  /**
   * Implemented by HomeActivity; the fragment's presenter field is typed to this listener.
   */
  public interface HomeFragmentListener {
    void onRightEyeCapture();

    void onLeftEyeCapture();

    void onSubmit();

    void onRightEyeDelete();

    void onLeftEyeDelete();

    void onRightEyeClick();

    void onLeftEyeClick();
  }
}
