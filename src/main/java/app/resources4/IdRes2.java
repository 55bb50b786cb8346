/*
 * Holds a flat table of named int constants and has no behaviour. Every member is a public static
 * final int with a literal initializer, so each is a compile-time constant that javac copies into
 * any class that uses it rather than reading it from here at run time. Nothing is computed, no
 * mutable state is shared, and no call order matters; callers only read the values. All values
 * here lie between 2131296263 (NO_DEBUG) and 2131298329 (wrap_content), well below int's limit of
 * 2147483647.
 */
package app.resources4;

/**
 * Turns off warnings for the whole class in tools that recognise the "all" token; javac ignores
 * tokens it does not know, so this has no effect at run time.
 */
@SuppressWarnings("all")
public final class IdRes2 {
  
  /**
   * Because the value is a constant expression, a changed number only reaches other classes after
   * they are recompiled; a class compiled while accelerate was 2131296283 keeps that literal even
   * if this line changes.
   */
  public static final int accelerate = 2131296283;
  
  public static final int accessibility_action_clickable_span = 2131296284;
  
  /**
   * The numbered entries follow the string order of their names, not the numeric order of the
   * suffix: _0 is 2131296285 and _1 is 2131296286, then _10 is 2131296287, and _2 only comes at
   * 2131296297, after _19. Action n is therefore not base plus n.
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
   * Here _2 is 2131296297, eleven above _1 (2131296286), because _10 through _19 fill the ten
   * values between them.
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
  
  /**
   * This is the last of the 32 numbered entries, _0 to _31, which run without a gap from
   * 2131296285 to 2131296316.
   */
  public static final int accessibility_custom_action_9 = 2131296316;
  
  /**
   * Values are not contiguous across groups: _9 ends at 2131296316 and this field starts at
   * 2131296321, a gap of 5, so one name's value cannot be worked out from its neighbour's.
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
  
  public static final int actions = 2131296338;
  
  public static final int activity_chooser_view_content = 2131296339;
  
  public static final int add = 2131296340;
  
  /**
   * Another jump, from add at 2131296340 to 2131296366, shows that alphabetical neighbours can be
   * far apart in value.
   */
  public static final int albumSelector = 2131296366;
  
  public static final int alertTitle = 2131296369;
  
  public static final int aligned = 2131296370;
  
  public static final int animateToEnd = 2131296375;
  
  public static final int animateToStart = 2131296376;
  
  public static final int asConfigured = 2131296398;
  
  public static final int async = 2131296401;
  
  public static final int auto = 2131296409;
  
  public static final int autoComplete = 2131296410;
  
  public static final int autoCompleteToEnd = 2131296411;
  
  public static final int autoCompleteToStart = 2131296412;
  
  public static final int baseline = 2131296430;
  
  public static final int blocking = 2131296441;
  
  public static final int bottom = 2131296442;
  
  public static final int bounce = 2131296448;
  
  public static final int buttonPanel = 2131296476;
  
  /**
   * The name cancel also exists in StringRes2 with a different value (2131820701 there, 2131296496
   * here), so code that statically imports both classes must qualify the reference to avoid an
   * ambiguous-name compile error.
   */
  public static final int cancel = 2131296496;
  
  public static final int cancelPreviewTv = 2131296499;
  
  public static final int cancelTv = 2131296500;
  
  public static final int center = 2131296532;
  
  public static final int chain = 2131296535;
  
  public static final int checkbox = 2131296552;
  
  public static final int checked = 2131296553;
  
  public static final int chronometer = 2131296564;
  
  public static final int cl = 2131296566;
  
  public static final int clSurface = 2131296570;
  
  public static final int commitBtnTv = 2131296626;
  
  public static final int container = 2131296667;
  
  public static final int content = 2131296671;
  
  public static final int contentPanel = 2131296677;
  
  public static final int contentTv = 2131296679;
  
  public static final int coordinator = 2131296693;
  
  public static final int cos = 2131296695;
  
  public static final int custom = 2131296723;
  
  public static final int customPanel = 2131296726;
  
  public static final int decelerate = 2131296744;
  
