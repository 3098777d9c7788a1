package dortanex.tech.unfiled;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The host's container that a banner is shown in.
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }
}
