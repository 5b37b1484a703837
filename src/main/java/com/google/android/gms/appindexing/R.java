package com.google.android.gms.appindexing;

public final class R {
    public static final class attr {
        public static final int ambientEnabled = 2130772076;
        public static final int cameraBearing = 2130772061;
        public static final int cameraTargetLat = 2130772062;
        public static final int cameraTargetLng = 2130772063;
        public static final int cameraTilt = 2130772064;
        public static final int cameraZoom = 2130772065;
        public static final int circleCrop = 2130772059;
        public static final int imageAspectRatio = 2130772058;
        public static final int imageAspectRatioAdjust = 2130772057;
        public static final int liteMode = 2130772066;
        public static final int mapType = 2130772060;
        public static final int uiCompass = 2130772067;
        public static final int uiMapToolbar = 2130772075;
        public static final int uiRotateGestures = 2130772068;
        public static final int uiScrollGestures = 2130772069;
        public static final int uiTiltGestures = 2130772070;
        public static final int uiZoomControls = 2130772071;
        public static final int uiZoomGestures = 2130772072;
        public static final int useViewLifecycle = 2130772073;
        public static final int zOrderOnTop = 2130772074;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131558458;
        public static final int common_signin_btn_dark_text_default = 2131558459;
        public static final int common_signin_btn_dark_text_disabled = 2131558460;
        public static final int common_signin_btn_dark_text_focused = 2131558461;
        public static final int common_signin_btn_dark_text_pressed = 2131558462;
        public static final int common_signin_btn_default_background = 2131558463;
        public static final int common_signin_btn_light_text_default = 2131558464;
        public static final int common_signin_btn_light_text_disabled = 2131558465;
        public static final int common_signin_btn_light_text_focused = 2131558466;
        public static final int common_signin_btn_light_text_pressed = 2131558467;
        public static final int common_signin_btn_text_dark = 2131558558;
        public static final int common_signin_btn_text_light = 2131558559;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837598;
        public static final int common_ic_googleplayservices = 2130837599;
        public static final int common_signin_btn_icon_dark = 2130837600;
        public static final int common_signin_btn_icon_disabled_dark = 2130837601;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837602;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837603;
        public static final int common_signin_btn_icon_disabled_light = 2130837604;
        public static final int common_signin_btn_icon_focus_dark = 2130837605;
        public static final int common_signin_btn_icon_focus_light = 2130837606;
        public static final int common_signin_btn_icon_light = 2130837607;
        public static final int common_signin_btn_icon_normal_dark = 2130837608;
        public static final int common_signin_btn_icon_normal_light = 2130837609;
        public static final int common_signin_btn_icon_pressed_dark = 2130837610;
        public static final int common_signin_btn_icon_pressed_light = 2130837611;
        public static final int common_signin_btn_text_dark = 2130837612;
        public static final int common_signin_btn_text_disabled_dark = 2130837613;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837614;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837615;
        public static final int common_signin_btn_text_disabled_light = 2130837616;
        public static final int common_signin_btn_text_focus_dark = 2130837617;
        public static final int common_signin_btn_text_focus_light = 2130837618;
        public static final int common_signin_btn_text_light = 2130837619;
        public static final int common_signin_btn_text_normal_dark = 2130837620;
        public static final int common_signin_btn_text_normal_light = 2130837621;
        public static final int common_signin_btn_text_pressed_dark = 2130837622;
        public static final int common_signin_btn_text_pressed_light = 2130837623;
        public static final int powered_by_google_dark = 2130837710;
        public static final int powered_by_google_light = 2130837711;
    }

    public static final class id {
        public static final int adjust_height = 2131623987;
        public static final int adjust_width = 2131623988;
        public static final int hybrid = 2131623989;
        public static final int none = 2131623954;
        public static final int normal = 2131623950;
        public static final int satellite = 2131623990;
        public static final int terrain = 2131623991;
        public static final int wrap_content = 2131623999;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427335;
    }

