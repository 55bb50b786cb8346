/*
 * Lists the parcels returned by SendSelfListTask, lets each one be selected, and hands the
 * selected ones over through SendSelfSubmitTask. onViewCreated wires the list adapter, the
 * select-all toggle and the throttled submit button, then calls loadList once. Selection is stored
 * on each SendToPayModel in expressList. Every change goes through refreshList, which recounts the
 * selection and redraws the counters, the select-all state, the submit button and the list
 * together.
 */
package com.evrario.starsteward.module.home.sendrefund.send_self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel;
import com.evrario.starsteward.module.home.sendrefund.send_self.model.SendSelfExpressListModel;
import com.evrario.starsteward.module.home.sendrefund.send_self.model.SendSelfSubmitRequestModel;
import com.evrario.starsteward.module.home.sendrefund.send_self.task.SendSelfListTask;
import com.evrario.starsteward.module.home.sendrefund.send_self.task.SendSelfSubmitTask;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.util.ViewExtKt;

import java.util.ArrayList;

import app.toast.ToastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import network.client.NetManager;

/**
 * Batch self handover, opened after a self-handover QR passed its check: lists the parcels the
 * courier still holds (/task/app/selfhandover/gethandoverlist), all selected at first, and hands
 * the selected ones over in one request (/task/app/selfhandover/batchhandover). onFinish runs
 * after a successful handover, so the opener can close this page.
 */
public final class SendSelfHandoverFragment extends BaseTitleFragment {

    /**
     * newInstance sets onFinish directly on the new instance; it is not put in the arguments.
     */
    public static final Factory companion = new Factory();

    /**
     * Backs the adapter, the counters and the submit payload; its models also carry the select
     * flags.
     */
    private final ArrayList<SendToPayModel> expressList = new ArrayList<>();
    private Function0<Unit> onFinish;

    public static final class Factory {
        private Factory() {
        }

        public final SendSelfHandoverFragment newInstance(Function0<Unit> onFinish) {
            SendSelfHandoverFragment fragment = new SendSelfHandoverFragment();
            fragment.onFinish = onFinish;
            return fragment;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_self_handover, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTitleView().setTitle(getString(R.string.batch_self_warehouse));
        RecyclerView recyclerView = view.findViewById(ViewIds.expressRv);
        // Neither pull-to-refresh nor load-more is used, because the whole list comes from a
        // single request.
        recyclerView.setCanRefresh(false);
        recyclerView.setCanLoadMore(false);
        recyclerView.setViewAdapter(new ViewAdapter<View>() {
            @Override
            public int getItemCount() {
                return expressList.size();
            }

            @Override
            public View createView(int viewType, ViewGroup parent) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dds_express, parent, false);
            }

            @Override
            public void bindView(View itemView, int position) {
                // text() turns null parts into empty strings, so a missing name shows as a space
                // before the phone instead of the word null.
                SendToPayModel model = expressList.get(position);
                ((TextView) itemView.findViewById(ViewIds.expressIdTv)).setText(model.getExpressId());
                ((TextView) itemView.findViewById(ViewIds.phoneNameTv)).setText(text(model.getName()) + " " + text(model.getPhone()));
                ((TextView) itemView.findViewById(ViewIds.addressTv)).setText(text(model.getProvince()) + text(model.getCity()) + text(model.getCounty()) + text(model.getAddress()));
                // The tick is drawn through the selected state, not a checked state.
                itemView.findViewById(ViewIds.expressSelCb).setSelected(model.getSelect());
            }

            // The item tap toggles that parcel.
            @Override
            public void notifyItemRemoved(int position) {
                // Flips this parcel's flag and redraws everything through refreshList, so the
                // counters and select-all follow the tap.
                SendToPayModel model = expressList.get(position);
                model.setSelect(!model.getSelect());
                refreshList();
            }
        });
        view.findViewById(ViewIds.selectAllCb).setOnClickListener(v -> {
            // Reads the toggle's own selected state, which refreshList sets only when every parcel
            // is selected. With 3 of 5 selected a tap selects all 5; with 5 of 5 selected it
            // clears them.
            boolean selectAll = !v.isSelected();
            for (SendToPayModel model : expressList) {
                model.setSelect(selectAll);
            }
            refreshList();
        });
        ViewExtKt.setOnThrottleClickListener(view.findViewById(ViewIds.submitTv), 0L, v -> {
            submit();
            return Unit.INSTANCE;
        }, 1, null);
        loadList();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void refreshList() {
        // A network callback can arrive after the view is gone; in that case nothing is redrawn.
        View view = getView();
        if (view == null) {
            return;
        }
        int selected = 0;
        for (SendToPayModel model : expressList) {
            if (model.getSelect()) {
                selected++;
            }
        }
        ((TextView) view.findViewById(ViewIds.selectedCountTv)).setText(getString(R.string.have_sel_count, selected));
        ((TextView) view.findViewById(ViewIds.totalCountTv)).setText(getString(R.string.total_count, expressList.size()));
        ((ImageView) view.findViewById(ViewIds.selectAllCb)).setSelected(!expressList.isEmpty() && selected == expressList.size());
        // Select-all stays off for an empty list, even though 0 equals its size. Submit is enabled
        // only when at least one parcel is selected.
        view.findViewById(ViewIds.submitTv).setEnabled(selected > 0);
        ((RecyclerView) view.findViewById(ViewIds.expressRv)).notifyDataChanged();
    }

    private void loadList() {
        showLoadingDialog();
        // The loading dialog is dismissed first in the callback, whatever the result.
        NetManager.instance.getClient(this).execute(new SendSelfListTask.RequestParam(), SendSelfListTask.class, task -> {
            dismissLoadingDialog();
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                SendSelfExpressListModel data = task.getResponse().getData();
                // Clearing first makes a reload replace the list. A null reply or null list leaves
                // it empty, which triggers the not-found toast.
                expressList.clear();
                if (data != null && data.getList() != null) {
                    expressList.addAll(data.getList());
                }
                if (expressList.isEmpty()) {
                    ToastManager.showNormal(getString(R.string.not_find_express));
                }
            } else if (result instanceof TaskResult.Failure) {
                ToastManager.showNormal(((TaskResult.Failure) result).getErrMsg());
            }
            // Runs on success and failure alike; after a failure expressList keeps whatever it
            // held before.
            refreshList();
            return Unit.INSTANCE;
        });
    }

    private void submit() {
        // Collects the waybill ids of the selected parcels in list order.
        ArrayList<String> expressIds = new ArrayList<>();
        for (SendToPayModel model : expressList) {
            if (model.getSelect()) {
                expressIds.add(model.getExpressId());
            }
        }
        // Stops an empty selection before any request is sent.
        if (expressIds.isEmpty()) {
            ToastManager.showWarning(getString(R.string.plz_select_dds_express_first));
            return;
        }
        showLoadingDialog();
        NetManager.instance.getClient(this).execute(new SendSelfSubmitTask.RequestParam(new SendSelfSubmitRequestModel(expressIds)), SendSelfSubmitTask.class, task -> {
            dismissLoadingDialog();
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                ToastManager.showSuccess(getString(R.string.handover_success));
                // onFinish runs only after a successful handover, and the list is not reloaded
                // here.
                if (onFinish != null) {
                    onFinish.invoke();
                }
            } else if (result instanceof TaskResult.Failure) {
                ToastManager.showNormal(((TaskResult.Failure) result).getErrMsg());
            }
            return Unit.INSTANCE;
        });
    }
}
