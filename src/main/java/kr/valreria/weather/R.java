package kr.valreria.weather;

public final class R {
    private R() {
    }
    public static final class drawable {
        private drawable() {
        }
        public static int bg_widget_badge = 0x7f07007c;
        public static int bg_widget_badge_smile = 0x7f07007d;
        public static int bg_widget_blue_pill = 0x7f07007e;
        public static int bg_widget_divider = 0x7f07007f;
        public static int bg_widget_glass_dark = 0x7f070080;
        public static int bg_widget_navy_night = 0x7f070081;
        public static int bg_widget_pill = 0x7f070082;
        public static int bg_widget_sky_day = 0x7f070083;
        public static int ic_launcher = 0x7f07009b;
        public static int ic_launcher_background = 0x7f07009c;
        public static int widget_preview_2x1 = 0x7f0700f1;
        public static int widget_preview_2x2 = 0x7f0700f2;
        public static int widget_preview_2x2_air = 0x7f0700f3;
        public static int widget_preview_4x1 = 0x7f0700f4;
        public static int widget_preview_4x1_dual = 0x7f0700f5;
        public static int widget_preview_4x1_emotion = 0x7f0700f6;
        public static int widget_preview_4x2 = 0x7f0700f7;
        public static int widget_preview_4x2_daily = 0x7f0700f8;
        public static int widget_preview_4x3 = 0x7f0700f9;
    }
    public static final class id {
        private id() {
        }
        public static int btn_air_target = 0x7f080058;
        public static int btn_back = 0x7f080059;
        public static int btn_daily_target = 0x7f08005a;
        public static int btn_hourly_target = 0x7f08005b;
        public static int btn_main_home = 0x7f08005c;
        public static int btn_refresh_4x3 = 0x7f08005d;
        public static int btn_save_config = 0x7f08005e;
        public static int layout_pm_badge = 0x7f0800d4;
        public static int preview_card_wrap = 0x7f080147;
        public static int preview_inner_layout = 0x7f080148;
        public static int preview_location = 0x7f080149;
        public static int preview_pm_badge = 0x7f08014a;
        public static int preview_temp = 0x7f08014b;
        public static int preview_temp_range = 0x7f08014c;
        public static int preview_weather_icon = 0x7f08014d;
        public static int progressBar = 0x7f08014e;
        public static int rb_bg_dark = 0x7f080153;
        public static int rb_bg_sky = 0x7f080154;
        public static int rb_bg_white = 0x7f080155;
        public static int rb_interval_1h = 0x7f080156;
        public static int rb_interval_2h = 0x7f080157;
        public static int rb_interval_30m = 0x7f080158;
        public static int rb_interval_manual = 0x7f080159;
        public static int rb_loc_fixed = 0x7f08015a;
        public static int rb_loc_gps = 0x7f08015b;
        public static int rb_text_dark = 0x7f08015c;
        public static int rb_text_white = 0x7f08015d;
        public static int rg_bg_color = 0x7f080161;
        public static int rg_location_mode = 0x7f080162;
        public static int rg_text_color = 0x7f080163;
        public static int rg_update_interval = 0x7f080164;
        public static int sb_opacity = 0x7f08016e;
        public static int tv_apparent = 0x7f0801d4;
        public static int tv_daily_day_0 = 0x7f0801d5;
        public static int tv_daily_day_1 = 0x7f0801d6;
        public static int tv_daily_day_2 = 0x7f0801d7;
        public static int tv_daily_day_3 = 0x7f0801d8;
        public static int tv_daily_day_4 = 0x7f0801d9;
        public static int tv_daily_icon_0 = 0x7f0801da;
        public static int tv_daily_icon_1 = 0x7f0801db;
        public static int tv_daily_icon_2 = 0x7f0801dc;
        public static int tv_daily_icon_3 = 0x7f0801dd;
        public static int tv_daily_icon_4 = 0x7f0801de;
        public static int tv_daily_pop_0 = 0x7f0801df;
        public static int tv_daily_pop_1 = 0x7f0801e0;
        public static int tv_daily_pop_2 = 0x7f0801e1;
        public static int tv_daily_pop_3 = 0x7f0801e2;
        public static int tv_daily_pop_4 = 0x7f0801e3;
        public static int tv_daily_temp_0 = 0x7f0801e4;
        public static int tv_daily_temp_1 = 0x7f0801e5;
        public static int tv_daily_temp_2 = 0x7f0801e6;
        public static int tv_daily_temp_3 = 0x7f0801e7;
        public static int tv_daily_temp_4 = 0x7f0801e8;
        public static int tv_diff_comment = 0x7f0801e9;
        public static int tv_emotion_phrase = 0x7f0801ea;
        public static int tv_hour_0 = 0x7f0801eb;
        public static int tv_hour_1 = 0x7f0801ec;
        public static int tv_hour_2 = 0x7f0801ed;
        public static int tv_hour_3 = 0x7f0801ee;
        public static int tv_hour_4 = 0x7f0801ef;
        public static int tv_icon_0 = 0x7f0801f0;
        public static int tv_icon_1 = 0x7f0801f1;
        public static int tv_icon_2 = 0x7f0801f2;
        public static int tv_icon_3 = 0x7f0801f3;
        public static int tv_icon_4 = 0x7f0801f4;
        public static int tv_location = 0x7f0801f5;
        public static int tv_opacity_val = 0x7f0801f6;
        public static int tv_outfit_badge = 0x7f0801f7;
        public static int tv_outfit_desc = 0x7f0801f8;
        public static int tv_outfit_icon = 0x7f0801f9;
        public static int tv_pm10_val = 0x7f0801fa;
        public static int tv_pm25_val = 0x7f0801fb;
        public static int tv_pm_badge = 0x7f0801fc;
        public static int tv_pm_grade = 0x7f0801fd;
        public static int tv_pm_icon = 0x7f0801fe;
        public static int tv_pop_0 = 0x7f0801ff;
        public static int tv_pop_1 = 0x7f080200;
        public static int tv_pop_2 = 0x7f080201;
        public static int tv_pop_3 = 0x7f080202;
        public static int tv_pop_4 = 0x7f080203;
        public static int tv_temp = 0x7f080204;
        public static int tv_temp_0 = 0x7f080205;
        public static int tv_temp_1 = 0x7f080206;
        public static int tv_temp_2 = 0x7f080207;
        public static int tv_temp_3 = 0x7f080208;
        public static int tv_temp_4 = 0x7f080209;
        public static int tv_temp_range = 0x7f08020a;
        public static int tv_update_time = 0x7f08020b;
        public static int tv_weather_desc = 0x7f08020c;
        public static int tv_weather_icon = 0x7f08020d;
        public static int webView = 0x7f08021a;
        public static int widget_container = 0x7f08021b;
    }
    public static final class layout {
        private layout() {
        }
        public static int activity_main = 0x7f0b001c;
        public static int activity_widget_config = 0x7f0b001d;
        public static int widget_2x1_mini_pill = 0x7f0b006d;
        public static int widget_2x2_air = 0x7f0b006e;
        public static int widget_2x2_outfit = 0x7f0b006f;
        public static int widget_4x1_clock_weather = 0x7f0b0070;
        public static int widget_4x1_dual = 0x7f0b0071;
        public static int widget_4x1_emotion = 0x7f0b0072;
        public static int widget_4x2_daily = 0x7f0b0073;
        public static int widget_4x2_forecast = 0x7f0b0074;
        public static int widget_4x3_forecast = 0x7f0b0075;
    }
    public static final class mipmap {
        private mipmap() {
        }
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
    }
    public static final class string {
        private string() {
        }
        public static int app_name = 0x7f0f001c;
        public static int back_press_toast = 0x7f0f001e;
        public static int widget_2x1_name = 0x7f0f00a8;
        public static int widget_2x2_air_name = 0x7f0f00a9;
        public static int widget_2x2_name = 0x7f0f00aa;
        public static int widget_4x1_dual_name = 0x7f0f00ab;
        public static int widget_4x1_emotion_name = 0x7f0f00ac;
        public static int widget_4x1_name = 0x7f0f00ad;
        public static int widget_4x2_daily_name = 0x7f0f00ae;
        public static int widget_4x2_name = 0x7f0f00af;
        public static int widget_4x3_name = 0x7f0f00b0;
    }
    public static final class style {
        private style() {
        }
        public static int Theme_NLINKWeather = 0x7f100274;
        public static int Theme_NLINKWeather_NoActionBar = 0x7f100275;
    }
    public static final class xml {
        private xml() {
        }
        public static int widget_2x1_info = 0x7f120000;
        public static int widget_2x2_air_info = 0x7f120001;
        public static int widget_2x2_info = 0x7f120002;
        public static int widget_4x1_dual_info = 0x7f120003;
        public static int widget_4x1_emotion_info = 0x7f120004;
        public static int widget_4x1_info = 0x7f120005;
        public static int widget_4x2_daily_info = 0x7f120006;
        public static int widget_4x2_info = 0x7f120007;
        public static int widget_4x3_info = 0x7f120008;
    }
}
