/*
 * Hosts a single InfoFragment in frame_content and acts as its callback, so the fragment's submit
 * button goes through the presenter to forward navigation.
 */
package com.sellanor.android.modules.info.view;

import android.os.Bundle;

import com.sellanor.android.modules.info.presenter.InfoPresenter;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseActivity;

public class InfoActivity extends BaseActivity<InfoPresenter> implements InfoFragment.InfoFragmentCallback, InfoView {

    @Override
    public void onSubmit() {
        getPresenter().navigateForward();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the default back handling, so pressing back also triggers the same forward
        // navigation as submit.
        getPresenter().navigateForward();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment replaces whatever frame_content holds each time onCreate runs, including
        // after recreation.
        InfoFragment infoFragment = new InfoFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, infoFragment)
                .commit();
    }
}
