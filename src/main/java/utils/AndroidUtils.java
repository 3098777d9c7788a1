/*
 * Static helpers for converting units and for opening a URL with an external app.
 */
package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static int dpToPx(int dp, float density) {
        // Rounds to the nearest pixel; for example, 3 dp at density 2.75 gives 8.25, which becomes
        // 8 pixels.
        return Math.round(dp * density);
    }

    // False when no app handles the URL.
    public static boolean openUrl(Context context, String url) {
        try {
            // Only ActivityNotFoundException is caught; any other failure from startActivity
            // propagates to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
