package com.veldavan.face.baseverify;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int ZFACE_FILL = 2131296284;
        public static final int ZFACE_STROKE = 2131296285;
        public static final int bar_title = 2131296402;
        public static final int comm_alert_button_1 = 2131296577;
        public static final int comm_alert_button_2 = 2131296578;
        public static final int comm_alert_cancel = 2131296579;
        public static final int comm_alert_confirm = 2131296580;
        public static final int comm_alert_confirm1 = 2131296581;
        public static final int comm_alert_message_text = 2131296582;
        public static final int comm_alert_title_text = 2131296583;
        public static final int comm_background_shadow = 2131296584;
        public static final int fl_webview_container = 2131296859;
        public static final int iOSLoadingView = 2131296924;
        public static final int loading_title_bar = 2131297251;
        public static final int loading_view = 2131297252;
        public static final int message_box_overlay = 2131297317;
        public static final int ocr_take_photo_require_page = 2131297400;
        public static final int simple_process_text = 2131297735;
        public static final int title_back = 2131297927;
        public static final int title_close = 2131297928;
        public static final int toyger_face_eye_loading_page = 2131297951;
        public static final int web_progress_bar = 2131298478;

        private id() {
        }
    }

    public static final class array {
        public static final int type_list = 2130903048;

        private array() {
        }
    }

    public static final class attr {
        public static final int dtf_face_background_color = 2130969085;
        public static final int dtf_face_color_bg_width = 2130969086;
        public static final int dtf_face_end_angle = 2130969087;
        public static final int dtf_face_gradient_color_end = 2130969088;
        public static final int dtf_face_gradient_color_start = 2130969089;
        public static final int dtf_face_max = 2130969090;
        public static final int dtf_face_progress_shader = 2130969091;
        public static final int dtf_face_round_color = 2130969092;
        public static final int dtf_face_round_progress_color = 2130969093;
        public static final int dtf_face_round_width = 2130969094;
        public static final int dtf_face_start_angle = 2130969095;
        public static final int dtf_face_style = 2130969096;
        public static final int dtf_face_text_color = 2130969097;
        public static final int dtf_face_text_is_displayable = 2130969098;
        public static final int dtf_face_text_size = 2130969099;
        public static final int holeHCenter = 2130969256;
        public static final int holeHeight = 2130969257;
        public static final int holeLeft = 2130969258;
        public static final int holeTop = 2130969259;
        public static final int holeVCenter = 2130969260;
        public static final int holeWidth = 2130969261;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int dtf_comm_action_bar_height = 2131165365;
        public static final int dtf_comm_normal_font_size = 2131165366;
        public static final int dtf_comm_normal_mid_font_size = 2131165367;
        public static final int dtf_comm_normal_small2_font_size = 2131165368;
        public static final int dtf_comm_normal_small_font_size = 2131165369;
        public static final int dtf_comm_title_font_size = 2131165370;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dtf_alert_round_shape = 2131231151;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int dtf_activity_face_loading = 2131493065;
        public static final int dtf_comm_alert_layout = 2131493068;
        public static final int dtf_layout_loading = 2131493069;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int dtf_back_arrow = 2131623938;
        public static final int dtf_face_black_close = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int dtf_face_message_box_title_failed = 2131820711;
        public static final int dtf_face_processing = 2131820715;
        public static final int dtf_message_box_btn_cancel_tip = 2131820720;
        public static final int dtf_message_box_btn_confirm = 2131820721;
        public static final int dtf_message_box_btn_exit = 2131820722;
        public static final int dtf_message_box_btn_i_know = 2131820723;
        public static final int dtf_message_box_btn_ok_tip = 2131820724;
        public static final int dtf_message_box_message_exit_tip = 2131820729;
        public static final int dtf_message_box_message_network = 2131820730;
        public static final int dtf_message_box_message_not_support = 2131820731;
        public static final int dtf_message_box_message_reopen = 2131820734;
        public static final int dtf_message_box_title_camera_open_fial = 2131820739;
        public static final int dtf_message_box_title_exit_tip = 2131820740;
        public static final int dtf_message_box_title_network = 2131820741;
        public static final int dtf_message_box_title_not_support = 2131820742;
        public static final int dtf_multi_lan_download_url = 2131820749;
        public static final int dtf_wish_dlg_exit = 2131820757;
        public static final int dtf_wish_dlg_exit_cancel = 2131820758;
        public static final int dtf_wish_dlg_exit_msg = 2131820759;
        public static final int dtf_wish_dlg_exit_title = 2131820760;
        public static final int dtf_wish_message_box_message_permission_not_granted = 2131820761;
        public static final int dtf_wish_message_box_message_screen_not_support = 2131820762;
        public static final int dtf_wish_message_box_message_space_not_enough = 2131820763;
        public static final int dtf_wish_message_box_message_system_not_support = 2131820764;
        public static final int dtf_wish_message_box_title_failed = 2131820765;
        public static final int dtf_wish_message_box_title_sys_not_support = 2131820766;
        public static final int face_guide_url = 2131820777;

        private string() {
        }
    }

    public static final class style {
        public static final int DtfToygerLoadingAppTheme = 2131886334;

        private style() {
        }
    }

    public static final class styleable {
        public static final int DtfCircleHoleView_holeHCenter = 0;
        public static final int DtfCircleHoleView_holeHeight = 1;
        public static final int DtfCircleHoleView_holeLeft = 2;
        public static final int DtfCircleHoleView_holeTop = 3;
        public static final int DtfCircleHoleView_holeVCenter = 4;
        public static final int DtfCircleHoleView_holeWidth = 5;
        public static final int[] DtfCircleHoleView = new int[]{R.attr.holeHCenter, R.attr.holeHeight, R.attr.holeLeft, R.attr.holeTop, R.attr.holeVCenter, R.attr.holeWidth};
        public static final int dtf_face_round_progressBar_dtf_face_background_color = 0;
        public static final int dtf_face_round_progressBar_dtf_face_color_bg_width = 1;
        public static final int dtf_face_round_progressBar_dtf_face_end_angle = 2;
        public static final int dtf_face_round_progressBar_dtf_face_gradient_color_end = 3;
        public static final int dtf_face_round_progressBar_dtf_face_gradient_color_start = 4;
        public static final int dtf_face_round_progressBar_dtf_face_max = 5;
        public static final int dtf_face_round_progressBar_dtf_face_progress_shader = 6;
        public static final int dtf_face_round_progressBar_dtf_face_round_color = 7;
        public static final int dtf_face_round_progressBar_dtf_face_round_progress_color = 8;
        public static final int dtf_face_round_progressBar_dtf_face_round_width = 9;
        public static final int dtf_face_round_progressBar_dtf_face_start_angle = 10;
        public static final int dtf_face_round_progressBar_dtf_face_style = 11;
        public static final int dtf_face_round_progressBar_dtf_face_text_color = 12;
        public static final int dtf_face_round_progressBar_dtf_face_text_is_displayable = 13;
        public static final int dtf_face_round_progressBar_dtf_face_text_size = 14;
        public static final int[] dtf_face_round_progressBar = new int[]{R.attr.dtf_face_background_color, R.attr.dtf_face_color_bg_width, R.attr.dtf_face_end_angle, R.attr.dtf_face_gradient_color_end, R.attr.dtf_face_gradient_color_start, R.attr.dtf_face_max, R.attr.dtf_face_progress_shader, R.attr.dtf_face_round_color, R.attr.dtf_face_round_progress_color, R.attr.dtf_face_round_width, R.attr.dtf_face_start_angle, R.attr.dtf_face_style, R.attr.dtf_face_text_color, R.attr.dtf_face_text_is_displayable, R.attr.dtf_face_text_size};

        private styleable() {
        }
    }
}