    public static final class raw {
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131165251;
        public static final int auth_google_play_services_client_google_display_name = 2131165252;
        public static final int common_android_wear_notification_needs_update_text = 2131165201;
        public static final int common_android_wear_update_text = 2131165202;
        public static final int common_android_wear_update_title = 2131165203;
        public static final int common_google_play_services_api_unavailable_text = 2131165204;
        public static final int common_google_play_services_enable_button = 2131165205;
        public static final int common_google_play_services_enable_text = 2131165206;
        public static final int common_google_play_services_enable_title = 2131165207;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165208;
        public static final int common_google_play_services_install_button = 2131165209;
        public static final int common_google_play_services_install_text_phone = 2131165210;
        public static final int common_google_play_services_install_text_tablet = 2131165211;
        public static final int common_google_play_services_install_title = 2131165212;
        public static final int common_google_play_services_invalid_account_text = 2131165213;
        public static final int common_google_play_services_invalid_account_title = 2131165214;
        public static final int common_google_play_services_needs_enabling_title = 2131165215;
        public static final int common_google_play_services_network_error_text = 2131165216;
        public static final int common_google_play_services_network_error_title = 2131165217;
        public static final int common_google_play_services_notification_needs_update_title = 2131165218;
        public static final int common_google_play_services_notification_ticker = 2131165219;
        public static final int common_google_play_services_sign_in_failed_text = 2131165220;
        public static final int common_google_play_services_sign_in_failed_title = 2131165221;
        public static final int common_google_play_services_unknown_issue = 2131165222;
        public static final int common_google_play_services_unsupported_text = 2131165223;
        public static final int common_google_play_services_unsupported_title = 2131165224;
        public static final int common_google_play_services_update_button = 2131165225;
        public static final int common_google_play_services_update_text = 2131165226;
        public static final int common_google_play_services_update_title = 2131165227;
        public static final int common_google_play_services_updating_text = 2131165228;
        public static final int common_google_play_services_updating_title = 2131165229;
        public static final int common_open_on_phone = 2131165230;
        public static final int common_signin_button_text = 2131165327;
        public static final int common_signin_button_text_long = 2131165328;
    }

    public static final class style {
    }

    public static final class styleable {

        /**
         * Attributes that can be used with a LoadingImageView.
         *
         * @see #LoadingImageView_circleCrop
         * @see #LoadingImageView_imageAspectRatio
         * @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
                0x7f010059, 0x7f01005a, 0x7f01005b
        };
        /**
         * Offset of the circleCrop attribute's value in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_circleCrop = 2;
        /**
         * Offset of the imageAspectRatio attribute's value in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
         * Offset of the imageAspectRatioAdjust attribute's value in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
         * Attributes that can be used with a MapAttrs.
         *
         * @see #MapAttrs_ambientEnabled
         * @see #MapAttrs_cameraBearing
         * @see #MapAttrs_cameraTargetLat
         * @see #MapAttrs_cameraTargetLng
         * @see #MapAttrs_cameraTilt
         * @see #MapAttrs_cameraZoom
         * @see #MapAttrs_liteMode
         * @see #MapAttrs_mapType
         * @see #MapAttrs_uiCompass
         * @see #MapAttrs_uiMapToolbar
         * @see #MapAttrs_uiRotateGestures
         * @see #MapAttrs_uiScrollGestures
         * @see #MapAttrs_uiTiltGestures
         * @see #MapAttrs_uiZoomControls
         * @see #MapAttrs_uiZoomGestures
         * @see #MapAttrs_useViewLifecycle
         * @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
                0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
                0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
                0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
                0x7f01006b, 0x7f01006c
        };
        /**
         * Offset of the ambientEnabled attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_ambientEnabled = 16;
        /**
         * Offset of the cameraBearing attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**
         * Offset of the cameraTargetLat attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
         * Offset of the cameraTargetLng attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
         * Offset of the cameraTilt attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**
         * Offset of the cameraZoom attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraZoom = 5;
        /**
         * Offset of the liteMode attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_liteMode = 6;
        /**
         * Offset of the mapType attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_mapType = 0;
        /**
         * Offset of the uiCompass attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiCompass = 7;
        /**
         * Offset of the uiMapToolbar attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiMapToolbar = 15;
        /**
         * Offset of the uiRotateGestures attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiRotateGestures = 8;
        /**
         * Offset of the uiScrollGestures attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiScrollGestures = 9;
        /**
         * Offset of the uiTiltGestures attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiTiltGestures = 10;
        /**
         * Offset of the uiZoomControls attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiZoomControls = 11;
        /**
         * Offset of the uiZoomGestures attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiZoomGestures = 12;
        /**
         * Offset of the useViewLifecycle attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_useViewLifecycle = 13;
        /**
         * Offset of the zOrderOnTop attribute's value in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_zOrderOnTop = 14;
    }
}
