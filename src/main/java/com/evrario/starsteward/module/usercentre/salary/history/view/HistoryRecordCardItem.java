/*
 * Binds one withdrawal record into a vertical row inflated from its layout. bindModel formats the
 * time, amount, order count and status into text views that it gets through findCachedView, which
 * looks each id up once and keeps the result in viewCache. The row gives itself RecyclerView
 * layout params so that it fills the list's width and wraps its height. The five-argument
 * constructor only rewrites its arguments by a mask and hands them to the three-argument one.
 */
package com.evrario.starsteward.module.usercentre.salary.history.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawListModel;
import com.evrario.starsteward.module.usercentre.salary.history.model.WithdrawStatus;
import com.evrario.starsteward.util.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One withdrawal of the history list: time, amount, order count and status (the colours of the
 * detail page's status).
 */
public final class HistoryRecordCardItem extends LinearLayout {
    /**
     * Map from id to view, filled lazily by findCachedView. A lookup that finds nothing stores
     * null, so that id is searched again on the next call.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public HistoryRecordCardItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_history_record_card_item, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public HistoryRecordCardItem(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces the attribute set with null, and bit 4 replaces the style
        // with 0. For example, mask 6 gives (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void bindModel(HistoryWithdrawListModel model) {
        // createTime counts seconds, so it is multiplied by 1000 for Date (90 becomes 90000 ms). A
        // null time shows an empty text. The fixed pattern and locale keep the format the same on
        // every device.
        Long createTime = model.getCreateTime();
        // create_time is in seconds
        ((TextView) findCachedView(ViewIds.timeTv)).setText(createTime == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(createTime * 1000L)));
        ((TextView) findCachedView(ViewIds.amountTv)).setText(FormatUtilsKt.formatYuan(model.getWithdrawAmount()));
        // A null count is shown as 0 orders.
        Integer count = model.getExpressCount();
        ((TextView) findCachedView(ViewIds.countTv)).setText(getContext().getString(R.string.num_order_together, count == null ? 0 : count));
        TextView statusTv = (TextView) findCachedView(ViewIds.statusTv);
        WithdrawStatus status = model.getWithdrawStatus();
        if (status == WithdrawStatus.WithDrawing) {
            statusTv.setText(R.string.remittance);
            statusTv.setTextColor(Color.parseColor("#FFAA00"));
        } else if (status == WithdrawStatus.WithDrawFail) {
            statusTv.setText(R.string.cash_out_fail);
            statusTv.setTextColor(Color.parseColor("#FF3535"));
        } else if (status == WithdrawStatus.WithDrawSuccess) {
            statusTv.setText(R.string.received_account);
            statusTv.setTextColor(Color.parseColor("#999999"));
        } else {
            // A null or unlisted status clears the text but sets no colour, so the colour from the
            // view's previous binding remains.
            statusTv.setText("");
        }
    }
}
