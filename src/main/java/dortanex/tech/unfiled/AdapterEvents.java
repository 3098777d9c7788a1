package dortanex.tech.unfiled;

import android.util.Log;

/**
 * Adapter lifecycle events, written to the log.
 */
public final class AdapterEvents {

    public static void onDestroyBanner(UnfiledMediationAdapter adapter) {
        Log.i("dortanex-dsp", "Destroy banner of adapter " + adapter.getShortName());
    }
}
