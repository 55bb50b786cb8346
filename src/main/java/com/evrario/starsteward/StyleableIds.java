package com.evrario.starsteward;

/**
 * The attribute arrays that the custom views read with obtainStyledAttributes, under the names the
 * code uses; each is the R.styleable array of the same name (res/values/attrs_*.xml).
 */
public final class StyleableIds {
    public static final int[] CommonInfoView = R.styleable.CommonInfoView;
    public static final int[] SendCallLWHView = R.styleable.SendCallLWHView;
    public static final int[] FeeDetailItemView = R.styleable.FeeDetailItemView;
    public static final int[] SendCallVasCheckBoxView = R.styleable.SendCallVasCheckBoxView;

    private StyleableIds() {
    }
}
