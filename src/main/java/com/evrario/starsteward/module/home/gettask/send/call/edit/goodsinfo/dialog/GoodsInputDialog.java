/*
 * Builds a bottom input sheet for editing one text value. A SoftInputDialog styled BottomDialog is
 * stretched to full screen width and given the view_send_call_input layout, and its field is
 * prefilled, limited and hinted before the keyboard is raised. Pressing the OK text hides the
 * keyboard, dismisses the sheet and hands the field's text to resultCallback. showInputDialog only
 * builds and returns the dialog; it never calls show, so the caller must do that.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.widget.SoftInputDialog;
import com.evrario.starsteward.util.EditTextUtils;

import app.device.KeyboardUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourcesKt;

public final class GoodsInputDialog {
    /**
     * Single shared instance; the private constructor blocks other instances, and the object keeps
     * no state between calls.
     */
    public static final GoodsInputDialog instance = new GoodsInputDialog();

    private GoodsInputDialog() {
    }

    @SuppressLint({"CutPasteId"})
    public final SoftInputDialog showInputDialog(Context context, String content, int minLimit, int maxLimit, String hintText, Function1<? super String, Unit> resultCallback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(hintText, "hintText");
        Intrinsics.checkParameterIsNotNull(resultCallback, "resultCallback");
        final SoftInputDialog softInputDialog = new SoftInputDialog(context, R.style.BottomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_send_call_input, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(cont…ew_send_call_input, null)");
        Window window = softInputDialog.getWindow();
        if (window != null) {
            // With zero decor padding, a minimum width equal to the screen and width
            // MATCH_PARENT, the sheet spans the full bottom edge.
            window.setGravity(Gravity.BOTTOM);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            decorView.setMinimumWidth(resources.getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0.0f;
            Unit unit = Unit.INSTANCE;
            window.setAttributes(attributes);
        }
        // The content view is given full width and a fixed height of 80 dp, converted to pixels.
        softInputDialog.addContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(80.0f)));
        final EditText editText = (EditText) inflate.findViewById(R.id.contentEt);
        TextView textView = (TextView) inflate.findViewById(R.id.okTv);
        // The setup steps tolerate a missing contentEt, but the click handler does not, since its
        // non-null check throws when the field is absent.
        if (editText != null) {
            editText.setText(content);
        }
        if (editText != null) {
            // minLimit and maxLimit go to EditTextUtils.setInputLimit unchanged.
            EditTextUtils.setInputLimit(editText, minLimit, maxLimit);
        }
        if (editText != null) {
            editText.setHint(hintText);
        }
        KeyboardUtils.showKeyboard(editText);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The keyboard is hidden and the sheet dismissed first, so the callback runs with
                // the sheet already closed; the text is read from the field object after
                // dismissal.
                KeyboardUtils.hideKeyboard(editText);
                softInputDialog.dismiss();
                Intrinsics.checkExpressionValueIsNotNull(editText, "contentEt");
                resultCallback.invoke(editText.getText().toString());
            }
        });
        return softInputDialog;
    }
}
