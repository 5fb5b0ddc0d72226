// Stand-in for the two weather services the app reads, which can't be had here: the weather
// channel by place text, and the hourly forecast by latitude,longitude. It answers on 127.0.0.1
// from the places of stubs/places.json, computing each answer from the request and the data.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherServer {

    public static final String PLACES = "stubs/places.json";

    private final JSONArray places;

    private WeatherServer() throws IOException, JSONException {
        places = new JSONArray(new String(Files.readAllBytes(Paths.get(PLACES)), StandardCharsets.UTF_8));
    }

    /** Serves both services on 127.0.0.1:port; a port already bound is taken as already serving. */
    public static void start(int port) throws IOException, JSONException {
        final WeatherServer weatherServer = new WeatherServer();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", exchange -> weatherServer.answer(exchange));
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        int status = 200;
        String body;
        try {
            if (path.startsWith("/forecast/")) {
                String[] latLon = path.substring(path.lastIndexOf('/') + 1).split(",");
                body = hourly(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])).toString();
            } else if (query != null && query.contains("q=")) {
                String text = URLDecoder.decode(query.substring(query.indexOf("q=") + 2), "UTF-8");
                body = channel(text).toString();
            } else {
                status = 404;
                body = "{}";
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The place whose name stands first in the text ("Mumbai, Maharashtra"); count 0 for none. */
    private JSONObject channel(String text) throws JSONException {
        // The place is matched by the earliest place name found anywhere in the text,
        // case-insensitively, not by any geocoding; on a tie the place listed first is kept.
        JSONObject place = null;
        int first = Integer.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject candidate = places.getJSONObject(i);
            int at = text.toLowerCase(Locale.US).indexOf(candidate.getString("name").toLowerCase(Locale.US));
            if (at >= 0 && at < first) {
                place = candidate;
                first = at;
            }
        }
        JSONObject query = new JSONObject().put("count", place == null ? 0 : 1);
        if (place == null) {
            return new JSONObject().put("query", query.put("results", JSONObject.NULL));
        }

        TimeZone zone = TimeZone.getTimeZone(place.getString("timezone"));
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.US);
        dayFormat.setTimeZone(zone);
        JSONArray forecast = new JSONArray();
        JSONArray days = place.getJSONArray("forecast");
        // Day names count on from today in the place's zone, whatever dates the data held, so the
        // forecast always starts today.
        for (int i = 0; i < days.length(); i++) {
            JSONArray day = days.getJSONArray(i);
            forecast.put(new JSONObject()
                    .put("day", dayFormat.format(new Date(System.currentTimeMillis() + i * 86400000L)))
                    .put("code", day.getInt(0)).put("high", day.getInt(1)).put("low", day.getInt(2)));
        }
        JSONObject channel = new JSONObject()
                .put("units", new JSONObject().put("temperature", "F"))
                .put("location", new JSONObject().put("city", place.getString("name"))
                        .put("region", place.getString("region")).put("country", place.getString("country")))
                .put("wind", new JSONObject().put("speed", place.getInt("wind")))
                .put("atmosphere", new JSONObject().put("humidity", place.getInt("humidity"))
                        .put("pressure", place.getDouble("pressure")).put("visibility", place.getInt("visibility")))
                .put("astronomy", new JSONObject().put("sunrise", place.getString("sunrise"))
                        .put("sunset", place.getString("sunset")))
                .put("item", new JSONObject()
                        .put("condition", new JSONObject().put("code", place.getInt("code"))
                                .put("temp", place.getInt("temp")).put("text", place.getString("text")))
                        .put("forecast", forecast));
        return new JSONObject().put("query", query.put("results", new JSONObject().put("channel", channel)));
    }

    /** 49 hours from the current one at the nearest place, temperatures following its first day. */
    private JSONObject hourly(double latitude, double longitude) throws JSONException {
        // Nearest by plain degree distance, not great-circle, and some place is always chosen
        // however far away, so every coordinate gets an answer.
        JSONObject place = places.getJSONObject(0);
        for (int i = 1; i < places.length(); i++) {
            JSONObject candidate = places.getJSONObject(i);
            if (distance(candidate, latitude, longitude) < distance(place, latitude, longitude)) {
                place = candidate;
            }
        }
        TimeZone zone = TimeZone.getTimeZone(place.getString("timezone"));
        JSONArray today = place.getJSONArray("forecast").getJSONArray(0);
        int high = today.getInt(1), low = today.getInt(2);
        String sky = place.getString("sky");
        long now = System.currentTimeMillis() / 1000;

        JSONArray data = new JSONArray();
        for (int i = 0; i < 49; i++) {
            long time = now - now % 3600 + i * 3600L;
            // Temperatures are not forecasts but a cosine between the place's first-day low and
            // high, repeated for all hours: with low 60 and high 80, hour 3 gives 60, hour 9 gives
            // 70 and hour 15 gives 80.
            int hour = (int) ((time + zone.getOffset(time * 1000) / 1000) / 3600 % 24);
            // Coolest at 3 and warmest at 15 o'clock.
            double temperature = (high + low) / 2.0 - (high - low) / 2.0 * Math.cos(2 * Math.PI * (hour - 3) / 24);
            String icon = sky.equals("clear") || sky.equals("partly-cloudy")
                    ? sky + (hour >= 6 && hour < 18 ? "-day" : "-night") : sky;
            data.put(new JSONObject().put("time", time).put("icon", icon)
                    .put("precipIntensity", sky.equals("rain") ? 0.12 : 0)
                    .put("temperature", Math.round(temperature * 100) / 100.0)
                    .put("dewPoint", Math.round((temperature - (100 - place.getInt("humidity")) / 5.0) * 100) / 100.0)
                    .put("humidity", place.getInt("humidity") / 100.0)
                    .put("windSpeed", place.getInt("wind"))
                    .put("visibility", place.getInt("visibility"))
                    .put("pressure", place.getDouble("pressure")));
        }
        return new JSONObject().put("latitude", latitude).put("longitude", longitude)
                .put("timezone", zone.getID())
                .put("currently", new JSONObject().put("time", now).put("icon", data.getJSONObject(0).getString("icon")))
                .put("hourly", new JSONObject().put("data", data));
    }

    private static double distance(JSONObject place, double latitude, double longitude) throws JSONException {
        return Math.hypot(place.getDouble("latitude") - latitude, place.getDouble("longitude") - longitude);
    }
}
