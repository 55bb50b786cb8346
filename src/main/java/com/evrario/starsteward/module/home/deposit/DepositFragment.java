/*
 * Shows the user's cash pledge and lets them pay it through WeChat or ask for it back, keeping the
 * screen in step with the server. onViewCreated registers for PaymentEvent and calls loadUserInfo.
 * Its result feeds renderPledge, which sets texts, colours, visibility and toasts, and
 * bindStateActions, which sets what the action button does. NoPledge and Returning start a
 * 3-second poll that reruns loadUserInfo until the state reaches Paid or the amount is zero. The
 * static lastPledgeState holds the previously rendered state across polls so that transitions can
 * show toasts; closePage and onDestroyView stop polling and unregister.
 */
package com.evrario.starsteward.module.home.deposit;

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

import com.solrodor.polling.PollingCallback;
import com.solrodor.polling.PollingHolder;
import com.evrario.lib.nxdesign.dialog.ButtonStyle;
import com.evrario.lib.nxdesign.dialog.DialogButton;
import com.evrario.lib.nxdesign.dialog.DialogFactory;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.common.event.PaymentEvent;
import com.evrario.starsteward.common.util.EmptyChecks;
import com.evrario.starsteward.common.util.StatusBarKt;
import com.evrario.starsteward.common.util.ViewExtKt;
import com.evrario.starsteward.module.home.deposit.model.DepositWeChatPayModel;
import com.evrario.starsteward.module.home.deposit.task.DepositWeChatPayTask;
import com.evrario.starsteward.module.home.deposit.task.RefundDepositTask;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.module.usercentre.team.task.TeamListTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.NetworkResult;
import com.evrario.starsteward.support.network.task.NetworkResultKt;
import com.evrario.starsteward.support.pass.PassManager;
import com.evrario.starsteward.support.pass.model.PledgeState;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.pass.task.UserInfoTask;
import com.evrario.starsteward.support.util.WeChatUtil;
import com.evrario.uatu2.tracking.UatuViewTrackingManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.android.ktx.event.EventRegistry;
import lib.android.ktx.event.EventSubscriber;
import lib.android.ktx.resource.util.ResourceUtil;
import lib.android.ktx.widget.toast.ToastHelper;
import lib.android.task.TaskExecutor;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives PaymentEvent through EventSubscriber, and handleEvent turns two of its codes into error
 * toasts.
 */
public final class DepositFragment extends BaseFragment implements EventSubscriber<PaymentEvent> {

    /**
     * Maps a view id to its View. It is created lazily in _$_findCachedViewById and emptied in
     * onDestroyView, so views from a destroyed hierarchy are not reused.
     */
    private HashMap _$_findViewCache;

    // stays true until the pledge polling has been started; a failed first load closes the page
    private boolean firstLoad = true;

    /**
     * Holds the factory and the setter that requestRefund uses on the shared lastPledgeState.
     */
    public static final Companion Companion = new Companion();

    // state rendered last, used to detect the transitions that show a toast
    private static PledgeState lastPledgeState = PledgeState.NoPledge;

    /**
     * Static accessors that let the anonymous callbacks and Companion reach private methods and
     * fields; each one only forwards.
     */
    public static final void access$bindStateActions(DepositFragment depositFragment, PledgeState pledgeState) {
        depositFragment.bindStateActions(pledgeState);
    }

    public static final void access$renderPledge(DepositFragment depositFragment, Integer cashPledge, PledgeState pledgeState) {
        depositFragment.renderPledge(cashPledge, pledgeState);
    }

    public static final void access$showReturnConfirmDialog(DepositFragment depositFragment, String message) {
        depositFragment.showReturnConfirmDialog(message);
    }

    /**
     * Writes a static field, so the value is shared by every DepositFragment instance and outlives
     * any single view.
     */
    public static final void access$setLastPledgeState$cp(PledgeState pledgeState) {
        lastPledgeState = pledgeState;
    }

    public static final boolean access$getFirstLoad$p(DepositFragment depositFragment) {
        return depositFragment.firstLoad;
    }

    public static final void access$loadUserInfo(DepositFragment depositFragment) {
        depositFragment.loadUserInfo();
    }

