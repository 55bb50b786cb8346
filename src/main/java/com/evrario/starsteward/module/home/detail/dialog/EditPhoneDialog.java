/*
 * Builds a bottom-anchored, full-width dialog for replacing an order's consignee phone number and
 * wires up its controls. A single mutable holder, seeded with the current number, is shared by the
 * text watcher, which writes the trimmed input into it, and the submit listener, which validates
 * and sends it. The close and clear listeners act on the same field. The dialog is returned
 * without show being called on it here.
 */
package com.evrario.starsteward.module.home.detail.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.widget.SoftInputDialog;
import com.evrario.starsteward.util.EditTextUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class EditPhoneDialog {
    /**
     * Stateless singleton: every call builds a fresh dialog and a fresh set of listeners.
     */
    public static final EditPhoneDialog INSTANCE = new EditPhoneDialog();

    private EditPhoneDialog() {
    }

    /**
     * 显示更换手机号的dialog
     */
    public final SoftInputDialog show(final BaseFragment fragment, final String orderId, final String consigneePhoneVirtual, final Function0<Unit> successCallback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(consigneePhoneVirtual, "consigneePhoneVirtual");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");
        Context context = fragment.requireContext();
        final SoftInputDialog dialog = new SoftInputDialog(context, R.style.BottomDialog);
        // Inflated without a parent, so its layout params come from addContentView below (full
        // width, wrapping height).
        final View view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.fragment_edit_phone, null);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(frag\u2026ragment_edit_phone, null)");
        Window window = dialog.getWindow();
        // Without a window none of the full-width styling applies, but the content is still added.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            View decorView = window.getDecorView();
            // Removing the decor padding, setting a screen-wide minimum width and using
            // MATCH_PARENT let the sheet reach both screen edges.
            decorView.setPadding(0, 0, 0, 0);
            Context decorContext = decorView.getContext();
            Resources resources = decorContext.getResources();
            decorView.setMinimumWidth(resources.getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0F;
            window.setAttributes(attributes);
        }
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        EditText phoneEditText = (EditText) view.findViewById(R.id.numEt);
        TextView okView = (TextView) view.findViewById(R.id.okTv);
        ImageView clearView = (ImageView) view.findViewById(R.id.clearIv);
        TextView closeView = (TextView) view.findViewById(R.id.closeTv);
        // Shared by the watcher and the submit listener: the watcher overwrites element on each
        // edit, and the submit listener reads it on tap.
        Ref.ObjectRef<String> phoneRef = new Ref.ObjectRef<>();
        phoneRef.element = consigneePhoneVirtual;
        // The watcher is attached after setText, so the initial value does not pass through it;
        // the holder is seeded directly instead, untrimmed.
        if (phoneEditText != null) {
            phoneEditText.setText(phoneRef.element);
        }
        // Any view missing from the layout just leaves its listener unwired.
        if (closeView != null) {
            closeView.setOnClickListener(new CancelClickListener(phoneEditText, dialog));
        }
        if (phoneEditText != null) {
            EditTextUtils.addTextChangedListener(phoneEditText, new PhoneTextWatcher(phoneRef, clearView, okView));
        }
        if (clearView != null) {
            clearView.setOnClickListener(new ClearClickListener(phoneEditText));
        }
        if (okView != null) {
            okView.setOnClickListener(new SubmitClickListener(phoneRef, consigneePhoneVirtual, fragment, orderId, phoneEditText, dialog, successCallback));
        }
        return dialog;
    }
}
