package dortanex.tech.unfiled;

import androidx.annotation.Nullable;

/**
 * What an ad event tells the host about the ad that it concerns.
 */
public class MediationInfo {

    @Nullable
    public final String adUnitId;
    @Nullable
    public final String revenue;
    @Nullable
    public final String currency;
    @Nullable
    public final String precision;
    @Nullable
    public final String adapterName;

    public MediationInfo(@Nullable String adUnitId, @Nullable String revenue, @Nullable String currency, @Nullable String precision, @Nullable String adapterName) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.currency = currency;
        this.precision = precision;
        this.adapterName = adapterName;
    }
}
