/*
 * Shows the user's deposit amount and status, and lets the user pay the deposit through WeChat or
 * ask for it back. onViewCreated registers for events and calls loadUserInfo. UserInfoTaskCallback
 * then passes the amount and status to applyPledgeView, which sets texts and visibility, and to
 * updateButtons, which wires the action button. A Returning or NoPledge status with a non-zero
 * amount, or a successful refund request, starts polling that re-runs loadUserInfo until a Paid
 * status or a zero amount stops it. The static pledgeState keeps the last status seen so that
 * status changes can raise success toasts. Leaving through popChildFragment or onDestroyView
 * unregisters from events and stops polling.
 */
package com.evrario.starsteward.module.usercentre.deposit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.event.EventManager;
import app.event.EventReceiver;
import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.solrodor.polling.PollingHelper;
import com.solrodor.polling.PollingListener;
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.deposit.model.DepositWeChatPayModel;
import com.evrario.starsteward.module.usercentre.deposit.task.DepositWeChatPayTask;
import com.evrario.starsteward.module.usercentre.deposit.task.RefundDepositTask;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.module.usercentre.team.task.TeamListTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.PledgeStatus;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.pass.task.UserInfoTask;
import com.evrario.starsteward.support.util.WeChatUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import network.client.NetManager;

import org.greenrobot.eventbus.Subscribe;

public final class DepositFragment extends BaseFragment implements EventReceiver<Msg> {

    /**
     * Static, so it outlives any one instance and starts at NoPledge. applyPledgeView compares it
     * with the new status before overwriting it, and Companion.setPledgeState sets it to Returning
     * after a refund request succeeds.
     */
    private static PledgeStatus pledgeState = PledgeStatus.NoPledge;

    public static final Companion Companion = new Companion();

    /**
     * Maps view ids to View objects. It is created lazily by _$_findCachedViewById and emptied in
     * onDestroyView, so views from a destroyed layout are not reused.
     */
    private HashMap viewCache55;

    // Success toasts are only shown for state changes seen while polling, not on the first load
    private boolean firstLoad = true;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public DepositFragment() {
    }

