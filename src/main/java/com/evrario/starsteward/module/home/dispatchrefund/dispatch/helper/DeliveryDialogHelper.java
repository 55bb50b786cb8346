/*
 * Decides from an ExpressModel's deliverable state whether a delivery may go ahead, using a toast
 * or up to two chained confirm dialogs, and reports to a callback taking (proceed, checkDetails).
 * handleDeliveryStatus is the entry point. Can goes straight to the exception-message check.
 * Exception first shows a warning whose continue button leads into that same check. Cannot only
 * toasts, and HaveToBoxException offers check details or alright. Each dialog is kept in its own
 * field so that a second request while it is on screen is dropped. Some paths end without calling
 * the callback.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.module.home.tasklist.model.DeliverableState;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.support.util.SoundUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.resources.ResourcesKt;
import app.toast.ToastManager;

public final class DeliveryDialogHelper {
    /**
     * Each field holds the last dialog built for its path. It is kept only to tell whether that
     * dialog is still showing, and it is replaced on the next show.
     */
    private SFMessageConfirmDialogFragment canDeliveryDialog;
    private SFMessageConfirmDialogFragment exceptionDialog;
    private SFMessageConfirmDialogFragment haveToBoxDialog;

    /**
     * Final gate before delivery. With no exception message the callback gets (true, false) at
     * once. Otherwise a cancel/continue dialog shows the message, and its buttons report (false,
     * false) or (true, false).
     */
    private final void handleExceptionDelivery(FragmentActivity fragmentActivity, ExpressModel expressModel, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        String exceptionDeliveryMessage = expressModel.getExceptionDeliveryMessage();
        if (exceptionDeliveryMessage == null || exceptionDeliveryMessage.length() == 0) {
            callback.invoke(true, false);
            return;
        }
        // getDialog is null before the fragment creates its dialog and after it is destroyed, so
        // only a dialog still on screen blocks a new one. A blocked call returns without invoking
        // the callback.
        DialogFragment dialogFragment = this.exceptionDialog;
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                return;
            }
        }
        // A fresh dialog is built on every pass that gets here, replacing the stored one.
        this.exceptionDialog = buildConfirmDialog(fragmentActivity, expressModel.getExceptionDeliveryMessage(), callback);
        SFMessageConfirmDialogFragment sFMessageConfirmDialogFragment = this.exceptionDialog;
        if (sFMessageConfirmDialogFragment != null) {
            sFMessageConfirmDialogFragment.showDialog();
        }
    }

    /**
     * Warning shown for the Exception state. It wraps the caller's callback so that continue runs
     * the exception check, giving two dialogs in a row when both messages are set.
     */
    private final void showCanDeliveryDialog(FragmentActivity fragmentActivity, ExpressModel expressModel, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        DialogFragment dialogFragment = this.canDeliveryDialog;
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                return;
            }
        }
        String canDeliveryMessage = expressModel.getCanDeliveryMessage();

        // Continuing past this warning goes on to the exception-delivery check.
        final class ProceedCallback extends Lambda implements Function2 {
            ProceedCallback() {
                super(2);
            }

            /**
             * checkDetails is ignored because this dialog's cancel and continue buttons never set
             * it. Continue (true, false) leads to the exception check; cancel (false, false)
             * passes (false, false) on.
             */
            public final void onResult(boolean proceed, boolean checkDetails) {
                if (proceed) {
                    handleExceptionDelivery(fragmentActivity, expressModel, callback);
                } else {
                    callback.invoke(false, false);
                }
            }

            @Override
            public Object invoke(Object proceed, Object checkDetails) {
                onResult((Boolean) proceed, (Boolean) checkDetails);
                return Unit.INSTANCE;
            }
        }

        // A null message becomes "", so this dialog still shows, whereas handleExceptionDelivery
        // skips an empty message.
        this.canDeliveryDialog = buildConfirmDialog(fragmentActivity, canDeliveryMessage == null ? "" : canDeliveryMessage, new ProceedCallback());
        SFMessageConfirmDialogFragment sFMessageConfirmDialogFragment = this.canDeliveryDialog;
        if (sFMessageConfirmDialogFragment != null) {
            sFMessageConfirmDialogFragment.showDialog();
        }
    }

    /**
     * Dialog for the HaveToBoxException state, with fixed title and text. Check details reports
     * (false, true) and alright reports (false, false), so delivery never proceeds from here.
     */
    private final void showHaveToBoxDialog(FragmentActivity fragmentActivity, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        SFMessageConfirmDialogFragment dialogFragment = this.haveToBoxDialog;
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                return;
            }
        }
        SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = DialogHelper.INSTANCE.newMessageConfirmBuilder(fragmentActivity);
        newMessageConfirmBuilder.setTitle(ResourcesKt.getString(R.string.have_to_box));
        newMessageConfirmBuilder.setContent((CharSequence) ResourcesKt.getString(R.string.have_to_box_msg));
        newMessageConfirmBuilder.centerContent();
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.check_details), ButtonStatus.ThemeColorStatus.instance, new CheckDetailsCallback(callback)));
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.alright), ButtonStatus.BlackStatus.instance, new AlrightCallback(callback)));
        this.haveToBoxDialog = newMessageConfirmBuilder.build();
        SFMessageConfirmDialogFragment sFMessageConfirmDialogFragment = this.haveToBoxDialog;
        if (sFMessageConfirmDialogFragment != null) {
            sFMessageConfirmDialogFragment.showDialog();
        }
    }

    /**
     * Builds, but does not show, a centred message dialog with a black cancel button and a
     * theme-coloured continue-delivery button. Their handlers report (false, false) and (true,
     * false) to the given callback.
     */
    private final SFMessageConfirmDialogFragment buildConfirmDialog(FragmentActivity fragmentActivity, String str, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = DialogHelper.INSTANCE.newMessageConfirmBuilder(fragmentActivity);
        newMessageConfirmBuilder.setContent((CharSequence) str);
        newMessageConfirmBuilder.centerContent();
        String string = ResourcesKt.getString(R.string.cancel);
        ButtonStatus instance = ButtonStatus.BlackStatus.instance;
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string, instance, new CancelCallback(callback)));
        String string2 = ResourcesKt.getString(R.string.continue_delivery);
        ButtonStatus instance2 = ButtonStatus.ThemeColorStatus.instance;
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string2, instance2, new ContinueCallback(callback)));
        return newMessageConfirmBuilder.build();
    }

    /**
     * Entry point. Null arguments throw. A null deliverable state does nothing, and the callback
     * is not called.
     */
    public final void handleDeliveryStatus(FragmentActivity fragmentActivity, ExpressModel expressModel, Function2<? super Boolean, ? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "activity");
        Intrinsics.checkParameterIsNotNull(expressModel, "model");
        Intrinsics.checkParameterIsNotNull(callback, "resultCallback");
        DeliverableState canDelivery = expressModel.getCanDelivery();
        if (canDelivery == null) {
            return;
        }
        switch (canDelivery) {
            case Can:
                handleExceptionDelivery(fragmentActivity, expressModel, callback);
                return;
            // Cannot only shows the message as a toast with the scan-tip sound. The callback is
            // not invoked, so callers get no result for this state.
            case Cannot:
                ToastManager toastManager = ToastManager.INSTANCE;
                String canDeliveryMessage = expressModel.getCanDeliveryMessage();
                if (canDeliveryMessage == null) {
                    canDeliveryMessage = "";
                }
                ToastManager.show$default(toastManager, canDeliveryMessage, 0, 2, null);
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip);
                return;
            case Exception:
                showCanDeliveryDialog(fragmentActivity, expressModel, callback);
                return;
            // The sound plays after the show attempt, even when the showing guard drops a repeat
            // dialog.
            case HaveToBoxException:
                showHaveToBoxDialog(fragmentActivity, callback);
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip);
                return;
            default:
                return;
        }
    }
}
