/*
 * Holds a flat table of named int constants, each a public static final field that other code
 * reads by name; nothing here computes or changes them. Names are sorted by character code and the
 * values rise in the same order, so the table reads like a sorted map from name to number. Most
 * fields get their value where they are declared, which makes them constant variables whose
 * numbers Java copies into each class that reads them. Three are instead set in the static
 * initializer at the end, so readers fetch those from this class at run time.
 */
package com.evrario.lib.androidx.permission;

/**
 * The class only groups constants; it has no instance state or methods.
 */
public final class ResourceIds {
    /**
     * Uppercase names come first because their character codes are lower than any lowercase
     * letter: NO_DEBUG at 2131296263 precedes accelerate at 2131296283, and any new uppercase
     * entry belongs in this block.
     */
    public static final int NO_DEBUG = 2131296263;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take the consecutive numbers 2131296267, 2131296268
     * and 2131296269, while the step up from NO_DEBUG (2131296263) shows that the sequence has
     * gaps.
     */
    public static final int SHOW_ALL = 2131296267;
    public static final int SHOW_PATH = 2131296268;
    public static final int SHOW_PROGRESS = 2131296269;
    public static final int accelerate = 2131296283;
    public static final int accessibility_action_clickable_span = 2131296284;
    /**
     * The numbered suffixes sort as text, not as numbers: _0 is 2131296285 and _1 is 2131296286,
     * then _10 through _19 take 2131296287 to 2131296296 before _2 at 2131296297, because the
     * character 1 sorts below 2. Keep this order when adding an entry so the values keep rising.
     */
    public static final int accessibility_custom_action_0 = 2131296285;
    public static final int accessibility_custom_action_1 = 2131296286;
    public static final int accessibility_custom_action_10 = 2131296287;
    public static final int accessibility_custom_action_11 = 2131296288;
    public static final int accessibility_custom_action_12 = 2131296289;
    public static final int accessibility_custom_action_13 = 2131296290;
    public static final int accessibility_custom_action_14 = 2131296291;
    public static final int accessibility_custom_action_15 = 2131296292;
    public static final int accessibility_custom_action_16 = 2131296293;
    public static final int accessibility_custom_action_17 = 2131296294;
    public static final int accessibility_custom_action_18 = 2131296295;
    public static final int accessibility_custom_action_19 = 2131296296;
    /**
     * _2 follows _19 and precedes _20 by the same text ordering; likewise _3 comes after _29, and
     * _4 after _31.
     */
    public static final int accessibility_custom_action_2 = 2131296297;
    public static final int accessibility_custom_action_20 = 2131296298;
    public static final int accessibility_custom_action_21 = 2131296299;
    public static final int accessibility_custom_action_22 = 2131296300;
    public static final int accessibility_custom_action_23 = 2131296301;
    public static final int accessibility_custom_action_24 = 2131296302;
    public static final int accessibility_custom_action_25 = 2131296303;
    public static final int accessibility_custom_action_26 = 2131296304;
    public static final int accessibility_custom_action_27 = 2131296305;
    public static final int accessibility_custom_action_28 = 2131296306;
    public static final int accessibility_custom_action_29 = 2131296307;
    public static final int accessibility_custom_action_3 = 2131296308;
    public static final int accessibility_custom_action_30 = 2131296309;
    public static final int accessibility_custom_action_31 = 2131296310;
    public static final int accessibility_custom_action_4 = 2131296311;
    public static final int accessibility_custom_action_5 = 2131296312;
    public static final int accessibility_custom_action_6 = 2131296313;
    public static final int accessibility_custom_action_7 = 2131296314;
    public static final int accessibility_custom_action_8 = 2131296315;
    public static final int accessibility_custom_action_9 = 2131296316;
    /**
     * action_bar sorts before its longer variants such as action_bar_activity_content, because a
     * name that is a prefix of another comes first. The values for this group run from 2131296321
     * through 2131296327.
     */
    public static final int action_bar = 2131296321;
    public static final int action_bar_activity_content = 2131296322;
    public static final int action_bar_container = 2131296323;
    public static final int action_bar_root = 2131296324;
    public static final int action_bar_spinner = 2131296325;
    public static final int action_bar_subtitle = 2131296326;
    public static final int action_bar_title = 2131296327;
    public static final int action_container = 2131296328;
    public static final int action_context_bar = 2131296329;
    public static final int action_divider = 2131296330;
    public static final int action_image = 2131296331;
    public static final int action_menu_divider = 2131296332;
    public static final int action_menu_presenter = 2131296333;
    public static final int action_mode_bar = 2131296334;
    public static final int action_mode_bar_stub = 2131296335;
    public static final int action_mode_close_button = 2131296336;
    public static final int action_text = 2131296337;
    /**
     * actions follows action_text because the underscore (code 95) sorts below the letter s (code
     * 115), and its value 2131296338 is one above that of action_text.
     */
    public static final int actions = 2131296338;
    public static final int activity_chooser_view_content = 2131296339;
    public static final int add = 2131296340;
    /**
     * The jump from add (2131296340) to alertTitle (2131296369) shows the values are not
     * contiguous, so no entry can be worked out from a neighbour by adding an offset; each must be
     * read from its own field.
     */
    public static final int alertTitle = 2131296369;
    public static final int aligned = 2131296370;
    public static final int animateToEnd = 2131296375;
    public static final int animateToStart = 2131296376;
    public static final int asConfigured = 2131296398;
    public static final int async = 2131296401;
    public static final int autoComplete = 2131296410;
    public static final int autoCompleteToEnd = 2131296411;
    public static final int autoCompleteToStart = 2131296412;
    public static final int baseline = 2131296430;
    public static final int blocking = 2131296441;
    public static final int bottom = 2131296442;
    public static final int bounce = 2131296448;
    public static final int buttonPanel = 2131296476;
    /**
     * cancelTv has no initializer here, so it is a blank final that the static initializer must
     * assign exactly once. It is not a constant variable, and a reader gets its value only after
     * this class is initialized.
     */
    public static final int cancelTv;
    public static final int center = 2131296532;
    public static final int chain = 2131296535;
    public static final int checkbox = 2131296552;
    public static final int checked = 2131296553;
    public static final int chronometer = 2131296564;
    public static final int content = 2131296671;
    public static final int contentPanel = 2131296677;
    /**
     * contentTv is likewise a blank final. The value it gets below, 2131296679, still falls
     * between contentPanel (2131296677) and cos (2131296695), so it keeps the rising order.
     */
    public static final int contentTv;
    public static final int cos = 2131296695;
    public static final int custom = 2131296723;
    public static final int customPanel = 2131296726;
    public static final int decelerate = 2131296744;
    public static final int decelerateAndComplete = 2131296745;
    public static final int decor_content_parent = 2131296747;
    public static final int default_activity_button = 2131296750;
    public static final int deltaRelative = 2131296770;
    public static final int dialog_button = 2131296800;
    public static final int dragDown = 2131296832;
    public static final int dragEnd = 2131296833;
    public static final int dragLeft = 2131296835;
    public static final int dragRight = 2131296836;
    public static final int dragStart = 2131296837;
    public static final int dragUp = 2131296841;
    public static final int easeIn = 2131296844;
    public static final int easeInOut = 2131296845;
    public static final int easeOut = 2131296846;
    public static final int edit_query = 2131296850;
    public static final int end = 2131296869;
    public static final int expand_activities_button = 2131296912;
    public static final int expanded_menu = 2131296913;
    public static final int flip = 2131296979;
    public static final int forever = 2131296982;
    public static final int gone = 2131297021;
    public static final int group_divider = 2131297029;
    public static final int home = 2131297072;
    public static final int honorRequest = 2131297074;
    public static final int icon = 2131297080;
    public static final int icon_group = 2131297085;
    public static final int ignore = 2131297105;
    public static final int ignoreRequest = 2131297107;
    public static final int image = 2131297108;
    public static final int info = 2131297115;
    public static final int invisible = 2131297137;
    public static final int italic = 2131297145;
    public static final int jumpToEnd = 2131297174;
    public static final int jumpToStart = 2131297175;
    public static final int layout = 2131297194;
    public static final int left = 2131297197;
    /**
     * line1 (2131297220) and line3 (2131297222) sort before linear (2131297228) because digits
     * have lower codes than letters.
     */
    public static final int line1 = 2131297220;
    public static final int line3 = 2131297222;
    public static final int linear = 2131297228;
    public static final int listMode = 2131297230;
    public static final int list_item = 2131297232;
    public static final int ll = 2131297249;
    public static final int message = 2131297294;
    public static final int middle = 2131297300;
    public static final int motion_base = 2131297323;
    public static final int multiply = 2131297345;
    public static final int none = 2131297405;
    public static final int normal = 2131297406;
    public static final int notification_background = 2131297417;
    public static final int notification_main_column = 2131297418;
    public static final int notification_main_column_container = 2131297419;
    public static final int off = 2131297428;
    /**
     * okTv, the third blank final, receives 2131297432 below, which places it between off at
     * 2131297428 and on at 2131297435.
     */
    public static final int okTv;
    public static final int on = 2131297435;
    public static final int packed = 2131297481;
    public static final int parent = 2131297485;
    public static final int parentPanel = 2131297486;
    public static final int parentRelative = 2131297487;
    public static final int path = 2131297502;
    public static final int pathRelative = 2131297503;
    public static final int percent = 2131297525;
    public static final int position = 2131297562;
    public static final int postLayout = 2131297563;
    public static final int progress_circular = 2131297598;
    public static final int progress_horizontal = 2131297599;
    public static final int radio = 2131297631;
    public static final int rectangles = 2131297650;
    public static final int reverseSawtooth = 2131297691;
    public static final int right = 2131297692;
    public static final int right_icon = 2131297695;
    public static final int right_side = 2131297696;
    public static final int sawtooth = 2131297735;
    public static final int screen = 2131297742;
    public static final int scrollIndicatorDown = 2131297744;
    public static final int scrollIndicatorUp = 2131297745;
    public static final int scrollView = 2131297746;
    public static final int search_badge = 2131297754;
    public static final int search_bar = 2131297755;
    public static final int search_button = 2131297756;
    public static final int search_close_btn = 2131297757;
    public static final int search_edit_frame = 2131297758;
    public static final int search_go_btn = 2131297759;
    public static final int search_mag_icon = 2131297760;
    public static final int search_plate = 2131297761;
    public static final int search_src_text = 2131297762;
    public static final int search_voice_btn = 2131297763;
    public static final int select_dialog_listview = 2131297785;
    public static final int shortcut = 2131297860;
    public static final int sin = 2131297883;
    public static final int spacer = 2131297920;
    public static final int spline = 2131297928;
    public static final int split_action_bar = 2131297933;
    public static final int spread = 2131297934;
    public static final int spread_inside = 2131297935;
    public static final int square = 2131297936;
    public static final int src_atop = 2131297938;
    public static final int src_in = 2131297939;
    public static final int src_over = 2131297940;
    public static final int standard = 2131297942;
    public static final int start = 2131297949;
    public static final int startHorizontal = 2131297950;
    public static final int startVertical = 2131297955;
    public static final int staticLayout = 2131297957;
    public static final int staticPostLayout = 2131297958;
    public static final int stop = 2131297998;
    public static final int submenuarrow = 2131298023;
    public static final int submit_area = 2131298026;
    public static final int tabMode = 2131298043;
    public static final int tag_accessibility_actions = 2131298047;
    public static final int tag_accessibility_clickable_spans = 2131298048;
    public static final int tag_accessibility_heading = 2131298049;
    public static final int tag_accessibility_pane_title = 2131298050;
    public static final int tag_screen_reader_focusable = 2131298051;
    public static final int tag_transition_group = 2131298052;
    public static final int tag_unhandled_key_event_manager = 2131298053;
    public static final int tag_unhandled_key_listeners = 2131298054;
    public static final int text = 2131298095;
    /**
     * text2 sorts before textSpacerNoButtons because the digit 2 has a lower code than the letter
     * S, so the values go 2131298097 and then 2131298102.
     */
    public static final int text2 = 2131298097;
    public static final int textSpacerNoButtons = 2131298102;
    public static final int textSpacerNoTitle = 2131298103;
    public static final int time = 2131298119;
    public static final int title = 2131298140;
    public static final int titleDividerNoCustom = 2131298146;
    public static final int title_template = 2131298155;
    public static final int top = 2131298165;
    public static final int topPanel = 2131298167;
    public static final int triangle = 2131298190;
    public static final int unchecked = 2131298232;
    public static final int uniform = 2131298233;
    public static final int up = 2131298237;
    public static final int visible = 2131298280;
    /**
     * The list ends with wrap (2131298328) and wrap_content (2131298329), the highest values
     * assigned at declaration; a new name that sorts after these needs a larger number to keep the
     * order.
     */
    public static final int wrap = 2131298328;
    public static final int wrap_content = 2131298329;

    static {
        // Runs once, when the class is first initialized, and must assign each of the three blank
        // finals exactly once or the class does not compile. Because they are not constant
        // variables, reading any of them loads and initializes this class, and a changed value
        // here reaches callers without recompiling them.
        okTv = 2131297432;
        // cancelTv's 2131296500 sits between buttonPanel (2131296476) and center (2131296532),
        // matching where its declaration appears above.
        cancelTv = 2131296500;
        // The order of assignments here differs from the declaration order, which has no effect
        // because each field is assigned on its own.
        contentTv = 2131296679;
    }
}
