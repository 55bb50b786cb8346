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

import e.c0.c.a;
import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.c0.d.z;
import e.v;

import f.a.a.j;

/**
 * Checks the number locally, then sends it for the order. The dialog stays open until the request
 * succeeds.
 */
final class SubmitClickListener implements View.OnClickListener {
    final z<String> phoneRef;

    final String oldPhone;

    final BaseFragment fragment;

    final String orderId;

    final SoftInputDialog dialog;

    final EditText phoneEditText;

    final a<v> successCallback;

    SubmitClickListener(z<String> phoneRef, String oldPhone, BaseFragment baseFragment, String orderId, EditText editText, SoftInputDialog softInputDialog, a<v> successCallback) {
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
        // Only a length of exactly 11 passes, and the characters themselves are not checked. For
        // example, "1380013800" (10 chars) is rejected.
        if (this.phoneRef.a.length() != 11) {
            ToastManager.showWarning$default(ToastManager.INSTANCE, ResourcesKt.getString(R.string.plz_input_legal_new_phone_num), 0, 2, null);
        } else if (o.a((Object) this.phoneRef.a, (Object) this.oldPhone)) {
            ToastManager.showWarning$default(ToastManager.INSTANCE, ResourcesKt.getString(R.string.no_same_with_old), 0, 2, null);
        } else {
            // The loading dialog shown here is dismissed in SubmitResultCallback whatever the
            // result.
            this.fragment.showLoadingDialog();
            EditPhoneTask.Params params = new EditPhoneTask.Params(this.orderId, this.phoneRef.a);
            NetManager.getClient(this.fragment).execute(params, EditPhoneTask.class, new SubmitResultCallback());
        }
    }

    final class SubmitResultCallback extends p implements l<EditPhoneTask, v> {
        SubmitResultCallback() {
            super(1);
        }

        public final void onResult(EditPhoneTask task) {
            o.c(task, "task");
            // Dismissed before branching, so no outcome leaves the loading dialog on screen.
            BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
            TaskResult taskResult = TaskResultExtKt.toTaskResult(task);
            // On success the dialog closes first and the caller's callback runs last.
            if (taskResult instanceof TaskResult.Success) {
                j.a(phoneEditText);
                dialog.dismiss();
                successCallback.invoke();
                return;
            }
            // A result that is neither Success nor Failure only hides the loading dialog, leaving
            // the input open.
            if (taskResult instanceof TaskResult.Failure) {
                String errMsg = ((TaskResult.Failure) taskResult).getErrMsg();
                ToastManager.showError$default(ToastManager.INSTANCE, errMsg, 0, 2, null);
            }
        }

        @Override
        public v invoke(EditPhoneTask task) {
            onResult(task);
            return v.a;
        }
    }
}
