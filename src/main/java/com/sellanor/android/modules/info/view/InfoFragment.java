/*
 * Inflates fragment_info through BaseFragment and wires btnSubmit to the presenter field, which is
 * typed by BaseFragment as InfoFragmentCallback; InfoActivity implements that callback.
 */
package com.sellanor.android.modules.info.view;

import android.view.View;
import android.widget.Button;

import com.sellanor.eyeselfie.R;
import com.fendarel.BaseFragment;

public class InfoFragment extends BaseFragment<InfoFragment.InfoFragmentCallback> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void bindViews(View root) {
        // The cast requires fragment_info to contain a Button with id btnSubmit.
        Button submitBtn = (Button) root.findViewById(R.id.btnSubmit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSubmit();
            }
        });
    }

    public interface InfoFragmentCallback {

        void onSubmit();
    }
}
