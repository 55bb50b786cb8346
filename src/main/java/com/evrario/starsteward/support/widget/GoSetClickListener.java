/*
 * Handles the notice's go-set button: it closes the dialog, turns off the same flag as the dismiss
 * button, and then switches the hosting fragment to a new SMS manager page.
 */
package com.evrario.starsteward.support.widget;

import android.app.Dialog;
import android.view.View;

import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;

final class GoSetClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final Dialog dialog;

    GoSetClickListener(Dialog dialog, BaseFragment baseFragment) {
        this.dialog = dialog;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag is cleared before navigating, so the notice stays off even if the user leaves
        // the manager page at once.
        dialog.dismiss();
        SharedPrefsKt.putBoolean("NEED_SHOW_SMS_VERSION_NOTICE", false);
        fragment.replaceFragment(SmsManagerFragment.factory.newInstance());
    }

}
