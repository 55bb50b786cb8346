/*
 * Renders one saved address as a card-style RecyclerView row. The constructor inflates the layout
 * and styles the card. bind fills in the name-and-phone text and the address text, then attaches
 * the edit and delete callbacks. findCachedViewById memoizes view lookups, so repeated binds avoid
 * searching the view tree each time.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;
import app.ext.ViewExtKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.StringUtilsKt;
import com.evrario.starsteward.module.home.gettask.send.self.address.model.AddressModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class SelfSendAddressItemView extends ConstraintLayout {

    public SelfSendAddressItemView(Context context) {
        this(context, null);
    }

    public SelfSendAddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfSendAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_self_send_address_item, this);
        // RecyclerView layout params make the row span the list's width and wrap its content
        // height.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_sfff_c10, null));
        // dp2px(16F) is computed once and applied as the padding on all four sides.
        final int _16 = ResourcesKt.dp2px(16F);
        setPadding(_16, _16, _16, _16);
        // A 10dp bottom margin separates consecutive rows.
        ViewExtKt.setMarginBottomDp(ViewExtKt.wrap(this), 10F);
    }

    /**
     * Maps each view id to the view found for it; the map stays null until the first lookup.
     */
    private HashMap viewCache;

    /**
     * Calls findViewById only on a cache miss. A lookup that finds nothing stores null, which
     * reads back as a miss, so absent ids are searched again on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    public final void bind(AddressModel model, Function0<Unit> onEdit, Function0<Unit> onDelete) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        TextView _namePhoneTv = (TextView) findCachedViewById(ViewIds.namePhoneTv);
        if (_namePhoneTv != null) {
            String phone = model.getPhone();
            // The phone number goes through encodePhoneNum before display, and only when it is
            // non-null.
            _namePhoneTv.setText(model.getUserName() + " " + (phone != null ? StringUtilsKt.encodePhoneNum(phone) : null));
        }
        TextView _addressTv = (TextView) findCachedViewById(ViewIds.addressTv);
        if (_addressTv != null) {
            _addressTv.setText(model.getProvince() + " " + model.getCity() + " " + model.getCounty() + " " + model.getAddress());
        }
        TextView _editTv = (TextView) findCachedViewById(ViewIds.editTv);
        if (_editTv != null) {
            // New listeners are set on every bind, which replaces the previous callbacks when the
            // view is reused for another address.
            _editTv.setOnClickListener(new EditClickListener(onEdit));
        }
        TextView _deleteTv = (TextView) findCachedViewById(ViewIds.deleteTv);
        if (_deleteTv != null) {
            _deleteTv.setOnClickListener(new DeleteClickListener(onDelete));
        }
    }

}
