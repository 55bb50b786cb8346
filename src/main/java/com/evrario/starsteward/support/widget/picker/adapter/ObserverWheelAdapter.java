/*
 * Keeps the wheel adapter's DataSetObserver list, created on first registration. Unregistering
 * before any registration, or removing an unknown observer, changes nothing.
 */
package com.evrario.starsteward.support.widget.picker.adapter;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

public abstract class ObserverWheelAdapter implements WheelAdapter {
    private List<DataSetObserver> observers;

    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
