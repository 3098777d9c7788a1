/*
 * Ad lifecycle reports to the host: successes carry mediation info, failures carry an AdException,
 * and close carries nothing.
 */
package dortanex.tech.unfiled;

public interface InterstitialAdapterListener {
    void onAdLoaded(MediationInfo info);

    void onAdLoadFailed(AdException error);

    void onAdShown(MediationInfo info);

    void onClicked(MediationInfo info);

    void onAdClosed();

    void onAdShowFailed(AdException error);
}
