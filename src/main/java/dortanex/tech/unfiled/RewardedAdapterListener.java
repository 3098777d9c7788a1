package dortanex.tech.unfiled;

/**
 * A rewarded ad also tells when its video starts and completes.
 */
public interface RewardedAdapterListener extends InterstitialAdapterListener {
    void onVideoStarted();

    void onVideoCompleted();
}
