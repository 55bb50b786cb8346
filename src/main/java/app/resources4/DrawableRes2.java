/*
 * Holds named int constants, one per name, each static final with a literal initializer, so Java
 * inlines the value into every class compiled against it and a changed value reaches those classes
 * only after they are recompiled. Values rise strictly from 2131165214 to 2131166097 in the same
 * order as the names sort by character code, so no two names share a value, and runs of
 * consecutive values alternate with skipped ranges. Unlike AnimRes, no field carries a hex
 * comment.
 */
package app.resources4;

/**
 * app.resources4.DrawableRes2
 */
public final class DrawableRes2 {

    /**
     * Starts the longest unbroken run: the 87 fields from here through app_header_toast_shape hold
     * 2131165214 through 2131165300, each exactly one above the previous field.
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

    public static final int abc_vector_test = 2131165299;

    public static final int app_header_toast_shape = 2131165300;

    /**
     * The two avd_ fields are adjacent, 2131165306 and 2131165307, six above
     * app_header_toast_shape's 2131165300.
     */
    public static final int avd_hide_password = 2131165306;

    public static final int avd_show_password = 2131165307;

    /**
     * Both placeholder fields stand alone: bg_pic_placeholder is 44 above avd_show_password, and
     * bg_small_pic_placeholder is 16 above it.
     */
    public static final int bg_pic_placeholder = 2131165351;

    public static final int bg_small_pic_placeholder = 2131165367;

    /**
     * btn_checkbox 4
     */

    public static final int btn_checkbox_checked_mtrl = 2131165381;

    /**
     * With btn_checkbox_checked_mtrl at 2131165381, the four checkbox fields fill 2131165381 to
     * 2131165384, and the radio group picks up at 2131165385 with no gap between the groups.
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165382;

    public static final int btn_checkbox_unchecked_mtrl = 2131165383;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165384;
    /**
     * btn_radio 4
     */
    public static final int btn_radio_off_mtrl = 2131165385;
    /**
     * btn_radio_off_mtrl above is 2131165385, so the four radio fields occupy 2131165385 to
     * 2131165388 in the order off, off-to-on, on, on-to-off.
     */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165386;
    public static final int btn_radio_on_mtrl = 2131165387;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165388;

    /**
     * common_dialog_black_bg (2131165390) follows the radio group's 2131165388, so no name in this
     * class takes 2131165389.
     */
    public static final int common_dialog_black_bg = 2131165390;

    public static final int common_st_list_item = 2131165391;

    /**
     * The six design_ fields run 2131165393 to 2131165398 without a gap; no name here takes
     * 2131165392, between common_st_list_item and this field.
     */
    public static final int design_bottom_navigation_item_background = 2131165393;

    public static final int design_fab_background = 2131165394;

    public static final int design_ic_visibility = 2131165395;

    public static final int design_ic_visibility_off = 2131165396;

    public static final int design_password_eye = 2131165397;

    public static final int design_snackbar_background = 2131165398;

    /**
     * The ic_launcher_ pair sits at 2131165404 and 2131165405, six above
     * design_snackbar_background.
     */
    public static final int ic_launcher_background = 2131165404;

    public static final int ic_launcher_foreground = 2131165405;

    /**
     * The three ic_mtrl_chip_ fields take 2131165407 to 2131165409; 2131165406 belongs to no name
     * here.
     */
    public static final int ic_mtrl_chip_checked_black = 2131165407;

    public static final int ic_mtrl_chip_checked_circle = 2131165408;

    public static final int ic_mtrl_chip_close_circle = 2131165409;

    /**
     * icon_album_close starts the icon_ names at 2131165415, six past the last ic_ value
     * 2131165409; ic_ names sort first because the underscore's code is below the letter o.
     */
    public static final int icon_album_close = 2131165415;

    public static final int icon_album_placeholder = 2131165416;

    /**
     * The two arrow icons are 2131165424 and 2131165431, seven apart, although they are neighbors
     * in name order.
     */
    public static final int icon_arrow_down_white = 2131165424;

    public static final int icon_arrow_up_white = 2131165431;

    /**
     * The four icon_camera_close and icon_camera_delete fields run 2131165442 to 2131165445; the
     * flashlight pair resumes at 2131165448.
     */
    public static final int icon_camera_close = 2131165442;

    public static final int icon_camera_delete = 2131165443;

    public static final int icon_camera_delete_open = 2131165444;

    public static final int icon_camera_delete_single_shoot = 2131165445;

    /**
     * From icon_camera_flashlight_close to icon_camera_switch, ten fields hold 2131165448 through
     * 2131165457 with no gap.
     */
    public static final int icon_camera_flashlight_close = 2131165448;

    public static final int icon_camera_flashlight_open = 2131165449;

    public static final int icon_camera_help = 2131165450;

    public static final int icon_camera_next = 2131165451;

    public static final int icon_camera_next_disable = 2131165452;

    public static final int icon_camera_preview_black = 2131165453;

    public static final int icon_camera_shoot = 2131165454;

    public static final int icon_camera_shoot_disable = 2131165455;

    public static final int icon_camera_shoot_pressed = 2131165456;

    public static final int icon_camera_switch = 2131165457;

    /**
     * icon_sf_loading lies 206 past icon_camera_switch's 2131165457, the widest step between
     * neighboring fields in this class; icon_shoot_delete follows at 2131165664.
     */
    public static final int icon_sf_loading = 2131165663;

    public static final int icon_shoot_delete = 2131165664;

