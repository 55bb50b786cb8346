/*
 * Sets the title, shows a loading dialog and sends one detail request with the message id and
 * object id from its arguments. The callback closes the dialog, then on success writes the title,
 * creation time and content into three text views, or on failure shows the server message as a
 * toast. Nothing is retried; a failed load leaves the fields as the layout drew them.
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
import com.evrario.starsteward.module.home.message.model.MessageDetailModel;
import com.evrario.starsteward.module.home.message.task.MessageDetailTask;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import network.client.NetManager;

import kotlin.Unit;

/**
 * Shows one activity or daily notice: its title, time and content, loaded by message id and
 * object id.
 */
public final class MessageActiveDetailFragment extends BaseTitleFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final MessageActiveDetailFragment newInstance(long messageId, String objId) {
            MessageActiveDetailFragment fragment = new MessageActiveDetailFragment();
            Bundle bundle = new Bundle();
            // The ids are kept in the arguments, so they come back with a recreated fragment.
            bundle.putLong("message_id", messageId);
            bundle.putString("obj_id", objId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_message_active_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getTitleView().setTitle(getString(R.string.message_detail));
        // requireArguments throws when the fragment was built without arguments.
        Bundle arguments = requireArguments();
        String objId = arguments.getString("obj_id");
        showLoadingDialog();
        // A null object id is sent as an empty string; the message id falls back to 0 if its key
        // is missing.
        NetManager.instance.getClient(this).execute(new MessageDetailTask.RequestParam(arguments.getLong("message_id"), objId == null ? "" : objId), MessageDetailTask.class, task -> {
            // The dialog is closed first, so it goes away on every outcome.
            dismissLoadingDialog(false);
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                ApiResponse<MessageDetailModel> response = task.getResponse();
                MessageDetailModel model = response != null ? response.getData() : null;
                View root = getView();
                // The view may be gone when the answer arrives; in that case nothing is written.
                if (model != null && root != null) {
                    ((TextView) root.findViewById(ViewIds.titleTv)).setText(model.getTitle());
                    ((TextView) root.findViewById(ViewIds.timeTv)).setText(model.getCreateTime());
                    ((TextView) root.findViewById(ViewIds.contentTv)).setText(model.getContent());
                }
            } else if (result instanceof TaskResult.Failure) {
                ToastManager.instance.showNormal(((TaskResult.Failure) result).getErrMsg());
            }
            // The lambda implements a Kotlin function type, so Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }
}
