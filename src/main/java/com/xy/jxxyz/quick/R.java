package com.xy.jxxyz.quick;

public final class R {

    public static final class drawable {
        public static final int qk_game_load01 = 2130771968;
        public static final int qk_game_load02 = 2130771969;
        public static final int qk_game_load03 = 2130771970;
        public static final int qk_game_load04 = 2130771971;
        public static final int qk_game_load05 = 2130771972;
        public static final int qk_game_load06 = 2130771973;
        public static final int qk_game_load07 = 2130771974;
        public static final int qk_game_load08 = 2130771975;
        public static final int qk_game_loadbg = 2130771976;
        public static final int qk_game_loading = 2130771977;
        public static final int unity_static_splash = 2130771978;

        public drawable() {
        }
    }

    public static final class id {
        public static final int qk_img_loading = 2130837504;

        public id() {
        }
    }

    public static final class layout {
        public static final int qk_game_view_loading = 2130903040;

        public layout() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 2130968576;
        public static final int app_icon_round = 2130968577;

        public mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int game_view_content_description = 2131034113;

        public string() {
        }
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131099648;
        public static final int UnityThemeSelector = 2131099649;
        public static final int UnityThemeSelector_Translucent = 2131099650;
        public static final int qk_game_style_loading = 2131099651;

        public style() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2131165184;
        public static final int network_security_config = 2131165185;

        public xml() {
        }
    }

    public R() {
    }
}