    /** The Kotlin callers' form of Companion.newInstance(). */
    public static DepositFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * num is the deposit amount. A null or non-zero amount shows the rule, action, return-info and
     * assurance views; zero hides them. Success toasts depend on the move from the stored
     * pledgeState to pledgeStatus. Returning to NoPledge always toasts the refund success, even on
     * the first load. NoPledge to Paid toasts only after polling has started.
     */
    @SuppressLint("SetTextI18n")
    private final void applyPledgeView(Integer num, PledgeStatus pledgeStatus) {
        TextView textView;
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.ruleContentTv);
        if (textView2 != null) {
            // The same test is repeated for each view: num=null or 5 makes the view visible, and
            // num=0 hides it.
            ViewKt.setVisible(textView2, num == null || num.intValue() != 0);
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.execTv);
        if (textView3 != null) {
            ViewKt.setVisible(textView3, num == null || num.intValue() != 0);
        }
        TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.return_info);
        if (textView4 != null) {
            ViewKt.setVisible(textView4, num == null || num.intValue() != 0);
        }
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.assuranceLl);
        if (linearLayout != null) {
            ViewKt.setVisible(linearLayout, num == null || num.intValue() != 0);
        }
        TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.ruleTitleTv);
        if (textView5 != null) {
            ViewKt.setVisible(textView5, num == null || num.intValue() != 0);
        }
        TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.pledgeValueTv);
        if (textView6 != null) {
            // formatMoney also receives null or zero; a zero amount has this text replaced by
            // fee_zero further down.
            textView6.setText(String.valueOf(FormatUtilsKt.formatMoney(num)));
        }
        // pledgeState is Returning either from an earlier poll or from RefundDepositCallback. So a
        // later load that reports NoPledge means the refund has completed.
        if (pledgeStatus == PledgeStatus.NoPledge && pledgeState == PledgeStatus.Returning) {
            ToastManager toastManager = ToastManager.instance;
            String string = getString(com.evrario.starsteward.R.string.deposit_refund_success);
            ToastManager.showSuccess$default(toastManager, string, 0, 2, null);
        }
        // firstLoad is false only once startPolling has run, so opening the page with an already
        // paid deposit raises no charge toast.
        if (!this.firstLoad && pledgeStatus == PledgeStatus.Paid && pledgeState == PledgeStatus.NoPledge) {
            ToastManager toastManager2 = ToastManager.instance;
            String string2 = getString(com.evrario.starsteward.R.string.deposit_charge_success);
            ToastManager.showSuccess$default(toastManager2, string2, 0, 2, null);
        }
        // This must come after both comparisons above, which read the previous value.
        pledgeState = pledgeStatus;
        // Non-zero or unknown amount: style the page per status. NoPledge and Paid leave the
        // switch through break and reach the gone() call below, which hides return_info. Returning
        // shows return_info and returns.
        if (num == null || num.intValue() != 0) {
            TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.ruleTitleTv);
            if (textView7 != null) {
                ViewExtKt.visible(textView7);
            }
            switch (pledgeStatus) {
                case NoPledge:
                    TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
                    if (textView8 != null) {
                        textView8.setText(getString(com.evrario.starsteward.R.string.need_deposit));
                    }
                    TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView9 != null) {
                        textView9.setBackground(ResourcesKt.getDrawable(com.evrario.starsteward.R.drawable.shape_c23_g_normal));
                    }
                    TextView textView10 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView10 != null) {
                        textView10.setText(getString(com.evrario.starsteward.R.string.pay_deposit));
                    }
                    TextView textView11 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView11 != null) {
                        textView11.setTextColor(Color.parseColor("#ffffff"));
                    }
                    // If return_info is missing, return here so the gone() call after the switch
                    // never receives null.
                    textView = (TextView) _$_findCachedViewById(ViewIds.return_info);
                    if (textView == null) {
                        return;
                    }
                    break;
                case Paid:
                    // A paid deposit has nothing left to wait for, so polling stops.
                    stopPolling();
                    TextView textView12 = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
                    if (textView12 != null) {
                        textView12.setText(getString(com.evrario.starsteward.R.string.deposit_value));
                    }
                    TextView textView13 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView13 != null) {
                        textView13.setText(getString(com.evrario.starsteward.R.string.return_deposit));
                    }
                    TextView textView14 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView14 != null) {
                        textView14.setBackground(ResourcesKt.getDrawable(com.evrario.starsteward.R.drawable.shape_c23_sff5c19));
                    }
                    TextView textView15 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView15 != null) {
                        textView15.setTextColor(Color.parseColor("#ff5c19"));
                    }
                    textView = (TextView) _$_findCachedViewById(ViewIds.return_info);
                    if (textView == null) {
                        return;
                    }
                    break;
                case Returning:
                    TextView textView16 = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
                    if (textView16 != null) {
                        textView16.setText(getString(com.evrario.starsteward.R.string.deposit_value));
                    }
                    TextView textView17 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView17 != null) {
                        textView17.setText(getString(com.evrario.starsteward.R.string.return_deposit));
                    }
                    TextView textView18 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView18 != null) {
                        textView18.setBackground(ResourcesKt.getDrawable(com.evrario.starsteward.R.drawable.shape_c23_sff5c19));
                    }
                    TextView textView19 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                    if (textView19 != null) {
                        // The Paid text color with 0x80 alpha, matching the button that
                        // updateButtons disables for Returning.
                        textView19.setTextColor(Color.parseColor("#80ff5c19"));
                    }
                    TextView textView20 = (TextView) _$_findCachedViewById(ViewIds.return_info);
                    if (textView20 != null) {
                        ViewExtKt.visible(textView20);
                        return;
                    }
                    return;
                default:
                    return;
            }
            // Reached only from the NoPledge and Paid cases, with textView already checked for
            // null.
            ViewExtKt.gone(textView);
            return;
        }
        // Zero amount: there is nothing to pay or refund. Polling stops, and the formatted amount
        // and title are replaced with the fee_zero and no-deposit texts.
        stopPolling();
        TextView textView21 = (TextView) _$_findCachedViewById(ViewIds.pledgeValueTv);
        if (textView21 != null) {
            textView21.setText(getString(com.evrario.starsteward.R.string.fee_zero));
        }
        TextView textView22 = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
        if (textView22 != null) {
            textView22.setText(getString(com.evrario.starsteward.R.string.no_desposit));
        }
    }

    /**
     * Sets execTv's enabled state and click action for the status. NoPledge binds paying and Paid
     * binds the return flow, each through the throttled-click helper with a 2000 ms interval.
     * Returning only disables the button, so any listener set earlier stays attached but receives
     * no clicks while the view is disabled.
     */
    private final void updateButtons(PledgeStatus pledgeStatus) {
        Function1<View, Unit> clickAction;
        switch (pledgeStatus) {
            case NoPledge:
                TextView textView = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (textView != null) {
                    textView.setEnabled(true);
                }
                TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (textView2 != null) {
                    clickAction = new PayDepositClickAction();
                    ViewExtKt.setOnThrottleClickListener(textView2, (long) 2000, clickAction);
                    break;
                }
                break;
            case Returning:
                TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (textView3 != null) {
                    textView3.setEnabled(false);
                    break;
                }
                break;
            case Paid:
                TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (textView4 != null) {
                    textView4.setEnabled(true);
                }
                TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (textView5 != null) {
                    clickAction = new ReturnDepositClickAction();
                    ViewExtKt.setOnThrottleClickListener(textView5, (long) 2000, clickAction);
                    break;
                }
                break;
        }
        // The back button listener is set again on every call; each call replaces the previous
        // one.
        TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.backTv);
        if (textView6 != null) {
            textView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    popChildFragment();
                }
            });
        }
    }

    /**
     * Builds a confirm dialog with an empty title and centered text. The first button runs
     * RefundConfirmAction, which dismisses the dialog and then calls refundDeposit. The second
     * button runs the shared CancelDialogAction, which only dismisses the dialog.
     */
    private final void showReturnConfirmDialog(String str) {
        DialogHelper dialogHelper = DialogHelper.instance;
        FragmentActivity requireActivity = requireActivity();
        SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = dialogHelper.newMessageConfirmBuilder(requireActivity);
        newMessageConfirmBuilder.setTitle("");
        newMessageConfirmBuilder.setContent((CharSequence) str);
        newMessageConfirmBuilder.centerContent();
        String string = getString(com.evrario.starsteward.R.string.return_deposit);
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string, ButtonStatus.BlackStatus.instance, new RefundConfirmAction()));
        String string2 = getString(com.evrario.starsteward.R.string.cancel_deposit_return);
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string2, ButtonStatus.ThemeColorStatus.instance, CancelDialogAction.INSTANCE));
        newMessageConfirmBuilder.build().showDialog();
    }

    /**
     * Called on view creation and on every poll tick. Unlike the other three requests it shows no
     * loading dialog, so repeated polls do not flash one. UserInfoTaskCallback handles the result.
     */
    private final void loadUserInfo() {
        NetManager.instance.getClient(this).execute(new UserInfoTask.RequestParam(), UserInfoTask.class, new UserInfoTaskCallback());
    }

    private final void payDeposit() {
        // The loading dialog shown here is dismissed first thing in DepositWeChatPayCallback,
        // whether the request succeeds or fails.
        showLoadingDialog();
        NetManager.instance.getClient(this).execute(new DepositWeChatPayTask.RequestParam(), DepositWeChatPayTask.class, new DepositWeChatPayCallback());
    }

    private final void refundDeposit() {
        showLoadingDialog();
        // Dismissed in RefundDepositCallback, which also starts polling on success.
        NetManager.instance.getClient(this).execute(new RefundDepositTask.RequestParam(), RefundDepositTask.class, new RefundDepositCallback());
    }

    private final void queryTeamList() {
        // Used only for team leaders, to pick the warning text. TeamListCallback dismisses the
        // loading dialog.
        showLoadingDialog();
        NetManager.instance.getClient(this).execute(new TeamListTask.RequestParam(null, null, 3, null), TeamListTask.class, new TeamListCallback());
    }

    /**
     * Clearing firstLoad here means later NoPledge-to-Paid changes toast a success, and later load
     * failures no longer close the page. The id 100099 is the same one stopPolling uses, so both
     * refer to this one polling job. Each tick calls loadUserInfo.
     */
    private final void startPolling() {
        this.firstLoad = false;
        PollingHelper.INSTANCE.startDelayedPolling(100099, "PledgeStateAction", new PollingListener() {
            @Override
            public void onPolling(int pollingId, String actionName) {
                loadUserInfo();
            }
        }, 0L, 3000L);
    }

    /**
     * Called when the status reaches Paid, when the amount is zero, and on leaving the page.
     */
    private final void stopPolling() {
        PollingHelper.INSTANCE.stopPolling(100099);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache55;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id. On a miss it searches the root from getView(). Before
     * the view exists or after it is destroyed it returns null and caches nothing. A null lookup
     * result is stored, but get() then returns null again, so the next call searches once more.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache55 == null) {
            this.viewCache55 = new HashMap();
        }
        View view = (View) this.viewCache55.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache55.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Handles event messages by type. Types 3001 and 3002 show the pay-failure and pay-cancelled
     * warnings for 800 ms, and every other type is ignored.
     */
    @Override
    public void dispatch(Msg message2) {
        switch (message2.getType()) {
            case 3001:
                ToastManager toastManager = ToastManager.instance;
                String string = getString(com.evrario.starsteward.R.string.user_fail_pay);
                toastManager.showWarning(string, 800);
                return;
            case 3002:
                ToastManager toastManager2 = ToastManager.instance;
                String string2 = getString(com.evrario.starsteward.R.string.user_cancel_pay);
                toastManager2.showWarning(string2, 800);
                return;
            default:
                return;
        }
    }

    /**
     * Returning true consumes the back press; popChildFragment performs the actual navigation.
     */
    @Override
    public boolean onBackPressed() {
        popChildFragment();
        return true;
    }

    /**
     * The teardown order is unregister, stop polling, pop through the parent, then post a Msg of
     * type 1000. An exception from unregister is printed and swallowed so the remaining steps
     * still run.
     */
    @Override
    public void popChildFragment() {
        try {
            if (ContextUtilsKt.isEventBusRegistered(this)) {
                EventManager.instance.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopPolling();
        super.popChildFragment();
        EventManager.instance.postEvent(new Msg(1000, null, 2, null));
    }

    /**
     * Sets statusBarView's height to the status bar height of the host activity before returning
     * the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.evrario.starsteward.R.layout.fragment_deposit, viewGroup, false);
        View findViewById = inflate.findViewById(com.evrario.starsteward.R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        FragmentActivity requireActivity = requireActivity();
        layoutParams.height = ContextUtilsKt.getStatusBarHeight((Context) requireActivity);
        findViewById.setLayoutParams(layoutParams);
        return inflate;
    }

    /**
     * Does the same unregister and polling stop as popChildFragment. The view cache is cleared
     * after super so that later lookups search the new layout.
     */
    @Override
    public void onDestroyView() {
        try {
            if (ContextUtilsKt.isEventBusRegistered(this)) {
                EventManager.instance.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopPolling();
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Subscriber entry point for the event bus, handed to the EventReceiver default handling.
     */
    @Override
    @Subscribe
    public void onEvent(Msg message2) {
        EventReceiver.EventReceiverDefaults.onEvent(this, message2);
    }

    /**
     * The registration check avoids registering twice if the view is re-created while still
     * registered. The first loadUserInfo then runs with firstLoad still true.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            if (!ContextUtilsKt.isEventBusRegistered(this)) {
                EventManager.instance.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadUserInfo();
    }

    /**
     * Click action bound while the status is NoPledge; it starts the WeChat deposit payment.
     */
    private final class PayDepositClickAction extends Lambda<Unit> implements Function1<View, Unit> {
        PayDepositClickAction() {
            super(1);
        }

        public final void onClick(View it) {
            payDeposit();
        }

        @Override
        public Unit invoke(View it) {
            onClick(it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Click action bound while the status is Paid. A missing user model counts as not a leader and
     * gets the plain warning directly. Leaders first query their team list, and TeamListCallback
     * then picks the warning.
     */
    private final class ReturnDepositClickAction extends Lambda<Unit> implements Function1<View, Unit> {
        ReturnDepositClickAction() {
            super(1);
        }

        public final void onClick(View it) {
            UserInfoModel model = UserInfoManager.instance.getUserInfo();
            // Team leaders get a warning that depends on whether they still have a team
            if ((model != null ? model.getRoleType() : null) != TeamRole.LEADER) {
                String string = getString(com.evrario.starsteward.R.string.return_deposit_warn);
                showReturnConfirmDialog(string);
            } else {
                queryTeamList();
            }
        }

        @Override
        public Unit invoke(View it) {
            onClick(it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Confirm button of the return dialog. It dismisses the dialog before sending the refund
     * request, so the loading dialog is not shown behind it.
     */
    private final class RefundConfirmAction extends Lambda<Unit> implements Function1<DialogFragment, Unit> {
        RefundConfirmAction() {
            super(1);
        }

        public final void onConfirm(DialogFragment it) {
            it.dismissAllowingStateLoss();
            refundDeposit();
        }

        @Override
        public Unit invoke(DialogFragment it) {
            onConfirm(it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Handles each user-info load. A success missing the model, the pledge status or the amount
     * closes the page. Paid stops polling, while Returning and NoPledge poll only when the amount
     * is non-zero. For example, Returning with 99 disables the button and starts polling; if the
     * next poll reports NoPledge with 99, the refund toast shows, paying is bound again, and
     * polling continues. A failure toasts the message and closes the page only on the first load;
     * during polling it just toasts.
     */
    private final class UserInfoTaskCallback extends Lambda<Unit> implements Function1<UserInfoTask, Unit> {
        UserInfoTaskCallback() {
            super(1);
        }

        public final void onResult(UserInfoTask task) {
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                ApiResponse<UserInfoModel> response = task.getResponse();
                UserInfoModel model = response != null ? response.getData() : null;
                if (model == null || model.getCashPledgePay() == null || model.getCashPledge() == null) {
                    popChildFragment();
                    return;
                }
                PledgeStatus cashPledgePay = model.getCashPledgePay();
                switch (cashPledgePay) {
                    case Paid:
                        stopPolling();
                        applyPledgeView(model.getCashPledge(), PledgeStatus.Paid);
                        updateButtons(PledgeStatus.Paid);
                        return;
                    case Returning:
                        applyPledgeView(model.getCashPledge(), PledgeStatus.Returning);
                        updateButtons(PledgeStatus.Returning);
                        // With a zero amount applyPledgeView has already stopped polling, so it is
                        // not restarted here.
                        if (model.getCashPledge().intValue() != 0) {
                            startPolling();
                        }
                        return;
                    case NoPledge:
                        applyPledgeView(model.getCashPledge(), PledgeStatus.NoPledge);
                        updateButtons(PledgeStatus.NoPledge);
                        if (model.getCashPledge().intValue() != 0) {
                            startPolling();
                        }
                        return;
                    default:
                        return;
                }
            }
            if (result instanceof TaskResult.Failure) {
                ToastManager.showFailure$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                if (firstLoad) {
                    popChildFragment();
                }
            }
        }

        @Override
        public Unit invoke(UserInfoTask task) {
            onResult(task);
            return Unit.INSTANCE;
        }
    }

    /**
     * Dismisses the loading dialog before anything else, whatever the outcome. A success with a
     * bill id hands the returned pay fields to WeChatUtil, passing each null field as an empty
     * string. A success without a bill id shows nothing.
     */
    private final class DepositWeChatPayCallback extends Lambda<Unit> implements Function1<DepositWeChatPayTask, Unit> {
        DepositWeChatPayCallback() {
            super(1);
        }

        public final void onResult(DepositWeChatPayTask task) {
            BaseFragment.dismissLoadingDialog$default(DepositFragment.this, false, 1, null);
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                ApiResponse<DepositWeChatPayModel> response = task.getResponse();
                DepositWeChatPayModel model = response != null ? response.getData() : null;
                // Only a present bill id launches payment; the other fields are not checked.
                if (model != null && model.getBillId() != null) {
                    WeChatUtil util = WeChatUtil.INSTANCE;
                    Context context = requireContext();
                    String partnerId = model.getPartnerId();
                    String prepayId = model.getPrepayId();
                    String packageValue = model.getPackageValue();
                    String nonceStr = model.getNonceStr();
                    String timeStamp = model.getTimeStamp();
                    String sign = model.getSign();
                    util.pullUpWeChatPay(context,
                            partnerId != null ? partnerId : "",
                            prepayId != null ? prepayId : "",
                            packageValue != null ? packageValue : "",
                            nonceStr != null ? nonceStr : "",
                            timeStamp != null ? timeStamp : "",
                            sign != null ? sign : "");
                }
            } else if (result instanceof TaskResult.Failure) {
                ToastManager.instance.showFailure(((TaskResult.Failure) result).getErrMsg(), 800);
            }
        }

        @Override
        public Unit invoke(DepositWeChatPayTask task) {
            onResult(task);
            return Unit.INSTANCE;
        }
    }

    /**
     * On success it sets the shared state to Returning before polling starts. A later load
     * reporting NoPledge then meets the Returning-to-NoPledge check in applyPledgeView and toasts
     * the refund success. The notice is shown through showError for 4000 ms.
     */
    private final class RefundDepositCallback extends Lambda<Unit> implements Function1<RefundDepositTask, Unit> {
        RefundDepositCallback() {
            super(1);
        }

        public final void onResult(RefundDepositTask task) {
            BaseFragment.dismissLoadingDialog$default(DepositFragment.this, false, 1, null);
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                DepositFragment.Companion.setPledgeState(PledgeStatus.Returning);
                ToastManager toastManager = ToastManager.instance;
                String string = getString(com.evrario.starsteward.R.string.return_deposit_notice);
                toastManager.showError(string, 4000);
                startPolling();
            } else if (result instanceof TaskResult.Failure) {
                ToastManager.instance.showFailure(((TaskResult.Failure) result).getErrMsg(), 800);
            }
        }

        @Override
        public Unit invoke(RefundDepositTask task) {
            onResult(task);
            return Unit.INSTANCE;
        }
    }

    /**
     * Picks the return warning by team membership. A null or empty list, for example 0 teams,
     * gives return_deposit_warn; one or more teams give return_deposit_team_warn. A failure only
     * toasts, and no dialog opens.
     */
    private final class TeamListCallback extends Lambda<Unit> implements Function1<TeamListTask, Unit> {
        TeamListCallback() {
            super(1);
        }

        public final void onResult(TeamListTask task) {
            BaseFragment.dismissLoadingDialog$default(DepositFragment.this, false, 1, null);
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                ApiResponse response = (ApiResponse) task.getResponse();
                Collection teams = response != null ? (List) response.getData() : null;
                boolean noTeam = teams == null || teams.isEmpty();
                String string = getString(noTeam
                        ? com.evrario.starsteward.R.string.return_deposit_warn
                        : com.evrario.starsteward.R.string.return_deposit_team_warn);
                showReturnConfirmDialog(string);
            } else if (result instanceof TaskResult.Failure) {
                ToastManager.showFailure$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
            }
        }

        @Override
        public Unit invoke(TeamListTask task) {
            onResult(task);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds the factory and the writer of the shared pledgeState.
     */
    public static final class Companion {
        private Companion() {
        }

        public final DepositFragment newInstance() {
            return new DepositFragment();
        }

        /**
         * Writes the static field shared by all instances, not state of a single fragment.
         */
        public final void setPledgeState(PledgeStatus pledgeStatus) {
            pledgeState = pledgeStatus;
        }
    }
}
