/*
 * Stores the server parameter map as given, and the getter returns that same map, so later changes
 * to the map show through here.
 */
package dortanex.tech.unfiled;

import java.util.Map;

public class AdapterInitializationParameters {

    private final Map<String, Object> serverParameters;

    public AdapterInitializationParameters(Map<String, Object> serverParameters) {
        this.serverParameters = serverParameters;
    }

    public Map<String, Object> getServerParameters() {
        return serverParameters;
    }
}