  public static final int decelerateAndComplete = 2131296745;
  
  public static final int decor_content_parent = 2131296747;
  
  public static final int default_activity_button = 2131296750;
  
  public static final int deltaRelative = 2131296770;
  
  public static final int design_bottom_sheet = 2131296778;
  
  public static final int design_menu_item_action_area = 2131296779;
  
  public static final int design_menu_item_action_area_stub = 2131296780;
  
  public static final int design_menu_item_text = 2131296781;
  
  public static final int design_navigation_view = 2131296782;
  
  public static final int devider = 2131296794;
  
  public static final int dfn_progress_fragment = 2131296798;
  
  public static final int dialog_button = 2131296800;
  
  public static final int dialog_view = 2131296801;
  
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
  
  public static final int et = 2131296881;
  
  public static final int et_dialog_input = 2131296885;
  
  public static final int et_dialog_input_confirm = 2131296886;
  
  public static final int expand_activities_button = 2131296912;
  
  public static final int expanded_menu = 2131296913;
  
  public static final int fill = 2131296959;
  
  public static final int filled = 2131296962;
  
  public static final int fixed = 2131296971;
  
  public static final int flip = 2131296979;
  
  public static final int forever = 2131296982;
  
  public static final int fragment_container_view_tag = 2131296983;
  
  public static final int ghost_view = 2131297010;
  
  public static final int ghost_view_holder = 2131297011;
  
  public static final int glide_custom_view_target_tag = 2131297012;
  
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
  
  public static final int installation_progress = 2131297123;
  
  public static final int invisible = 2131297137;
  
  public static final int italic = 2131297145;
  
  public static final int item_touch_helper_previous_elevation = 2131297151;
  
  public static final int iv = 2131297153;
  
  public static final int ivPic = 2131297165;
  
  public static final int iv_close = 2131297170;
  
  public static final int iv_dialog_input_close = 2131297171;
  
  public static final int iv_icon = 2131297172;
  
  public static final int jumpToEnd = 2131297174;
  
  public static final int jumpToStart = 2131297175;
  
  public static final int labeled = 2131297188;
  
  public static final int largeLabel = 2131297189;
  
  public static final int layout = 2131297194;
  
  public static final int left = 2131297197;
  
  public static final int line1 = 2131297220;
  
  public static final int line3 = 2131297222;
  
  public static final int linear = 2131297228;
  
  public static final int linearLayout = 2131297229;
  
  public static final int listMode = 2131297230;
  
  public static final int list_item = 2131297232;
  
  public static final int ll = 2131297249;
  
  public static final int llSelectionContainer = 2131297255;
  
  public static final int loading_view = 2131297264;
  
  public static final int mask = 2131297283;
  
  public static final int masked = 2131297284;
  
  public static final int menulayout = 2131297291;
  
  public static final int message = 2131297294;
  
  public static final int middle = 2131297300;
  
  public static final int mini = 2131297302;
  
  public static final int motion_base = 2131297323;
  
  public static final int mtrl_child_content_container = 2131297333;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297334;
  
  public static final int multiply = 2131297345;
  
  public static final int nav_controller_view_tag = 2131297377;
  
  public static final int nav_host_fragment_container = 2131297378;
  
  public static final int nav_image_picker = 2131297379;
  
  public static final int nav_preview = 2131297380;
  
  public static final int navigation_header_container = 2131297384;
  
  public static final int none = 2131297405;
  
  public static final int normal = 2131297406;
  
  public static final int notification_background = 2131297417;
  
  public static final int notification_main_column = 2131297418;
  
  public static final int notification_main_column_container = 2131297419;
  
  public static final int nxImageUploaderDialogFragment = 2131297426;
  
  public static final int off = 2131297428;
  
  /**
   * Like cancel, ok is also declared in StringRes2, with 2131821433 there against 2131297430 here;
   * qualify it wherever both classes are in scope.
   */
  public static final int ok = 2131297430;
  
  public static final int okTv = 2131297432;
  
  public static final int on = 2131297435;
  
  public static final int outline = 2131297465;
  
  public static final int packed = 2131297481;
  
  public static final int parallax = 2131297484;
  
