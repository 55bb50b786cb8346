/*
 * Constant int identifiers for drawable resources, used wherever an API takes a drawable resource
 * id. The entries fall into five runs by name prefix; each run is sorted by name with ids rising
 * by one, and gaps separate the runs. Two of them, lib_pass_sel_button and
 * lib_pass_blue_button_bg, are the default login and common button backgrounds that
 * PassUIConfigBuilder stores and PassUIConfig later resolves through Resources.getDrawable. Every
 * value is a literal compile-time constant, so the compiler copies the number into each place that
 * reads it.
 */
package com.evrario.pass.ui;

/**
 * Holds only static constants, with no instance state or methods. Because each value is inlined
 * into callers at compile time, a changed number here reaches a caller only after that caller is
 * recompiled.
 */
public final class DrawableResources {
    /**
     * The abc run holds 86 ids from 2131165214 to 2131165299 with no gaps: the last minus the
     * first is 85, so each entry's id is 2131165214 plus its zero-based position in the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165214;
    public static final int abc_action_bar_item_background_material = 2131165215;
    public static final int abc_btn_borderless_material = 2131165216;
    public static final int abc_btn_check_material = 2131165217;
    public static final int abc_btn_check_material_anim = 2131165218;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165219;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165220;
    public static final int abc_btn_colored_material = 2131165221;
    public static final int abc_btn_default_mtrl_shape = 2131165222;
    public static final int abc_btn_radio_material = 2131165223;
    public static final int abc_btn_radio_material_anim = 2131165224;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165225;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165226;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165227;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165228;
    public static final int abc_cab_background_internal_bg = 2131165229;
    public static final int abc_cab_background_top_material = 2131165230;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165231;
    public static final int abc_control_background_material = 2131165232;
    public static final int abc_dialog_material_background = 2131165233;
    public static final int abc_edit_text_material = 2131165234;
    public static final int abc_ic_ab_back_material = 2131165235;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165236;
    public static final int abc_ic_clear_material = 2131165237;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165238;
    public static final int abc_ic_go_search_api_material = 2131165239;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165240;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165241;
    public static final int abc_ic_menu_overflow_material = 2131165242;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165243;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165244;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165245;
    public static final int abc_ic_search_api_material = 2131165246;
    public static final int abc_ic_star_black_16dp = 2131165247;
    public static final int abc_ic_star_black_36dp = 2131165248;
    public static final int abc_ic_star_black_48dp = 2131165249;
    public static final int abc_ic_star_half_black_16dp = 2131165250;
    public static final int abc_ic_star_half_black_36dp = 2131165251;
    public static final int abc_ic_star_half_black_48dp = 2131165252;
    public static final int abc_ic_voice_search_api_material = 2131165253;
    public static final int abc_item_background_holo_dark = 2131165254;
    public static final int abc_item_background_holo_light = 2131165255;
    public static final int abc_list_divider_material = 2131165256;
    public static final int abc_list_divider_mtrl_alpha = 2131165257;
    public static final int abc_list_focused_holo = 2131165258;
    public static final int abc_list_longpressed_holo = 2131165259;
    public static final int abc_list_pressed_holo_dark = 2131165260;
    public static final int abc_list_pressed_holo_light = 2131165261;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165262;
    public static final int abc_list_selector_background_transition_holo_light = 2131165263;
    public static final int abc_list_selector_disabled_holo_dark = 2131165264;
    public static final int abc_list_selector_disabled_holo_light = 2131165265;
    public static final int abc_list_selector_holo_dark = 2131165266;
    public static final int abc_list_selector_holo_light = 2131165267;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165268;
    public static final int abc_popup_background_mtrl_mult = 2131165269;
    public static final int abc_ratingbar_indicator_material = 2131165270;
    public static final int abc_ratingbar_material = 2131165271;
    public static final int abc_ratingbar_small_material = 2131165272;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165273;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165274;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165275;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165276;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165277;
    public static final int abc_seekbar_thumb_material = 2131165278;
    public static final int abc_seekbar_tick_mark_material = 2131165279;
    public static final int abc_seekbar_track_material = 2131165280;
    public static final int abc_spinner_mtrl_am_alpha = 2131165281;
    public static final int abc_spinner_textfield_background_material = 2131165282;
    public static final int abc_switch_thumb_material = 2131165283;
    public static final int abc_switch_track_mtrl_alpha = 2131165284;
    public static final int abc_tab_indicator_material = 2131165285;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165286;
    public static final int abc_text_cursor_material = 2131165287;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165288;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165289;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165290;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165291;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165292;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165293;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165294;
    public static final int abc_textfield_default_mtrl_alpha = 2131165295;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165296;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165297;
    public static final int abc_textfield_search_material = 2131165298;
    /**
     * abc_vector_test closes the abc run; the next id, for btn_checkbox_checked_mtrl, is 82
     * higher.
     */
    public static final int abc_vector_test = 2131165299;
    /**
     * The btn run is eight consecutive ids, 2131165381 to 2131165388, in name order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165381;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165382;
    public static final int btn_checkbox_unchecked_mtrl = 2131165383;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165384;
    public static final int btn_radio_off_mtrl = 2131165385;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165386;
    public static final int btn_radio_on_mtrl = 2131165387;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165388;
    /**
     * The lib_pass run starts 369 above the last btn id and holds 31 consecutive ids, 2131165757
     * to 2131165787.
     */
    public static final int lib_pass_anim_loading = 2131165757;
    /**
     * Default common button background in PassUIConfigBuilder, which setCommonButtonBackground can
     * replace with any drawable id. PassUIConfig.getCommonButtonBackgroundDrawable resolves it
     * with the one-argument Resources.getDrawable, which throws Resources.NotFoundException if the
     * id does not exist in the app's resources.
     */
    public static final int lib_pass_blue_button_bg = 2131165758;
    public static final int lib_pass_check_agreement = 2131165759;
    public static final int lib_pass_dialog_bottom_btn = 2131165760;
    public static final int lib_pass_dialog_left_btn = 2131165761;
    public static final int lib_pass_dialog_right_btn = 2131165762;
    public static final int lib_pass_edit_del = 2131165763;
    public static final int lib_pass_edit_del_press = 2131165764;
    public static final int lib_pass_edit_del_selector = 2131165765;
    public static final int lib_pass_icon_arrow = 2131165766;
    public static final int lib_pass_icon_finish_big = 2131165767;
    public static final int lib_pass_icon_input_invisible = 2131165768;
    public static final int lib_pass_icon_input_visible = 2131165769;
    public static final int lib_pass_icon_unfinish_big = 2131165770;
    public static final int lib_pass_loading_bg = 2131165771;
    public static final int lib_pass_loading_icon = 2131165772;
    public static final int lib_pass_login_name = 2131165773;
    public static final int lib_pass_login_password = 2131165774;
    public static final int lib_pass_logo_icon = 2131165775;
    public static final int lib_pass_navbar_icon_back = 2131165776;
    public static final int lib_pass_protocol_selected = 2131165777;
    public static final int lib_pass_protocol_unselected = 2131165778;
    /**
     * Default login button background in PassUIConfigBuilder, replaceable through
     * setLoginButtonBackground before build. The id reaches PassUIConfig unchanged and is resolved
     * again by getLoginButtonBackgroundDrawable on every call, not once.
     */
    public static final int lib_pass_sel_button = 2131165779;
    public static final int lib_pass_shape_blue_button_frame = 2131165780;
    public static final int lib_pass_shape_button_disable_e6e6e6 = 2131165781;
    public static final int lib_pass_shape_button_frame = 2131165782;
    public static final int lib_pass_shape_button_frame_press = 2131165783;
    public static final int lib_pass_shape_button_frame_white = 2131165784;
    public static final int lib_pass_shape_dialog_background = 2131165785;
    public static final int lib_pass_shape_edittext_bg = 2131165786;
    public static final int lib_pass_white_button = 2131165787;
    /**
     * The notification run begins 36 above lib_pass_white_button and covers 12 consecutive ids up
     * to 2131165834, including notify_panel_notification_icon_bg, which sorts after every
     * notification_ name because "notifi" precedes "notify".
     */
    public static final int notification_action_background = 2131165823;
    public static final int notification_bg = 2131165824;
    public static final int notification_bg_low = 2131165825;
    public static final int notification_bg_low_normal = 2131165826;
    public static final int notification_bg_low_pressed = 2131165827;
    public static final int notification_bg_normal = 2131165828;
    public static final int notification_bg_normal_pressed = 2131165829;
    public static final int notification_icon_background = 2131165830;
    public static final int notification_template_icon_bg = 2131165831;
    public static final int notification_template_icon_low_bg = 2131165832;
    public static final int notification_tile_bg = 2131165833;
    public static final int notify_panel_notification_icon_bg = 2131165834;
    /**
     * The two tooltip ids sit 258 above the notification run's last id and are consecutive.
     */
    public static final int tooltip_frame_dark = 2131166092;
    public static final int tooltip_frame_light = 2131166093;
}
