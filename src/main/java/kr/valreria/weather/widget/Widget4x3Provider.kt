/*
 * Redraws each 4x3 widget the system asks to update, using its saved look and last fetched weather
 * through WidgetUpdater.renderWidgetById; no network fetch happens here.
 */
package kr.valreria.weather.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/** The 4x3 forecast widget; WidgetConfigActivity sets each one up when a launcher places it. */
class Widget4x3Provider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetUpdater.renderWidgetById(context, appWidgetManager, appWidgetId)
        }
    }
}
