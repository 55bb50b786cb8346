/*
 * Custom ConstraintLayout that inflates view_send_express_card_title and shows a group header: the
 * status description followed by a count, plus an arrow whose selected state reflects whether the
 * group is open. bindTitle fills these from a SendTaskStatusTitleModel and makes the whole view
 * clickable through a TitleClickListener, which reports the model's status to the caller.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.model.SendTaskStatusTitleModel;
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class SendExpressCardTitleView extends ConstraintLayout {
    private HashMap _$_findViewCache;

    public SendExpressCardTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_send_express_card_title, this);
    }

    public SendExpressCardTitleView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Memoised findViewById: each id is cached after its first lookup, and a missing view is
     * cached as null, so it is looked up again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @SuppressLint({"SetTextI18n"})
    public final void bindTitle(SendTaskStatusTitleModel sendTaskStatusTitleModel, Function1<? super SendWaitStatus, Unit> lVar) {
        Intrinsics.checkParameterIsNotNull(sendTaskStatusTitleModel, "model");
        Intrinsics.checkParameterIsNotNull(lVar, "onClick");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.titleTv);
        if (textView != null) {
            StringBuilder stringBuilder = new StringBuilder();
            SendWaitStatus taskStatus = sendTaskStatusTitleModel.getTaskStatus();
            // Produces the description, a space and the count, so a description of X and a count
            // of 3 give "X 3"; a null status makes StringBuilder append the text "null".
            textView.setText(stringBuilder.append(taskStatus != null ? taskStatus.getDesc() : null).append(' ').append(sendTaskStatusTitleModel.getCount()).toString());
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.arrowIv);
        if (imageView != null) {
            imageView.setSelected(sendTaskStatusTitleModel.isOpen());
        }
        // A new listener replaces the previous one on each bind, so clicks report the status of
        // the latest model.
        setOnClickListener(new TitleClickListener(lVar, sendTaskStatusTitleModel));
    }
}
