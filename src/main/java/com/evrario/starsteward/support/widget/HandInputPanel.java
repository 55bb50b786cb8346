/*
 * Builds and returns the bottom dialog for typing a number by hand, wiring four helper listeners
 * to its views. show starts a timed statistic (skipped when source is 0), makes the window
 * full-width at the bottom, inflates the input layout, requests the keyboard, and attaches the
 * confirm, text-change, clear and dismiss handlers. The dialog is returned without being shown, so
 * the caller decides when to display it.
 */
package com.evrario.starsteward.support.widget;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.support.util.StatUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.device.KeyboardUtils;

public final class HandInputPanel {
    /**
     * Single shared instance; it holds no state, so each show call builds an independent dialog.
     */
    public static final HandInputPanel instance = new HandInputPanel();

    private HandInputPanel() {
    }

    @SuppressLint({"CutPasteId"})
    public final SoftInputDialog show(Context context, Integer source, Function1<? super String, Unit> resultCallback) {
        // This start event is paired with mtjPointEnd in the dismiss listener under the same event
        // name, and both apply the same source test.
        if (source == null || source.intValue() != 0) {
            StatUtil.INSTANCE.mtjPointStart(context, "manualinputpanel show 手动录入运单浮层曝光");
        }
        final SoftInputDialog softInputDialog = new SoftInputDialog(context, R.style.BottomDialog);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.view_hand_input, null);
        Window window = softInputDialog.getWindow();
        // When the window is null, the dialog keeps the placement given by its BottomDialog style.
        if (window != null) {
            // Zero decor padding, screen-width minimum width and match_parent width make the
            // dialog span the full screen width.
            window.setGravity(Gravity.BOTTOM);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            Resources resources = context.getResources();
            decorView.setMinimumWidth(resources.getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0.0f;
            Unit unit = Unit.INSTANCE;
            window.setAttributes(attributes);
        }
        softInputDialog.addContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText editText = (EditText) inflate.findViewById(R.id.numEt);
        final TextView textView = (TextView) inflate.findViewById(R.id.okTv);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.clearIv);
        KeyboardUtils.showKeyboard(editText);
        textView.setOnClickListener(new HandInputOkListener(source, context, editText, softInputDialog, resultCallback));
        EditTextUtils.addTextChangedListener(editText, new ClearIconVisibilityWatcher(imageView));
        imageView.setOnClickListener(new ClearClickListener(editText, imageView));
        // The same resultCallback goes to both the confirm and dismiss handlers, so it can be
        // called twice for one confirmed entry.
        softInputDialog.setOnDismissListener(new HandInputDismissListener(source, context, resultCallback));
        return softInputDialog;
    }
}
