package callbacks;

import com.brameza.clipboard.activity.MainActivity;

import java.util.function.Consumer;

/**
 * Takes the create dialog's text and adds it as a clip (kind 6, the only one). Blank text adds
 * nothing.
 */
public final class InputCallback implements Consumer<String> {

    public final MainActivity activity;
    public InputCallback(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void accept(String text) {
        if (!text.trim().isEmpty()) {
            activity.app.clipboardRepository.addClip(text, System.currentTimeMillis(), false, false);
        }
    }
}
