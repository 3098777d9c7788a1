package dortanex.tech.unfiled;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Adapter lifecycle events that the host hears of.
 */
public final class AdapterEvents {

    private AdapterEvents() {
    }

    public static void onDestroyBanner(@NonNull UnfiledMediationAdapter adapter) {
        Log.i("dortanex-dsp", "Destroy banner of adapter " + adapter.getShortName());
    }
}
