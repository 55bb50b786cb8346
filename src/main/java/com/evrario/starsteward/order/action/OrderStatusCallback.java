/*
 * Handles the reply to OrderStatusTask from OrderActions.queryOrderStatus and acts only on
 * failures. When the response's error number is one of three codes, the server's error text is
 * shown in a centred one-button confirm dialog on the captured activity, closed by
 * AwareDismissCallback. Successes, other codes and a missing response do nothing and give no
 * feedback.
 */
package com.evrario.starsteward.order.action;

import androidx.fragment.app.FragmentActivity;

import app.resources.ResourcesKt;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.OrderStatusTask;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OrderStatusCallback extends Lambda implements Function1 {
    /**
     * Used only as the host for the dialog; the request itself runs on an application-context
     * client.
     */
    private final FragmentActivity activity;

    OrderStatusCallback(FragmentActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onOrderStatus(OrderStatusTask task) {
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Failure) {
            ApiResponse response = (ApiResponse) task.getResponse();
            // eNo is null when there is no response, which matches no code below.
            Integer eNo = response != null ? response.getErrNo() : null;
            // These error codes show the server's message in a dialog
            if (eNo != null && eNo.intValue() == 201022
                    || eNo != null && eNo.intValue() == 201027
                    || eNo != null && eNo.intValue() == 204014) {
                SFMessageConfirmDialogFragment.Builder builder = DialogHelper.instance.newMessageConfirmBuilder(this.activity);
                // The response is read again for the message; a null message becomes "", so the
                // dialog can open with empty content.
                ApiResponse latest = (ApiResponse) task.getResponse();
                String content = latest != null ? latest.getErrMsg() : null;
                builder.setContent(content != null ? content : "");
                builder.centerContent();
                builder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.aware), ButtonStatus.ThemeColorStatus.INSTANCE, AwareDismissCallback.INSTANCE));
                builder.build().showDialog();
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        onOrderStatus((OrderStatusTask) obj);
        return Unit.INSTANCE;
    }
}
