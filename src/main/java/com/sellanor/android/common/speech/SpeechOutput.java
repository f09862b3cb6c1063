package com.sellanor.android.common.speech;

/**
 * Speaks messages to the user.
 */
public interface SpeechOutput {

    /**
     * Speaks the string resource messageId.
     */
    void speak(int messageId);
}
