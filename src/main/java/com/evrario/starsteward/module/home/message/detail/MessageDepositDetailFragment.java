/*
 * Loads one refund by the object id in its arguments and draws a two-step progress. The apply step
 * is marked with its time whatever the status, and the completion step follows the refund status.
 * The status maps to one of three texts, and a missing status is treated as REFUNDING. The loading
 * dialog closes before the result is read, and a failure only shows the server message as a toast.
 */
package com.evrario.starsteward.module.home.message.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.message.model.MessageDepositModel;
import com.evrario.starsteward.module.home.message.model.RefundStatus;
import com.evrario.starsteward.module.home.message.task.MessageDepositDetailTask;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import network.client.NetManager;

import kotlin.Unit;

/**
 * Progress of one deposit refund, opened from a deposit message: the application with its time,
 * then the refund state (returning, returned or failed) with the completion time.
 */
public final class MessageDepositDetailFragment extends BaseTitleFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only the refund id is needed; it is stored under obj_id.
         */
        public final MessageDepositDetailFragment newInstance(String objId) {
            MessageDepositDetailFragment fragment = new MessageDepositDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("obj_id", objId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_message_deposit_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getTitleView().setTitle(getString(R.string.message_deposit_detail));
        // The object id is the refund id; a null id is sent as an empty string.
        String refundId = requireArguments().getString("obj_id");
        showLoadingDialog();
        NetManager.instance.getClient(this).execute(new MessageDepositDetailTask.RequestParam(refundId == null ? "" : refundId), MessageDepositDetailTask.class, task -> {
            // The dialog is dismissed before the result is read, so failures close it too.
            dismissLoadingDialog(false);
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                ApiResponse<MessageDepositModel> response = task.getResponse();
                MessageDepositModel model = response != null ? response.getData() : null;
                // A success without data draws nothing and shows no toast.
                if (model != null) {
                    showProgress(model);
                }
            } else if (result instanceof TaskResult.Failure) {
                ToastManager.instance.showNormal(((TaskResult.Failure) result).getErrMsg());
            }
            return Unit.INSTANCE;
        });
    }

    private void showProgress(MessageDepositModel model) {
        View root = getView();
        // The answer may arrive after the view has been destroyed.
        if (root == null) {
            return;
        }
        ((TextView) root.findViewById(ViewIds.timeApplyTv)).setText(model.getApplyTime());
        // The apply step is marked as reached whatever the status.
        root.findViewById(ViewIds.pointApplyView).setSelected(true);
        // A null status counts as still refunding: the text then reads refunding and no completion
        // time is shown.
        RefundStatus status = model.getStatus() != null ? model.getStatus() : RefundStatus.REFUNDING;
        int text;
        switch (status) {
            case REFUNDED:
                text = R.string.message_deposit_refunded;
                break;
            case REFUND_FAIL:
                text = R.string.message_deposit_refund_fail;
                break;
            // REFUNDING, and any status not listed above, takes the refunding text.
            default:
                text = R.string.message_deposit_refunding;
                break;
        }
        ((TextView) root.findViewById(ViewIds.processCompleteTv)).setText(text);
        // The second step is reached once the refund is no longer in progress.
        root.findViewById(ViewIds.pointCompleteView).setSelected(status != RefundStatus.REFUNDING);
        ((TextView) root.findViewById(ViewIds.timeCompleteTv)).setText(status == RefundStatus.REFUNDING ? null : model.getCompleteTime());
    }
}
