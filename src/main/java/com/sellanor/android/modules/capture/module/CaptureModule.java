/*
 * Binds the capture screen's parts for the framework by naming the activity, processor, presenter
 * and router classes. On attach it gives the processor its user data store, image store and speech
 * output, each obtained through getInstance with the context.
 */
package com.sellanor.android.modules.capture.module;

import android.content.Context;

import com.sellanor.android.common.speech.TtsSpeaker;
import com.sellanor.android.common.storage.FileImageStore;
import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.sellanor.android.modules.capture.presenter.CapturePresenter;
import com.sellanor.android.modules.capture.processing.CaptureProcessor;
import com.sellanor.android.modules.capture.router.CaptureRouter;
import com.sellanor.android.modules.capture.view.CaptureActivity;
import com.fendarel.BaseComponent;
import com.fendarel.ModuleBase;

/**
 * Wires the capture module together: CaptureActivity as controller, CaptureProcessor as component,
 * CapturePresenter as presenter, and CaptureRouter as the router class.
 */
public class CaptureModule extends ModuleBase {

    @Override
    public void bindComponent(BaseComponent component) {
    }

    @Override
    public Class getActivityClass() {
        return CaptureActivity.class;
    }

    @Override
    public Class getComponentClass() {
        return CaptureProcessor.class;
    }

    @Override
    public Class getPresenterClass() {
        return CapturePresenter.class;
    }

    @Override
    public Class getRouterClass() {
        return CaptureRouter.class;
    }

    /**
     * The casts assume getComponent returns the CaptureProcessor named by getComponentClass. Until
     * this runs the processor has no stores or speech output, and startCamera already needs the
     * image store.
     */
    @Override
    public void attach(Context context) {
        ((CaptureProcessor) getComponent()).setPhotoStore(SharedPreferencesUserStore.getInstance(context));
        ((CaptureProcessor) getComponent()).setMediaHelper(FileImageStore.getInstance(context));
        ((CaptureProcessor) getComponent()).setProgressReporter(TtsSpeaker.getInstance(context));
    }
}
