/*
 * Adds two banner-only values to the load and show parameters. Both are stored as given and
 * returned unchanged.
 */
package dortanex.tech.unfiled;

import java.util.Map;

/**
 * Also carries the banner settings and the container the banner is shown in.
 */
public class BannerAdapterParameters extends AdapterParameters {

    private final BannerSettings bannerSettings;
    private final BannerView bannerView;

    public BannerAdapterParameters(Map<String, Object> serverParameters, String adUnitId, boolean debugMode,
                                   boolean userConsent, BannerSettings bannerSettings, BannerView bannerView) {
        // The superclass keeps the server map, the unit ID, the debug flag and consent, so only
        // the banner values live in this class.
        super(serverParameters, adUnitId, debugMode, userConsent);
        this.bannerSettings = bannerSettings;
        this.bannerView = bannerView;
    }

    public BannerSettings getBannerSettings() {
        return bannerSettings;
    }

    public BannerView getBannerView() {
        return bannerView;
    }
}
