/*
 * View contract for the zoom screen; ZoomActivity implements showPhoto to display the file at the
 * given path.
 */
package com.sellanor.android.modules.zoom.view;

import com.sellanor.android.modules.zoom.presenter.ZoomPresenter;
import com.fendarel.module.Loadable;

public interface ZoomView extends Loadable<ZoomPresenter> {
    void showPhoto(String data);
}
