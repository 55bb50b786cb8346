/*
 * Shows a one-time SMS notice dialog, only under one hard-coded app version name and only while a
 * shared-preferences flag is still true. The dialog is inflated from a layout, sized relative to
 * the screen, and made non-cancelable. Its two buttons get GoSetClickListener and
 * DismissClickListener, which both close it and clear the flag.
 */
package com.evrario.starsteward.support.widget;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.support.base.page.BaseFragment;

public final class SmsVersionNotice {
    public static final SmsVersionNotice instance = new SmsVersionNotice();

    private SmsVersionNotice() {
    }


    public final void show(BaseFragment baseFragment) {
        if (!"2.5.0".equals(ContextUtilsKt.getAppVersionName(baseFragment.requireContext()))) {
            //对非2.5.0版本不做版本公告
            return;
        }

        // The flag defaults to true, so the notice appears on every call until one of the buttons
        // stores false.
        if (!SharedPrefsKt.getBoolean("NEED_SHOW_SMS_VERSION_NOTICE", true)) {
            return;
        }

        final View view = View.inflate(baseFragment.requireContext(), R.layout.dialog_sms_version_notice, null);
        final Dialog dialog = new Dialog(baseFragment.requireContext(), R.style.NXDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = null;
        if (dialogWindow != null) {
            lp = dialogWindow.getAttributes();
        }
        if (lp != null) {
            // Width is 76% of screen width, truncated to an int; a 1080 px wide screen gives
            // 820.8, stored as 820.
            lp.width = (int) (ContextUtilsKt.getScreenWidth(baseFragment.requireContext()) * 0.76);
        }
        if (dialogWindow != null) {
            dialogWindow.setAttributes(lp);
        }
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only ways out shown here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView goSetTv = view.findViewById(R.id.goSetTv);
        TextView noUseTv = view.findViewById(R.id.noUseTv);

        goSetTv.setOnClickListener(new GoSetClickListener(dialog, baseFragment));

        noUseTv.setOnClickListener(new DismissClickListener(dialog));

        dialog.show();
    }


}
