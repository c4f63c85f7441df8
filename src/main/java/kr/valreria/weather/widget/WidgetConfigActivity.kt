/*
 * A configuration screen for a newly placed home-screen widget lets the user pick opacity,
 * background, text colour, location mode and refresh interval, and shows the visual choices on a
 * preview card. Each control's listener writes into a current* field. The visual controls also
 * call updateLivePreview, so the preview follows those fields. Saving writes the fields to shared
 * preferences under keys tied to the widget id, reschedules updates, renders that widget and
 * returns RESULT_OK with the id. The result starts as cancelled, so any exit other than save
 * leaves the placement cancelled.
 */
package kr.valreria.weather.widget

import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import kr.valreria.weather.R
import kr.valreria.weather.WeatherApp

class WidgetConfigActivity : androidx.appcompat.app.AppCompatActivity() {

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent supplies an id, and onCreate finishes
     * early if it does not.
     */
    private var appWidgetId = android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var previewCardWrap: android.widget.FrameLayout
    private lateinit var previewLocation: TextView
    private lateinit var previewTemp: TextView
    private lateinit var previewTempRange: TextView
    private lateinit var sbOpacity: SeekBar
    private lateinit var tvOpacityVal: TextView
    private lateinit var rgBgColor: RadioGroup
    private lateinit var rgTextColor: RadioGroup
    private lateinit var rgLocMode: RadioGroup
    private lateinit var rgInterval: RadioGroup

    /**
     * These defaults are what gets saved for any control the user never changes, since the
     * listeners below only run on a change.
     */
    private var currentAlpha = 90
    private var currentBgMode = "dark"
    private var currentTextColor = "white"
    private var currentLocMode = "gps"
    /**
     * Minutes between updates, where 0 is the value stored for the manual choice.
     */
    private var currentIntervalMinutes = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaving without saving cancels the widget placement
        setResult(android.app.Activity.RESULT_CANCELED)
        setContentView(R.layout.activity_widget_config)

        // The intent and its extras may both be null, so the elvis falls back to the invalid id.
        appWidgetId = intent?.extras?.getInt(
            android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID,
            android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID

        if (appWidgetId == android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // The order is required because the fields are lateinit: views must be bound before
        // listeners are attached and before the preview reads them.
        initViews()
        bindEvents()
        updateLivePreview()
    }

    private fun initViews() {
        previewCardWrap = findViewById(R.id.preview_card_wrap)
        previewLocation = findViewById(R.id.preview_location)
        previewTemp = findViewById(R.id.preview_temp)
        previewTempRange = findViewById(R.id.preview_temp_range)
        sbOpacity = findViewById(R.id.sb_opacity)
        tvOpacityVal = findViewById(R.id.tv_opacity_val)
        rgBgColor = findViewById(R.id.rg_bg_color)
        rgTextColor = findViewById(R.id.rg_text_color)
        rgLocMode = findViewById(R.id.rg_location_mode)
        rgInterval = findViewById(R.id.rg_update_interval)

        // Finishing here skips saving, so the RESULT_CANCELED set in onCreate is what the host
        // receives.
        findViewById<TextView>(R.id.btn_back).setOnClickListener { finish() }
    }

    private fun bindEvents() {
        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is used directly as a percentage, so 45 is saved as 45 and shown in the
                // preview as alpha 0.45.
                currentAlpha = progress
                tvOpacityVal.text = "${progress}%"
                updateLivePreview()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        rgBgColor.setOnCheckedChangeListener { _, checkedId ->
            currentBgMode = when (checkedId) {
                R.id.rb_bg_sky -> "sky"
                R.id.rb_bg_white -> "white"
                else -> "dark"
            }
            updateLivePreview()
        }

        rgTextColor.setOnCheckedChangeListener { _, checkedId ->
            currentTextColor = if (checkedId == R.id.rb_text_dark) "dark" else "white"
            updateLivePreview()
        }

        rgLocMode.setOnCheckedChangeListener { _, checkedId ->
            currentLocMode = if (checkedId == R.id.rb_loc_fixed) "fixed" else "gps"
        }

        rgInterval.setOnCheckedChangeListener { _, checkedId ->
            currentIntervalMinutes = when (checkedId) {
                R.id.rb_interval_1h -> 60
                R.id.rb_interval_2h -> 120
                R.id.rb_interval_manual -> 0
                else -> 30
            }
        }

        findViewById<Button>(R.id.btn_save_config).setOnClickListener {
            saveWidgetConfig()
        }
    }

    private fun updateLivePreview() {
        // Alpha applies to the whole card, text included, so the default 90 gives 0.9.
        previewCardWrap.alpha = currentAlpha / 100f

        when (currentBgMode) {
            "sky" -> {
                previewCardWrap.setBackgroundResource(R.drawable.bg_widget_sky_day)
            }
            "white" -> {
                previewCardWrap.setBackgroundColor(android.graphics.Color.parseColor("#F8FAFC"))
            }
            else -> {
                previewCardWrap.setBackgroundResource(R.drawable.bg_widget_navy_night)
            }
        }

        // Text and subtitle each get a separate colour for the dark and white text modes, and the
        // subtitle colour is applied to the temperature range.
        val textColor = android.graphics.Color.parseColor(
            if (currentTextColor == "dark") "#0F172A" else "#FFFFFF"
        )
        val subtitleColor = android.graphics.Color.parseColor(
            if (currentTextColor == "dark") "#475569" else "#94A3B8"
        )

        previewLocation.setTextColor(textColor)
        previewTemp.setTextColor(textColor)
        previewTempRange.setTextColor(subtitleColor)
    }

    private fun saveWidgetConfig() {
        val prefs = getSharedPreferences(WidgetUpdater.PREFS, MODE_PRIVATE).edit()
        // Keys embed the widget id so several placed widgets keep separate settings, e.g. id 7
        // writes widget_7_alpha.
        prefs.putInt("widget_${appWidgetId}_alpha", currentAlpha)
        prefs.putString("widget_${appWidgetId}_bg_mode", currentBgMode)
        prefs.putString("widget_${appWidgetId}_text_color", currentTextColor)
        prefs.putString("widget_${appWidgetId}_loc_mode", currentLocMode)
        prefs.putInt("widget_${appWidgetId}_interval", currentIntervalMinutes)
        // The interval is also stored under one shared key, so the most recently saved widget sets
        // the global value.
        prefs.putInt("global_widget_interval", currentIntervalMinutes)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see the new values.
        prefs.apply()

        WeatherApp.scheduleWidgetUpdate(this, currentIntervalMinutes)
        WidgetUpdater.renderWidgetById(this, android.appwidget.AppWidgetManager.getInstance(this), appWidgetId)

        // The widget host expects the same widget id back in the OK result to confirm the
        // placement.
        val resultValue = android.content.Intent().apply {
            putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(android.app.Activity.RESULT_OK, resultValue)
        finish()
    }
}
