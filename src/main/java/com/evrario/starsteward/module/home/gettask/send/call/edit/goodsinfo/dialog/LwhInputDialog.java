/*
 * Builds a bottom input sheet for entering a parcel's length, width and height in three fields of
 * the view_send_call_lwh_input layout, using the same full-width SoftInputDialog setup as the
 * single-value dialog. Each field gets the same 0 to 999 limit and the current value passed in,
 * and then the keyboard opens on the field that matches the tapped LwhDimension. Pressing OK hides
 * the keyboard, dismisses the sheet and reports all three texts together to resultCallback in
 * length, width, height order. The dialog is returned unshown, so the caller must show it.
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

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourcesKt;

import java.io.Serializable;

public final class LwhInputDialog {
    /**
     * Single shared instance with a private constructor; no state is kept between calls.
     */
    public static final LwhInputDialog instance = new LwhInputDialog();

    private LwhInputDialog() {
    }

    @SuppressLint({"CutPasteId"})
    public final SoftInputDialog showLwhDialog(Context context, LwhDimension clickType, String currentLength, String currentWidth, String currentHeight, Function3<? super String, ? super String, ? super String, Unit> resultCallback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(clickType, "clickType");
        Intrinsics.checkParameterIsNotNull(currentLength, "currentLength");
        Intrinsics.checkParameterIsNotNull(currentWidth, "currentWidth");
        Intrinsics.checkParameterIsNotNull(currentHeight, "currentHeight");
        // All three current values must be non-null strings; these checks throw before any view is
        // built.
        Intrinsics.checkParameterIsNotNull(resultCallback, "resultCallback");
        final SoftInputDialog softInputDialog = new SoftInputDialog(context, R.style.BottomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_send_call_lwh_input, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(cont…end_call_lwh_input, null)");
        Window window = softInputDialog.getWindow();
        if (window != null) {
            // Same bottom, full-width window setup as GoodsInputDialog.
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
        // The content spans full width at a fixed 80 dp height, converted to pixels.
        softInputDialog.addContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(80.0f)));
        final EditText editText = (EditText) inflate.findViewById(R.id.lengthContentEt);
        final EditText editText2 = (EditText) inflate.findViewById(R.id.widthContentEt);
        final EditText editText3 = (EditText) inflate.findViewById(R.id.heightContentEt);
        TextView textView = (TextView) inflate.findViewById(R.id.okTv);
        // Each of the three fields gets the fixed bounds 0 and 999 through setInputLimit, whatever
        // dimension was tapped; a missing field is skipped.
        if (editText != null) {
            EditTextUtils.setInputLimit(editText, 0, 999);
        }
        if (editText2 != null) {
            EditTextUtils.setInputLimit(editText2, 0, 999);
        }
        if (editText3 != null) {
            EditTextUtils.setInputLimit(editText3, 0, 999);
        }
        if (editText != null) {
            editText.setText(currentLength);
        }
        if (editText2 != null) {
            editText2.setText(currentWidth);
        }
        if (editText3 != null) {
            editText3.setText(currentHeight);
        }
        // Focus the field matching the dimension that was tapped
        EditText focusEditText;
        // Tapping W, for example, puts the cursor in widthContentEt while the other two fields
        // keep their prefilled text. The default branch cannot be reached with the three current
        // constants; a fourth constant added without a case here would throw.
        switch (clickType) {
            case L:
                focusEditText = editText;
                break;
            case W:
                focusEditText = editText2;
                break;
            case H:
                focusEditText = editText3;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        KeyboardUtils.showKeyboard(focusEditText);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The keyboard is hidden through the length field whichever field has focus, and
                // the sheet is dismissed before the texts are read and sent.
                KeyboardUtils.hideKeyboard(editText);
                softInputDialog.dismiss();
                Intrinsics.checkExpressionValueIsNotNull(editText, "lengthContentEt");
                String length = editText.getText().toString();
                Intrinsics.checkExpressionValueIsNotNull(editText2, "widthContentEt");
                String width = editText2.getText().toString();
                Intrinsics.checkExpressionValueIsNotNull(editText3, "heightContentEt");
                // The argument order is fixed as length, width, height, and all three texts are
                // sent even if only one was edited.
                resultCallback.invoke(length, width, editText3.getText().toString());
            }
        });
        return softInputDialog;
    }

    /**
     * Identifies which dimension the user tapped; showLwhDialog maps L, W and H to the length,
     * width and height fields.
     */
    public enum LwhDimension implements Serializable {
        L,
        W,
        H
    }
}
