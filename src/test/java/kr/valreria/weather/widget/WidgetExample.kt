/*
 * Runs one scripted scenario under Robolectric with the helpers from WidgetJobsTest: place and
 * save a widget, print its four shown texts, press refresh and print them again; it prints only
 * and asserts nothing.
 */
package kr.valreria.weather.widget

import kr.valreria.weather.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start, against the service that -Dweather.api names: does a launcher's part and
 * prints the widget. Not run by `mvn test`; `mvn test -Dtest=WidgetExample` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetExample {
    @Test
    fun run() {
        val id = placeAndConfigure(R.id.btn_save_config)
        println("widget $id after Save:    ${shown(id).joinToString("  ")}")
        pressRefresh(id)
        println("widget $id after refresh: ${shown(id).joinToString("  ")}")
    }
}
