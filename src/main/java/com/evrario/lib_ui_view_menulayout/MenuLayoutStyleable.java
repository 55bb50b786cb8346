/*
 * Attribute id array for MenuLayout, with each constant giving that attribute's index for
 * TypedArray lookups.
 */
package com.evrario.lib_ui_view_menulayout;

public final class MenuLayoutStyleable {
    public static final int[] MenuLayout = {2130903365, 2130903366, 2130903538, 2130903755};
    public static final int MenuLayout_deviderWidthHorizontal = 0;
    public static final int MenuLayout_deviderWidthVertical = 1;
    public static final int MenuLayout_isCompact = 2;
    public static final int MenuLayout_numberperline = 3;
}
