/*
 * Square action button that draws progress by clipping one layer of the inner button's background
 * instead of using a separate progress view.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dortanex.tech.dsp.R;

public class SquareActionButton extends ActionButtonBase {
    public SquareActionButton(@NonNull Context context) {
        super(context);
    }

    public SquareActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateLayout(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.square_action_button_layout, this, true);
    }

    @Override
    public void setProgress(int progress) {
        int progressValue = Math.max(0, Math.min(progress, 100));

        Button button = findViewById(R.id.action_btn);
        LayerDrawable layerDrawable = (LayerDrawable) button.getBackground();
        ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.progress_layer);

        // Progress level must be in the range [0, 100 * 100]
        int progressLevelValue = progressValue * 100;
        clipDrawable.setLevel(progressLevelValue);
    }
}
