/*
 * Answers a refresh broadcast by showing a short loading toast, then starting WidgetUpdater's
 * asynchronous fetch-and-update with the received context.
 */
package kr.valreria.weather.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class WidgetRefreshReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Toast.makeText(context, "🔄 최신 날씨를 불러오는 중...", Toast.LENGTH_SHORT).show()
        WidgetUpdater.fetchAndUpdateAsync(context)
    }
}
