package dortanex.tech.dsp.presentation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Shows or hides the text on each toggle, starting visible or not. */
public class ToggleListener {
    private final TextView text;
    private boolean visible;

    public ToggleListener(TextView text, Context context, boolean visible) {
        this.text = text;
        this.visible = visible;
    }

    public void onToggle() {
        visible = !visible;
        text.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
