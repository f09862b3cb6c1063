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

    public static synchronized TtsSpeaker getInstance(Context context) {
        if (instance == null) {
            instance = new TtsSpeaker(context.getApplicationContext());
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
