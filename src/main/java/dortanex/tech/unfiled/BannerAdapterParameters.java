package dortanex.tech.unfiled;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Banner parameters also carry the banner settings and the container the banner is shown in.
 */
public class BannerAdapterParameters extends AdapterParameters {

    @NonNull
    private final BannerSettings bannerSettings;
    @Nullable
    private final BannerView bannerView;

    public BannerAdapterParameters(@NonNull Map<String, Object> serverParameters, @NonNull String adUnitId, boolean debugMode, boolean userConsent,
                                   @NonNull BannerSettings bannerSettings, @Nullable BannerView bannerView) {
        super(serverParameters, adUnitId, debugMode, userConsent);
        this.bannerSettings = bannerSettings;
        this.bannerView = bannerView;
    }

    @NonNull
    public BannerSettings getBannerSettings() {
        return bannerSettings;
    }

    @Nullable
    public BannerView getBannerView() {
        return bannerView;
    }
}
