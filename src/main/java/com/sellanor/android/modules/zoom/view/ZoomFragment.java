package com.sellanor.android.modules.zoom.view;

import android.view.View;
import android.webkit.WebView;

import com.sellanor.eyeselfie.R;
import com.fendarel.BaseFragment;

public class ZoomFragment extends BaseFragment<Object> {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zoom;
    }

    @Override
    protected void bindViews(View view) {
        webView = (WebView) view.findViewById(R.id.webview);
    }

    public void loadPath(String data) {
        // Settings are applied before every load, so the page opens zoomed out to fit, with pinch
        // zoom enabled.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("file://" + data);
    }
}
