package dortanex.tech.unfiled;

import android.util.Log;

/**
 * Adapter lifecycle events that the host hears of.
 */
public final class AdapterEvents {

    public static void onDestroyBanner(UnfiledMediationAdapter adapter) {
        Log.i("dortanex-dsp", "Destroy banner of adapter " + adapter.getShortName());
    }
}
