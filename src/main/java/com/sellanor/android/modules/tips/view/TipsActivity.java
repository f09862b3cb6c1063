/*
 * Hosts one TipsFragment in frame_content. Submit navigates with the presenter's arguments, while
 * back navigates forward without them.
 */
package com.sellanor.android.modules.tips.view;

import android.os.Bundle;

import com.sellanor.android.modules.tips.presenter.TipsPresenter;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseActivity;

public class TipsActivity extends BaseActivity<TipsPresenter> implements TipsFragment.TipsFragmentCallback,
        TipsView {

    @Override
    public void onSubmit() {
        getPresenter().navigateWithArguments();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super.onBackPressed, so back takes the argument-less forward route instead
        // of the one submit uses.
        getPresenter().navigateForward();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment replaces whatever frame_content holds each time onCreate runs, including
        // after recreation.
        TipsFragment tipsFragment = new TipsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, tipsFragment)
                .commit();
    }
}
