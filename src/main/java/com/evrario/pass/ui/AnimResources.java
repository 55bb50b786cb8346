/*
 * Constant int identifiers for animation resources, grouped by name prefix and sorted by name
 * within each group. All but the last five are fixed literals; those five take their values from
 * the generated R.anim class instead.
 */
package com.evrario.pass.ui;

public final class AnimResources {
    /**
     * The literal ids rise by one inside a group but jump between groups, as from 2130771979 to
     * 2130771988, so no id can be worked out from a neighbour's by adding an offset.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * The checkbox and radio animations fill 2130771988 to 2130771999 without gaps: twelve ids in
     * name order.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
    /**
     * The fragment transition ids start 11 above the last radio id (2130772010 against 2130771999)
     * and then run without gaps to 2130772016.
     */
    public static final int fragment_close_enter = 2130772010;
    public static final int fragment_close_exit = 2130772011;
    public static final int fragment_fade_enter = 2130772012;
    public static final int fragment_fade_exit = 2130772013;
    public static final int fragment_fast_out_extra_slow_in = 2130772014;
    public static final int fragment_open_enter = 2130772015;
    public static final int fragment_open_exit = 2130772016;
    /**
     * These read R.anim fields rather than literals, so each one equals whatever that generated
     * field holds instead of a number fixed in this file.
     */
    public static final int lib_pass_anim_fragment_enter = R.anim.lib_pass_anim_fragment_enter;
    public static final int lib_pass_anim_fragment_exit = R.anim.lib_pass_anim_fragment_exit;
    public static final int lib_pass_anim_fragment_pop_enter = R.anim.lib_pass_anim_fragment_pop_enter;
    public static final int lib_pass_anim_fragment_pop_exit = R.anim.lib_pass_anim_fragment_pop_exit;
    public static final int lib_pass_no_anim = R.anim.lib_pass_no_anim;
}
