package dortanex.tech.unfiled;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * What the host hands to a load or show call: the server parameters, the ad unit and the user's
 * settings.
 */
public class AdapterParameters {

    @NonNull
    private final Map<String, Object> serverParameters;
    @NonNull
    private final String adUnitId;
    private final boolean debugMode;
    private final boolean userConsent;

    public AdapterParameters(@NonNull Map<String, Object> serverParameters, @NonNull String adUnitId, boolean debugMode, boolean userConsent) {
        this.serverParameters = serverParameters;
        this.adUnitId = adUnitId;
        this.debugMode = debugMode;
        this.userConsent = userConsent;
    }

    @NonNull
    public Map<String, Object> getServerParameters() {
        return serverParameters;
    }

    @NonNull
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
