/*
 * Declares a flat table of named int constants, with no methods or state. They are listed in
 * ascending value order, and no value appears twice.
 */
package res.ids;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it;
 * those classes pick up a changed value only when they are recompiled.
 */
public final class StringIds {
    /**
     * The 27 abc_ entries form one consecutive run, 2131820544 through 2131820570, each one
     * greater than the last.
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
    
    /**
     * From here the values leave gaps, for example 2131821176 to 2131821237 between the first two,
     * so a value cannot be derived from its neighbour by adding one.
     */
    public static final int json_error = 2131821176;
    
    public static final int load_failed = 2131821237;
    
    public static final int logging_in_too_often = 2131821245;
    
    /**
     * LoginSession.getResString takes an int like this and resolves it through
     * Application.getString, which throws Resources.NotFoundException when the application has no
     * string with that id.
     */
    public static final int login_failed = 2131821247;
    
    public static final int login_failed_please_try_again = 2131821248;
    
    public static final int network_error = 2131821349;
    
    public static final int network_trust_error = 2131821351;
    
    public static final int password_expiration = 2131821484;
    
    public static final int replace_the_equipment = 2131821694;
    
    public static final int search_menu_title = 2131821759;
    
    public static final int status_bar_notification_info_overflow = 2131821931;
    
    /**
     * The three the_ entries, 2131822024 to 2131822026, are again consecutive.
     */
    public static final int the_account_is_locked = 2131822024;
    
    public static final int the_password_is_not_available = 2131822025;
    
    public static final int the_token_error = 2131822026;
    
    public static final int verification_code_are_sent_too_often = 2131822150;
    
    /**
     * This is the last and largest value in the table, so a new entry kept in ascending order
     * would go after it.
     */
    public static final int verification_code_sending_failed = 2131822152;
}
