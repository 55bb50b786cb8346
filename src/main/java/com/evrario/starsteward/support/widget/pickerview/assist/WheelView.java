/*
 * Acts as a picker wheel built on a vertical LinearLayout: rebuild() refills it with visibleItems
 * rows, each 40 dp high and centred on currentItem, using item views from the WheelAdapter and
 * empty views for positions past the ends. onTouchEvent turns a vertical drag into an offset that
 * it applies as translationY. Each full row of offset calls setCurrentItem, which tells the
 * changing listeners, and releasing the drag rounds to the nearest row. The adapter's observer,
 * setCyclic, setVisibleItems and a changed setCurrentItem all call rebuild, and scrolling
 * listeners hear the start of a drag at its first move and the end on up or cancel.
 */
package com.evrario.starsteward.support.widget.pickerview.assist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.widget.picker.adapter.WheelAdapter;
import com.evrario.starsteward.support.widget.picker.listener.OnWheelChangedListener;
import com.evrario.starsteward.support.widget.picker.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems rows of the adapter around the current item, which sits in
 * the middle. Dragging moves the rows; each row height dragged changes the current item (changing
 * listeners are told), and on release the wheel settles on the row in the middle (scrolling
 * listeners are told when the drag starts and when it ends). A cyclic wheel wraps around its ends.
 */
public class WheelView extends LinearLayout {
    /**
     * Turned into pixels once, in the constructor, so at density 3 every row is 120 px.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private WheelAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;
    private final int itemHeight;
    private float lastY;
    /**
     * Pixels dragged since the current item last changed. The move loop keeps it below one row
     * height, and release sets it back to 0.
     */
    private float offset;
    /**
     * Becomes true at the first ACTION_MOVE and false again on up or cancel, so onScrollingStarted
     * fires once for each drag.
     */
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Registered on the adapter only while that adapter is set. Both a change and an invalidation
     * lay the rows out again.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        itemHeight = DensityUtils.dp2px(context, DEFAULT_ITEM_HEIGHT_DP);
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelAdapter adapter) {
        // Unregisters from the previous adapter so that its data changes no longer rebuild this
        // wheel. currentItem is kept as it is.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps the index into the range 0 to count-1: with count 10, -1 becomes 9 and 23
            // becomes 3.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Listeners are called only when the index really changed, and they are called from a
            // copy of the list, so one may remove itself during the callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemCount() {
        return viewAdapter != null ? viewAdapter.getItemCount() : 0;
    }

    /** Lays out the rows around the current item again, reusing the row views. */
    private void rebuild() {
        int count = itemCount();
        // The wheel shows the rows from -half to +half around the current item. A visibleItems of
        // 5 gives rows -2 to 2, and 4 also gives half 2, so an even count shows one row more than
        // asked.
        int half = visibleItems / 2;
        // Only views the adapter made for items are handed back to it for reuse.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // The tag marks views the adapter made for items. Empty views and blank fallback views
            // are not passed back to the adapter.
            if (getChildAt(i).getTag(R.id.item_tv_text) != null) {
                old.add(getChildAt(i));
            }
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            // On a non-cyclic wheel an index past an end stays out of range and gets an empty
            // view. With currentItem 0 and half 2, indexes -2 and -1 become empty rows.
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View view;
            if (index >= 0 && index < count) {
                // Old views are reused in the order they were laid out, and the first one is taken
                // each time.
                view = viewAdapter.getItemView(index, old.isEmpty() ? null : old.remove(0), this);
                if (view != null) {
                    view.setTag(R.id.item_tv_text, Boolean.TRUE);
                }
            } else {
                // getEmptyView always receives null, so it never gets a view to reuse.
                view = viewAdapter.getEmptyView(null, this);
            }
            // A blank view keeps the row count fixed when the adapter returns null.
            if (view == null) {
                view = new View(getContext());
            }
            // A view that already has a parent must be detached first, because addView throws
            // IllegalStateException for such a child.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            // Every row gets the same shift, so the whole column moves with the finger.
            view.setTranslationY(offset);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel declines the gesture, so the touch goes to other views.
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each full row dragged moves the current item one step (down shows earlier items).
                while (Math.abs(offset) >= itemHeight) {
                    int step = offset > 0 ? -1 : 1;
                    // With 120 px rows and an offset of 250, two passes move the current item back
                    // two steps and leave an offset of 10.
                    offset += step * itemHeight;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    // At the end of a non-cyclic wheel setCurrentItem ignores the step. Resetting
                    // the offset ends the loop and stops the rows from being dragged past the end.
                    if (before == currentItem) {
                        offset = 0;
                    }
                }
                rebuild();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the row nearest the middle.
                if (Math.abs(offset) > itemHeight / 2f) {
                    // With 120 px rows, an offset of -70 (more than 60) moves to the next item,
                    // while an offset of 50 stays on the current one.
                    setCurrentItem(currentItem + (offset > 0 ? -1 : 1));
                }
                // Clearing the offset snaps the rows back into their slots.
                offset = 0;
                rebuild();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                // Other actions are left to LinearLayout.
                return super.onTouchEvent(event);
        }
    }
}
