/*
 * Gives each named layout a fixed int constant, in the same form as the drawable table: public
 * static final int fields with literal values, ordered by name, with values rising strictly from
 * 2131427328 to 2131427438. This range does not overlap the drawable range of 2131165190 to
 * 2131165358, so a number from one table never equals a number from the other.
 */
package c.a;

/**
 * As with the drawable constants, these values are inlined into calling classes at compile time,
 * so a changed value only takes effect in code compiled against the new one.
 */
public final class Layout {
    /**
     * Starts a consecutive run of 28 entries, from this value up to abc_tooltip at 2131427355.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_cascading_menu_item_layout = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;
    public static final int abc_tooltip = 2131427355;
    /**
     * Four values, 2131427356 to 2131427359, are skipped before custom_dialog. Later gaps fall at
     * 2131427422 to 2131427427 and at 2131427430 to 2131427432, while the last five entries run
     * consecutively from 2131427434 to 2131427438.
     */
    public static final int custom_dialog = 2131427360;
    public static final int notification_action = 2131427420;
    public static final int notification_action_tombstone = 2131427421;
    public static final int notification_template_custom_big = 2131427428;
    public static final int notification_template_icon_group = 2131427429;
    public static final int notification_template_part_chronometer = 2131427433;
    public static final int notification_template_part_time = 2131427434;
    public static final int select_dialog_item_material = 2131427435;
    public static final int select_dialog_multichoice_material = 2131427436;
    public static final int select_dialog_singlechoice_material = 2131427437;
    public static final int support_simple_spinner_dropdown_item = 2131427438;
}
