/*
 * Holds a fixed table of named int identifiers as public static final fields, so other code can
 * refer to an id by name instead of by its number. Most fields get their value in the declaration
 * itself, which makes them compile-time constants. The rest are blank finals that the static block
 * at the bottom assigns once, during class initialization. Together the two kinds fill one
 * unbroken run starting at 0x7f090000, with names in ASCII order and each field one greater than
 * the field declared before it. There are no methods, and no field can change after the class is
 * initialized.
 */
package ru.renvelix.plaidy;

/**
 * The class is final and has only static members, so it works as a namespace: callers read
 * ViewIds.NAME and no subclass can add to it. No constructor is written, so Java supplies a
 * default one, but an instance would hold no state of its own.
 */
public final class ViewIds {
	/**
	 * Uppercase names come before lowercase ones in ASCII order, which is why these six open the
	 * table. ALT takes the base value 0x7f090000 and each later field adds one, so SYM, the sixth
	 * field, is 0x7f090005.
	 */
	public static final int ALT = 0x7f090000;
	public static final int CTRL = 0x7f090001;
	public static final int FUNCTION = 0x7f090002;
	public static final int META = 0x7f090003;
	public static final int SHIFT = 0x7f090004;
	public static final int SYM = 0x7f090005;
	/**
	 * action0 sorts before action_bar because the digit 0 (ASCII 0x30) is lower than the
	 * underscore (0x5f). The table is ordered by character code rather than by how a name reads,
	 * and listMode before list_item later on follows the same rule.
	 */
	public static final int action0 = 0x7f090006;
	public static final int action_bar = 0x7f090007;
	public static final int action_bar_activity_content = 0x7f090008;
	public static final int action_bar_container = 0x7f090009;
	public static final int action_bar_root = 0x7f09000a;
	public static final int action_bar_spinner = 0x7f09000b;
	public static final int action_bar_subtitle = 0x7f09000c;
	public static final int action_bar_title = 0x7f09000d;
	public static final int action_container = 0x7f09000e;
	public static final int action_context_bar = 0x7f09000f;
	public static final int action_divider = 0x7f090010;
	public static final int action_image = 0x7f090011;
	public static final int action_menu_divider = 0x7f090012;
	public static final int action_menu_presenter = 0x7f090013;
	public static final int action_mode_bar = 0x7f090014;
	public static final int action_mode_bar_stub = 0x7f090015;
	public static final int action_mode_close_button = 0x7f090016;
	public static final int action_text = 0x7f090017;
	public static final int actions = 0x7f090018;
	public static final int activity_chooser_view_content = 0x7f090019;
	/**
	 * The add_audiobooks_ entries run from 0x7f09001b to 0x7f090022 with no gaps, and each one is
	 * an inline constant. A class that references them therefore compiles the literal number into
	 * its own code instead of reading the field at run time.
	 */
	public static final int add = 0x7f09001a;
	public static final int add_audiobooks_add_button = 0x7f09001b;
	public static final int add_audiobooks_content = 0x7f09001c;
	public static final int add_audiobooks_create_library_button_progress_click_blocker = 0x7f09001d;
	public static final int add_audiobooks_list = 0x7f09001e;
	public static final int add_audiobooks_loading = 0x7f09001f;
	public static final int add_audiobooks_loading_progress = 0x7f090020;
	public static final int add_audiobooks_loading_reload_button = 0x7f090021;
	public static final int add_audiobooks_refresh = 0x7f090022;
	public static final int adjust_height = 0x7f090023;
	public static final int adjust_width = 0x7f090024;
	public static final int alertTitle = 0x7f090025;
	public static final int all = 0x7f090026;
	public static final int always = 0x7f090027;
	public static final int async = 0x7f090028;
	/**
	 * This is the first blank final: it has no initializer here and gets 0x7f090029 in the static
	 * block, the value between async (0x7f090028) and audiobook_below_app_bar (0x7f09002f). It is
	 * not a constant expression, so it cannot be a switch case label or an annotation value.
	 * Reading it from another class also makes ViewIds initialize first.
	 */
	public static final int audiobook_app_bar;
	public static final int audiobook_app_bar_large;
	public static final int audiobook_app_bar_normal;
	public static final int audiobook_app_bar_shadow;
	public static final int audiobook_app_bar_shadow_large;
	public static final int audiobook_app_bar_shadow_normal;
	/**
	 * Inline values resume at 0x7f09002f, right after the six blank finals above took 0x29 through
	 * 0x2e. Because of this, mixing the two declaration styles leaves no hole or overlap in the
	 * sequence.
	 */
	public static final int audiobook_below_app_bar = 0x7f09002f;
	public static final int audiobook_below_app_bar_large = 0x7f090030;
	public static final int audiobook_below_app_bar_normal = 0x7f090031;
	public static final int audiobook_bookmarks_container = 0x7f090032;
	public static final int audiobook_bookmarks_empty_placeholder = 0x7f090033;
	public static final int audiobook_bookmarks_empty_text = 0x7f090034;
	public static final int audiobook_bookmarks_list = 0x7f090035;
	public static final int audiobook_bookmarks_placeholder_background = 0x7f090036;
	public static final int audiobook_bookmarks_placeholder_title = 0x7f090037;
	public static final int audiobook_collapsing_toolbar = 0x7f090038;
	public static final int audiobook_collapsing_toolbar_large = 0x7f090039;
	public static final int audiobook_collapsing_toolbar_normal = 0x7f09003a;
	public static final int audiobook_content_container = 0x7f09003b;
	public static final int audiobook_content_container_large = 0x7f09003c;
	public static final int audiobook_content_container_normal = 0x7f09003d;
	public static final int audiobook_contents_list = 0x7f09003e;
	/**
	 * The static block assigns these three 0x7f09003f, 0x7f090040 and 0x7f090041. That fills the
	 * gap between audiobook_contents_list (0x7f09003e) and audiobook_details (0x7f090042).
	 */
	public static final int audiobook_coordinator;
	public static final int audiobook_coordinator_large;
	public static final int audiobook_coordinator_normal;
	public static final int audiobook_details = 0x7f090042;
	public static final int audiobook_details_author = 0x7f090043;
	public static final int audiobook_details_content = 0x7f090044;
	/**
	 * This is a single blank final inside a run of inline constants. The static block gives it
	 * 0x7f090045, between audiobook_details_content (0x44) and audiobook_details_listened_time
	 * (0x46). Writing the same value as an initializer here would make it a compile-time constant
	 * like its neighbours.
	 */
	public static final int audiobook_details_content_buttons;
	public static final int audiobook_details_listened_time = 0x7f090046;
	public static final int audiobook_details_panel;
	public static final int audiobook_details_part = 0x7f090048;
	public static final int audiobook_details_part_number = 0x7f090049;
	public static final int audiobook_details_part_title = 0x7f09004a;
	public static final int audiobook_details_remaining_time = 0x7f09004b;
	public static final int audiobook_details_timer_time = 0x7f09004c;
	public static final int audiobook_details_title = 0x7f09004d;
	/**
	 * In the audiobook_info_ names, two blank finals (0x4e, 0x4f) come first, then the inline
	 * audiobook_info_constraint at 0x50, then the blank set_timer_button at 0x51. The compiler
	 * rejects the class if any of these blank finals is left unassigned in the static block or
	 * assigned twice.
	 */
	public static final int audiobook_info_add_bookmark_button;
	public static final int audiobook_info_change_speed_button;
	public static final int audiobook_info_constraint = 0x7f090050;
	public static final int audiobook_info_set_timer_button;
	/**
	 * In this group inline and blank entries alternate. The add_bookmark, fast_forward and rewind
	 * buttons have literal values here. The panel itself, author, playback_button, texture and
	 * title are set in the static block.
	 */
	public static final int audiobook_library_playback_panel;
	public static final int audiobook_library_playback_panel_add_bookmark_button = 0x7f090053;
	public static final int audiobook_library_playback_panel_author;
	public static final int audiobook_library_playback_panel_fast_forward_button = 0x7f090055;
	public static final int audiobook_library_playback_panel_playback_button;
	public static final int audiobook_library_playback_panel_rewind_button = 0x7f090057;
	public static final int audiobook_library_playback_panel_texture;
	public static final int audiobook_library_playback_panel_title;
	public static final int audiobook_overlay_large;
	public static final int audiobook_toolbar;
	public static final int audiobook_toolbar_large;
	public static final int audiobook_toolbar_normal;
	public static final int audiobook_toolbar_placeholder;
	public static final int audiobook_toolbar_placeholder_large;
	public static final int audiobook_toolbar_placeholder_normal;
	/**
	 * auto at 0x7f090061 comes right after audiobook_toolbar_placeholder_normal, whose static
	 * value is 0x7f090060. This shows that the static block values are interleaved with the inline
	 * ones rather than added after them.
	 */
	public static final int auto = 0x7f090061;
	public static final int barrier = 0x7f090062;
	public static final int beginning = 0x7f090063;
	public static final int blocking = 0x7f090064;
	public static final int bottom = 0x7f090065;
	public static final int buttonPanel = 0x7f090066;
	public static final int cancel_action = 0x7f090067;
	public static final int center = 0x7f090068;
	public static final int center_horizontal = 0x7f090069;
	public static final int center_vertical = 0x7f09006a;
	public static final int chains = 0x7f09006b;
	public static final int checkbox = 0x7f09006c;
	public static final int chronometer = 0x7f09006d;
	public static final int clip_horizontal = 0x7f09006e;
	public static final int clip_vertical = 0x7f09006f;
	public static final int collapseActionView = 0x7f090070;
	public static final int container = 0x7f090071;
	/**
	 * These two container_ ids are inline at 0x72 and 0x73. The matching underline_ ids further
	 * down are blank finals, so only this pair can be used as constant expressions.
	 */
	public static final int container_audiobook_bookmarks_button = 0x7f090072;
	public static final int container_audiobook_contents_button = 0x7f090073;
	public static final int contentPanel = 0x7f090074;
	public static final int coordinator = 0x7f090075;
	public static final int custom = 0x7f090076;
	public static final int customPanel = 0x7f090077;
	public static final int dark = 0x7f090078;
	public static final int decor_content_parent = 0x7f090079;
	public static final int default_activity_button = 0x7f09007a;
	public static final int design_bottom_sheet = 0x7f09007b;
	public static final int design_menu_item_action_area = 0x7f09007c;
	public static final int design_menu_item_action_area_stub = 0x7f09007d;
	public static final int design_menu_item_text = 0x7f09007e;
	public static final int design_navigation_view = 0x7f09007f;
	/**
	 * Four dialog_change_speed_ ids are blank finals: ok_button, reset_button, seek_bar and value
	 * (0x80, 0x81, 0x82, 0x84). Only title (0x83) is inline. A switch over these ids can therefore
	 * take title as a case label but not the other four.
	 */
	public static final int dialog_change_speed_ok_button;
	public static final int dialog_change_speed_reset_button;
	public static final int dialog_change_speed_seek_bar;
	public static final int dialog_change_speed_title = 0x7f090083;
	public static final int dialog_change_speed_value;
	/**
	 * Both dialog_file_manager_choose_sd_card ids are inline, at 0x85 and 0x86. They directly
	 * follow dialog_change_speed_value, whose static value is 0x84.
	 */
	public static final int dialog_file_manager_choose_sd_card = 0x7f090085;
	public static final int dialog_file_manager_choose_sd_card_dialog_title = 0x7f090086;
	public static final int dimensions = 0x7f090087;
	public static final int direct = 0x7f090088;
	public static final int disableHome = 0x7f090089;
	public static final int edit_query = 0x7f09008a;
	public static final int end = 0x7f09008b;
	public static final int end_padder = 0x7f09008c;
	public static final int enterAlways = 0x7f09008d;
	public static final int enterAlwaysCollapsed = 0x7f09008e;
	public static final int exitUntilCollapsed = 0x7f09008f;
	public static final int expand_activities_button = 0x7f090090;
	public static final int expanded_menu = 0x7f090091;
	public static final int file_manager_action_choose_sd_card = 0x7f090092;
	public static final int file_manager_directories_list = 0x7f090093;
	public static final int file_manager_scan_selected_button = 0x7f090094;
	public static final int fill = 0x7f090095;
	public static final int fill_horizontal = 0x7f090096;
	public static final int fill_vertical = 0x7f090097;
	public static final int fixed = 0x7f090098;
	/**
	 * footer_add_manually is the only blank final between fixed (0x98) and forever (0x9a). The
	 * static block gives it 0x7f090099.
	 */
	public static final int footer_add_manually;
	public static final int forever = 0x7f09009a;
	public static final int ghost_view = 0x7f09009b;
	public static final int gone = 0x7f09009c;
	public static final int groups = 0x7f09009d;
	public static final int header_info_text = 0x7f09009e;
	public static final int header_library_audiobooks_text = 0x7f09009f;
	/**
	 * The select_all and select_none buttons get 0x7f0900a0 and 0x7f0900a1 from the static block.
	 * They sit between header_library_audiobooks_text (0x9f) and header_warning_text (0xa2), which
	 * are both inline.
	 */
	public static final int header_selection_buttons_select_all_button;
	public static final int header_selection_buttons_select_none_button;
	public static final int header_warning_text = 0x7f0900a2;
	public static final int home = 0x7f0900a3;
	public static final int homeAsUp = 0x7f0900a4;
	public static final int icon = 0x7f0900a5;
	public static final int icon_group = 0x7f0900a6;
	public static final int icon_only = 0x7f0900a7;
	public static final int ifRoom = 0x7f0900a8;
	public static final int image = 0x7f0900a9;
	public static final int imageView = 0x7f0900aa;
	public static final int image_audiobook_contents_button = 0x7f0900ab;
	public static final int info = 0x7f0900ac;
	public static final int invisible = 0x7f0900ad;
	public static final int italic = 0x7f0900ae;
	/**
	 * This starts the longest stretch of blank finals, from item_audio_files_set_author through
	 * item_audiobook_title_normal. Only the two inline item_audiobook_texture_container entries at
	 * 0xba and 0xbb break it. The static block assigns 0xaf through 0xb9, then 0xbc through 0xbe.
	 */
	public static final int item_audio_files_set_author;
	public static final int item_audio_files_set_author_normal;
	public static final int item_audiobook;
	public static final int item_audiobook_duration;
	public static final int item_audiobook_duration_normal;
	public static final int item_audiobook_normal;
	public static final int item_audiobook_part_duration;
	public static final int item_audiobook_part_icon;
	public static final int item_audiobook_part_status;
	public static final int item_audiobook_part_title;
	public static final int item_audiobook_texture;
	public static final int item_audiobook_texture_container = 0x7f0900ba;
	public static final int item_audiobook_texture_container_normal = 0x7f0900bb;
	public static final int item_audiobook_texture_normal;
	public static final int item_audiobook_title;
	public static final int item_audiobook_title_normal;
	/**
	 * The item_bookmark_ and item_chapter_title ids return to inline values, running 0xbf through
	 * 0xc2.
	 */
	public static final int item_bookmark_icon = 0x7f0900bf;
	public static final int item_bookmark_options_button = 0x7f0900c0;
	public static final int item_bookmark_position = 0x7f0900c1;
	public static final int item_chapter_title = 0x7f0900c2;
	/**
	 * item_large_audiobook is inline at 0x7f0900c3, while the nine item_large_audiobook_ names
	 * after it (0xc4 through 0xcc) are all blank finals. In this group only the container id is a
	 * compile-time constant.
	 */
	public static final int item_large_audiobook = 0x7f0900c3;
	public static final int item_large_audiobook_author;
	public static final int item_large_audiobook_overlay;
	public static final int item_large_audiobook_playback_button;
	public static final int item_large_audiobook_playback_button_remaining_time;
	public static final int item_large_audiobook_remaining_time;
	public static final int item_large_audiobook_remaining_time_label;
	public static final int item_large_audiobook_shadow;
	public static final int item_large_audiobook_texture;
	public static final int item_large_audiobook_title;
	public static final int item_recent_audiobooks_header = 0x7f0900cd;
	public static final int item_recent_audiobooks_list = 0x7f0900ce;
	/**
	 * The three item_to_check_ ids (0xcf, 0xd0, 0xd1) are all blank finals. They sit between the
	 * inline item_recent_audiobooks_list (0xce) and item_touch_helper_previous_elevation (0xd2).
	 */
	public static final int item_to_check_selected;
	public static final int item_to_check_selected_container;
	public static final int item_to_check_title;
	public static final int item_touch_helper_previous_elevation = 0x7f0900d2;
	public static final int largeLabel = 0x7f0900d3;
	public static final int left = 0x7f0900d4;
	public static final int library_action_add_audiobooks = 0x7f0900d5;
	public static final int library_action_remove_audiobooks = 0x7f0900d6;
	public static final int library_list = 0x7f0900d7;
	public static final int library_placeholder = 0x7f0900d8;
	public static final int library_placeholder_button = 0x7f0900d9;
	public static final int library_placeholder_image = 0x7f0900da;
	public static final int library_placeholder_text = 0x7f0900db;
	/**
	 * These library_playback_panel_ names mirror the audiobook_library_playback_panel_ group, but
	 * every one of them is inline, with its own values from 0x7f0900dc to 0x7f0900e3. The earlier
	 * group uses 0x52 to 0x59, so the two sets share no number.
	 */
	public static final int library_playback_panel = 0x7f0900dc;
	public static final int library_playback_panel_add_bookmark_button = 0x7f0900dd;
	public static final int library_playback_panel_author = 0x7f0900de;
	public static final int library_playback_panel_fast_forward_button = 0x7f0900df;
	public static final int library_playback_panel_playback_button = 0x7f0900e0;
	public static final int library_playback_panel_rewind_button = 0x7f0900e1;
	public static final int library_playback_panel_texture = 0x7f0900e2;
	public static final int library_playback_panel_title = 0x7f0900e3;
	public static final int light = 0x7f0900e4;
	public static final int line1 = 0x7f0900e5;
	public static final int line3 = 0x7f0900e6;
	public static final int listMode = 0x7f0900e7;
	public static final int list_item = 0x7f0900e8;
	/**
	 * main_app_bar and main_app_bar_shadow get 0x7f0900e9 and 0x7f0900ea in the static block. The
	 * main_ group then mixes four inline entries (below_app_bar, collapsing_toolbar,
	 * content_container, coordinator) with blank finals for the file manager toolbar title, the
	 * toolbar and the placeholder.
	 */
	public static final int main_app_bar;
	public static final int main_app_bar_shadow;
	public static final int main_below_app_bar = 0x7f0900eb;
	public static final int main_collapsing_toolbar = 0x7f0900ec;
	public static final int main_content_container = 0x7f0900ed;
	public static final int main_coordinator = 0x7f0900ee;
	public static final int main_file_manager_toolbar_title;
	public static final int main_toolbar;
	public static final int main_toolbar_placeholder;
	public static final int masked = 0x7f0900f2;
	/**
	 * The mdtp_ ids fill 0x7f0900f3 through 0x7f090112, all inline, as one unbroken block of
	 * thirty-two values.
	 */
	public static final int mdtp_am_label = 0x7f0900f3;
	public static final int mdtp_ampm_layout = 0x7f0900f4;
	public static final int mdtp_animator = 0x7f0900f5;
	public static final int mdtp_cancel = 0x7f0900f6;
	public static final int mdtp_center_view = 0x7f0900f7;
	public static final int mdtp_date_picker_day = 0x7f0900f8;
	public static final int mdtp_date_picker_header = 0x7f0900f9;
	public static final int mdtp_date_picker_month = 0x7f0900fa;
	public static final int mdtp_date_picker_month_and_day = 0x7f0900fb;
	public static final int mdtp_date_picker_year = 0x7f0900fc;
	public static final int mdtp_day_picker_selected_date_layout = 0x7f0900fd;
	public static final int mdtp_done_background = 0x7f0900fe;
	public static final int mdtp_hour_space = 0x7f0900ff;
	public static final int mdtp_hours = 0x7f090100;
	public static final int mdtp_minutes = 0x7f090101;
	public static final int mdtp_minutes_space = 0x7f090102;
	public static final int mdtp_month_text_view = 0x7f090103;
	public static final int mdtp_next_month_arrow = 0x7f090104;
	public static final int mdtp_ok = 0x7f090105;
	public static final int mdtp_pager = 0x7f090106;
	public static final int mdtp_pm_label = 0x7f090107;
	public static final int mdtp_previous_month_arrow = 0x7f090108;
	public static final int mdtp_seconds = 0x7f090109;
	public static final int mdtp_seconds_space = 0x7f09010a;
	public static final int mdtp_separator = 0x7f09010b;
	public static final int mdtp_separator_seconds = 0x7f09010c;
	public static final int mdtp_tabs = 0x7f09010d;
	public static final int mdtp_time_display = 0x7f09010e;
	public static final int mdtp_time_display_background = 0x7f09010f;
	public static final int mdtp_time_picker = 0x7f090110;
	public static final int mdtp_time_picker_dialog = 0x7f090111;
	public static final int mdtp_time_picker_header = 0x7f090112;
	public static final int media_actions = 0x7f090113;
	public static final int message = 0x7f090114;
	public static final int middle = 0x7f090115;
	public static final int mini = 0x7f090116;
	public static final int multilineEllipsize = 0x7f090117;
	public static final int multilineLineEllipsizeMiddle = 0x7f090118;
	public static final int multilineMarquee = 0x7f090119;
	public static final int multiply = 0x7f09011a;
	public static final int navigation_header_container = 0x7f09011b;
	public static final int never = 0x7f09011c;
	public static final int none = 0x7f09011d;
	public static final int normal = 0x7f09011e;
	public static final int notification_background = 0x7f09011f;
	/**
	 * Every notification_big_ and notification_small_ id is inline. The big set holds nine names
	 * (0x120 to 0x128) and the small set eight (0x12b to 0x132), with the two
	 * notification_main_column ids between them.
	 */
	public static final int notification_big_add_bookmark_button = 0x7f090120;
	public static final int notification_big_author = 0x7f090121;
	public static final int notification_big_close_button = 0x7f090122;
	public static final int notification_big_fast_forward_button = 0x7f090123;
	public static final int notification_big_playback_icon = 0x7f090124;
	public static final int notification_big_rewind_button = 0x7f090125;
	public static final int notification_big_texture = 0x7f090126;
	public static final int notification_big_texture_container = 0x7f090127;
	public static final int notification_big_title = 0x7f090128;
	public static final int notification_main_column = 0x7f090129;
	public static final int notification_main_column_container = 0x7f09012a;
	public static final int notification_small_add_bookmark_button = 0x7f09012b;
	public static final int notification_small_author = 0x7f09012c;
	public static final int notification_small_close_button = 0x7f09012d;
	public static final int notification_small_playback_icon = 0x7f09012e;
	public static final int notification_small_rewind_button = 0x7f09012f;
	public static final int notification_small_texture = 0x7f090130;
	public static final int notification_small_texture_container = 0x7f090131;
	public static final int notification_small_title = 0x7f090132;
	public static final int packed = 0x7f090133;
	public static final int parallax = 0x7f090134;
	public static final int parent = 0x7f090135;
	public static final int parentPanel = 0x7f090136;
	public static final int parent_matrix = 0x7f090137;
	public static final int percent = 0x7f090138;
	public static final int pin = 0x7f090139;
	/**
	 * player_notification_id is part of the same numbering run as the other fields, at 0x7f09013a,
	 * so it differs from every other value in this table.
	 */
	public static final int player_notification_id = 0x7f09013a;
	public static final int progress_circular = 0x7f09013b;
	public static final int progress_horizontal = 0x7f09013c;
	public static final int radio = 0x7f09013d;
	public static final int remove_audiobooks_list = 0x7f09013e;
	public static final int remove_audiobooks_remove_button = 0x7f09013f;
	public static final int right = 0x7f090140;
	public static final int right_icon = 0x7f090141;
	public static final int right_side = 0x7f090142;
	public static final int save_image_matrix = 0x7f090143;
	public static final int save_non_transition_alpha = 0x7f090144;
	public static final int save_scale_type = 0x7f090145;
	/**
	 * The blank finals of the scan_ group are scan_app_bar and scan_app_bar_shadow (0x146, 0x147),
	 * scan_file_manager_toolbar_title (0x14c) and scan_toolbar (0x150). The rest, including the
	 * three scan_greetings_ ids, are inline.
	 */
	public static final int scan_app_bar;
	public static final int scan_app_bar_shadow;
	public static final int scan_below_app_bar = 0x7f090148;
	public static final int scan_collapsing_toolbar = 0x7f090149;
	public static final int scan_content_container = 0x7f09014a;
	public static final int scan_coordinator = 0x7f09014b;
	public static final int scan_file_manager_toolbar_title;
	public static final int scan_greetings_scan_button = 0x7f09014d;
	public static final int scan_greetings_text = 0x7f09014e;
	public static final int scan_greetings_title = 0x7f09014f;
	public static final int scan_toolbar;
	/**
	 * screen at 0x7f090151 follows directly after the static value 0x7f090150 of scan_toolbar.
	 */
	public static final int screen = 0x7f090151;
	public static final int scroll = 0x7f090152;
	public static final int scrollIndicatorDown = 0x7f090153;
	public static final int scrollIndicatorUp = 0x7f090154;
	public static final int scrollView = 0x7f090155;
	public static final int scrollable = 0x7f090156;
	/**
	 * The search_ ids are one inline block from 0x157 to 0x160, and none of them depends on the
	 * static block.
	 */
	public static final int search_badge = 0x7f090157;
	public static final int search_bar = 0x7f090158;
	public static final int search_button = 0x7f090159;
	public static final int search_close_btn = 0x7f09015a;
	public static final int search_edit_frame = 0x7f09015b;
	public static final int search_go_btn = 0x7f09015c;
	public static final int search_mag_icon = 0x7f09015d;
	public static final int search_plate = 0x7f09015e;
	public static final int search_src_text = 0x7f09015f;
	public static final int search_voice_btn = 0x7f090160;
	public static final int select_dialog_listview = 0x7f090161;
	public static final int shortcut = 0x7f090162;
	public static final int showCustom = 0x7f090163;
	public static final int showHome = 0x7f090164;
	public static final int showTitle = 0x7f090165;
	public static final int singleLineAutoScale = 0x7f090166;
	public static final int singleLineEllipsize = 0x7f090167;
	public static final int singleLineEllipsizeMiddle = 0x7f090168;
	public static final int singleLineMarquee = 0x7f090169;
	public static final int smallLabel = 0x7f09016a;
	public static final int snackbar_action = 0x7f09016b;
	public static final int snackbar_text = 0x7f09016c;
	public static final int snap = 0x7f09016d;
	public static final int spacer = 0x7f09016e;
	public static final int split_action_bar = 0x7f09016f;
	public static final int spread = 0x7f090170;
	public static final int spread_inside = 0x7f090171;
	public static final int src_atop = 0x7f090172;
	public static final int src_in = 0x7f090173;
	public static final int src_over = 0x7f090174;
	public static final int standard = 0x7f090175;
	public static final int start = 0x7f090176;
	public static final int status_bar_latest_event_content = 0x7f090177;
	public static final int submenuarrow = 0x7f090178;
	public static final int submit_area = 0x7f090179;
	public static final int tabMode = 0x7f09017a;
	public static final int tag_transition_group = 0x7f09017b;
	public static final int text = 0x7f09017c;
	public static final int text2 = 0x7f09017d;
	public static final int textSpacerNoButtons = 0x7f09017e;
	public static final int textSpacerNoTitle = 0x7f09017f;
	public static final int text_input_password_toggle = 0x7f090180;
	public static final int textinput_counter = 0x7f090181;
	public static final int textinput_error = 0x7f090182;
	public static final int time = 0x7f090183;
	/**
	 * The timer_ ids are inline at 0x184 through 0x189, and title comes next at 0x18a.
	 */
	public static final int timer_bottom_label = 0x7f090184;
	public static final int timer_cancel_button = 0x7f090185;
	public static final int timer_minutes = 0x7f090186;
	public static final int timer_ok_button = 0x7f090187;
	public static final int timer_picker = 0x7f090188;
	public static final int timer_top_label = 0x7f090189;
	public static final int title = 0x7f09018a;
	public static final int titleDividerNoCustom = 0x7f09018b;
	public static final int title_template = 0x7f09018c;
	public static final int top = 0x7f09018d;
	public static final int topPanel = 0x7f09018e;
	public static final int touch_outside = 0x7f09018f;
	public static final int transition_current_scene = 0x7f090190;
	public static final int transition_layout_save = 0x7f090191;
	public static final int transition_position = 0x7f090192;
	public static final int transition_scene_layoutid_cache = 0x7f090193;
	public static final int transition_transform = 0x7f090194;
	/**
	 * The two underline_audiobook_ ids get 0x7f090195 and 0x7f090196 in the static block. This
	 * differs from the container_audiobook_ pair near the top of the table, which is inline.
	 */
	public static final int underline_audiobook_bookmarks_button;
	public static final int underline_audiobook_contents_button;
	public static final int uniform = 0x7f090197;
	public static final int up = 0x7f090198;
	public static final int useLogo = 0x7f090199;
	/**
	 * view_audiobook_bookmarks_button and view_audiobook_panel_background are inline. Every
	 * view_audiobook_panel_ name after them, forward_button through seeker, is a blank final, and
	 * so are the two view_change_speed_button_ ids.
	 */
	public static final int view_audiobook_bookmarks_button = 0x7f09019a;
	public static final int view_audiobook_panel_background = 0x7f09019b;
	public static final int view_audiobook_panel_forward_button;
	public static final int view_audiobook_panel_next_button;
	public static final int view_audiobook_panel_playback_button;
	public static final int view_audiobook_panel_playback_icon;
	public static final int view_audiobook_panel_playback_progress;
	public static final int view_audiobook_panel_prev_button;
	public static final int view_audiobook_panel_progress;
	public static final int view_audiobook_panel_rewind_button;
	public static final int view_audiobook_panel_seeker;
	public static final int view_change_speed_button_icon;
	public static final int view_change_speed_button_text;
	/**
	 * view_file_manager_toolbar_title is inline at 0x1a7, but its folder_name and path_name parts
	 * are blank finals at 0x1a8 and 0x1a9. The main_ and scan_ file manager toolbar title ids, by
	 * contrast, are both blank finals.
	 */
	public static final int view_file_manager_toolbar_title = 0x7f0901a7;
	public static final int view_file_manager_toolbar_title_folder_name;
	public static final int view_file_manager_toolbar_title_path_name;
	public static final int view_offset_helper = 0x7f0901aa;
	/**
	 * view_plaidy_button_card_view is inline at 0x1ab. progress and text, at 0x1ac and 0x1ad, come
	 * from the static block.
	 */
	public static final int view_plaidy_button_card_view = 0x7f0901ab;
	public static final int view_plaidy_button_progress;
	public static final int view_plaidy_button_text;
	public static final int visible = 0x7f0901ae;
	public static final int wide = 0x7f0901af;
	public static final int withText = 0x7f0901b0;
	public static final int wrap = 0x7f0901b1;
	/**
	 * wrap_content closes the table at 0x7f0901b2. The run therefore covers 0x1b3 (435) values
	 * from ALT onward, one for each field declared above, and the next number after it is
	 * 0x7f0901b3.
	 */
	public static final int wrap_content = 0x7f0901b2;

