/*
 * Gathers, as public constants, the styleable attribute arrays that the app's custom views read,
 * each field being the generated R.styleable array of the same name, so callers can reach them all
 * through one class. The fields refer to the generated arrays themselves rather than copies, so
 * the contents are shared. The class holds nothing else, and its private constructor keeps it from
 * ever being instantiated.
 */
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
    public static final int[] DashLineView = R.styleable.DashLineView;
    public static final int[] ExpressTagView = R.styleable.ExpressTagView;
    public static final int[] NumberPassView = R.styleable.NumberPassView;
    public static final int[] PicturePlaceHolderView = R.styleable.PicturePlaceHolderView;
    public static final int[] RecyclerViewEmptyView = R.styleable.RecyclerViewEmptyView;
    public static final int[] StatusButtonView = R.styleable.StatusButtonView;
    public static final int[] StepConfirmView = R.styleable.StepConfirmView;
    public static final int[] StepConfirmViewEx = R.styleable.StepConfirmViewEx;
    public static final int[] WordLimitEditView = R.styleable.WordLimitEditView;
    public static final int[] UserCenterOptionView = R.styleable.UserCenterOptionView;
    public static final int[] StoreItemView = R.styleable.StoreItemView;

    private StyleableIds() {
    }
}
