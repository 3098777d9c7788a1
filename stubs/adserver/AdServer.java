// Stand-in for the ad server that PUBLISHER_URL (the "endpoint" setting) names: a plain local
// server on 127.0.0.1 that serves the ads of a JSON file it reads at start and counts tracker hits.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The ads file: {"ads": [{"publisherId", "unitId", "type" (1 interstitial, 2 banner, 3 rewarded),
 * "markup", optional "openMode", optional "sequence": [markup, ...]}]}. An ad request is a POST of
 * JSON (publisherId, unitId, type, sequenceId) to url(); the answer is {"requestInfo", "ad"} or
 * {"requestInfo", "error"}. Each creative's view and click trackers point back here (hits counts them).
 */
public final class AdServer {
    private final JSONArray ads;
    private final HttpServer server;
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /** The sequence creatives not yet served, by sequence id. */
    private final Map<String, Queue<String>> sequences = new ConcurrentHashMap<>();

    public AdServer(String adsFile, int port) throws IOException, JSONException {
        ads = new JSONObject(new String(Files.readAllBytes(Paths.get(adsFile)), StandardCharsets.UTF_8))
                .getJSONArray("ads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad", exchange -> {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply(exchange, HttpURLConnection.HTTP_OK, answer(new JSONObject(body)).toString());
            } catch (JSONException e) {
                reply(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "");
            }
        });
        server.createContext("/track", exchange -> {
            hits.merge(exchange.getRequestURI().getQuery().substring(2), 1, Integer::sum);
            reply(exchange, HttpURLConnection.HTTP_OK, "");
        });
        server.start();
    }

    /** Usage: AdServer ads.json [port] (0 or none = any free port); prints the ad url. */
    public static void main(String[] args) throws Exception {
        System.out.println(new AdServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0).url());
    }

    /** The address ad requests go to: the PUBLISHER_URL to use. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    /** How often the "view" or "click" trackers were hit. */
    public int hits(String event) {
        return hits.getOrDefault(event, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        String requestId = UUID.randomUUID().toString();
        JSONObject info = new JSONObject().put("requestID", requestId);
        JSONObject answer = new JSONObject().put("requestInfo", info);
        if (!request.isNull("sequenceId")) {
            Queue<String> left = sequences.get(request.getString("sequenceId"));
            String markup = left == null ? null : left.poll();
            return markup == null ? answer.put("error", "No content")
                    : answer.put("ad", creative(requestId, markup, null));
        }
        boolean publisherKnown = false;
        boolean unitKnown = false;
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            publisherKnown |= ad.getString("publisherId").equals(request.optString("publisherId"));
            if (!ad.getString("publisherId").equals(request.optString("publisherId"))
                    || !ad.getString("unitId").equals(request.optString("unitId"))) {
                continue;
            }
            unitKnown = true;
            if (ad.getInt("type") != request.optInt("type")) {
                continue;
            }
            JSONObject creative = creative(requestId, ad.getString("markup"), ad.optString("openMode", null));
            JSONArray sequence = ad.optJSONArray("sequence");
            if (sequence != null) {
                String sequenceId = UUID.randomUUID().toString();
                Queue<String> markups = new ConcurrentLinkedQueue<>();
                for (int k = 0; k < sequence.length(); k++) {
                    markups.add(sequence.getString(k));
                }
                sequences.put(sequenceId, markups);
                info.put("drumRequestID", sequenceId);
                creative.put("sequenceId", sequenceId).put("sequenceSize", sequence.length())
                        .put("sequenceData", ad.getString("unitId"));
            }
            return answer.put("ad", creative);
        }
        return answer.put("error", !publisherKnown ? "Invalid application id"
                : unitKnown ? "Incorrect unitID! UnitID is setup for different ad type." : "No content");
    }

    private JSONObject creative(String requestId, String markup, String openMode) throws JSONException {
        String tracker = url().replace("/ad", "/track?e=");
        return new JSONObject().put("requestId", requestId).put("markup", markup).put("openMode", openMode)
                .put("viewTrackers", new JSONArray().put(tracker + "view"))
                .put("clickTrackers", new JSONArray().put(tracker + "click"));
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
