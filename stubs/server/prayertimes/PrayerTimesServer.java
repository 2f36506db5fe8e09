// Stand-in for the public prayer-times server that AdanActivity asks, which cannot be reached
// here: it answers GET /v1/timings/{yyyy-MM-dd}?latitude=..&longitude=..&method=N with
// {"data":{"timings":{"Fajr":"HH:mm",...}}}, computed for that date, place and method with the
// adhan library, in this machine's time zone.
package prayertimes;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves only the timings route on loopback: the constructor starts listening at once, and stop()
 * ends it without waiting. Unlike the public server, each reply carries only the six times from
 * Fajr to Isha, with no other keys. A bad or missing date, coordinate, method or query gets a 400
 * reply whose data is the exception's text.
 */
public class PrayerTimesServer {
    private final HttpServer server;

    /** Listens on 127.0.0.1 at port (0 takes a free one). */
    public PrayerTimesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/timings/", this::timings);
        server.start();
    }

    /** The base address the app is pointed at. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void timings(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String[] date = exchange.getRequestURI().getPath().substring("/v1/timings/".length()).split("-");
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            PrayerTimes times = new PrayerTimes(
                    new Coordinates(Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude"))),
                    new DateComponents(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])),
                    parameters(Integer.parseInt(query.getOrDefault("method", "5"))));
            body = "{\"code\":200,\"data\":{\"timings\":{"
                    + "\"Fajr\":\"" + hhmm(times.fajr) + "\",\"Sunrise\":\"" + hhmm(times.sunrise)
                    + "\",\"Dhuhr\":\"" + hhmm(times.dhuhr) + "\",\"Asr\":\"" + hhmm(times.asr)
                    + "\",\"Maghrib\":\"" + hhmm(times.maghrib) + "\",\"Isha\":\"" + hhmm(times.isha) + "\"}}}";
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"code\":400,\"data\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String hhmm(Date time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(time);
    }

    /**
     * The server's method numbers: adhan's methods where it has them, their angles otherwise.
     */
    static CalculationParameters parameters(int method) {
        switch (method) {
            case 1: return CalculationMethod.KARACHI.getParameters();
            case 2: return CalculationMethod.NORTH_AMERICA.getParameters();
            case 3: return CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
            case 4: return CalculationMethod.UMM_AL_QURA.getParameters();
            case 7: return new CalculationParameters(17.7, 14.0);
            case 8: return new CalculationParameters(19.5, 90);
            case 9: return CalculationMethod.KUWAIT.getParameters();
            case 10: return CalculationMethod.QATAR.getParameters();
            case 11: return CalculationMethod.SINGAPORE.getParameters();
            case 12: return new CalculationParameters(12.0, 12.0);
            case 13: return new CalculationParameters(18.0, 17.0);
            case 14: return new CalculationParameters(16.0, 15.0);
            case 15: return CalculationMethod.MOON_SIGHTING_COMMITTEE.getParameters();
            case 16: return CalculationMethod.DUBAI.getParameters();
            default: return CalculationMethod.EGYPTIAN.getParameters();
        }
    }
}