  public static final int parent = 2131297485;
  
  public static final int parentPanel = 2131297486;
  
  public static final int parentRelative = 2131297487;
  
  public static final int parent_matrix = 2131297489;
  
  public static final int path = 2131297502;
  
  public static final int pathRelative = 2131297503;
  
  public static final int percent = 2131297525;
  
  public static final int pictureListPreviewDialogFragment = 2131297547;
  
  public static final int pin = 2131297549;
  
  public static final int position = 2131297562;
  
  public static final int postLayout = 2131297563;
  
  public static final int progress_action = 2131297597;
  
  public static final int progress_circular = 2131297598;
  
  public static final int progress_horizontal = 2131297599;
  
  public static final int progress_icon = 2131297600;
  
  public static final int progress_title = 2131297601;
  
  public static final int radio = 2131297631;
  
  public static final int rectangles = 2131297650;
  
  public static final int reverseSawtooth = 2131297691;
  
  public static final int right = 2131297692;
  
  public static final int right_icon = 2131297695;
  
  public static final int right_side = 2131297696;
  
  public static final int rl_dialog_input_confirm = 2131297704;
  
  public static final int rl_input_area = 2131297705;
  
  public static final int rl_length_input_area = 2131297706;
  
  public static final int rootview = 2131297711;
  
  public static final int save_non_transition_alpha = 2131297733;
  
  public static final int save_overlay_view = 2131297734;
  
  public static final int sawtooth = 2131297735;
  
  public static final int screen = 2131297742;
  
  public static final int scrollIndicatorDown = 2131297744;
  
  public static final int scrollIndicatorUp = 2131297745;
  
  /**
   * scrollView (2131297746) and scrollview (2131297748) are separate fields because Java names are
   * case-sensitive; using one in place of the other still compiles but yields a different number.
   */
  public static final int scrollView = 2131297746;
  
  public static final int scrollable = 2131297747;
  
  public static final int scrollview = 2131297748;
  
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
  
  public static final int selectBtnIv = 2131297777;
  
  public static final int select_dialog_listview = 2131297785;
  
  public static final int selected = 2131297786;
  
  public static final int shortcut = 2131297860;
  
  public static final int sin = 2131297883;
  
  public static final int smallLabel = 2131297888;
  
  public static final int snackbar_action = 2131297910;
  
  public static final int snackbar_text = 2131297911;
  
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
  
  public static final int stretch = 2131298019;
  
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
  
  public static final int text2 = 2131298097;
  
  public static final int textSpacerNoButtons = 2131298102;
  
  public static final int textSpacerNoTitle = 2131298103;
  
  public static final int textinput_counter = 2131298109;
  
  public static final int textinput_error = 2131298110;
  
  public static final int textinput_helper_text = 2131298111;
  
  public static final int time = 2131298119;
  
  public static final int title = 2131298140;
  
  public static final int titleDividerNoCustom = 2131298146;
  
  public static final int title_template = 2131298155;
  
  public static final int top = 2131298165;
  
  public static final int topPanel = 2131298167;
  
  public static final int touch_outside = 2131298182;
  
  public static final int transition_current_scene = 2131298185;
  
  public static final int transition_layout_save = 2131298186;
  
  public static final int transition_position = 2131298187;
  
  public static final int transition_scene_layoutid_cache = 2131298188;
  
  public static final int transition_transform = 2131298189;
  
  public static final int triangle = 2131298190;
  
  public static final int tvCancel = 2131298195;
  
  public static final int tvNewOrderMsg = 2131298202;
  
  public static final int tv_content = 2131298213;
  
  public static final int tv_dialog_input_confirm_error = 2131298214;
  
  public static final int tv_title = 2131298221;
  
  public static final int unchecked = 2131298232;
  
  public static final int uniform = 2131298233;
  
  public static final int unlabeled = 2131298235;
  
  public static final int up = 2131298237;
  
  public static final int view_offset_helper = 2131298276;
  
  public static final int visible = 2131298280;
  
  public static final int visible_removing_fragment_view_tag = 2131298281;
  
  public static final int wrap = 2131298328;
  
