// Stand-in for the Open-Meteo forecast service (GET /v1/forecast) on 127.0.0.1, for the tests and the
// README's start: it computes the current temperature and the day's low and high from the latitude,
// longitude and date (colder away from the equator, summer in July in the north, warmest at 15:00
// local solar time). Run: java stubs/OpenMeteoStub.java PORT
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenMeteoStub {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        // Every request gets both the current and the daily block in UTC time, whatever current,
        // daily, timezone and forecast_days ask for, whereas Open-Meteo returns only the requested
        // variables and, with timezone=auto, local times.
        server.createContext("/v1/forecast", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            Matcher lat = Pattern.compile("latitude=([-0-9.]+)").matcher(query);
            Matcher lon = Pattern.compile("longitude=([-0-9.]+)").matcher(query);
            String body = "{\"error\":true,\"reason\":\"latitude and longitude are required\"}";
            int status = 400;
            if (lat.find() && lon.find()) {
                double latitude = Double.parseDouble(lat.group(1)), longitude = Double.parseDouble(lon.group(1));
                LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
                double season = Math.signum(latitude) * Math.cos(2 * Math.PI * (now.getDayOfYear() - 196) / 365.0);
                double mean = 27 - 0.4 * Math.abs(latitude) + 0.3 * Math.abs(latitude) * season;
                double solarHour = now.getHour() + now.getMinute() / 60.0 + longitude / 15;
                double current = mean + 4 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
                body = String.format(Locale.ROOT, "{\"latitude\":%s,\"longitude\":%s,\"current\":{\"time\":\"%s\","
                        + "\"temperature_2m\":%.1f},\"daily\":{\"time\":[\"%s\"],\"temperature_2m_max\":[%.1f],"
                        + "\"temperature_2m_min\":[%.1f]}}", latitude, longitude, now.withSecond(0).withNano(0),
                        current, now.toLocalDate(), mean + 4, mean - 4);
                status = 200;
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
