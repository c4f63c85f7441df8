/*
 * Tests the widget flow under Robolectric, from the settings screen through the preferences and
 * the alarm to the drawn views. The top-level helpers act as the launcher: placeAndConfigure
 * creates a widget in the shadow AppWidgetManager and clicks through its settings screen,
 * pressRefresh clicks the drawn refresh button and polls until the fetches land, and shown reads
 * the drawn texts. Network tests start the local forecast server from stubs/OpenMeteoStub.java as
 * a child process on a free port and point weather.api at it, and stopStub kills that process
 * after each test.
 */
package kr.valreria.weather.widget

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import kotlin.math.roundToInt
import kr.valreria.weather.R
import kr.valreria.weather.WeatherApp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * These are getters, so every access reads the current test's application and its shadow manager.
 */
private val app get() = RuntimeEnvironment.getApplication()
private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

/** Opens the settings screen as a launcher does. */
private fun openSettings(appWidgetId: Int?) = Robolectric.buildActivity(
    WidgetConfigActivity::class.java,
    Intent().apply { if (appWidgetId != null) putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) }
).setup().get()

/** Places a widget, opens its settings screen and clicks the given views there. */
internal fun placeAndConfigure(vararg clicks: Int): Int {
    val id = widgets.createWidget(Widget4x3Provider::class.java, R.layout.widget_4x3_forecast)
    // openSettings drives the screen through its startup lifecycle with this id as the launcher's
    // extra.
    val screen = openSettings(id)
    // Clicks run in the given order, so choices listed before the save button are saved along with
    // it.
    for (view in clicks) screen.findViewById<View>(view).performClick()
    return id
}

/** Location, temperature, low and high, and update time, as the widget shows them. */
internal fun shown(id: Int) = listOf(R.id.tv_location, R.id.tv_temp, R.id.tv_temp_range, R.id.tv_update_time)
    .map { widgets.getViewFor(id).findViewById<TextView>(it).text.toString() }

/** Presses the widget's refresh button and waits until the given widgets have fetched. */
internal fun pressRefresh(vararg ids: Int) {
    // Only the first widget's button is clicked, and the wait below covers every listed id, so one
    // click is expected to refresh all widgets.
    widgets.getViewFor(ids[0]).findViewById<View>(R.id.btn_refresh_4x3).performClick()
    // Runs the main-looper work the click queued, such as the broadcast and the toast, before
    // polling.
    shadowOf(Looper.getMainLooper()).idle()
    // Polls up to 200 times at 50 ms, about 10 s, until no listed widget still shows the "--:--"
    // time; on timeout it returns quietly and the assertions fail instead.
    repeat(200) { if (ids.any { shown(it)[3] == "--:--" }) Thread.sleep(50) }
}

