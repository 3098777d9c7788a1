/*
 * Reads a creative's fields from the wrapped JSON object each time a getter is called. Nothing is
 * parsed or checked up front, so a missing key only shows up when it is read.
 */
package dortanex.tech.dsp.unfiled;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One creative as the ad server answers it.
 */
public final class AdResponse {
  private final JSONObject json;

  public AdResponse(JSONObject json) {
    this.json = json;
  }

  @Nullable
  private String text(String key) {
    // isNull is true for an absent key and for a JSON null, so either case gives null instead of
    // optString's empty fallback.
    return json.isNull(key) ? null : json.optString(key);
  }

  private List<String> list(String key) {
    List<String> urls = new ArrayList<>();
    JSONArray array = json.optJSONArray(key);
    // A missing key, or a value that is not an array, gives an empty list and never null.
    for (int i = 0; array != null && i < array.length(); i++) {
      urls.add(array.optString(i));
    }
    return urls;
  }

  @Nullable
  public String getMarkup() {
    return text("markup");
  }

  @Nullable
  public String getOpenMode() {
    return text("openMode");
  }

  public List<String> getViewTrackers() {
    return list("viewTrackers");
  }

  public List<String> getClickTrackers() {
    return list("clickTrackers");
  }

  /**
   * Unlike markup and openMode, an absent ID reads as an empty string and an absent size reads as
   * zero.
   */
  public String getRequestId() {
    return json.optString("requestId");
  }

  public String getSequenceId() {
    return json.optString("sequenceId");
  }

  public int getSequenceSize() {
    return json.optInt("sequenceSize");
  }

  public String getSequenceData() {
    return json.optString("sequenceData");
  }
}