  public static final int wrap_content = 2131298329;
  
  /**
   * From here on the fields are in neither name nor value order: TAG_FILE is 2131296274, yet the
   * next field, TAG_DOLLY, is 2131296273. Every initializer is a literal, so declaration order
   * never affects a value, and entries can be moved without changing any of them.
   */
  public static final int TAG_FILE = 2131296274;
  
  public static final int TAG_DOLLY = 2131296273;
  
  public static final int TAG_COMPRESS_FILENAME = 2131296272;
  
  public static final int TAG_FILENAME = 2131296275;
  
  public static final int TAG_URL = 2131296276;
  
  /**
   * At 2131296263, NO_DEBUG is the smallest value in the class, below accelerate (2131296283) at
   * the top.
   */
  public static final int NO_DEBUG = 2131296263;
  
  public static final int SHOW_ALL = 2131296267;
  
  public static final int SHOW_PATH = 2131296268;
  
  public static final int SHOW_PROGRESS = 2131296269;
  
  /**
   * At 2131296367, albumViewPager is one above albumSelector (2131296366), although the two are
   * declared far apart; closeness in value does not follow position in the source.
   */
  public static final int albumViewPager = 2131296367;
  
  public static final int viewpager = 2131298279;
  
  public static final int ivMain = 2131297162;
  
  public static final int albumEnterIv = 2131296362;
  
  public static final int albumNameTv = 2131296364;
  
  public static final int curAlbumTv = 2131296716;
  
  public static final int selectorIv = 2131297791;
  
  public static final int cameraPreviewCard = 2131296492;
  
  public static final int surfaceView = 2131298036;
  
  public static final int ivPreview = 2131297166;
  
  public static final int clTitleView = 2131296571;
  
  public static final int ivIcon = 2131297160;
  
  public static final int llPicWrapper = 2131297254;
  
  public static final int picCountTv = 2131297543;
  
  public static final int removeIv = 2131297675;
  
  public static final int cameraBtn = 2131296490;
  
  public static final int thumbnailRv = 2131298118;
  
  public static final int clTopPan = 2131296572;
  
  public static final int ivCameraSwitch = 2131297155;
  
  public static final int ivFlashLightOpen = 2131297159;
  
  public static final int limitToastTv = 2131297218;
  
  public static final int clBottomPan = 2131296568;
  
  /**
   * scroll is 2131297743, which falls between screen (2131297742) and scrollIndicatorDown
   * (2131297744) and so fills what looks like a gap in the alphabetical block above.
   */
  public static final int scroll = 2131297743;
  
  public static final int llContainer = 2131297252;
  
  public static final int clBottomBar = 2131296567;
  
  public static final int clBtn = 2131296569;
  
  public static final int tvGarbageCollection = 2131298198;
  
  public static final int garbageCollectionView = 2131297006;
  
  /**
   * ivBack at 2131297154 sits between iv (2131297153) and ivCameraSwitch (2131297155).
   */
  public static final int ivBack = 2131297154;
  
  public static final int emptyHolder = 2131296861;
  
  public static final int albumItemLl = 2131296363;
  
  public static final int imageIv = 2131297109;
  
  public static final int btnOpenStatusIv = 2131296453;
  
  public static final int ivQuestion = 2131297167;
  
  public static final int ivDelete = 2131297158;
  
  public static final int albumPhotosRv = 2131296365;
  
  public static final int thumbnailIv = 2131298117;
  
  public static final int viewProgress = 2131298275;
  
  public static final int tvProgress = 2131298206;
  
  public static final int contentWrapperFl = 2131296680;
  
  public static final int uploadingStatusFl = 2131298257;
  
  public static final int customizeWrapperFl = 2131296729;
  
  public static final int tvNumberOf = 2131298204;
  
  public static final int closeIv = 2131296583;
  
  public static final int tvNext = 2131298203;
  
  public static final int rootcontainerFl = 2131297710;
  
  /**
   * The last declared field, 2131298141, is one above title (2131298140); the largest value in the
   * class is still wrap_content at 2131298329.
   */
  public static final int titleBarCl = 2131298141;
}
