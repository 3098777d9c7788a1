/*
 * Adds the video start and completion callbacks of VideoAdListener on top of the interstitial
 * events, sending them to a RewardedAdapterListener.
 */
package dortanex.tech.adapters.dortanex;

import androidx.annotation.NonNull;

import dortanex.tech.dsp.unfiled.VideoAdListener;
import dortanex.tech.unfiled.RewardedAdapterListener;

/**
 * An interstitial listener that also forwards the video's start and completion.
 */
public class DortanexRewardedListener extends DortanexInterstitialListener implements VideoAdListener {

    /**
     * Kept as the rewarded type because the superclass stores its copy privately as an
     * InterstitialAdapterListener, which has no video callbacks.
     */
    @NonNull
    private final RewardedAdapterListener listener;

    public DortanexRewardedListener(@NonNull RewardedAdapterListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void onVideoStarted() {
        listener.onVideoStarted();
    }

    @Override
    public void onVideoCompleted() {
        listener.onVideoCompleted();
    }
}
