/*
 * An empty Presenter subtype that HomeActivityPresenter implements alongside HomeDataView.
 */
package com.sellanor.android.modules.home.activity;

import com.fendarel.module.Presenter;

public interface CaptureController extends Presenter {

}
