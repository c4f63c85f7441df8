/*
 * Draws the forecast widgets and refreshes their weather. renderWidgetById reads a widget's look
 * and last weather from the PREFS file under that widget's key prefix and pushes one RemoteViews.
 * fetchAndUpdateAsync walks every placed 4x3 widget, resolves a place, queries the forecast
 * service, stores the formatted results under the same keys and then calls renderWidgetById. The
 * preferences are the only state passed from fetch to draw, so drawing never waits on the network.
 */
package kr.valreria.weather.widget

import android.Manifest
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.util.Log
import android.widget.RemoteViews
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.roundToInt
import org.json.JSONObject

import kr.valreria.weather.R

object WidgetUpdater {
    /** The file WidgetConfigActivity saves each widget's settings to, under "widget_<id>_" keys. */
    const val PREFS = "nlink_weather_widget_custom"

    /** The forecast service's address; the system property weather.api points it elsewhere. */
    private val forecastUrl get() = System.getProperty("weather.api", "https://api.open-meteo.com") + "/v1/forecast"

    /** The broadcast the refresh button and the update alarm send. */
    internal fun refreshIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
        context, 0, Intent(context, WidgetRefreshReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /** Draws one widget in its saved look, as the screen previews it, with its last weather. */
    fun renderWidgetById(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val key = "widget_${appWidgetId}_"
        val views = RemoteViews(context.packageName, R.layout.widget_4x3_forecast)
        val container = R.id.widget_container
        // A missing or unknown mode falls to the navy night drawable, the same one "dark" gets.
        when (prefs.getString(key + "bg_mode", "dark")) {
            "sky" -> views.setInt(container, "setBackgroundResource", R.drawable.bg_widget_sky_day)
            "white" -> views.setInt(container, "setBackgroundColor", Color.parseColor("#F8FAFC"))
            else -> views.setInt(container, "setBackgroundResource", R.drawable.bg_widget_navy_night)
        }
        // The alpha is saved as a percentage; 90 gives 0.9 and 40 gives 0.4.
        views.setFloat(container, "setAlpha", prefs.getInt(key + "alpha", 90) / 100f)

        val darkText = prefs.getString(key + "text_color", "white") == "dark"
        val textColor = Color.parseColor(if (darkText) "#0F172A" else "#FFFFFF")
        val subtitleColor = Color.parseColor(if (darkText) "#475569" else "#94A3B8")
        // Placeholders until the first fetch.
        for ((id, name, placeholder) in listOf(
            Triple(R.id.tv_location, "place", "--"),
            Triple(R.id.tv_temp, "temp", "--°"),
            Triple(R.id.tv_temp_range, "temp_range", "--° / --°"),
            Triple(R.id.tv_update_time, "update_time", "--:--")
        )) {
            views.setTextViewText(id, prefs.getString(key + name, placeholder))
            // Location and current temperature take the main colour; the range and update time
            // take the subtitle colour.
            views.setTextColor(id, if (id == R.id.tv_location || id == R.id.tv_temp) textColor else subtitleColor)
        }
        // refreshIntent always builds request code 0 with the same explicit intent, so the button,
        // the alarm and WeatherApp's cancel all refer to one equal PendingIntent.
        views.setOnClickPendingIntent(R.id.btn_refresh_4x3, refreshIntent(context))
        // The whole view is replaced on each call, which is why every attribute is set every time.
        manager.updateAppWidget(appWidgetId, views)
    }

    /** Off the main thread, fetches and keeps each widget's weather and redraws it; a failure keeps the last. */
    fun fetchAndUpdateAsync(context: Context): Thread = thread {
        val manager = AppWidgetManager.getInstance(context)
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Only Widget4x3Provider widgets are refreshed, one after another on this thread; each is
        // redrawn even when its own fetch fails.
        for (appWidgetId in manager.getAppWidgetIds(ComponentName(context, Widget4x3Provider::class.java))) {
            val key = "widget_${appWidgetId}_"
            try {
                // A missing loc_mode counts as gps.
                val (place, latitude, longitude) = locate(context, prefs.getString(key + "loc_mode", "gps"))
                // forecastUrl reads weather.api on every call, so a changed property applies to
                // the next fetch. readText blocks this worker thread, and an HTTP error, an
                // unreachable server or bad JSON throws into the catch.
                val json = JSONObject(URL("$forecastUrl?latitude=$latitude&longitude=$longitude" +
                    "&current=temperature_2m&daily=temperature_2m_max,temperature_2m_min&timezone=auto&forecast_days=1").readText())
                val daily = json.getJSONObject("daily")
                // Takes day 0 of each array and rounds it; a min of 14.4 and a max of 22.6 give
                // "14° / 23°".
                val (low, high) = listOf("min", "max").map { daily.getJSONArray("temperature_2m_$it").getDouble(0).roundToInt() }
                // All four values go into one edit, so a throw before apply stores none of them
                // and the old texts stay.
                prefs.edit()
                    .putString(key + "place", place)
                    .putString(key + "temp", "${json.getJSONObject("current").getDouble("temperature_2m").roundToInt()}°")
                    .putString(key + "temp_range", "$low° / $high°")
                    .putString(key + "update_time", SimpleDateFormat("HH:mm", Locale.KOREA).format(Date()))
                    .apply()
            } catch (e: Exception) {
                Log.w("WidgetUpdater", "weather fetch failed for widget $appWidgetId", e)
            }
            renderWidgetById(context, manager, appWidgetId)
        }
    }

    /** The device's last GPS fix in "gps" mode when the app may read it and has one, else Seoul. */
    private fun locate(context: Context, locMode: String?): Triple<String, Double, Double> {
        // The permission is checked first, so getLastKnownLocation runs only when it is granted;
        // any mode other than gps skips location entirely.
        val fix = if (locMode == "gps" && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) context.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER) else null
        // A null fix means fixed mode, no permission or no cached GPS fix; each gives the Seoul
        // coordinates.
        return if (fix != null) Triple("현재 위치", fix.latitude, fix.longitude) else Triple("서울", 37.5665, 126.978)
    }
}
