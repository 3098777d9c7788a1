/*
 * Round action button with a ring progress bar around it. applySizes makes the outer view and its
 * inner container as wide as the button diameter plus the ring, and the inner button as wide as
 * the diameter; setProgress shows the ring over an overlay background while progress is non-zero.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import dortanex.tech.dsp.R;

import utils.AndroidUtils;

public class CircleActionButton extends ActionButtonBase {

    /**
     * Loaded once during inflation and reused as the container background whenever progress is
     * non-zero; because it has no initializer, the value set from the super constructor survives.
     */
    @Nullable
    private Drawable overlayDrawable;

    public CircleActionButton(@NonNull Context context) {
        super(context);
    }

    public CircleActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sizes are in dp and are converted by AndroidUtils.dpToPx using the screen density; the view
     * must already have layout params, as it does once inflated.
     */
    private void setViewHeight(View view, int height, float density) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = AndroidUtils.dpToPx(height, density);
        view.setLayoutParams(lp);
    }

    private void setViewWidth(View view, int width, float density) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = AndroidUtils.dpToPx(width, density);
        view.setLayoutParams(lp);
    }

    private void setViewSize(View view, int dim, float density) {
        setViewWidth(view, dim, density);
        setViewHeight(view, dim, density);
    }

    /**
     * Example: applySizes(8, 2) makes this view and action_button_container 10 dp square and
     * action_btn 8 dp square, leaving 2 dp in total for the ring.
     */
    public void applySizes(int button, int progress) {
        float density = this.getResources().getDisplayMetrics().density;

        int containerSize = progress + button;

        setViewSize(this, containerSize, density);
        setViewSize(findViewById(R.id.action_button_container), containerSize, density);
        setViewSize(findViewById(R.id.action_btn), button, density);
    }

    @Override
    public void inflateLayout(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.circle_action_button_layout, this, true);

        // Load the overlay drawable
        overlayDrawable = ContextCompat.getDrawable(context, R.drawable.action_button_overlay);
    }

    public void setButtonSize(int diameterDp) {
        // The ring width is fixed at 14 dp, so a 40 dp button gives a 54 dp outer size.
        applySizes(diameterDp, 14);
    }

    @Override
    public void setProgress(int progress) {
        // The clamped value feeds the bar, while the raw value decides visibility: 0 removes the
        // overlay and hides the bar, and 150 shows the bar full at 100.
        int progressValue = Math.max(0, Math.min(progress, 100));

        ConstraintLayout actionButtonContainer = findViewById(R.id.action_button_container);
        ProgressBar progressBar = findViewById(R.id.action_progress_bar);

        if (progress == 0) {
            actionButtonContainer.setBackground(null);
            progressBar.setVisibility(GONE);
        } else {
            // Set the overlay drawable as the background
            actionButtonContainer.setBackground(overlayDrawable);
            progressBar.setVisibility(VISIBLE);
        }
        // Update the progress bar based on the progress value (0 - 100)
        progressBar.setProgress(progressValue);
    }
}
