/*
 * Base for compound buttons whose subclasses inflate their own layout from every constructor and
 * report progress through setProgress. Clickability and click listeners set on the outer layout
 * are forwarded to the inner view with id action_btn, so every subclass layout must contain that
 * id.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import dortanex.tech.dsp.R;

public abstract class ActionButtonBase extends ConstraintLayout {

    public ActionButtonBase(@NonNull Context context) {
        super(context);
        inflateLayout(context, null);
    }

    public ActionButtonBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }

    public ActionButtonBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }

    /**
     * Runs from inside the super constructor, before subclass field initializers, so a subclass
     * field assigned here keeps its value only if it declares no initializer of its own.
     */
    public abstract void inflateLayout(Context context, @Nullable AttributeSet attrs);

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);

        View button = findViewById(R.id.action_btn);
        // Disable the button if the layout is not clickable, else enable it
        button.setClickable(clickable);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener goes only to the inner button and super is not called, so taps on the rest
        // of this layout do not reach l.
        View button = findViewById(R.id.action_btn);
        button.setOnClickListener(l);
    }

    public abstract void setProgress(int progress);
}
