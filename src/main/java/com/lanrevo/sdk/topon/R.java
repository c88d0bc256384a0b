package com.lanrevo.sdk.topon;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static final int anythink_myoffer_activity_ad = 2131296274;

        public static final int anythink_myoffer_bottom_banner = 2131296275;

        public static final int anythink_privace_policy_layout = 2131296276;
    }

    public static final class id {
        private id() {}

        public static final int anythink_gdpr_btn_area = 2131165252;

        public static final int anythink_myoffer_banner_view_id = 2131165253;

        public static final int anythink_myoffer_bg_blur_id = 2131165254;

        public static final int anythink_myoffer_btn_banner_cta = 2131165255;

        public static final int anythink_myoffer_btn_close_id = 2131165256;

        public static final int anythink_myoffer_btn_mute_id = 2131165257;

        public static final int anythink_myoffer_count_down_view_id = 2131165258;

        public static final int anythink_myoffer_end_card_id = 2131165259;

        public static final int anythink_myoffer_iv_banner_icon = 2131165260;

        public static final int anythink_myoffer_iv_logo = 2131165261;

        public static final int anythink_myoffer_loading_id = 2131165262;

        public static final int anythink_myoffer_main_image_id = 2131165263;

        public static final int anythink_myoffer_player_view_id = 2131165264;

        public static final int anythink_myoffer_rl_root = 2131165265;

        public static final int anythink_myoffer_tv_banner_desc = 2131165266;

        public static final int anythink_myoffer_tv_banner_title = 2131165267;

        public static final int anythink_policy_agree_view = 2131165268;

        public static final int anythink_policy_content_view = 2131165269;

        public static final int anythink_policy_loading_view = 2131165270;

        public static final int anythink_policy_reject_view = 2131165271;

        public static final int anythink_policy_webview_area = 2131165272;

        public static final int anythink_tips = 2131165273;

        public static final int anythink_tips_area = 2131165274;
    }

    public static final class drawable {
        private drawable() {}

        public static final int anythink_core_icon_close = 2131099665;

        public static final int anythink_core_loading = 2131099666;

        public static final int anythink_myoffer_bg_bottom_banner = 2131099667;

        public static final int anythink_myoffer_bg_btn_cta = 2131099668;

        public static final int anythink_myoffer_btn_close = 2131099669;

        public static final int anythink_myoffer_btn_close_pressed = 2131099670;

        public static final int anythink_myoffer_loading = 2131099671;

        public static final int anythink_myoffer_video_close = 2131099672;

        public static final int anythink_myoffer_video_mute = 2131099673;

        public static final int anythink_myoffer_video_no_mute = 2131099674;
    }
}
