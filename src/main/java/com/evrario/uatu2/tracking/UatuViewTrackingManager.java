/*
 * Records a click on a view: it gathers page, id, tag, list index and text through ViewUtil,
 * stores a Click operation log in Uatu2, then writes a summary line to logcat.
 */
package com.evrario.uatu2.tracking;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.uatu2.Uatu2;
import com.evrario.uatu2.helper.ViewUtil;
import com.evrario.uatu2.model.uelog.Uatu2OperationLog;
import com.evrario.uatu2.model.uelog.Uatu2OperationType;

public final class UatuViewTrackingManager {
    public static final UatuViewTrackingManager INSTANCE = new UatuViewTrackingManager();

    private UatuViewTrackingManager() {
    }

    public static void trackViewOnClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Taken before the ViewUtil lookups, so the logcat line carries the moment the click was
        // handled.
        long currentTimeMillis = System.currentTimeMillis();
        String pageForView = ViewUtil.INSTANCE.pageForView(view);
        String idStringForView = ViewUtil.INSTANCE.idStringForView(view);
        String tagStringForView = ViewUtil.INSTANCE.tagStringForView(view);
        int indexForViewInList = ViewUtil.INSTANCE.indexForViewInList(view);
        String textForView = ViewUtil.INSTANCE.textForView(view);
        Uatu2 uatu2 = Uatu2.INSTANCE;
        Uatu2OperationType uatu2OperationType = Uatu2OperationType.Click;
        int index = indexForViewInList;
        String text = textForView;
        String page = pageForView;
        // The stored log gets "EMPTY_PAGE" for a null page, while the logcat line below uses the
        // raw page and prints "null".
        String pageName = pageForView != null ? pageForView : "EMPTY_PAGE";
        // The view identifier is the id, followed by "^" and the tag when the view has one.
        if (tagStringForView.length() == 0) {
            // With id "btn" and an empty tag the identifier is just "btn"; a tag "ok" gives
            // "btn^ok" below.
            tagStringForView = idStringForView;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(idStringForView);
            stringBuilder.append('^');
            stringBuilder.append(tagStringForView);
            tagStringForView = stringBuilder.toString();
        }
        uatu2.log(new Uatu2OperationLog(uatu2OperationType, index, pageName, tagStringForView, text));
        // Fields are separated by '*', starting with the time and the word click, as in
        // 1000*click*Main*btn*2*OK; the id here leaves out the tag.
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(currentTimeMillis);
        stringBuilder2.append("*click*");
        stringBuilder2.append(page);
        stringBuilder2.append('*');
        stringBuilder2.append(idStringForView);
        stringBuilder2.append('*');
        stringBuilder2.append(index);
        stringBuilder2.append('*');
        stringBuilder2.append(text);
        Log.e("UatuTrackViewOnClick", stringBuilder2.toString());
    }
}
