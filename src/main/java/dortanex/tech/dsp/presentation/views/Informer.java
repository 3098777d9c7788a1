/*
 * Strip that credits an ad's cabinet name and links to the publisher. bindAd either hides the
 * whole frame or fills the "Ad by" text, which starts invisible, and makes a tap on it open the
 * publisher URL. It also wires the toggle button, whose clicks swap the button background by tag
 * and then call one shared ToggleListener built around that text.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ToggleListener;
import dortanex.tech.dsp.unfiled.AdConfig;

public class Informer extends ConstraintLayout {
    public Informer(@NonNull Context context) {
        super(context);
        inflateLayout(context, null);
    }

    public Informer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }

    public Informer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }

    private void inflateLayout(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.informer_layout, this, true);
    }

    /**
     * The tag holds the state. "inactive" swaps in the inactive drawable and flips the tag to
     * "active"; any other tag, none included, swaps in the active drawable and sets "inactive".
     * onToggle runs after every swap.
     */
    private static void toggleButtonState(Button button, Context context, ToggleListener listener, View v) {
        if ("inactive".equals(button.getTag())) {
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_action_informer_inactive));
            button.setTag("active");
        } else {
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_action_informer_active));
            button.setTag("inactive");
        }
        // Call the onToggle method
        listener.onToggle();
    }

    private static void openPublisherUrl(AdConfig adConfig, Context context, View v) {
        // Starts an ACTION_VIEW intent for publisherUrl from the given context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adConfig.publisherUrl));
        context.startActivity(intent);
    }

    public void bindAd(Context context, AdConfig adConfig) {
        //Hide if no cabinet name in config
        if (adConfig.cabinetName.isEmpty()) {
            View frame = findViewById(R.id.informer_layout);
            frame.setVisibility(GONE);
            return;
        }
        TextView text = findViewById(R.id.infromer_text);
        text.setText("Ad by " + adConfig.cabinetName);
        text.setVisibility(INVISIBLE);

        text.setOnClickListener(v -> openPublisherUrl(adConfig, context, v));

        Button button = findViewById(R.id.informer_button);
        // One listener instance is reused across clicks, so any state it keeps carries from one
        // toggle to the next.
        final ToggleListener listener = new ToggleListener(text, context, false);
        button.setOnClickListener(v -> toggleButtonState(button, context, listener, v));
    }
}
