package com.sellanor.android.common.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Process-wide singleton speaking with the system's TextToSpeech. It keeps the application
 * context.
 */
public class TtsSpeaker implements SpeechOutput {

    private static TtsSpeaker instance;

    private final Context context;
    private final TextToSpeech textToSpeech;

    private TtsSpeaker(Context context) {
        this.context = context;
        this.textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // nothing to set up
            }
        });
    }

    /**
     * A new application (each Robolectric test has one) gets a new speaker.
     */
    public static synchronized TtsSpeaker getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new TtsSpeaker(appContext);
        }
        return instance;
    }

    /**
     * Speaks the string resource messageId, replacing anything still being spoken.
     */
    @Override
    public void speak(int messageId) {
        String text = context.getString(messageId);
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(messageId));
    }
}