@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val prefs = app.getSharedPreferences(WidgetUpdater.PREFS, Context.MODE_PRIVATE)
    /**
     * Binding port 0 and closing the socket yields a free port number for the server process.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private var stub: Process? = null

    /** Starts the stand-in as the README does and points the app at it. */
    private fun startStub() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Runs the single-file Java source directly, resolved against the working directory, with
        // the child's output merged into the test's.
        stub = ProcessBuilder(java, "stubs/OpenMeteoStub.java", "$port").inheritIO().start()
        // This must be set before any fetch, since forecastUrl reads it on every call.
        System.setProperty("weather.api", "http://127.0.0.1:$port")
        // Waits up to about 10 s and returns at the first successful connection.
        repeat(200) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return else Thread.sleep(50) }
    }

    @After
    fun stopStub() {
        // Tests that never started a server leave this null, so nothing is destroyed for them.
        stub?.destroy()
    }

    /** The low and high that the stand-in computes for a place. */
    private fun stubRange(latitude: Double, longitude: Double): String {
        // Asks the same server directly, so the expected ranges follow its date- and
        // time-dependent values rather than fixed numbers.
        val daily = JSONObject(URL("http://127.0.0.1:$port/v1/forecast?latitude=$latitude&longitude=$longitude")
            .readText()).getJSONObject("daily")
        val (low, high) = listOf("min", "max").map { daily.getJSONArray("temperature_2m_$it").getDouble(0).roundToInt() }
        return "$low° / $high°"
    }

    /**
     * A null latitude clears the fix; otherwise the longitude is always 151.21.
     */
    private fun giveFix(latitude: Double?) = shadowOf(app.getSystemService(LocationManager::class.java))
        .setLastKnownLocation(LocationManager.GPS_PROVIDER, latitude?.let {
            Location(LocationManager.GPS_PROVIDER).apply { this.latitude = it; longitude = 151.21 }
        })

    /**
     * Compares alpha, the background drawable's resource id and the main text colour.
     */
    private fun look(card: View, temp: TextView) = listOf(card.alpha, shadowOf(card.background).createdFromResId, temp.currentTextColor)

    @Test
    fun savedChoicesArePreviewedStoredScheduledAndDrawn() {
        val id = widgets.createWidget(Widget4x3Provider::class.java, R.layout.widget_4x3_forecast)
        val screen = openSettings(id)
        // The progress is set from code rather than dragged, and the asserts below expect the
        // preview and the label to follow it anyway.
        screen.findViewById<SeekBar>(R.id.sb_opacity).progress = 40
        for (choice in intArrayOf(R.id.rb_bg_sky, R.id.rb_text_dark, R.id.rb_loc_fixed, R.id.rb_interval_1h)) {
            screen.findViewById<View>(choice).performClick()
        }
        // Progress 40 gives alpha 0.4, the sky drawable and the same dark text colour that
        // renderWidgetById uses.
        val chosen = listOf(0.4f, R.drawable.bg_widget_sky_day, Color.parseColor("#0F172A"))
        assertEquals(chosen, look(screen.findViewById(R.id.preview_card_wrap), screen.findViewById(R.id.preview_temp)))
        assertEquals("40%", screen.findViewById<TextView>(R.id.tv_opacity_val).text.toString())

        screen.findViewById<View>(R.id.btn_save_config).performClick()
        // The 1h choice saves 60 minutes both for this widget and as global_widget_interval, which
        // WeatherApp reads at start.
        assertEquals(listOf(40, 60, 60), listOf("widget_${id}_alpha", "widget_${id}_interval", "global_widget_interval").map { prefs.getInt(it, 0) })
        assertEquals(listOf("sky", "dark", "fixed"), listOf("bg_mode", "text_color", "loc_mode").map { prefs.getString("widget_${id}_$it", null) })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // single() also fails unless Save left exactly one alarm.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(60 * 60_000L, alarm.intervalMs)
        assertEquals(WidgetRefreshReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        val widget = widgets.getViewFor(id)
        assertEquals(chosen, look(widget.findViewById(R.id.widget_container), widget.findViewById(R.id.tv_temp)))
        // No fetch has run yet, so renderWidgetById's placeholders are expected.
        assertEquals(listOf("--", "--°", "--° / --°", "--:--"), shown(id))
    }

    @Test
    fun leavingWithoutAWidgetIdOrByBackIsCancelled() {
        // Back is clicked here, before the loop, so both screens can then be checked for finishing
        // with a cancelled result and no alarm.
        val back = openSettings(7)
        back.findViewById<View>(R.id.btn_back).performClick()
        for (screen in listOf(openSettings(null), back)) {
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        }
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun manualIntervalCancelsTheAlarmAndStartRestoresTheSavedSchedule() {
        placeAndConfigure(R.id.btn_save_config)
        // The manual save must cancel the alarm that the first save set, which works because both
        // go through the same PendingIntent.
        placeAndConfigure(R.id.rb_interval_manual, R.id.btn_save_config)
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // commit writes synchronously, so the onCreate that follows reads 120 minutes as it would
        // at app start.
        prefs.edit().putInt("global_widget_interval", 120).commit()
        (app as WeatherApp).onCreate()
        assertEquals(120 * 60_000L, alarms.scheduledAlarms.single().intervalMs)
    }

    @Test
    fun refreshButtonRedrawsEachWidgetWithTheWeatherOfItsLocationMode() {
        startStub()
        // With permission granted and a fix at -33.87, 151.21, the gps widget should use that
        // place and the fixed widget Seoul.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        giveFix(-33.87)
        val gps = placeAndConfigure(R.id.btn_save_config)
        val fixed = placeAndConfigure(R.id.rb_loc_fixed, R.id.btn_save_config)
        // The fixed widget is listed first, so its button is the one clicked, while the wait
        // covers both.
        pressRefresh(fixed, gps)
        assertEquals("🔄 최신 날씨를 불러오는 중...", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("현재 위치", stubRange(-33.87, 151.21)), shown(gps).slice(listOf(0, 2)))
        assertEquals(listOf("서울", stubRange(37.5665, 126.978)), shown(fixed).slice(listOf(0, 2)))
        // The current temperature left its placeholder, so the fetch stored more than the range.
        assertNotEquals("--°", shown(fixed)[1])
    }

    @Test
    fun gpsWithoutPermissionOrFixTakesSeoulAndAFailedFetchKeepsTheLastWeather() {
        startStub()
        // A fix exists but the permission is not granted yet, so Seoul is expected.
        giveFix(-33.87)
        val id = placeAndConfigure(R.id.btn_save_config)
        WidgetUpdater.fetchAndUpdateAsync(app).join()
        assertEquals("서울", shown(id)[0])
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Now the permission is granted but there is no fix, so Seoul is expected again.
        giveFix(null)
        WidgetUpdater.fetchAndUpdateAsync(app).join()
        assertEquals("서울", shown(id)[0])

        val fetched = shown(id)
        stub!!.destroy()
        // waitFor makes sure the server has exited, so the next fetch cannot connect.
        stub!!.waitFor()
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Records any exception escaping the worker thread, to show that the failed fetch is
        // caught inside the loop.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        WidgetUpdater.fetchAndUpdateAsync(app).join()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // The failed fetch left all four texts as they were, the update time included.
        assertEquals(fetched, shown(id))
        assertEquals(null, crash)
    }
}
