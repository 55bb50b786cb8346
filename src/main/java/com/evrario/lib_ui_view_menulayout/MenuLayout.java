/*
 * A view group that arranges its children in a grid of numberPerLine columns, filling each row
 * left to right, with horizontal and vertical gaps between cells. onMeasure measures every child
 * at one exact column width. When its own height is wrap_content, it sizes itself to the number of
 * rows. onLayout then places every child in a cell sized from the first child. In the default
 * mode, columns share the width inside the padding. In compact mode, the column width comes from
 * the first child and the block of columns is centred. The column count is 3 when the attribute is
 * unset.
 */
package com.evrario.lib_ui_view_menulayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MenuLayout extends ViewGroup {
    private int numberPerLine;
    private float dividerHorizontal;
    private float dividerVertical;
    private boolean compact;
    private int childWidth;
    private int childHeight;

    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.numberPerLine = 3;
        // No default style is passed here, so defStyleAttr only reaches the superclass
        // constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, MenuLayoutStyleable.MenuLayout);
        this.numberPerLine = typedArray.getInt(MenuLayoutStyleable.MenuLayout_numberperline, 3);
        this.dividerHorizontal = typedArray.getDimension(MenuLayoutStyleable.MenuLayout_deviderWidthHorizontal, 0.0F);
        this.dividerVertical = typedArray.getDimension(MenuLayoutStyleable.MenuLayout_deviderWidthVertical, 0.0F);
        this.compact = typedArray.getBoolean(MenuLayoutStyleable.MenuLayout_isCompact, false);
        typedArray.recycle();
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public MenuLayout(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    /**
     * measureChildren in onMeasure calls this for each child. Unlike the ViewGroup default, it
     * subtracts no padding from the parent specs before working out the child specs.
     */
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        Log.e("menulayout", "measurechild");
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, 0, lp.width);
        int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, 0, lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("menulayout", "onlayout");
        if (this.getChildCount() > 0) {
            int itemWidth;
            if (compact) {
                itemWidth = this.getChildAt(0).getMeasuredWidth();
            } else {
                // Example: a width of 330, padding of 15 on each side, a gap of 10 and 3 columns
                // give (330 - 30 - 20) / 3 = 93 pixels per cell.
                itemWidth = (int)(((float)this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight() - dividerHorizontal * (numberPerLine - 1)) / (float)numberPerLine);
            }
            childWidth = itemWidth;
            // Every child is laid out at this height, whatever its own measured height is.
            childHeight = this.getChildAt(0).getMeasuredHeight();
        }

        int i = 0;

        // Children are laid out in a grid of numberPerLine columns
        for(int count = this.getChildCount(); i < count; ++i) {
            // The row is i / numberPerLine. With 3 columns, child 4 sits in row 1 and column 1, so
            // its top is paddingTop + childHeight + dividerVertical.
            int childLayoutStartY = (int)((float)this.getPaddingTop() + (float)(i / numberPerLine) * ((float)childHeight + dividerVertical));
            float startx = 0.0F;
            if (compact) {
                // Compact mode centres the row block in the full measured width, ignoring padding.
                // Example: a width of 400, 3 columns of 100 and a gap of 10 give (400 - 300 - 20)
                // / 2 = 40, so column 2 starts at 40 + 2 * 110 = 260.
                startx = (this.getMeasuredWidth() - numberPerLine * childWidth - (numberPerLine - 1) * dividerHorizontal) / 2 + (float)(i % numberPerLine) * ((float)childWidth + dividerHorizontal);
            } else {
                startx = (float)this.getPaddingLeft() + (float)(i % numberPerLine) * ((float)childWidth + dividerHorizontal);
            }
            int childLayoutStartX = (int)startx;
            this.getChildAt(i).layout(childLayoutStartX, childLayoutStartY, childLayoutStartX + childWidth, childLayoutStartY + childHeight);
        }
    }

    /**
     * Both setters only store the value. requestLayout makes the next measure and layout pass use
     * it.
     */
    public final void setNumberPerLine(int numberPerLine) {
        Log.e("menulayout", "setNumberPerLine");
        this.numberPerLine = numberPerLine;
        this.requestLayout();
    }

    public final void setDeviderHorizontal(float deviderHorizontal) {
        this.dividerHorizontal = deviderHorizontal;
        this.requestLayout();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth;
        // In compact mode an explicit pixel width on the first child sets the column width.
        // Negative values such as wrap_content or match_parent fall back to the shared width.
        if (compact && this.getChildCount() > 0 && this.getChildAt(0).getLayoutParams().width >= 0) {
            childWidth = this.getChildAt(0).getLayoutParams().width;
        } else {
            childWidth = (int)(((float)width - this.getPaddingLeft() - this.getPaddingRight() - dividerHorizontal * (numberPerLine - 1)) / (float)numberPerLine);
        }

        // Children get an exact width but the group's own height spec unchanged.
        this.measureChildren(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (this.getChildCount() > 0) {
                // Ceiling division for the row count: 7 children at 3 per line give (7 + 2) / 3 =
                // 3 rows.
                int line = (this.getChildCount() + numberPerLine - 1) / numberPerLine;
                // Each row takes the first child's measured height.
                height = (int)((line - 1) * dividerVertical + line * this.getChildAt(0).getMeasuredHeight() + this.getPaddingTop() + this.getPaddingBottom());
            } else {
                height = this.getPaddingTop() + this.getPaddingBottom();
            }
            this.setMeasuredDimension(width, height);
        } else {
            // For any other height setting the superclass takes the size from the specs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
