package dortanex.tech.unfiled;

import java.util.Map;

/**
 * What the host hands to a load or show: the server parameters, the ad unit and the user's settings.
 */
public class AdapterParameters extends AdapterInitializationParameters {

    private final String adUnitId;
    private final boolean debugMode;
    private final boolean userConsent;

    public AdapterParameters(Map<String, Object> serverParameters, String adUnitId, boolean debugMode, boolean userConsent) {
        super(serverParameters);
        this.adUnitId = adUnitId;
        this.debugMode = debugMode;
        this.userConsent = userConsent;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean hasUserConsent() {
        return userConsent;
    }
}
