/*
 * Contract a wheel uses to get its item count, item views and empty view, reusing any cached view
 * passed in, and to register data observers.
 */
package com.evrario.starsteward.support.widget.picker.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {

    public int getItemCount();

    public View getItemView(int index, View cachedView, ViewGroup parent);

    public View getEmptyView(View cachedView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

}
