/*
 * Capture presenter contract; it adds nothing to Presenter.
 */
package com.sellanor.android.modules.capture.presenter;

import com.fendarel.module.Presenter;

public interface CapturePresenterApi extends Presenter {
}
