/*
 * Base adapter for wheel pickers that builds or reuses one view per index and fills its TextView
 * with text from getItemText. Each bound TextView is colored as selected or unselected and
 * remembered in itemViews. setSelectedText later restyles all remembered views by comparing their
 * displayed text. Subclasses supply getItemText and getItemCount, and layout ids follow
 * createView's -1/0 convention.
 */
package com.evrario.starsteward.support.widget.picker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelAdapter extends ObserverWheelAdapter {
    protected Context context;
    private int itemResource;
    private int itemTextResource;
    private int emptyItemResource;
    private int textColor = 0xFF101010;
    private int textSize = 24;
    /**
     * Holds each TextView ever bound, once. Recycled views stay in the list with their new text,
     * and setSelectedText matches against that text.
     */
    private ArrayList<View> itemViews = new ArrayList<View>();
    /**
     * selectedColor and unselectedColor are color resource ids, resolved through
     * getResources().getColor each time a style is applied.
     */
    private int selectedColor;
    private int unselectedColor;
    /**
     * This index gets the selected style while binding. It is fixed at construction; later
     * selection changes go through setSelectedText.
     */
    private int currentItem;

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int selectedColor, int unselectedColor) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.currentItem = currentItem;
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes return null and leave the cached view untouched.
        if (index >= 0 && index < getItemCount()) {
            if (cachedView == null) {
                cachedView = createView(itemResource);
            }
            TextView textView = findTextView(cachedView, itemTextResource);
            // The contains check stops a recycled view from being recorded a second time.
            if(!itemViews.contains(textView)){
                itemViews.add(textView);
            }
            if (textView != null) {
                CharSequence text = getItemText(index);
                // The concatenation turns the CharSequence into a plain String before display.
                textView.setText("" + text);

                if(index == currentItem){
                    setSelectedStyle(textView);
                }else{
                    setUnselectedStyle(textView);
                }

                // Default styling runs only for plain TextViews created for resource -1. It runs
                // after the selection style, so its fixed text color replaces the selected or
                // unselected color.
                if (itemResource == -1) {
                    configureTextView(textView);
                }
            }
            return cachedView;
        }
        return null;
    }

    @Override
    public View getEmptyView(View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            cachedView = createView(emptyItemResource);
        }
        // The empty view gets default styling only when it was built as a plain TextView for
        // resource -1.
        if (emptyItemResource == -1
                && cachedView instanceof TextView) {
            configureTextView((TextView) cachedView);
        }

        return cachedView;
    }

    protected abstract CharSequence getItemText(int index);

    private void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) reads this value in scaled pixels.
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    // a text resource id of 0 means the item view itself is the TextView
    private TextView findTextView(View view, int textResource) {
        TextView textView = null;
        try {
            if (textResource == 0 && view instanceof TextView) {
                textView = (TextView) view;
            } else if (textResource != 0) {
                textView = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return textView;
    }

    // -1 creates a plain TextView, 0 means no view
    private View createView(int resource) {
        if (resource == -1) {
            return new TextView(context);
        } else if (resource != 0 && resource != -1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(resource, null);
        }
        return null;
    }

    private void setSelectedStyle(TextView textView){
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(context.getResources().getColor(selectedColor));
    }

    private void setUnselectedStyle(TextView textView){
        textView.getPaint().setFakeBoldText(false);
        textView.setTextColor(context.getResources().getColor(unselectedColor));
    }

    /**
     * Compares text with each recorded view's current text. Matching views get the selected style
     * and all others the unselected one; two views both showing the same text would both turn
     * selected.
     */
    public void setSelectedText(String text){
        int count = itemViews.size();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) itemViews.get(i);
            String  item_text = textView.getText().toString();
            if(text.equals(item_text)){
                setSelectedStyle(textView);
            }else{
                setUnselectedStyle(textView);
            }
        }
    }

}