	static {
		// This block runs once, when the class is initialized, and must assign each blank final
		// above exactly once; Java reports a compile error for a missing or repeated assignment.
		// Any read of one of these fields from outside triggers this block first, so callers never
		// see the default zero. The assignments follow declaration order, so each value can be
		// checked against its neighbours in the field list.
		audiobook_app_bar = 0x7f090029;
		audiobook_app_bar_large = 0x7f09002a;
		audiobook_app_bar_normal = 0x7f09002b;
		audiobook_app_bar_shadow = 0x7f09002c;
		audiobook_app_bar_shadow_large = 0x7f09002d;
		audiobook_app_bar_shadow_normal = 0x7f09002e;
		// The coordinator ids take 0x3f to 0x41, directly after audiobook_contents_list (0x3e) in
		// the inline list.
		audiobook_coordinator = 0x7f09003f;
		audiobook_coordinator_large = 0x7f090040;
		audiobook_coordinator_normal = 0x7f090041;
		audiobook_details_content_buttons = 0x7f090045;
		audiobook_details_panel = 0x7f090047;
		audiobook_info_add_bookmark_button = 0x7f09004e;
		audiobook_info_change_speed_button = 0x7f09004f;
		audiobook_info_set_timer_button = 0x7f090051;
		// The panel takes 0x52 and its four named parts take 0x54, 0x56, 0x58 and 0x59. The
		// skipped values 0x53, 0x55 and 0x57 belong to the inline add_bookmark, fast_forward and
		// rewind buttons.
		audiobook_library_playback_panel = 0x7f090052;
		audiobook_library_playback_panel_author = 0x7f090054;
		audiobook_library_playback_panel_playback_button = 0x7f090056;
		audiobook_library_playback_panel_texture = 0x7f090058;
		audiobook_library_playback_panel_title = 0x7f090059;
		audiobook_overlay_large = 0x7f09005a;
		audiobook_toolbar = 0x7f09005b;
		audiobook_toolbar_large = 0x7f09005c;
		audiobook_toolbar_normal = 0x7f09005d;
		audiobook_toolbar_placeholder = 0x7f09005e;
		audiobook_toolbar_placeholder_large = 0x7f09005f;
		audiobook_toolbar_placeholder_normal = 0x7f090060;
		// 0x83 is skipped between seek_bar and value because dialog_change_speed_title has that
		// value inline.
		dialog_change_speed_ok_button = 0x7f090080;
		dialog_change_speed_reset_button = 0x7f090081;
		dialog_change_speed_seek_bar = 0x7f090082;
		dialog_change_speed_value = 0x7f090084;
		footer_add_manually = 0x7f090099;
		header_selection_buttons_select_all_button = 0x7f0900a0;
		header_selection_buttons_select_none_button = 0x7f0900a1;
		// These are eleven consecutive values from 0xaf to 0xb9. The next assignment resumes at
		// 0xbc because 0xba and 0xbb are the inline texture container ids.
		item_audio_files_set_author = 0x7f0900af;
		item_audio_files_set_author_normal = 0x7f0900b0;
		item_audiobook = 0x7f0900b1;
		item_audiobook_duration = 0x7f0900b2;
		item_audiobook_duration_normal = 0x7f0900b3;
		item_audiobook_normal = 0x7f0900b4;
		item_audiobook_part_duration = 0x7f0900b5;
		item_audiobook_part_icon = 0x7f0900b6;
		item_audiobook_part_status = 0x7f0900b7;
		item_audiobook_part_title = 0x7f0900b8;
		item_audiobook_texture = 0x7f0900b9;
		item_audiobook_texture_normal = 0x7f0900bc;
		item_audiobook_title = 0x7f0900bd;
		item_audiobook_title_normal = 0x7f0900be;
		// These nine assignments, 0xc4 through 0xcc, cover every item_large_audiobook_ part, while
		// the container id itself stays inline at 0xc3.
		item_large_audiobook_author = 0x7f0900c4;
		item_large_audiobook_overlay = 0x7f0900c5;
		item_large_audiobook_playback_button = 0x7f0900c6;
		item_large_audiobook_playback_button_remaining_time = 0x7f0900c7;
		item_large_audiobook_remaining_time = 0x7f0900c8;
		item_large_audiobook_remaining_time_label = 0x7f0900c9;
		item_large_audiobook_shadow = 0x7f0900ca;
		item_large_audiobook_texture = 0x7f0900cb;
		item_large_audiobook_title = 0x7f0900cc;
		item_to_check_selected = 0x7f0900cf;
		item_to_check_selected_container = 0x7f0900d0;
		item_to_check_title = 0x7f0900d1;
		// The main_ values jump from 0xea to 0xef because 0xeb through 0xee are the inline main_
		// layout ids.
		main_app_bar = 0x7f0900e9;
		main_app_bar_shadow = 0x7f0900ea;
		main_file_manager_toolbar_title = 0x7f0900ef;
		main_toolbar = 0x7f0900f0;
		main_toolbar_placeholder = 0x7f0900f1;
		// The scan_ values jump from 0x147 to 0x14c and then to 0x150, because the scan_ entries
		// in between are inline.
		scan_app_bar = 0x7f090146;
		scan_app_bar_shadow = 0x7f090147;
		scan_file_manager_toolbar_title = 0x7f09014c;
		scan_toolbar = 0x7f090150;
		underline_audiobook_bookmarks_button = 0x7f090195;
		underline_audiobook_contents_button = 0x7f090196;
		// These nine consecutive view_audiobook_panel_ values run from 0x19c to 0x1a4, and the
		// change_speed icon and text continue at 0x1a5 and 0x1a6.
		view_audiobook_panel_forward_button = 0x7f09019c;
		view_audiobook_panel_next_button = 0x7f09019d;
		view_audiobook_panel_playback_button = 0x7f09019e;
		view_audiobook_panel_playback_icon = 0x7f09019f;
		view_audiobook_panel_playback_progress = 0x7f0901a0;
		view_audiobook_panel_prev_button = 0x7f0901a1;
		view_audiobook_panel_progress = 0x7f0901a2;
		view_audiobook_panel_rewind_button = 0x7f0901a3;
		view_audiobook_panel_seeker = 0x7f0901a4;
		view_change_speed_button_icon = 0x7f0901a5;
		view_change_speed_button_text = 0x7f0901a6;
		// 0x1a7 is skipped here because view_file_manager_toolbar_title holds that value inline.
		view_file_manager_toolbar_title_folder_name = 0x7f0901a8;
		view_file_manager_toolbar_title_path_name = 0x7f0901a9;
		view_plaidy_button_progress = 0x7f0901ac;
		// This is the last assignment at 0x1ad. The remaining values up to 0x1b2 are set inline on
		// their declarations.
		view_plaidy_button_text = 0x7f0901ad;
	}
}
