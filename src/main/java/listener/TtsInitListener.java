/*
 * The engine calls this once after start-up; a failed start, or a static engine field that is
 * still null, leaves the language unset.
 */
package listener;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.ui.ImageUtils;

/**
 * Sets the shared speech engine to the default locale once it has started.
 */
public class TtsInitListener implements TextToSpeech.OnInitListener {

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && ImageUtils.textToSpeech != null) {
            ImageUtils.textToSpeech.setLanguage(Locale.getDefault());
        }
    }
}