    public static final void access$requestWeChatPay(DepositFragment depositFragment) {
        depositFragment.requestWeChatPay();
    }

    public static final void access$requestRefund(DepositFragment depositFragment) {
        depositFragment.requestRefund();
    }

    public static final void access$requestTeamList(DepositFragment depositFragment) {
        depositFragment.requestTeamList();
    }

    public static final void access$startPledgePolling(DepositFragment depositFragment) {
        depositFragment.startPledgePolling();
    }

    public static final void access$stopPledgePolling(DepositFragment depositFragment) {
        depositFragment.stopPledgePolling();
    }

    /**
     * Paints the screen for one pledge amount and state. An amount of 0 hides the rule, button,
     * return-info and assurance views, sets the zero texts and returns before the state switch.
     * Example: amount 0 in state Paid records Paid, stops polling and skips the switch.
     */
    @SuppressLint({"SetTextI18n"})
    private final void renderPledge(Integer cashPledge, PledgeState pledgeState) {
        TextView ruleContentTv = (TextView) _$_findCachedViewById(ViewIds.ruleContentTv);
        if (ruleContentTv != null) {
            // A null amount counts as non-zero here, so these views stay visible; only an exact 0
            // hides them.
            ViewKt.setVisible(ruleContentTv, cashPledge == null || cashPledge.intValue() != 0);
        }
        TextView execTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
        if (execTv != null) {
            ViewKt.setVisible(execTv, cashPledge == null || cashPledge.intValue() != 0);
        }
        TextView returnInfoTv = (TextView) _$_findCachedViewById(ViewIds.return_info);
        if (returnInfoTv != null) {
            ViewKt.setVisible(returnInfoTv, cashPledge == null || cashPledge.intValue() != 0);
        }
        LinearLayout assuranceLl = (LinearLayout) _$_findCachedViewById(ViewIds.assuranceLl);
        if (assuranceLl != null) {
            ViewKt.setVisible(assuranceLl, cashPledge == null || cashPledge.intValue() != 0);
        }
        TextView ruleTitleTv = (TextView) _$_findCachedViewById(ViewIds.ruleTitleTv);
        if (ruleTitleTv != null) {
            ViewKt.setVisible(ruleTitleTv, cashPledge == null || cashPledge.intValue() != 0);
        }
        TextView pledgeValueTv = (TextView) _$_findCachedViewById(ViewIds.pledgeValueTv);
        if (pledgeValueTv != null) {
            pledgeValueTv.setText(String.valueOf(EmptyChecks.valueOrZero(cashPledge)));
        }
        // toasts below use the helper's default duration
        if (pledgeState == PledgeState.NoPledge && lastPledgeState == PledgeState.Returning) {
            // Returning followed by NoPledge means the refund finished. Because lastPledgeState is
            // static, this can also fire on a new instance's first load after an earlier instance
            // requested a refund.
            ToastHelper.showNotice$default(ToastHelper.INSTANCE, getString(R.string.deposit_refund_success), 0, 2, null);
        }
        // firstLoad keeps the first render of an already-paid pledge silent. Example: the first
        // load sees NoPledge and starts polling, which clears firstLoad; a later poll returns Paid
        // after payment, so this toast shows.
        if (!this.firstLoad && pledgeState == PledgeState.Paid && lastPledgeState == PledgeState.NoPledge) {
            ToastHelper.showNotice$default(ToastHelper.INSTANCE, getString(R.string.deposit_charge_success), 0, 2, null);
        }
        // Recorded before the zero-amount return, so a zero render still updates the transition
        // baseline.
        lastPledgeState = pledgeState;
        // A zero pledge needs no action and no waiting, so polling stops whatever the state.
        if (cashPledge != null && cashPledge.intValue() == 0) {
            stopPledgePolling();
            TextView zeroPledgeValueTv = (TextView) _$_findCachedViewById(ViewIds.pledgeValueTv);
            if (zeroPledgeValueTv != null) {
                zeroPledgeValueTv.setText(getString(R.string.fee_zero));
            }
            TextView zeroTitleValueTv = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
            if (zeroTitleValueTv != null) {
                zeroTitleValueTv.setText(getString(R.string.no_desposit));
            }
            return;
        }
        // From here on the amount is non-zero or null.
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.ruleTitleTv);
        if (textView != null) {
            ViewExtKt.show(textView);
        }
        // Each case sets the title plus the button's text, background and text colour; only
        // Returning shows return_info.
        switch (pledgeState) {
            case NoPledge: {
                TextView titleValueTv = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
                if (titleValueTv != null) {
                    titleValueTv.setText(getString(R.string.need_deposit));
                }
                TextView stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setBackground(ResourceUtil.getDrawable(R.drawable.shape_c23_g_normal));
                }
                stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setText(getString(R.string.pay_deposit));
                }
                stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setTextColor(Color.parseColor("#ffffff"));
                }
                TextView stateReturnInfoTv = (TextView) _$_findCachedViewById(ViewIds.return_info);
                if (stateReturnInfoTv != null) {
                    ViewExtKt.hide(stateReturnInfoTv);
                    return;
                }
                return;
            }
            case Paid: {
                // Paid ends the waiting, so polling stops here; loadUserInfo also stops it before
                // calling this method.
                stopPledgePolling();
                TextView titleValueTv = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
                if (titleValueTv != null) {
                    titleValueTv.setText(getString(R.string.deposit_value));
                }
                TextView stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setText(getString(R.string.return_deposit));
                }
                stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setBackground(ResourceUtil.getDrawable(R.drawable.shape_c23_sff5c19));
                }
                stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setTextColor(Color.parseColor("#ff5c19"));
                }
                TextView stateReturnInfoTv = (TextView) _$_findCachedViewById(ViewIds.return_info);
                if (stateReturnInfoTv != null) {
                    ViewExtKt.hide(stateReturnInfoTv);
                    return;
                }
                return;
            }
            // Polling stays on in this state, so the NoPledge that follows a finished refund is
            // picked up and toasted.
            case Returning: {
                TextView titleValueTv = (TextView) _$_findCachedViewById(ViewIds.titleValueTv);
                if (titleValueTv != null) {
                    titleValueTv.setText(getString(R.string.deposit_value));
                }
                TextView stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setText(getString(R.string.return_deposit));
                }
                stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setBackground(ResourceUtil.getDrawable(R.drawable.shape_c23_sff5c19));
                }
                stateExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (stateExecTv != null) {
                    stateExecTv.setTextColor(Color.parseColor("#80ff5c19"));
                }
                TextView stateReturnInfoTv = (TextView) _$_findCachedViewById(ViewIds.return_info);
                if (stateReturnInfoTv != null) {
                    ViewExtKt.show(stateReturnInfoTv);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Sets what the action button does for a state and wires the back button. Returning only
     * disables the button and gives it no new action. Any other state just re-wires back.
     */
    private final void bindStateActions(PledgeState pledgeState) {
        TextView textView;
        Function1<View, Unit> onClick;
        switch (pledgeState) {
            case NoPledge: {
                TextView enabledExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (enabledExecTv != null) {
                    enabledExecTv.setEnabled(true);
                }
                textView = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (textView != null) {
                    onClick = new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            DepositFragment.access$requestWeChatPay(DepositFragment.this);
                            return Unit.INSTANCE;
                        }
                    };
                    // The 2000 ms debounce stops a quick double tap from starting two payment
                    // orders.
                    ViewExtKt.setOnDebouncedClick(textView, 2000L, onClick);
                }
                break;
            }
            case Returning: {
                TextView disabledExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (disabledExecTv != null) {
                    disabledExecTv.setEnabled(false);
                }
                break;
            }
            case Paid: {
                TextView enabledExecTv = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (enabledExecTv != null) {
                    enabledExecTv.setEnabled(true);
                }
                textView = (TextView) _$_findCachedViewById(ViewIds.execTv);
                if (textView != null) {
                    onClick = new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            // Team leaders first fetch their team list so the warning can mention
                            // the team. Other roles, and a missing user, go straight to the
                            // general warning.
                            UserInfoModel userInfo = PassManager.INSTANCE.getUserInfo();
                            if ((userInfo != null ? userInfo.getRoleType() : null) != TeamRole.LEADER) {
                                DepositFragment depositFragment = DepositFragment.this;
                                String warn = depositFragment.getString(R.string.return_deposit_warn);
                                DepositFragment.access$showReturnConfirmDialog(depositFragment, warn);
                            } else {
                                DepositFragment.access$requestTeamList(DepositFragment.this);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    ViewExtKt.setOnDebouncedClick(textView, 2000L, onClick);
                }
                break;
            }
            default:
                break;
        }
        // Bound on every call whatever the state; the click is also reported to the view-tracking
        // manager.
        TextView backTv = (TextView) _$_findCachedViewById(ViewIds.backTv);
        if (backTv != null) {
            backTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DepositFragment.this.closePage();
                    UatuViewTrackingManager.INSTANCE.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Fetches the user profile and routes its pledge state to rendering, button binding and
     * polling. A success without both a state and an amount closes the page. A failure toasts the
     * message and closes the page only while firstLoad is true, i.e. before polling began. During
     * polling, a failure just toasts and the next tick tries again.
     */
    private final void loadUserInfo() {
        TaskExecutor.INSTANCE.with(this).execute(new UserInfoTask.RequestParam(), UserInfoTask.class, new Function1<UserInfoTask, Unit>() {
            @Override
            public Unit invoke(UserInfoTask task) {
                NetworkResult result = NetworkResultKt.toResult(task);
                if (result instanceof NetworkResult.TaskSuccess) {
                    ApiResponse<UserInfoModel> response = task.getResponse();
                    UserInfoModel userInfo = response != null ? response.getData() : null;
                    PledgeState cashPledgePay = userInfo != null ? userInfo.getCashPledgePay() : null;
                    Integer cashPledge = userInfo != null ? userInfo.getCashPledge() : null;
                    if (cashPledgePay == null || cashPledge == null) {
                        DepositFragment.this.closePage();
                        return Unit.INSTANCE;
                    }
                    // Paid stops polling. NoPledge and Returning call startPledgePolling again on
                    // every tick that sees them, with the same polling id.
                    switch (cashPledgePay) {
                        case Paid:
                            DepositFragment.access$stopPledgePolling(DepositFragment.this);
                            DepositFragment.access$renderPledge(DepositFragment.this, cashPledge, PledgeState.Paid);
                            DepositFragment.access$bindStateActions(DepositFragment.this, PledgeState.Paid);
                            break;
                        case Returning:
                            DepositFragment.access$renderPledge(DepositFragment.this, cashPledge, PledgeState.Returning);
                            DepositFragment.access$bindStateActions(DepositFragment.this, PledgeState.Returning);
                            DepositFragment.access$startPledgePolling(DepositFragment.this);
                            break;
                        case NoPledge:
                            DepositFragment.access$renderPledge(DepositFragment.this, cashPledge, PledgeState.NoPledge);
                            DepositFragment.access$bindStateActions(DepositFragment.this, PledgeState.NoPledge);
                            DepositFragment.access$startPledgePolling(DepositFragment.this);
                            break;
                        default:
                            break;
                    }
                    return Unit.INSTANCE;
                }
                if (result instanceof NetworkResult.TaskFailure) {
                    ToastHelper.showToast$default(ToastHelper.INSTANCE, ((NetworkResult.TaskFailure) result).getMessage(), 0, 2, null);
                    if (DepositFragment.access$getFirstLoad$p(DepositFragment.this)) {
                        DepositFragment.this.closePage();
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Asks the server for a WeChat payment order and opens WeChat with its fields, using empty
     * strings for missing ones. The outcome is not read here. Failure and cancel arrive as
     * PaymentEvent in handleEvent, and a successful charge is seen when the running poll turns
     * NoPledge into Paid.
     */
    private final void requestWeChatPay() {
        showLoading();
        TaskExecutor.INSTANCE.with(this).execute(new DepositWeChatPayTask.RequestParam(), DepositWeChatPayTask.class, new Function1<DepositWeChatPayTask, Unit>() {
            @Override
            public Unit invoke(DepositWeChatPayTask task) {
                // Hidden before the result is checked, so loading clears on every outcome.
                BaseFragment.hideLoading$default(DepositFragment.this, false, 1, null);
                NetworkResult result = NetworkResultKt.toResult(task);
                if (result instanceof NetworkResult.TaskSuccess) {
                    ApiResponse<DepositWeChatPayModel> response = task.getResponse();
                    DepositWeChatPayModel payModel = response != null ? response.getData() : null;
                    // Without a bill id nothing is opened and no message is shown.
                    if (payModel != null && payModel.getBillId() != null) {
                        Context context = DepositFragment.this.requireContext();
                        String partnerId = payModel.getPartnerId();
                        String prepayId = payModel.getPrepayId();
                        String packageValue = payModel.getPackageValue();
                        String nonceStr = payModel.getNonceStr();
                        String timeStamp = payModel.getTimeStamp();
                        String sign = payModel.getSign();
                        WeChatUtil.INSTANCE.pullUpWeChatPay(context,
                                partnerId != null ? partnerId : "",
                                prepayId != null ? prepayId : "",
                                packageValue != null ? packageValue : "",
                                nonceStr != null ? nonceStr : "",
                                timeStamp != null ? timeStamp : "",
                                sign != null ? sign : "");
                    }
                } else if (result instanceof NetworkResult.TaskFailure) {
                    ToastHelper.INSTANCE.showToast(((NetworkResult.TaskFailure) result).getMessage(), 800);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Submits the refund request. On success, lastPledgeState is set to Returning before polling
     * starts, so the later NoPledge from the server triggers the refund-success toast in
     * renderPledge. The screen itself switches to Returning only when the next poll renders it.
     */
    private final void requestRefund() {
        showLoading();
        TaskExecutor.INSTANCE.with(this).execute(new RefundDepositTask.RequestParam(), RefundDepositTask.class, new Function1<RefundDepositTask, Unit>() {
            @Override
            public Unit invoke(RefundDepositTask task) {
                BaseFragment.hideLoading$default(DepositFragment.this, false, 1, null);
                NetworkResult result = NetworkResultKt.toResult(task);
                if (result instanceof NetworkResult.TaskSuccess) {
                    DepositFragment.Companion.setLastPledgeState(PledgeState.Returning);
                    String notice = DepositFragment.this.getString(R.string.return_deposit_notice);
                    ToastHelper.INSTANCE.showNotice(notice, 4000);
                    DepositFragment.access$startPledgePolling(DepositFragment.this);
                } else if (result instanceof NetworkResult.TaskFailure) {
                    ToastHelper.INSTANCE.showToast(((NetworkResult.TaskFailure) result).getMessage(), 800);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Loads the team list only to pick the warning text. A null or empty list gives the general
     * warning and any team gives the team warning; the confirm dialog follows either way, and a
     * failure only toasts.
     */
    private final void requestTeamList() {
        showLoading();
        TaskExecutor.INSTANCE.with(this).execute(new TeamListTask.RequestParam(null, null, 3, null), TeamListTask.class, new Function1<TeamListTask, Unit>() {
            @Override
            public Unit invoke(TeamListTask task) {
                BaseFragment.hideLoading$default(DepositFragment.this, false, 1, null);
                NetworkResult result = NetworkResultKt.toResult(task);
                if (result instanceof NetworkResult.TaskSuccess) {
                    Collection<?> teams = null;
                    ApiResponse<? extends List<?>> response = task.getResponse();
                    if (response != null) {
                        teams = response.getData();
                    }
                    boolean noTeam = teams == null || teams.isEmpty();
                    String warn = DepositFragment.this.getString(noTeam
                            ? R.string.return_deposit_warn
                            : R.string.return_deposit_team_warn);
                    DepositFragment.access$showReturnConfirmDialog(DepositFragment.this, warn);
                } else if (result instanceof NetworkResult.TaskFailure) {
                    ToastHelper.showToast$default(ToastHelper.INSTANCE, ((NetworkResult.TaskFailure) result).getMessage(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Builds a confirm dialog with an empty title, the given message, a primary return button and
     * a secondary cancel button. Return dismisses the dialog and then calls requestRefund; cancel
     * only dismisses.
     */
    private final void showReturnConfirmDialog(String message) {
        FragmentActivity requireActivity = requireActivity();
        SFMessageConfirmDialogFragment.DialogBuilder builder = DialogFactory.INSTANCE.messageConfirm(requireActivity);
        builder.setTitle("");
        builder.setMessage((CharSequence) message);
        builder.configure();
        String returnText = getString(R.string.return_deposit);
        builder.addButton(new DialogButton(returnText, ButtonStyle.Primary.INSTANCE, new Function1<DialogFragment, Unit>() {
            @Override
            public Unit invoke(DialogFragment dialogFragment) {
                dialogFragment.dismissAllowingStateLoss();
                DepositFragment.access$requestRefund(DepositFragment.this);
                return Unit.INSTANCE;
            }
        }));
        String cancelText = getString(R.string.cancel_deposit_return);
        builder.addButton(new DialogButton(cancelText, ButtonStyle.Secondary.INSTANCE, DismissAction.instance));
        builder.build().show();
    }

    // polls the pledge state every 3 seconds until stopped
    private final void startPledgePolling() {
        // Once this is cleared, a failed loadUserInfo no longer closes the page, and the
        // charge-success toast is enabled.
        this.firstLoad = false;
        // Each tick calls loadUserInfo. stopPledgePolling stops the poll by this same id, so the
        // two ids must match.
        PollingHolder.INSTANCE.startPolling(100099, "PledgeStateAction", new PollingCallback() {
            @Override
            public void onPolling(int pollingId, String tag) {
                DepositFragment.access$loadUserInfo(DepositFragment.this);
            }
        }, 0L, 3000L);
    }

    private final void stopPledgePolling() {
        PollingHolder.INSTANCE.stopPolling(100099);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null when the fragment has no view, e.g. before onCreateView or after onDestroyView,
     * which is why every caller null-checks. A lookup that finds nothing is stored as null and
     * retried on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Back always goes through closePage, so polling stops and the close event is posted before
     * leaving.
     */
    @Override
    public boolean onBackPressed() {
        closePage();
        return true;
    }

    /**
     * Code 3001 shows the payment-failed text and 3002 the cancelled text, both as 800 ms errors.
     * Any other code, including the 1000 that closePage posts, is ignored.
     */
    @Override
    public void handleEvent(PaymentEvent paymentEvent) {
        int code = paymentEvent.getCode();
        if (code == 3001) {
            String failText = getString(R.string.user_fail_pay);
            ToastHelper.INSTANCE.showError(failText, 800);
            return;
        }
        if (code != 3002) {
            return;
        }
        String cancelText = getString(R.string.user_cancel_pay);
        ToastHelper.INSTANCE.showError(cancelText, 800);
    }

    /**
     * Sizes the status-bar placeholder to the real status bar height so the content starts below
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_deposit, viewGroup, false);
        View statusBar = inflate.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        FragmentActivity requireActivity = requireActivity();
        layoutParams.height = StatusBarKt.getStatusBarHeight((Context) requireActivity);
        statusBar.setLayoutParams(layoutParams);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
        // Polling and event registration start again in onViewCreated.
        stopPledgePolling();
        // isRegistered avoids a second unregister when closePage already did one; exceptions are
        // only printed.
        try {
            if (StatusBarKt.isRegistered(this)) {
                EventRegistry.INSTANCE.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus entry point; it hands the event to the EventSubscriber default implementation.
     */
    @Override
    @Subscribe
    public void onEvent(PaymentEvent paymentEvent) {
        EventSubscriber.DefaultImpls.onEvent(this, paymentEvent);
    }

    /**
     * Registers for PaymentEvent unless already registered, then starts a load.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            if (!StatusBarKt.isRegistered(this)) {
                EventRegistry.INSTANCE.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadUserInfo();
    }

    public static final class Companion {
        private Companion() {
        }

        public final DepositFragment newInstance() {
            return new DepositFragment();
        }

        /**
         * Lets requestRefund seed the shared transition state before polling starts.
         */
        public final void setLastPledgeState(PledgeState pledgeState) {
            DepositFragment.access$setLastPledgeState$cp(pledgeState);
        }
    }

    /**
     * Unregisters before posting PaymentEvent code 1000, so this fragment does not receive its own
     * close event. Polling is stopped so no tick keeps loading after the page closes.
     */
    @Override
    public void closePage() {
        try {
            if (StatusBarKt.isRegistered(this)) {
                EventRegistry.INSTANCE.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopPledgePolling();
        super.closePage();
        EventRegistry.INSTANCE.post(new PaymentEvent(1000, null, 2, null));
    }
}
