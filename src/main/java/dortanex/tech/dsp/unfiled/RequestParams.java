/*
 * The constructor collects the request fields into a map. The sequence data can be added
 * afterwards. toJson serialises the map into a JSON string whenever it is called.
 */
package dortanex.tech.dsp.unfiled;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The body of an ad request, sent as JSON.
 */
public final class RequestParams {
  private final Map<String, Object> values = new HashMap<>();

  public RequestParams(AdConfig adConfig, int adType, boolean hasConsent, String bundle,
      @Nullable String sequenceId) {
    values.put("publisherId", adConfig.publisherId);
    values.put("unitId", adConfig.adUnitId);
    values.put("type", adType);
    values.put("platform", adConfig.platform);
    values.put("locale", adConfig.locale);
    values.put("debug", adConfig.debug);
    values.put("consent", hasConsent);
    values.put("bundle", bundle);
    values.put("sequenceId", sequenceId);
  }

  /**
   * Call this after construction and before toJson. A second call replaces the earlier value under
   * the same key.
   */
  public void setSequenceData(String sequenceData) {
    values.put("sequenceData", sequenceData);
  }

  public String toJson() {
    return new JSONObject(values).toString();
  }
}
