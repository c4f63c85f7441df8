/*
 * Keeps one repeating widget refresh alarm in step with the saved interval. At every app start,
 * onCreate reads global_widget_interval from WidgetUpdater.PREFS and, if it is present, calls
 * scheduleWidgetUpdate, which either cancels or re-arms the alarm that sends WidgetUpdater's
 * refresh broadcast.
 */
package kr.valreria.weather

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.SystemClock

import kr.valreria.weather.widget.WidgetUpdater

class WeatherApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Restores the update schedule that the settings screen saved last.
        val prefs = getSharedPreferences(WidgetUpdater.PREFS, MODE_PRIVATE)
        // Until the key is saved, no alarm is set; once it exists, the default of 30 is never
        // used.
        if (prefs.contains("global_widget_interval")) {
            scheduleWidgetUpdate(this, prefs.getInt("global_widget_interval", 30))
        }
    }

    companion object {
        /** Sets one repeating refresh alarm every [minutes], replacing any earlier one; 0 cancels it. */
        fun scheduleWidgetUpdate(context: Context, minutes: Int) {
            val alarmManager = context.getSystemService(AlarmManager::class.java)
            val refresh = WidgetUpdater.refreshIntent(context)
            if (minutes == 0) {
                alarmManager.cancel(refresh)
                return
            }
            // The Long arithmetic keeps the product from overflowing Int; 60 minutes gives
            // 3,600,000 ms, and the first firing is one interval from now.
            val intervalMillis = minutes * 60_000L
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + intervalMillis,
                intervalMillis,
                refresh
            )
        }
    }
}
