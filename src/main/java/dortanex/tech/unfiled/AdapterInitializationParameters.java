package dortanex.tech.unfiled;

import androidx.annotation.NonNull;

import java.util.Map;

public class AdapterInitializationParameters {

    @NonNull
    private final Map<String, Object> serverParameters;

    public AdapterInitializationParameters(@NonNull Map<String, Object> serverParameters) {
        this.serverParameters = serverParameters;
    }

    @NonNull
    public Map<String, Object> getServerParameters() {
        return serverParameters;
    }
}
