/*
 * Inflates fragment_tips through BaseFragment and wires btnSubmit to the presenter field, which is
 * typed by BaseFragment as TipsFragmentCallback; TipsActivity implements that callback.
 */
package com.sellanor.android.modules.tips.view;

import android.view.View;
import android.widget.Button;

import com.sellanor.eyeselfie.R;
import com.fendarel.BaseFragment;

public class TipsFragment extends BaseFragment<TipsFragment.TipsFragmentCallback> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tips;
    }

    @Override
    protected void bindViews(View root) {
        // The cast requires fragment_tips to contain a Button with id btnSubmit.
        Button submitBtn = (Button) root.findViewById(R.id.btnSubmit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSubmit();
            }
        });
    }

    public interface TipsFragmentCallback {

        void onSubmit();
    }
}
