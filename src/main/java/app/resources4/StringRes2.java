/*
 * Holds a second table of public static final int compile-time constants with literal values and
 * no behaviour; callers read them by name, and javac inlines them at compile time. Values run from
 * 2131820544 to 2131822204, a range that does not overlap IdRes2, whose largest value is
 * 2131298329.
 */
package app.resources4;

@SuppressWarnings("all")
public final class StringRes2 {
  
  /**
   * This field is declared first, but its value, 2131821931, is far above the abc_ block that
   * follows; declaration order does not set the values.
   */
  public static final int status_bar_notification_info_overflow = 2131821931;
  
  /**
   * The 27 abc_ entries are consecutive and in name order, running from 2131820544 here to
   * 2131820570 at abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 2131820544;
  
  public static final int abc_action_bar_up_description = 2131820545;
  
  public static final int abc_action_menu_overflow_description = 2131820546;
  
  public static final int abc_action_mode_done = 2131820547;
  
  public static final int abc_activity_chooser_view_see_all = 2131820548;
  
  public static final int abc_activitychooserview_choose_application = 2131820549;
  
  public static final int abc_capital_off = 2131820550;
  
  public static final int abc_capital_on = 2131820551;
  
  public static final int abc_menu_alt_shortcut_label = 2131820552;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131820553;
  
  public static final int abc_menu_delete_shortcut_label = 2131820554;
  
  public static final int abc_menu_enter_shortcut_label = 2131820555;
  
  public static final int abc_menu_function_shortcut_label = 2131820556;
  
  public static final int abc_menu_meta_shortcut_label = 2131820557;
  
  public static final int abc_menu_shift_shortcut_label = 2131820558;
  
  public static final int abc_menu_space_shortcut_label = 2131820559;
  
  public static final int abc_menu_sym_shortcut_label = 2131820560;
  
  public static final int abc_prepend_shortcut_label = 2131820561;
  
  public static final int abc_search_hint = 2131820562;
  
  public static final int abc_searchview_description_clear = 2131820563;
  
  public static final int abc_searchview_description_query = 2131820564;
  
  public static final int abc_searchview_description_search = 2131820565;
  
  public static final int abc_searchview_description_submit = 2131820566;
  
  public static final int abc_searchview_description_voice = 2131820567;
  
  public static final int abc_shareactionprovider_share_with = 2131820568;
  
  public static final int abc_shareactionprovider_share_with_application = 2131820569;
  
  public static final int abc_toolbar_collapse_description = 2131820570;
  
  public static final int search_menu_title = 2131821759;
  
  public static final int app_name = 2131820628;
  
  public static final int path_password_eye = 2131821488;
  
  public static final int path_password_strike_through = 2131821491;
  
  public static final int appbar_scrolling_view_behavior = 2131820629;
  
  public static final int bottom_sheet_behavior = 2131820671;
  
  public static final int character_counter_content_description = 2131820741;
  
  public static final int character_counter_pattern = 2131820743;
  
  public static final int fab_transformation_scrim_behavior = 2131820955;
  
  public static final int fab_transformation_sheet_behavior = 2131820956;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131821092;
  
  public static final int loading = 2131821238;
  
  public static final int mtrl_chip_close_icon_content_description = 2131821289;
  
  public static final int nav_app_bar_navigate_up_description = 2131821327;
  
  public static final int nav_app_bar_open_drawer_description = 2131821328;
  
  public static final int installation_cancelled = 2131821139;
  
  public static final int installation_failed = 2131821140;
  
  public static final int installing_module = 2131821141;
  
  /**
   * This field and the four password-related fields near it hold the five consecutive values
   * 2131821487 to 2131821491, even though they are declared in scattered places.
   */
  public static final int path_password_eye_mask_strike_through = 2131821489;
  
  public static final int path_password_eye_mask_visible = 2131821490;
  
  public static final int password_toggle_content_description = 2131821487;
  
  public static final int retry = 2131821701;
  
  /**
   * This cancel shares its name with IdRes2.cancel (2131296496) but holds 2131820701, so use the
   * qualified class name when both classes are imported.
   */
  public static final int cancel = 2131820701;
  
  public static final int progress = 2131821620;
  
  public static final int ok = 2131821433;
  
  public static final int click_to_retry = 2131820759;
  
  public static final int confirm = 2131820799;
  
  public static final int system_camera_error = 2131821984;
  
  public static final int photos = 2131821511;
  
  public static final int after_entering_photo_mode = 2131820612;
  
  public static final int max_select = 2131821257;
  
  public static final int drag_to_delete = 2131820903;
  
  public static final int release_to_delete = 2131821682;
  
  /**
   * zhang, at 2131822204, is the largest value in this class.
   */
  public static final int zhang = 2131822204;
  
  public static final int max_number_remain = 2131821256;
  
  public static final int keep_taking_pictures = 2131821179;
  
  public static final int image_processing = 2131821116;
  
  public static final int failed_to_turn_on_camera = 2131820972;
  
  /**
   * The last field, at 2131820617, is among the smallest values here, 47 above the end of the abc_
   * block at 2131820570.
   */
  public static final int all_images = 2131820617;
}
