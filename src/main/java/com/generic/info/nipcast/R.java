package com.generic.info.nipcast;

public final class R {

    public static final class anim {
        public static final int rotate_down = 0x7f040000;
        public static final int rotate_up = 0x7f040001;
    }

    public static final class array {
        public static final int colors = 0x7f090000;
    }

    public static final class attr {
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f060000;
        public static final int ga_reportUncaughtExceptions = 0x7f060001;
    }

    public static final class color {
        public static final int solid_white = 0x7f070000;
        public static final int secondary_text = 0x7f070001;
        public static final int description = 0x7f070002;
        public static final int title = 0x7f070003;
        public static final int articleReadTitle = 0x7f070004;
    }

    public static final class dimen {
        public static final int user_image_size = 0x7f080000;
        public static final int mini_user_image_size = 0x7f080001;
        public static final int list_row_padding = 0x7f080002;
        public static final int standard_spacing = 0x7f080003;
        public static final int button_padding = 0x7f080004;
        public static final int font_size_large = 0x7f080005;
        public static final int font_size_default = 0x7f080006;
        public static final int font_size_small = 0x7f080007;
        public static final int font_size_xsmall = 0x7f080008;
        public static final int text_single_line_height = 0x7f080009;
        public static final int divider_thickness = 0x7f08000b;
        public static final int list_preferred_height = 0x7f08000a;
        public static final int inline_map_height = 0x7f08000c;
        public static final int map_height = 0x7f08000d;
        public static final int photo_attachment_size = 0x7f08000e;
        public static final int reply_to_height = 0x7f08000f;
        public static final int toolbar_button_width = 0x7f080010;
        public static final int widget_header_height = 0x7f080011;
        public static final int badge_spacing = 0x7f080012;
        public static final int icon_spacing = 0x7f080013;
        public static final int image_margin_top = 0x7f080014;
        public static final int image_margin_right = 0x7f080015;
        public static final int card_inset = 0x7f080016;
        public static final int chevron_padding = 0x7f080017;
        public static final int onebox_news_image = 0x7f080018;
        public static final int tap_to_refresh_height = 0x7f08001a;
        public static final int padding_small = 0x7f08001b;
        public static final int padding_medium = 0x7f08001c;
        public static final int padding_large = 0x7f08001d;
        public static final int bounceTravelDistance = 0x7f080019;
    }

    public static final class drawable {
        public static final int calendar = 0x7f020000;
        public static final int deuxmillequarantehuit = 0x7f020001;
        public static final int ic_pull_arrow = 0x7f020002;
        public static final int icon = 0x7f020003;
        public static final int info = 0x7f020004;
        public static final int inspire = 0x7f020005;
        public static final int nipcoin = 0x7f020006;
        public static final int nipdev = 0x7f020007;
        public static final int nipedu = 0x7f020008;
        public static final int niplife = 0x7f020009;
        public static final int nipsales = 0x7f02000a;
        public static final int nipsourc = 0x7f02000b;
        public static final int nipsports = 0x7f02000c;
        public static final int niptech = 0x7f02000d;
        public static final int splash = 0x7f02000e;
    }

    public static final class id {
        public static final int adView = 0x7f0d0002;
        public static final int date = 0x7f0d000e;
        public static final int description = 0x7f0d000d;
        public static final int image = 0x7f0d000b;
        public static final int listView1 = 0x7f0d0003;
        public static final int mainLayout = 0x7f0d0004;
        public static final int menu_item_share = 0x7f0d0010;
        public static final int menu_settings = 0x7f0d000f;
        public static final int refresh_divider = 0x7f0d0009;
        public static final int refresh_icon = 0x7f0d0008;
        public static final int refresh_loading = 0x7f0d0007;
        public static final int refresh_text = 0x7f0d0006;
        public static final int splashLayout = 0x7f0d0000;
        public static final int table_view = 0x7f0d0005;
        public static final int title = 0x7f0d000c;
        public static final int webView1 = 0x7f0d0001;
        public static final int widget30 = 0x7f0d000a;
    }

    public static final class integer {
        public static final int full_name_max_length = 0x7f0a0002;
        public static final int revealAnimTime = 0x7f0a0000;
        public static final int hideAnimTime = 0x7f0a0001;
        public static final int rotateAnimTime = 0x7f0a0003;
        public static final int bounceAnimTime = 0x7f0a0004;
    }

    public static final class layout {
        public static final int activity_splash = 0x7f030000;
        public static final int article = 0x7f030001;
        public static final int articles = 0x7f030002;
        public static final int main = 0x7f030003;
        public static final int pull_to_refresh = 0x7f030004;
        public static final int row = 0x7f030005;
    }

    public static final class menu {
        public static final int activity_splash = 0x7f0c0000;
        public static final int article_menu = 0x7f0c0001;
    }

    public static final class string {
        public static final int ga_trackingId = 0x7f050000;
        public static final int app_name = 0x7f050001;
        public static final int menu_settings = 0x7f050002;
        public static final int title_activity_splash = 0x7f050003;
        public static final int fleche = 0x7f050004;
        public static final int refresh_pull_down = 0x7f050005;
        public static final int refresh_release = 0x7f050006;
        public static final int loading = 0x7f050007;
        public static final int exit = 0x7f050008;
    }

    public static final class style {
        public static final int AppTheme = 0x7f0b0001;
        public static final int mainStyle = 0x7f0b0000;
    }

}
