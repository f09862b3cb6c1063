/*
 * Ties the zoom screen together by handing back ZoomPresenter, ZoomModel (as the router class),
 * ZoomComponent and ZoomActivity as Class objects, while attach and bindComponent do nothing.
 * ZoomActivity is typed with ZoomPresenter, and ZoomPresenter with ZoomModel and
 * ZoomComponentContract, so these four classes have to stay consistent with each other.
 */
package com.sellanor.android.modules.zoom.module;

import android.content.Context;

import com.sellanor.android.modules.zoom.component.ZoomComponent;
import com.sellanor.android.modules.zoom.model.ZoomModel;
import com.sellanor.android.modules.zoom.presenter.ZoomPresenter;
import com.sellanor.android.modules.zoom.view.ZoomActivity;
import com.fendarel.BaseComponent;
import com.fendarel.ModuleBase;

public class ZoomModule extends ModuleBase{
    @Override
    public void attach(Context context) {

    }

    @Override
    public void bindComponent(BaseComponent component) {

    }

    @Override
    public Class getPresenterClass() {
        return ZoomPresenter.class;
    }

    @Override
    public Class getRouterClass() {
        return ZoomModel.class;
    }

    @Override
    public Class getComponentClass() {
        return ZoomComponent.class;
    }

    @Override
    public Class getActivityClass() {
        return ZoomActivity.class;
    }
}
