/*
 * Validates the phone number when OK is tapped and, if it passes, sends an order phone-change
 * request, showing a loading dialog while the request runs. The nested result callback closes the
 * loading dialog first. On success it hides the keyboard, dismisses the edit dialog and runs the
 * caller's callback. On failure it shows the error message and leaves the dialog open for another
 * try.
 */
package com.evrario.starsteward.module.home.detail.dialog;

import android.view.View;
import android.widget.EditText;

import com.evrario.starsteward.R;
import com.evrario.starsteward.module.home.detail.editphone.task.EditPhoneTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.SoftInputDialog;

import app.resources.ResourcesKt;
import app.toast.ToastManager;
import network.client.NetManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

import me.yokeyword.fragmentation.SupportHelper;

final class SubmitClickListener implements View.OnClickListener {
    /**
     * Read at click time, so it holds the latest trimmed input written by the text watcher.
     */
    final Ref.ObjectRef<String> phoneRef;

    final String oldPhone;

    final BaseFragment fragment;

    final String orderId;

    final SoftInputDialog dialog;

    final EditText phoneEditText;

    final Function0<Unit> successCallback;

    SubmitClickListener(Ref.ObjectRef<String> phoneRef, String oldPhone, BaseFragment baseFragment, String orderId, EditText editText, SoftInputDialog softInputDialog, Function0<Unit> successCallback) {
        this.phoneRef = phoneRef;
        this.oldPhone = oldPhone;
        this.fragment = baseFragment;
        this.orderId = orderId;
        this.phoneEditText = editText;
        this.dialog = softInputDialog;
        this.successCallback = successCallback;
    }

    @Override
    public final void onClick(View view) {
        // Only the length is checked: exactly 11 characters pass, while 10 or 12 characters give a
        // warning and no request is sent.
        if (this.phoneRef.element.length() != 11) {
            ToastManager.showWarning$default(ToastManager.INSTANCE, ResourcesKt.getString(R.string.plz_input_legal_new_phone_num), 0, 2, null);
        } else if (Intrinsics.areEqual((Object) this.phoneRef.element, (Object) this.oldPhone)) {
            ToastManager.showWarning$default(ToastManager.INSTANCE, ResourcesKt.getString(R.string.no_same_with_old), 0, 2, null);
        } else {
            this.fragment.showLoadingDialog();
            EditPhoneTask.Params params = new EditPhoneTask.Params(this.orderId, this.phoneRef.element);
            // The result arrives in SubmitResultCallback, which uses the outer listener's
            // fragment, dialog, field and callback.
            NetManager.getClient(this.fragment).execute(params, EditPhoneTask.class, new SubmitResultCallback());
        }
    }

    final class SubmitResultCallback extends Lambda<Unit> implements Function1<EditPhoneTask, Unit> {
        SubmitResultCallback() {
            super(1);
        }

        public final void onResult(EditPhoneTask task) {
            Intrinsics.checkNotNullParameter(task, "task");
            // The loading dialog is dismissed before branching, so it closes on every outcome.
            BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
            TaskResult taskResult = TaskResultExtKt.extStatus(task);
            if (taskResult instanceof TaskResult.Success) {
                SupportHelper.hideSoftInput(phoneEditText);
                dialog.dismiss();
                successCallback.invoke();
                return;
            }
            // Results that are neither Success nor Failure only close the loading dialog.
            if (taskResult instanceof TaskResult.Failure) {
                String errMsg = ((TaskResult.Failure) taskResult).getErrMsg();
                ToastManager.showError$default(ToastManager.INSTANCE, errMsg, 0, 2, null);
            }
        }

        @Override
        public Unit invoke(EditPhoneTask task) {
            onResult(task);
            return Unit.INSTANCE;
        }
    }
}
