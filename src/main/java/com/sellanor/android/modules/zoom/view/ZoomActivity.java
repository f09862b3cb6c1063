/*
 * Activity hosting the zoom screen. onCreate places a new ZoomFragment in frame_content, and
 * showPhoto forwards the path from ZoomPresenter to that fragment's loadPath, so onCreate must run
 * first.
 */
package com.sellanor.android.modules.zoom.view;

import android.os.Bundle;

import com.sellanor.android.modules.zoom.presenter.ZoomPresenter;
import com.fendarel.BaseActivity;
import com.sellanor.eyeselfie.R;

public class ZoomActivity extends BaseActivity<ZoomPresenter> implements ZoomView {

    private ZoomFragment fragment;

    @Override
    public void showPhoto(String data) {
        fragment.loadPath(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new ZoomFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
    }
}
