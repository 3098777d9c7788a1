/*
 * Immutable record of five strings set once by the constructor. Revenue and precision are stored
 * as text as well, so a caller that needs numbers must parse them.
 */
package dortanex.tech.unfiled;

/**
 * What an ad event tells the host about its ad.
 */
public class MediationInfo {

    public final String adUnitId;
    public final String revenue;
    public final String currency;
    public final String precision;
    public final String adapterName;

    public MediationInfo(String adUnitId, String revenue, String currency, String precision, String adapterName) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.currency = currency;
        this.precision = precision;
        this.adapterName = adapterName;
    }
}
