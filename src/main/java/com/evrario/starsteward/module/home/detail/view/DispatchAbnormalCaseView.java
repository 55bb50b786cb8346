/*
 * Shows a card listing the exception log entries for a delivery, with an edit button.
 * setExceptionLogs rebuilds the list by inflating one row per ExceptionLog into the logLl
 * container. setEditClickListener routes edit clicks to a caller function through
 * DispatchAbnormalCaseView$EditClickListener, and setShowEditButton toggles that button. Child
 * lookups share a lazily built id-to-view map, so repeated calls reuse the same view objects.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.detail.model.ExceptionLog;
import com.evrario.starsteward.support.util.TimeUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DispatchAbnormalCaseView extends ConstraintLayout {
    private HashMap viewCache;

    public DispatchAbnormalCaseView(Context context) {
        // Mask 6 makes the five-argument constructor default attributeSet to null and defStyleAttr
        // to 0.
        this(context, null, 0, 6, null);
    }

    public DispatchAbnormalCaseView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public DispatchAbnormalCaseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_dispatch_abnormal_case, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        // Uses the same card styling as the other detail views: a background drawable and
        // 16/10/16/16 dp padding, converted to pixels for the screen density.
        setPadding(ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 10.0f), ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 16.0f));
    }

    public DispatchAbnormalCaseView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Returns the cached child for id and calls findViewById only on a miss; a null result is
     * stored but still counts as a miss later.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Each call replaces the previous click listener on the edit icon; the wrapped function runs
     * with no arguments on each click.
     */
    public final void setEditClickListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        ((ImageView) findCachedViewById(ViewIds.editIv)).setOnClickListener(new DispatchAbnormalCaseView$EditClickListener(listener));
    }

    /**
     * Rows are built in list order, so the first log appears at the top.
     */
    public final void setExceptionLogs(ArrayList<ExceptionLog> logs) {
        boolean visible;
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.logLl);
        if (linearLayout != null) {
            // Old rows are cleared first, so repeated calls replace the list rather than append to
            // it; a null logs list leaves the container empty.
            linearLayout.removeAllViews();
        }
        if (logs != null) {
            Iterator it = logs.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // index can be negative only after int overflow, and in that case
                // throwIndexOverflow throws.
                if (index >= 0) {
                    ExceptionLog exceptionLog = (ExceptionLog) next;
                    LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(ViewIds.logLl);
                    if (linearLayout2 != null) {
                        // Each row is a fresh view_abnormal_log inflation, filled in below and
                        // then added to the container.
                        View logView = LayoutInflater.from(getContext()).inflate(R.layout.view_abnormal_log, null);
                        TextView textView = (TextView) logView.findViewById(R.id.exceptionTimeTv);
                        if (textView != null) {
                            Long firstGenTime = exceptionLog != null ? exceptionLog.getGenTime() : null;
                            String str;
                            // A null or zero genTime shows an empty time; any other value is
                            // scaled to milliseconds and formatted as year.month.day hour:minute.
                            if (firstGenTime != null) {
                                Long genTime = exceptionLog.getGenTime();
                                if (genTime == null || genTime.longValue() != 0L) {
                                    // genTime is in seconds
                                    str = TimeUtil.INSTANCE.formatTimeWith("yyyy.MM.dd HH:mm", exceptionLog.getGenTime() * 1000L);
                                } else {
                                    str = "";
                                }
                            } else {
                                str = "";
                            }
                            textView.setText(str);
                        }
                        TextView textView2 = (TextView) logView.findViewById(R.id.exceptionTypeTv);
                        if (textView2 != null) {
                            String exceptionType;
                            // A null log or a null type shows empty text, so the TextView never
                            // receives null.
                            if (exceptionLog == null || (exceptionType = exceptionLog.getExceptionType()) == null) {
                                exceptionType = "";
                            }
                            textView2.setText(exceptionType);
                        }
                        TextView textView3 = (TextView) logView.findViewById(R.id.exceptionReasonTv);
                        if (textView3 != null) {
                            String exceptionReason;
                            // The reason uses the same fallback: a null log or a null reason
                            // becomes empty text.
                            if (exceptionLog == null || (exceptionReason = exceptionLog.getExceptionReason()) == null) {
                                exceptionReason = "";
                            }
                            textView3.setText(exceptionReason);
                        }
                        View dashLineView = logView.findViewById(R.id.dashLineView);
                        if (dashLineView != null) {
                            // The dashed separator is hidden only on the last row; with three
                            // logs, rows 0 and 1 show it and row 2 does not.
                            if (index == logs.size() - 1) {
                                visible = false;
                            } else {
                                visible = true;
                            }
                            ViewKt.setVisible(dashLineView, visible);
                        }
                        Unit unit = Unit.INSTANCE;
                        linearLayout2.addView(logView);
                    }
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }

    public final void setShowEditButton(boolean show) {
        // Throws NullPointerException if the layout has no editIv.
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.editIv);
        Intrinsics.checkNotNullExpressionValue(imageView, "editIv");
        // A hidden (GONE) button takes no space in the layout.
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
