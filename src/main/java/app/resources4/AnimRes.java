/*
 * Holds named int constants, one per animation name, each static final with a literal initializer,
 * so Java inlines the value into every class compiled against it and a changed value reaches those
 * classes only when they are recompiled. Values rise strictly as the names sort alphabetically, so
 * no two names share a value, and each trailing comment repeats the value in hex.
 */
package app.resources4;

/**
 * app.resources4.AnimRes
 */
public final class AnimRes {

    /**
     * Lowest value in the class: 2130771968 is 0x7f010000, and every later field is this plus a
     * small offset, e.g. toast_show is 2130772049, which is 81 (0x51) higher.
     */
    public static final int abc_fade_in = 2130771968; // 0x7f010000

    public static final int abc_fade_out = 2130771969; // 0x7f010001

    public static final int abc_grow_fade_in_from_bottom = 2130771970; // 0x7f010002

    public static final int abc_popup_enter = 2130771971; // 0x7f010003

    public static final int abc_popup_exit = 2130771972; // 0x7f010004

    public static final int abc_shrink_fade_out_from_bottom = 2130771973; // 0x7f010005

    public static final int abc_slide_in_bottom = 2130771974; // 0x7f010006

    public static final int abc_slide_in_top = 2130771975; // 0x7f010007

    public static final int abc_slide_out_bottom = 2130771976; // 0x7f010008

    public static final int abc_slide_out_top = 2130771977; // 0x7f010009

    public static final int abc_tooltip_enter = 2130771978; // 0x7f01000a

    public static final int abc_tooltip_exit = 2130771979; // 0x7f01000b

    public static final int anim_headertoast_dismiss = 2130771980; // 0x7f01000c

    public static final int anim_headertoast_show = 2130771981; // 0x7f01000d

    public static final int anim_sfinputconfirmdialog_exit = 2130771982; // 0x7f01000e

    public static final int anim_sfinputconfirmdialog_show = 2130771983; // 0x7f01000f

    /**
     * The sequence jumps here: anim_sfinputconfirmdialog_show ends at 0x7f01000f and this field
     * takes 0x7f010012, so no name in this class holds 0x7f010010 or 0x7f010011.
     */
    public static final int bottom_translate_in = 2130771986; // 0x7f010012

    public static final int bottom_translate_out = 2130771987; // 0x7f010013

    /**
     * The six btn_checkbox entries and the six btn_radio entries after them run without a gap,
     * 0x7f010014 through 0x7f01001f.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988; // 0x7f010014

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989; // 0x7f010015

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990; // 0x7f010016

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991; // 0x7f010017

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992; // 0x7f010018

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993; // 0x7f010019

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994; // 0x7f01001a

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995; // 0x7f01001b

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996; // 0x7f01001c

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997; // 0x7f01001d

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998; // 0x7f01001e

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999; // 0x7f01001f

    /**
     * A jump of three after 0x7f01001f; the four design_ entries then take 0x7f010022 to
     * 0x7f010025 consecutively.
     */
    public static final int design_bottom_sheet_slide_in = 2130772002; // 0x7f010022

    public static final int design_bottom_sheet_slide_out = 2130772003; // 0x7f010023

    public static final int design_snackbar_in = 2130772004; // 0x7f010024

    public static final int design_snackbar_out = 2130772005; // 0x7f010025

    /**
     * fade_in (0x7f010028) is a separate constant from abc_fade_in (0x7f010000), 40 apart, so the
     * prefix decides which value a caller gets.
     */
    public static final int fade_in = 2130772008; // 0x7f010028

    public static final int fade_out = 2130772009; // 0x7f010029

    public static final int fragment_close_enter = 2130772010; // 0x7f01002a

    public static final int fragment_close_exit = 2130772011; // 0x7f01002b

    public static final int fragment_fade_enter = 2130772012; // 0x7f01002c

    public static final int fragment_fade_exit = 2130772013; // 0x7f01002d

    public static final int fragment_fast_out_extra_slow_in = 2130772014; // 0x7f01002e

    public static final int fragment_open_enter = 2130772015; // 0x7f01002f

    public static final int fragment_open_exit = 2130772016; // 0x7f010030

    /**
     * Largest jump in the class: fragment_open_exit is 0x7f010030 and the nav_default_ block
     * starts at 0x7f010043, 19 higher.
     */
    public static final int nav_default_enter_anim = 2130772035; // 0x7f010043

    public static final int nav_default_exit_anim = 2130772036; // 0x7f010044

    public static final int nav_default_pop_enter_anim = 2130772037; // 0x7f010045

    public static final int nav_default_pop_exit_anim = 2130772038; // 0x7f010046

    public static final int toast_show = 2130772049; // 0x7f010051

}
