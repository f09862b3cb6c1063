/*
 * Renders one tutorial slide in onStart: it reads slide_number from the fragment's arguments,
 * shows the matching string and drawable, and reveals btnSubmit only on the last slide.
 * TutorialActivity sets those arguments in its pager adapter and receives onSubmit as the
 * TutorialFragmentCallback.
 */
package com.sellanor.android.modules.tutorial.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellanor.eyeselfie.R;
import com.fendarel.BaseFragment;

/**
 * Single tutorial slide; the slide number is passed in the arguments
 * by {@link TutorialActivity}.
 */
public class TutorialFragment extends BaseFragment<TutorialFragment.TutorialFragmentCallback> {

    /**
     * TEXT_IDS and IMAGE_IDS are parallel arrays indexed by slide number, so both must keep the
     * same length, because the range check tests only TEXT_IDS.
     */
    private static final int[] TEXT_IDS = {
            R.string.capture_tutorial_0,
            R.string.capture_tutorial_1,
            R.string.capture_tutorial_2,
            R.string.capture_tutorial_3,
            R.string.capture_tutorial_4
    };
    private static final int[] IMAGE_IDS = {
            R.drawable.capture_tutorial_0,
            R.drawable.capture_tutorial_1,
            R.drawable.capture_tutorial_2,
            R.drawable.capture_tutorial_3,
            R.drawable.capture_tutorial_4
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    protected void bindViews(View root) {
        // No default initialization needed
    }

    @Override
    public void onStart() {
        super.onStart();

        // getInt returns 0 when the key is absent, so such a fragment shows the first slide; with
        // no arguments Bundle at all, this line throws.
        int position = getArguments().getInt("slide_number");
        // A position outside 0 to 4 leaves the inflated view untouched, with no text, image or
        // button changes.
        if (position >= 0 && getArguments().getInt("slide_number") < TEXT_IDS.length) {
            // Install text
            TextView text = (TextView) getView().findViewById(R.id.tutorial_text);
            text.setText(getString(TEXT_IDS[position]));

            // Install image
            ImageView image = (ImageView) getView().findViewById(R.id.tutotial_image);
            image.setImageDrawable(getResources().getDrawable(IMAGE_IDS[position]));

            Button nextPageButton = (Button) getView().findViewById(R.id.btnSubmit);
            // The button is hidden first so that only the final index shows it; with five entries
            // only position 4 makes it visible.
            nextPageButton.setVisibility(View.GONE);
            if (position == (TEXT_IDS.length - 1)) {
                nextPageButton.setVisibility(View.VISIBLE);
                nextPageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onSubmit();
                    }
                });
            }
        }


    }

    public interface TutorialFragmentCallback {

        void onSubmit();
    }
}
