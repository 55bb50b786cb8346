/*
 * Holds integer IDs for drawable resources as static final int fields that callers read as
 * DrawableResIds.name. Every field except lib_android_base_nav_back_black has a literal
 * initializer, which makes it a constant variable whose number javac copies into each class that
 * reads it. That one field is a blank final set by the static block, so reading it is a real field
 * access that first runs class initialization. The values are distinct and rise in the same order
 * as the names sort, so a new entry belongs between the neighbours whose values bracket its own.
 */
package com.evrario.lib.base.ui;

/** Compile-time constants for drawable resource IDs. */
public final class DrawableResIds {
  /**
   * The literal initializer makes this a constant variable, so javac copies 2131165214 into every
   * class that reads abc_ab_share_pack_mtrl_alpha. If this value changes, those readers keep the
   * old number until they are recompiled. The same holds for each field here that has an
   * initializer on its own line.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165214 ;
  public static final int abc_action_bar_item_background_material = 2131165215 ;
  public static final int abc_btn_borderless_material = 2131165216 ;
  public static final int abc_btn_check_material = 2131165217 ;
  public static final int abc_btn_check_material_anim = 2131165218 ;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165219 ;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165220 ;
  public static final int abc_btn_colored_material = 2131165221 ;
  public static final int abc_btn_default_mtrl_shape = 2131165222 ;
  public static final int abc_btn_radio_material = 2131165223 ;
  public static final int abc_btn_radio_material_anim = 2131165224 ;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165225 ;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165226 ;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165227 ;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165228 ;
  public static final int abc_cab_background_internal_bg = 2131165229 ;
  public static final int abc_cab_background_top_material = 2131165230 ;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165231 ;
  public static final int abc_control_background_material = 2131165232 ;
  public static final int abc_dialog_material_background = 2131165233 ;
  public static final int abc_edit_text_material = 2131165234 ;
  public static final int abc_ic_ab_back_material = 2131165235 ;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165236 ;
  public static final int abc_ic_clear_material = 2131165237 ;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165238 ;
  public static final int abc_ic_go_search_api_material = 2131165239 ;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165240 ;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165241 ;
  public static final int abc_ic_menu_overflow_material = 2131165242 ;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165243 ;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165244 ;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165245 ;
  public static final int abc_ic_search_api_material = 2131165246 ;
  public static final int abc_ic_star_black_16dp = 2131165247 ;
  public static final int abc_ic_star_black_36dp = 2131165248 ;
  public static final int abc_ic_star_black_48dp = 2131165249 ;
  public static final int abc_ic_star_half_black_16dp = 2131165250 ;
  public static final int abc_ic_star_half_black_36dp = 2131165251 ;
  public static final int abc_ic_star_half_black_48dp = 2131165252 ;
  public static final int abc_ic_voice_search_api_material = 2131165253 ;
  public static final int abc_item_background_holo_dark = 2131165254 ;
  public static final int abc_item_background_holo_light = 2131165255 ;
  public static final int abc_list_divider_material = 2131165256 ;
  public static final int abc_list_divider_mtrl_alpha = 2131165257 ;
  public static final int abc_list_focused_holo = 2131165258 ;
  public static final int abc_list_longpressed_holo = 2131165259 ;
  public static final int abc_list_pressed_holo_dark = 2131165260 ;
  public static final int abc_list_pressed_holo_light = 2131165261 ;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165262 ;
  public static final int abc_list_selector_background_transition_holo_light = 2131165263 ;
  public static final int abc_list_selector_disabled_holo_dark = 2131165264 ;
  public static final int abc_list_selector_disabled_holo_light = 2131165265 ;
  public static final int abc_list_selector_holo_dark = 2131165266 ;
  public static final int abc_list_selector_holo_light = 2131165267 ;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165268 ;
  public static final int abc_popup_background_mtrl_mult = 2131165269 ;
  public static final int abc_ratingbar_indicator_material = 2131165270 ;
  public static final int abc_ratingbar_material = 2131165271 ;
  public static final int abc_ratingbar_small_material = 2131165272 ;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165273 ;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165274 ;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165275 ;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165276 ;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165277 ;
  public static final int abc_seekbar_thumb_material = 2131165278 ;
  public static final int abc_seekbar_tick_mark_material = 2131165279 ;
  public static final int abc_seekbar_track_material = 2131165280 ;
  public static final int abc_spinner_mtrl_am_alpha = 2131165281 ;
  public static final int abc_spinner_textfield_background_material = 2131165282 ;
  public static final int abc_switch_thumb_material = 2131165283 ;
  public static final int abc_switch_track_mtrl_alpha = 2131165284 ;
  public static final int abc_tab_indicator_material = 2131165285 ;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165286 ;
  public static final int abc_text_cursor_material = 2131165287 ;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165288 ;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165289 ;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165290 ;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165291 ;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165292 ;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165293 ;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165294 ;
  public static final int abc_textfield_default_mtrl_alpha = 2131165295 ;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165296 ;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165297 ;
  public static final int abc_textfield_search_material = 2131165298 ;
  public static final int abc_vector_test = 2131165299 ;
  public static final int app_header_toast_shape = 2131165300 ;
  /**
   * Adjacent values do not always differ by one. app_header_toast_shape is 2131165300 but
   * avd_hide_password is 2131165306, so a value cannot be derived from its neighbour and has to be
   * copied exactly.
   */
  public static final int avd_hide_password = 2131165306 ;
  public static final int avd_show_password = 2131165307 ;
  /**
   * The btn_checkbox and btn_radio entries pair each state name with a transition name. Both kinds
   * are plain ints here, so nothing in this class tells an animated drawable apart from a static
   * one; callers rely on the name alone.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165381 ;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165382 ;
  public static final int btn_checkbox_unchecked_mtrl = 2131165383 ;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165384 ;
  public static final int btn_radio_off_mtrl = 2131165385 ;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165386 ;
  public static final int btn_radio_on_mtrl = 2131165387 ;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165388 ;
  public static final int common_dialog_black_bg = 2131165390 ;
  public static final int common_st_list_item = 2131165391 ;
  public static final int design_bottom_navigation_item_background = 2131165393 ;
  public static final int design_fab_background = 2131165394 ;
  public static final int design_ic_visibility = 2131165395 ;
  public static final int design_ic_visibility_off = 2131165396 ;
  public static final int design_password_eye = 2131165397 ;
  public static final int design_snackbar_background = 2131165398 ;
  public static final int fragmentation_help = 2131165400 ;
  public static final int fragmentation_ic_expandable = 2131165401 ;
  public static final int fragmentation_ic_right = 2131165402 ;
  public static final int fragmentation_ic_stack = 2131165403 ;
  public static final int ic_mtrl_chip_checked_black = 2131165407 ;
  public static final int ic_mtrl_chip_checked_circle = 2131165408 ;
  public static final int ic_mtrl_chip_close_circle = 2131165409 ;
  /**
   * There is no initializer, so this is a blank final rather than a constant variable. Each read
   * compiles to a getstatic, and a change to the static block reaches readers without recompiling
   * them. Because javac cannot see its value, it cannot serve as a case label in a switch, unlike
   * every other field here.
   */
  public static final int lib_android_base_nav_back_black;
  /**
   * lib_dialog_bg is 2131165735, one above the 2131165734 that the static block assigns, so the
   * assigned field still fits the rising order of the list.
   */
  public static final int lib_dialog_bg = 2131165735 ;
  public static final int lib_dialog_bottom_btn = 2131165736 ;
  public static final int lib_dialog_btn_wrapper = 2131165737 ;
  public static final int lib_dialog_close = 2131165738 ;
  public static final int lib_dialog_common_bg = 2131165739 ;
  public static final int lib_dialog_input_bg = 2131165740 ;
  public static final int lib_dialog_input_error_bg = 2131165741 ;
  public static final int lib_dialog_left_btn = 2131165742 ;
  public static final int lib_dialog_loading = 2131165743 ;
  public static final int lib_dialog_middle_btn = 2131165744 ;
  public static final int lib_dialog_right_btn = 2131165745 ;
  public static final int lib_dialog_shape_rect_grey = 2131165746 ;
  public static final int lib_ui_view_menulayout_icon_arrow = 2131165795 ;
  public static final int lib_ui_view_toast_bg = 2131165796 ;
  public static final int lib_ui_view_toast_icon_alert = 2131165797 ;
  public static final int lib_ui_view_toast_icon_close = 2131165798 ;
  public static final int lib_ui_view_toast_icon_failed = 2131165799 ;
  public static final int lib_ui_view_toast_icon_success = 2131165800 ;
  public static final int lib_ui_view_toast_input_delete = 2131165801 ;
  public static final int loadingprogress_loading = 2131165803 ;
  /**
   * Each value appears once in this class. A switch whose case labels are these constants
   * therefore compiles without duplicate-label errors, and a new entry has to take a value not
   * already used here to keep that true.
   */
  public static final int mtrl_tabs_default_indicator = 2131165819 ;
  public static final int navigation_empty_icon = 2131165821 ;
  public static final int notification_action_background = 2131165823 ;
  public static final int notification_bg = 2131165824 ;
  public static final int notification_bg_low = 2131165825 ;
  public static final int notification_bg_low_normal = 2131165826 ;
  public static final int notification_bg_low_pressed = 2131165827 ;
  public static final int notification_bg_normal = 2131165828 ;
  public static final int notification_bg_normal_pressed = 2131165829 ;
  public static final int notification_icon_background = 2131165830 ;
  public static final int notification_template_icon_bg = 2131165831 ;
  public static final int notification_template_icon_low_bg = 2131165832 ;
  public static final int notification_tile_bg = 2131165833 ;
  public static final int notify_panel_notification_icon_bg = 2131165834 ;
  /**
   * title_default_back jumps to 2131166089 from notify_panel_notification_icon_bg at 2131165834.
   * Only the sort order of the names links neighbouring values, not a fixed step.
   */
  public static final int title_default_back = 2131166089 ;
  public static final int title_default_close = 2131166090 ;
  public static final int title_default_more = 2131166091 ;
  public static final int tooltip_frame_dark = 2131166092 ;
  public static final int tooltip_frame_light = 2131166093 ;
  public static final int ui_quick_del_edit = 2131166095 ;
  public static final int ui_quick_del_edit_press = 2131166096 ;
  /**
   * ui_quick_del_edit_selector holds the largest value, 2131166097, and
   * abc_ab_share_pack_mtrl_alpha the smallest, 2131165214. Any range check covering every ID in
   * this class must span at least that interval.
   */
  public static final int ui_quick_del_edit_selector = 2131166097 ;

  // Assigned at class initialization, so it is not inlined as a compile-time constant.
  static {
    // Runs once, when the JVM initializes DrawableResIds, for example on the first read of
    // lib_android_base_nav_back_black. Other classes reading the literal-initialized fields never
    // trigger it, because their numbers are already copied into those classes. Class
    // initialization finishes before any other thread can read the field, so outside readers only
    // ever see 2131165734.
    lib_android_base_nav_back_black = 2131165734 ;
  }
}
