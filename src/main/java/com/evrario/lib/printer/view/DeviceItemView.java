/*
 * A printer-list row that inflates its own layout, then shows one device's name, MAC address and
 * connection state. Child views are found through findViewCached, which keeps a per-view map from
 * id to view so repeated lookups in setData avoid walking the hierarchy. setData first stops any
 * status spin, then picks the status icon, its visibility and the name's colour and weight from
 * the device's state.
 */
package com.evrario.lib.printer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import c.x.d.h;
import c.x.d.o;

import com.evrario.lib.printer.DrawableRes;
import com.evrario.lib.printer.IdRes;
import com.evrario.lib.printer.LayoutRes;
import com.evrario.lib.printer.model.DeviceState;
import com.evrario.lib.printer.model.PrinterDevice;

import java.util.HashMap;

public final class DeviceItemView extends ConstraintLayout {
    /**
     * Created lazily on the first lookup; keys are boxed view ids.
     */
    private HashMap viewCache;

    public DeviceItemView(Context context) {
        this(context, null, 0, 6, null);
    }

    public DeviceItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        o.d(context, "context");
        // Attaches the row layout as children of this view, so the ids used in setData resolve
        // within it.
        View.inflate(context, LayoutRes.view_device_item, this);
        setBackgroundResource(DrawableRes.selector_printer_click);
    }

    public DeviceItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, h marker) {
        // Bits in mask choose defaults: the one-argument constructor passes 6, which sets both
        // bits, giving a null attribute set and style 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /** Looks up a child view by id, caching the result. */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // A miss falls through to a hierarchy search; a null result is stored too, but it reads
        // back as a miss, so the next call searches again.
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final void setData(PrinterDevice printerDevice) {
        o.d(printerDevice, "device");
        TextView textView = (TextView) findViewCached(IdRes.tvDeviceName);
        if (textView != null) {
            textView.setText(printerDevice.getName());
        }
        TextView textView2 = (TextView) findViewCached(IdRes.tvMac);
        if (textView2 != null) {
            textView2.setText(printerDevice.getMac());
        }
        RotateImageView rotateImageView = (RotateImageView) findViewCached(IdRes.ivStatus);
        if (rotateImageView != null) {
            // Stopped on every bind so a spin started by an earlier Connecting state does not
            // carry over to a new state or device.
            rotateImageView.stopRotation();
        }
        DeviceState.State state = printerDevice.getState();
        // States are compared with the singleton INSTANCE objects; a state matching none of the
        // three leaves icon and text styling as the previous bind set them, with only the rotation
        // stopped.
        if (o.a((Object) state, (Object) DeviceState.State.Disconnected.INSTANCE)) {
            ImageView imageView = (RotateImageView) findViewCached(IdRes.ivStatus);
            o.a((Object) imageView, "ivStatus");
            // 8 is View.GONE, so a disconnected row collapses the icon slot entirely.
            imageView.setVisibility(8);
            TextView textView3 = (TextView) findViewCached(IdRes.tvDeviceName);
            if (textView3 != null) {
                textView3.setTextColor(Color.parseColor("#333333"));
            }
            TextView textView4 = (TextView) findViewCached(IdRes.tvDeviceName);
            if (textView4 != null) {
                // Style 0 is Typeface.NORMAL, undoing the bold that a Connected bind applies.
                textView4.setTypeface((Typeface) null, 0);
            }
        } else if (o.a((Object) state, (Object) DeviceState.State.Connecting.INSTANCE)) {
            ImageView imageView2 = (RotateImageView) findViewCached(IdRes.ivStatus);
            o.a((Object) imageView2, "ivStatus");
            imageView2.setVisibility(0);
            RotateImageView rotateImageView2 = (RotateImageView) findViewCached(IdRes.ivStatus);
            if (rotateImageView2 != null) {
                // Only the Connecting state animates the icon, which is shown as a loading circle.
                rotateImageView2.startRotation(1000L);
            }
            AppCompatImageView appCompatImageView = (RotateImageView) findViewCached(IdRes.ivStatus);
            if (appCompatImageView != null) {
                appCompatImageView.setImageResource(DrawableRes.icon_circle_loading);
            }
            TextView textView5 = (TextView) findViewCached(IdRes.tvDeviceName);
            if (textView5 != null) {
                textView5.setTextColor(Color.parseColor("#333333"));
            }
            TextView textView6 = (TextView) findViewCached(IdRes.tvDeviceName);
            if (textView6 != null) {
                textView6.setTypeface((Typeface) null, 0);
            }
        } else if (o.a((Object) state, (Object) DeviceState.State.Connected.INSTANCE)) {
            // Connected shows the round checkbox icon, and the name turns red (#FF0000) and bold
            // (style 1).
            AppCompatImageView appCompatImageView2 = (RotateImageView) findViewCached(IdRes.ivStatus);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setImageResource(DrawableRes.icon_checkbox_round);
            }
            ImageView imageView3 = (RotateImageView) findViewCached(IdRes.ivStatus);
            o.a((Object) imageView3, "ivStatus");
            imageView3.setVisibility(0);
            TextView textView7 = (TextView) findViewCached(IdRes.tvDeviceName);
            if (textView7 != null) {
                textView7.setTextColor(Color.parseColor("#FF0000"));
            }
            TextView textView8 = (TextView) findViewCached(IdRes.tvDeviceName);
            if (textView8 != null) {
                textView8.setTypeface((Typeface) null, 1);
            }
        }
    }
}
