package com.sellanor.android.common.capture;

public interface CaptureListener {
    /**
     * The message methods take string resource ids, and callers speak then show the same id.
     */
    void onCaptureReady();
    void showMessage(int resource);
    void speakMessage(int resource);
}
