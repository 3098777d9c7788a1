package dortanex.tech.unfiled;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The host's container that a banner is shown in.
 */
public class BannerView extends FrameLayout {

    public BannerView(@NonNull Context context) {
        super(context);
    }
}
