/*
 * Presenter for the zoom screen. After the base onFirstResume has run, it looks for a "path" entry
 * in its arguments and, if one is there, casts it to String and passes it to the view's showPhoto.
 * When the key is missing, nothing is shown.
 */
package com.sellanor.android.modules.zoom.presenter;

import com.sellanor.android.modules.zoom.component.ZoomComponentContract;
import com.sellanor.android.modules.zoom.component.ZoomComponentListener;
import com.sellanor.android.modules.zoom.model.ZoomModel;
import com.sellanor.android.modules.zoom.view.ZoomView;
import com.fendarel.BasePresenter;

public class ZoomPresenter extends BasePresenter<ZoomView, ZoomComponentContract, ZoomModel> implements ZoomComponentListener, ZoomPresenterContract {

    private void loadStoredPath() {
        if (getArguments().containsKey("path"))
            getView().showPhoto((String) getArguments().get("path"));
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Runs after the base onFirstResume has finished.
        loadStoredPath();
    }
}
