/*
 * Exposes the ad server's answer for one request as string getters. Each getter reads one fixed
 * key from the wrapped JSON at call time. The getters keep no state and can be called in any
 * order.
 */
package dortanex.tech.dsp.unfiled;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * What the ad server tells about a request; absent keys read as null.
 */
public final class RequestInfo {
  private final JSONObject json;

  public RequestInfo(JSONObject json) {
    this.json = json;
  }

  @Nullable
  private String get(String key) {
    // A missing key and an explicit JSON null both give null, so callers must null-check each ID
    // before using it.
    return json.isNull(key) ? null : json.optString(key);
  }

  /**
   * Key case matters because JSONObject lookups are case-sensitive. AdResponse reads requestId,
   * but this getter reads requestID, so each name must match what the server sends.
   */
  public String getRequestID() { return get("requestID"); }

  public String getDrumRequestID() { return get("drumRequestID"); }

  public String getIronSourceAppID() { return get("ironSourceAppID"); }

  /**
   * Each getter returns a string even when the server sent a number, because optString converts
   * any non-null value to text.
   */
  public String getIronSourceInterstitialPlacementID() { return get("ironSourceInterstitialPlacementID"); }

  public String getIronSourceRewardedPlacementID() { return get("ironSourceRewardedPlacementID"); }

  public String getYandexInterstitialUnitID() { return get("yandexInterstitialUnitID"); }

  public String getYandexRewardedUnitID() { return get("yandexRewardedUnitID"); }

  public String getMintegralAppID() { return get("mintegralAppID"); }

  public String getMintegralApiKey() { return get("mintegralApiKey"); }

  public String getMintegralInterstitialPlacementID() { return get("mintegralInterstitialPlacementID"); }

  public String getMintegralInterstitialUnitID() { return get("mintegralInterstitialUnitID"); }

  public String getMintegralRewardedPlacementID() { return get("mintegralRewardedPlacementID"); }

  public String getMintegralRewardedUnitID() { return get("mintegralRewardedUnitID"); }

  public String getAppnextInterstitialUnitID() { return get("appnextInterstitialUnitID"); }

  public String getAppnextRewardedUnitID() { return get("appnextRewardedUnitID"); }
}