    /**
     * icon_success is 25 above icon_shoot_delete; the three icon_upload_ fields then take
     * 2131165712 to 2131165714.
     */
    public static final int icon_success = 2131165689;

    public static final int icon_upload_delete_circle = 2131165712;

    public static final int icon_upload_delete_square = 2131165713;

    public static final int icon_upload_photo = 2131165714;

    /**
     * The twelve lib_dialog_ fields form one gapless block, 2131165735 through 2131165746, so each
     * equals the block start plus its zero-based position, e.g. lib_dialog_input_bg is 2131165735
     * + 5 = 2131165740.
     */
    public static final int lib_dialog_bg = 2131165735;

    public static final int lib_dialog_bottom_btn = 2131165736;

    public static final int lib_dialog_btn_wrapper = 2131165737;

    public static final int lib_dialog_close = 2131165738;

    public static final int lib_dialog_common_bg = 2131165739;

    public static final int lib_dialog_input_bg = 2131165740;

    public static final int lib_dialog_input_error_bg = 2131165741;

    public static final int lib_dialog_left_btn = 2131165742;

    public static final int lib_dialog_loading = 2131165743;

    public static final int lib_dialog_middle_btn = 2131165744;

    public static final int lib_dialog_right_btn = 2131165745;

    public static final int lib_dialog_shape_rect_grey = 2131165746;

    /**
     * lib_imgloader_placeholder (2131165755) stands alone, nine above lib_dialog_shape_rect_grey
     * and 37 below lib_sfpermission_dialog_bg.
     */
    public static final int lib_imgloader_placeholder = 2131165755;

    /**
     * From here to loadingprogress_loading, twelve fields hold 2131165792 through 2131165803
     * without a gap, crossing from lib_ names into loading names.
     */
    public static final int lib_sfpermission_dialog_bg = 2131165792;

    public static final int lib_sfpermission_dialog_left_btn = 2131165793;

    public static final int lib_sfpermission_dialog_right_btn = 2131165794;

    public static final int lib_ui_view_menulayout_icon_arrow = 2131165795;

    public static final int lib_ui_view_toast_bg = 2131165796;

    public static final int lib_ui_view_toast_icon_alert = 2131165797;

    public static final int lib_ui_view_toast_icon_close = 2131165798;

    public static final int lib_ui_view_toast_icon_failed = 2131165799;

    public static final int lib_ui_view_toast_icon_success = 2131165800;

    public static final int lib_ui_view_toast_input_delete = 2131165801;

    public static final int loading_sf_rotate = 2131165802;

    public static final int loadingprogress_loading = 2131165803;

    /**
     * These three fields are 2131165819 to 2131165821; navbar sorts before navigation because b
     * precedes i.
     */
    public static final int mtrl_tabs_default_indicator = 2131165819;

    public static final int navbar_icon_close_white = 2131165820;

    public static final int navigation_empty_icon = 2131165821;

    /**
     * The eleven notification_ fields and notify_panel_notification_icon_bg fill 2131165823 to
     * 2131165834; notify_ comes last because c sorts before y.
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
     * The three radio_ fields take 2131165836 to 2131165838, with radio_big_normal first since big
     * sorts before small.
     */
    public static final int radio_big_normal = 2131165836;

    public static final int radio_small_normal = 2131165837;

    public static final int radio_small_selected = 2131165838;

    /**
     * select_next_btn and select_takepic_btn are 2131165840 and 2131165841; select_ names precede
     * selector_ names because the underscore sorts before o.
     */
    public static final int select_next_btn = 2131165840;

    public static final int select_takepic_btn = 2131165841;

    /**
     * The four selector_ fields are spaced unevenly: 2131165843, 2131165847, 2131165849, then
     * 2131165861, twelve above the one before.
     */
    public static final int selector_album_thumbnail = 2131165843;

    public static final int selector_btn = 2131165847;

    public static final int selector_camera_flashlight = 2131165849;

    public static final int selector_image_select_radio = 2131165861;

    /**
     * The four shape_ album and confirm fields run 2131165895 to 2131165898, 34 above
     * selector_image_select_radio; shape_btn_preview follows at 2131165900.
     */
    public static final int shape_album_thumbnail_selector_select = 2131165895;

    public static final int shape_album_thumbnail_selector_unselect = 2131165896;

    public static final int shape_btn_album_confirm_disable = 2131165897;

    public static final int shape_btn_album_confirm_enable = 2131165898;

    public static final int shape_btn_preview = 2131165900;

    /**
     * shape_camera_toast (2131165916) and shape_mask (2131165955) are 39 apart.
     */
    public static final int shape_camera_toast = 2131165916;

    public static final int shape_mask = 2131165955;

    /**
     * thumbnail_bg is the first value above 2131166000: 2131166088, which is 133 past shape_mask.
     */
    public static final int thumbnail_bg = 2131166088;

    /**
     * The two tooltip_frame_ fields are 2131166092 and 2131166093, four past thumbnail_bg.
     */
    public static final int tooltip_frame_dark = 2131166092;

    public static final int tooltip_frame_light = 2131166093;

    /**
     * The three ui_quick_del_edit fields close the class at 2131166095 to 2131166097, its highest
     * values, 883 above abc_ab_share_pack_mtrl_alpha.
     */
    public static final int ui_quick_del_edit = 2131166095;

    public static final int ui_quick_del_edit_press = 2131166096;

    public static final int ui_quick_del_edit_selector = 2131166097;
}
