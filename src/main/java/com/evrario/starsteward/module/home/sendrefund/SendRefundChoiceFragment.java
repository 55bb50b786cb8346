/*
 * Runs a scan screen that routes each scanned code by the current HandoverState: red-number codes
 * are validated and then passed to an embedded SendHandoverScanFragment or opened in a refund
 * confirmation page, batch self codes are parsed and checked by a server request before the
 * self-handover page opens, and DDS codes open their own page. In NetDotHandover, scans are
 * ignored and a QR of the user's code is shown instead. Whether the user is out-sourced is read
 * once in the constructor. It picks the starting state and which states the selectors and title
 * view switch between. onViewCreated builds views, applies the state, wires click callbacks and
 * loads the embedded scan fragment, in that order. Every later mode change goes through
 * setHandoverState, which restyles the page, while the click callbacks pause or restart camera and
 * bar-gun input around each switch.
 */
package com.evrario.starsteward.module.home.sendrefund;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentActivity;

import network.client.NetManager;
import app.resources.ResourcesKt;
import app.ext.StatusBarExtKt;
import app.ext.Wrapper;
import app.toast.ToastManager;

import com.brivavio.ddscanner.qr.QRCodeParams;
import com.brivavio.ddscanner.qr.QRGenerator;
import com.evrario.scan.ScannerFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.StringUtilsKt;
import com.evrario.starsteward.util.TextViewKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.sendrefund.refund.SendRefundConfirmFragment;
import com.evrario.starsteward.module.home.sendrefund.send.SendHandoverScanFragment;
import com.evrario.starsteward.module.home.sendrefund.send.task.SendWaitHandoverCountTask;
import com.evrario.starsteward.module.home.sendrefund.send.task.WaitHandoverCountModel;
import com.evrario.starsteward.module.home.sendrefund.send_dds.SendDDSFragment;
import com.evrario.starsteward.module.home.sendrefund.send_self.SendSelfHandoverFragment;
import com.evrario.starsteward.module.home.sendrefund.send_self.model.SendSelfCodeCheckRequestModel;
import com.evrario.starsteward.module.home.sendrefund.send_self.model.SendSelfCodeModel;
import com.evrario.starsteward.module.home.sendrefund.send_self.task.SendSelfCodeCheckTask;
import com.evrario.starsteward.module.home.sendrefund.view.SendRefundOutSourceTitleView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseScanFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.DeviceInfo;
import com.evrario.starsteward.support.util.SoundUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * 寄件/退回选择页：根据当前交接方式处理扫码结果
 */
public final class SendRefundChoiceFragment extends BaseScanFragment {

    /**
     * Single shared factory; its create() returns a new fragment with no arguments.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Lazily created map from view id to the View found for it, filled by _$_findCachedViewById
     * and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Set by bindListeners and loaded into dispatchRefundContainerFl. In RedHandover, valid
     * red-number codes are forwarded to it, and popChildFragment asks it whether child pages are
     * still pending.
     */
    private SendHandoverScanFragment handoverScanFragment;
    /**
     * Only created for out-sourced users by applyScanTypeStyle. It stays null otherwise, so
     * startCameraScanner skips the net and DDS title click wiring.
     */
    private SendRefundOutSourceTitleView outSourceTitleView;
    /**
     * Fixed at construction from the user info present at that moment. Missing user info counts as
     * not out-sourced.
     */
    private final boolean outSource;
    /**
     * Inflated only by initViews, so it is null for users who are not out-sourced;
     * setHandoverState shows it only in NetDotHandover.
     */
    private View callHandoverView;
    /**
     * Current mode, read by handleScannedCode, popChildFragment, onSupportVisible and every click
     * callback. Change it only through setHandoverState so the views follow.
     */
    private HandoverState handoverState;

    public SendRefundChoiceFragment() {
        super(null, 1, null);
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        this.outSource = userInfo != null && userInfo.isOutSource();
        // Out-sourced users start in NetDotHandover and others in RedHandover. Only the field is
        // set here; onViewCreated later applies it to the views.
        this.handoverState = this.outSource ? HandoverState.NetDotHandover : HandoverState.RedHandover;
    }

    private final void bindListeners() {
        // The callback lets the child fragment show or hide the container it lives in, through
        // setDispatchContainerVisible.
        handoverScanFragment = SendHandoverScanFragment.Companion.newInstance(new ContainerVisibilityCallback());
        SendHandoverScanFragment sendHandoverScanFragment = handoverScanFragment;
        loadRootFragment(R.id.dispatchRefundContainerFl, sendHandoverScanFragment);
        // Cancel goes through this class's popChildFragment, so in RedHandover pending child pages
        // of the embedded fragment block leaving.
        _$_findCachedViewById(ViewIds.cancelTv).setOnClickListener(v -> popChildFragment());
    }

    private final void initViews() {
        Context requireContext = requireContext();
        // Inflated without a parent and added to contentFl. initViews runs before setHandoverState
        // in onViewCreated, so this view exists when the first state decides its visibility.
        this.callHandoverView = View.inflate(requireContext, R.layout.view_call_handover_qr, null);
        ((FrameLayout) _$_findCachedViewById(ViewIds.contentFl)).addView(this.callHandoverView);
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        CharSequence sfUCode = userInfo != null ? userInfo.getSfUCode() : null;
        // The QR bitmap is generated only when the user's code is non-empty; otherwise qrCodeIv
        // keeps whatever the layout gives it.
        if (!(sfUCode == null || sfUCode.length() == 0)) {
            QRCodeParams qRCodeParams = new QRCodeParams();
            UserInfoModel userInfo2 = UserInfoManager.instance.getUserInfo();
            qRCodeParams.setTxt(userInfo2 != null ? userInfo2.getSfUCode() : null);
            qRCodeParams.setSize(600);
            Bitmap createImage = QRGenerator.createImage(qRCodeParams);
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.qrCodeIv);
            if (imageView != null) {
                imageView.setImageBitmap(createImage);
            }
        }
        // Start and end margins use the same rule: on a bar-gun device codeView gets 60dp on both
        // sides, on any other device 30dp on both.
        View codeView = _$_findCachedViewById(ViewIds.codeView);
        if (codeView != null) {
            Wrapper<View> wrap = app.ext.ViewExtKt.wrap(codeView);
            if (wrap != null) {
                app.ext.ViewExtKt.setMarginStartDp(wrap, DeviceInfo.isBarGun() ? 60.0f : 30.0f);
            }
        }
        View codeView2 = _$_findCachedViewById(ViewIds.codeView);
        if (codeView2 != null) {
            Wrapper<View> wrap2 = app.ext.ViewExtKt.wrap(codeView2);
            if (wrap2 != null) {
                app.ext.ViewExtKt.setMarginEndDp(wrap2, DeviceInfo.isBarGun() ? 60.0f : 30.0f);
            }
        }
        // Runs only for out-sourced users, because initViews is called only for them.
        loadWaitHandoverCount();
    }

    private final void loadWaitHandoverCount() {
        // The dialog shown here is dismissed as the first step of the callback, on both success
        // and failure.
        showLoadingDialog();
        NetManager.instance.getClient(this).enqueue(new SendWaitHandoverCountTask.RequestParam(), SendWaitHandoverCountTask.class, new Function1<SendWaitHandoverCountTask, Unit>() {
            public final void onResult(SendWaitHandoverCountTask sendWaitHandoverCountTask) {
                BaseFragment.dismissLoadingDialog$default(SendRefundChoiceFragment.this, false, 1, null);
                TaskResult sToTaskResult = TaskResultExtKt.extStatus(sendWaitHandoverCountTask);
                if (sToTaskResult instanceof TaskResult.Success) {
                    // A missing model or a null count becomes 0. For example, count 5 sets the
                    // num_with_unit text with 5 and hides emptyCl, while 0 shows the text with 0
                    // and reveals emptyCl.
                    WaitHandoverCountModel waitHandoverCountModel = (WaitHandoverCountModel) ((ApiResponse) ((TaskResult.Success) sToTaskResult).getData()).getData();
                    Integer count = waitHandoverCountModel != null ? waitHandoverCountModel.getCount() : null;
                    int intValue = count != null ? count.intValue() : 0;
                    TextView textView = (TextView) SendRefundChoiceFragment.this._$_findCachedViewById(ViewIds.callToHandoverNumTv);
                    if (textView != null) {
                        textView.setText(SendRefundChoiceFragment.this.getString(R.string.num_with_unit, Integer.valueOf(intValue)));
                    }
                    ConstraintLayout constraintLayout = (ConstraintLayout) SendRefundChoiceFragment.this._$_findCachedViewById(ViewIds.emptyCl);
                    if (constraintLayout != null) {
                        ViewKt.setVisible(constraintLayout, intValue == 0);
                    }
                } else if (sToTaskResult instanceof TaskResult.Failure) {
                    // On failure the error message is toasted and emptyCl is forced visible, while
                    // callToHandoverNumTv keeps its previous text.
                    ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure) sToTaskResult).getErrMsg(), 0, 2, null);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) SendRefundChoiceFragment.this._$_findCachedViewById(ViewIds.emptyCl);
                    if (constraintLayout2 != null) {
                        ViewExtKt.visible(constraintLayout2);
                    }
                }
            }

            @Override
            public Unit invoke(SendWaitHandoverCountTask sendWaitHandoverCountTask) {
                onResult(sendWaitHandoverCountTask);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void handleScannedCode(String str, boolean z) {
        if (this.handoverState != HandoverState.NetDotHandover) {
            if (z) {
                SoundUtil.INSTANCE.play(SoundUtil.MP3.Scan);
            }
            HandoverState handoverState2 = this.handoverState;
            if (handoverState2 == HandoverState.DDSHandover) {
                startChildFragment(SendDDSFragment.companion.newInstance(str));
                return;
            }
            if (handoverState2 == HandoverState.BatchHandover) {
                // parseJson returning null means the text is not a usable self code; a warning
                // toast is shown and no request is sent.
                SendSelfCodeModel selfCodeModel = SendSelfCodeModel.Companion.parseJson(str);
                if (selfCodeModel != null) {
                    // The request carries the parsed date, deptCode and mark. The self-handover
                    // page opens only after the server accepts them.
                    checkSelfCode(new SendSelfCodeCheckRequestModel(selfCodeModel.getDate(), selfCodeModel.getDeptCode(), selfCodeModel.getMark()), new SelfCodeCheckedCallback());
                    return;
                }
                ToastManager toastManager = ToastManager.instance;
                String string = getString(R.string.code_decode_fail);
                ToastManager.showWarning$default(toastManager, string, 0, 2, null);
                return;
            }
            // Validation reports back through RedNumValidateCallback, which reads handoverState
            // again when the result arrives, so it uses the state at that moment.
            StringUtilsKt.isSfRedNumLegal(str, new RedNumValidateCallback());
        }
    }

    /**
     * onSuccess runs only for TaskResult.Success. A Failure toasts its message and stays on this
     * page, and any other result type does neither.
     */
    private final void checkSelfCode(SendSelfCodeCheckRequestModel sendSelfCodeCheckRequestModel, final Function0<Unit> onSuccess) {
        showLoadingDialog();
        NetManager.instance.getClient(this).enqueue(new SendSelfCodeCheckTask.RequestParam(sendSelfCodeCheckRequestModel), SendSelfCodeCheckTask.class, new Function1<SendSelfCodeCheckTask, Unit>() {
            public final void onResult(SendSelfCodeCheckTask sendSelfCodeCheckTask) {
                BaseFragment.dismissLoadingDialog$default(SendRefundChoiceFragment.this, false, 1, null);
                TaskResult sToTaskResult = TaskResultExtKt.extStatus(sendSelfCodeCheckTask);
                if (sToTaskResult instanceof TaskResult.Success) {
                    onSuccess.invoke();
                } else if (sToTaskResult instanceof TaskResult.Failure) {
                    ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure) sToTaskResult).getErrMsg(), 0, 2, null);
                }
            }

            @Override
            public Unit invoke(SendSelfCodeCheckTask sendSelfCodeCheckTask) {
                onResult(sendSelfCodeCheckTask);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Called from the embedded fragment through ContainerVisibilityCallback. Hiding uses gone, so
     * the container also gives up its layout space.
     */
    private final void setDispatchContainerVisible(boolean z) {
        if (z) {
            FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.dispatchRefundContainerFl);
            ViewExtKt.visible(frameLayout);
            return;
        }
        FrameLayout frameLayout2 = (FrameLayout) _$_findCachedViewById(ViewIds.dispatchRefundContainerFl);
        ViewExtKt.gone(frameLayout2);
    }

    /**
     * Stores the state first, then derives every view from the new state plus outSource. Calling
     * it again with the current state simply reapplies the same styling.
     */
    private final void setHandoverState(HandoverState handoverState2) {
        this.handoverState = handoverState2;
        // Out-sourced users get an empty back text with a return icon; others get the done text
        // with no start drawable, since 0 clears it.
        getBackTv().setText(this.outSource ? "" : getString(R.string.done));
        TextViewKt.setStartDrawable(getBackTv(), this.outSource ? R.drawable.icon_navbar_return_light : 0);
        // The toolbar title for out-sourced users is always net_dot_handle whatever the mode.
        // Others see red_handover in RedHandover and send_refund in Refund.
        getTitleTv().setText(getString(this.outSource ? R.string.net_dot_handle : handoverState2 == HandoverState.RedHandover ? R.string.red_handover : R.string.send_refund));
        // The sheet's own header names the mode.
        ((TextView) _$_findCachedViewById(ViewIds.titleTv)).setText(getString(handoverState2 == HandoverState.NetDotHandover ? R.string.net_dot_handle : handoverState2 == HandoverState.BatchHandover ? R.string.batch_self_warehouse : handoverState2 == HandoverState.DDSHandover ? R.string.express_handover : handoverState2 == HandoverState.RedHandover ? R.string.red_handover : R.string.send_refund));
        // NetDotHandover paints the title bar and status bar area with shape_g. Every other state
        // resets both to transparent color 0.
        if (handoverState2 == HandoverState.NetDotHandover) {
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.titleCl);
            if (constraintLayout != null) {
                constraintLayout.setBackgroundResource(R.drawable.shape_g);
            }
            getStatusBarBgView().setBackgroundResource(R.drawable.shape_g);
        } else {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(ViewIds.titleCl);
            if (constraintLayout2 != null) {
                constraintLayout2.setBackgroundColor(0);
            }
            getStatusBarBgView().setBackgroundColor(0);
        }
        // deliverySelectIv is selected in NetDotHandover and RedHandover, and refundSelectIv in
        // BatchHandover and Refund. In DDSHandover neither is selected and both rows are hidden.
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.deliverySelectIv);
        if (imageView != null) {
            imageView.setSelected(handoverState2 == HandoverState.NetDotHandover || handoverState2 == HandoverState.RedHandover);
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.refundSelectIv);
        if (imageView2 != null) {
            imageView2.setSelected(handoverState2 == HandoverState.BatchHandover || handoverState2 == HandoverState.Refund);
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) _$_findCachedViewById(ViewIds.deliveryCl);
        if (constraintLayout3 != null) {
            ViewKt.setVisible(constraintLayout3, handoverState2 != HandoverState.DDSHandover);
        }
        ConstraintLayout constraintLayout4 = (ConstraintLayout) _$_findCachedViewById(ViewIds.refundCl);
        if (constraintLayout4 != null) {
            ViewKt.setVisible(constraintLayout4, handoverState2 != HandoverState.DDSHandover);
        }
        ImageView imageView3 = (ImageView) _$_findCachedViewById(ViewIds.promptIv);
        if (imageView3 != null) {
            ViewExtKt.gone(imageView3);
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.promptTv);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.promptTv);
        if (textView2 != null) {
            // The empty text for other states is never seen, because deliverPromptCl below is
            // visible only in DDSHandover and BatchHandover.
            textView2.setText(handoverState2 == HandoverState.DDSHandover ? getString(R.string.plz_scan_dds_code) : handoverState2 == HandoverState.BatchHandover ? getString(R.string.plz_scan_self_code) : "");
        }
        ConstraintLayout constraintLayout5 = (ConstraintLayout) _$_findCachedViewById(ViewIds.deliverPromptCl);
        if (constraintLayout5 != null) {
            ViewKt.setVisible(constraintLayout5, handoverState2 == HandoverState.DDSHandover || handoverState2 == HandoverState.BatchHandover);
        }
        // The left and right labels and icons depend only on outSource, not on the state.
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.leftTv);
        if (textView3 != null) {
            textView3.setText(getString(this.outSource ? R.string.show_warehouse_code : R.string.red_handover));
        }
        TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.leftTv);
        if (textView4 != null) {
            TextViewKt.setTopDrawable(textView4, this.outSource ? R.drawable.icon_net_handover : R.drawable.icon_handover_red);
        }
        TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.rightTv);
        if (textView5 != null) {
            textView5.setText(getString(this.outSource ? R.string.batch_self_warehouse : R.string.send_task_back));
        }
        TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.rightTv);
        if (textView6 != null) {
            TextViewKt.setTopDrawable(textView6, this.outSource ? R.drawable.icon_self_handover : R.drawable.icon_refund_black);
        }
        // The tip is hidden for out-sourced users. Its text reads complete-handover in RedHandover
        // and complete-refund in any other state.
        TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.tipTv);
        if (textView7 != null) {
            ViewKt.setVisible(textView7, !this.outSource);
        }
        TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.tipTv);
        if (textView8 != null) {
            TextViewKt.setTopDrawable(textView8, R.drawable.img_jijian_saomadan);
        }
        TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.tipTv);
        if (textView9 != null) {
            textView9.setText(getString(handoverState2 == HandoverState.RedHandover ? R.string.scan_code_complete_handover : R.string.scan_code_complete_refund));
        }
        // 手动输入只在红单交接和退回时显示
        getManualInputTv().setVisibility((handoverState2 == HandoverState.RedHandover || handoverState2 == HandoverState.Refund) ? View.VISIBLE : View.GONE);
        View view = this.callHandoverView;
        if (view != null) {
            ViewKt.setVisible(view, handoverState2 == HandoverState.NetDotHandover);
        }
        // With a bar gun, text turns white on the shape_g background in NetDotHandover and dark
        // elsewhere. Entering NetDotHandover unregisters the bar-gun receiver, and only the click
        // callbacks register it again. With the camera, NetDotHandover hides the flash control and
        // collapses contentFl to 0dp; other states use 232dp.
        BaseScanFragment.ScanType scanType = getScanType();
        if (scanType == BaseScanFragment.ScanType.BarGun) {
            getBackTv().setTextColor(ResourcesKt.getColor(handoverState2 == HandoverState.NetDotHandover ? R.color.white : R.color.color_666666));
            getTitleTv().setTextColor(ResourcesKt.getColor(handoverState2 == HandoverState.NetDotHandover ? R.color.white : R.color.color_333333));
            getManualInputTv().setTextColor(ResourcesKt.getColor(handoverState2 == HandoverState.NetDotHandover ? R.color.white : R.color.color_666666));
            if (handoverState2 == HandoverState.NetDotHandover) {
                unregisterBarGunReceiver();
            }
        } else if (scanType == BaseScanFragment.ScanType.Camera) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.flashCl);
            if (linearLayout != null) {
                ViewExtKt.setHidden(linearLayout, handoverState2 == HandoverState.NetDotHandover);
            }
            FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.contentFl);
            if (frameLayout != null) {
                Wrapper<View> wrap = app.ext.ViewExtKt.wrap(frameLayout);
                if (wrap != null) {
                    app.ext.ViewExtKt.setHeightDp(wrap, (float) (handoverState2 == HandoverState.NetDotHandover ? 0 : 232));
                }
            }
        }
    }

    /**
     * Only installs click handlers: a throttled one on the delivery selector, a plain one on the
     * refund selector, and the two title callbacks when outSourceTitleView exists.
     */
    private final void startCameraScanner() {
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.deliverySelectIv);
        if (imageView != null) {
            ViewExtKt.setOnThrottleClickListener(imageView, 0L, new DeliverySelectClickCallback(), 1, null);
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.refundSelectIv);
        if (imageView2 != null) {
            imageView2.setOnClickListener(new RefundSelectClickListener());
        }
        SendRefundOutSourceTitleView sendRefundOutSourceTitleView = this.outSourceTitleView;
        if (sendRefundOutSourceTitleView != null) {
            sendRefundOutSourceTitleView.setOnNetTitleClick(new NetTitleClickCallback());
        }
        SendRefundOutSourceTitleView sendRefundOutSourceTitleView2 = this.outSourceTitleView;
        if (sendRefundOutSourceTitleView2 != null) {
            sendRefundOutSourceTitleView2.setOnDDSTitleClick(new DdsTitleClickCallback());
        }
    }

    /**
     * Runs after the server has accepted a scanned self code, and opens SendSelfHandoverFragment
     * with a callback that closes it when it finishes.
     */
    final class SelfCodeCheckedCallback extends Lambda<Unit> implements Function0<Unit> {
        SelfCodeCheckedCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            final class SelfHandoverFinishCallback extends Lambda<Unit> implements Function0<Unit> {
                SelfHandoverFinishCallback() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    // Calls the base popChildFragment directly, skipping this class's override and
                    // its RedHandover check.
                    SendRefundChoiceFragment.super.popChildFragment();
                    return Unit.INSTANCE;
                }
            }
            SendRefundChoiceFragment.this.startChildFragment(SendSelfHandoverFragment.companion.newInstance(new SelfHandoverFinishCallback()));
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives whether the scanned text passed red-number validation, together with the code to
     * use.
     */
    final class RedNumValidateCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
        RedNumValidateCallback() {
            super(2);
        }

        @Override
        public Unit invoke(Boolean bool, String str) {
            invoke(bool.booleanValue(), str);
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z, String str) {
            if (z) {
                // In RedHandover the code goes to the embedded scan fragment. Otherwise, that is
                // Refund, a confirm page opens with the code and null for its other three values,
                // and it closes through this class's popChildFragment.
                if (SendRefundChoiceFragment.this.handoverState == HandoverState.RedHandover) {
                    SendRefundChoiceFragment.this.handoverScanFragment.onCodeScanned(str);
                    return;
                }
                final class ConfirmFinishCallback extends Lambda<Unit> implements Function0<Unit> {
                    ConfirmFinishCallback() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        SendRefundChoiceFragment.this.popChildFragment();
                        return Unit.INSTANCE;
                    }
                }
                SendRefundChoiceFragment sendRefundChoiceFragment = SendRefundChoiceFragment.this;
                sendRefundChoiceFragment.startChildFragment(SendRefundConfirmFragment.Factory.newInstance(str, null, null, null, new ConfirmFinishCallback()));
                return;
            }
            // An invalid code gives a toast and the fail sound; the scan sound may already have
            // played in handleScannedCode when z was true.
            ToastManager toastManager = ToastManager.instance;
            String string = SendRefundChoiceFragment.this.getString(R.string.red_express_illegal);
            ToastManager.showNormal$default(toastManager, string, 0, 2, null);
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanFail);
        }
    }

    /**
     * Bridges the embedded fragment's boolean visibility requests to setDispatchContainerVisible.
     */
    final class ContainerVisibilityCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        ContainerVisibilityCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean bool) {
            invoke(bool.booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            SendRefundChoiceFragment.this.setDispatchContainerVisible(z);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Returns null without caching while the fragment has no view. A null lookup result is
        // stored but reads back as a miss, so that id is searched again next time.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_dispatch_refund_choose, viewGroup, false);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed and routed through popChildFragment, so the RedHandover guard
        // also applies to the back key.
        popChildFragment();
        return true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        FragmentActivity requireActivity = requireActivity();
        // Restores a light status bar when hidden, undoing the dark one set in onSupportVisible.
        StatusBarExtKt.setStatusBarLight(StatusBarExtKt.wrapActivity(requireActivity));
    }

    @Override
    public void popChildFragment() {
        // Outside RedHandover the page pops at once. In RedHandover, if the embedded fragment
        // reports it had child pages to remove, the page stays, and the user gets a please-wait
        // toast and tip sound. Only a false result lets the base pop run.
        if (this.handoverState != HandoverState.RedHandover) {
            super.popChildFragment();
            return;
        }
        SendHandoverScanFragment sendHandoverScanFragment = this.handoverScanFragment;
        if (sendHandoverScanFragment.removeChildFragments()) {
            ToastManager toastManager = ToastManager.instance;
            String string = getString(R.string.please_wait_response);
            ToastManager.showNormal$default(toastManager, string, 0, 2, null);
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip);
            return;
        }
        super.popChildFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so a recreated view never receives Views cached from
        // the old one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onSupportVisible() {
        FragmentActivity requireActivity = requireActivity();
        StatusBarExtKt.setStatusBarDark(StatusBarExtKt.wrapActivity(requireActivity));
        // In NetDotHandover the base visible handling is skipped. Instead the skip-next-resume
        // flag is cleared, the camera scanner is paused and the bar-gun receiver unregistered, so
        // no scan input reaches the QR mode.
        if (this.handoverState != HandoverState.NetDotHandover) {
            super.onSupportVisible();
            return;
        }
        setSkipNextResume(false);
        ScannerFragment scannerFragment = getScannerFragment();
        if (scannerFragment != null) {
            scannerFragment.pauseScanning();
        }
        unregisterBarGunReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Order matters. initViews must create callHandoverView before setHandoverState,
        // applyScanTypeStyle must create outSourceTitleView before startCameraScanner wires it,
        // and bindListeners loads the embedded fragment last.
        if (this.outSource) {
            initViews();
        }
        if (this.outSource) {
            applyScanTypeStyle();
        }
        setHandoverState(this.handoverState);
        startCameraScanner();
        bindListeners();
    }

    private final void applyScanTypeStyle() {
        Context requireContext = requireContext();
        // Installs the out-sourced title with net and DDS entries in place of the default title
        // view.
        this.outSourceTitleView = new SendRefundOutSourceTitleView(requireContext, null, 0, 6, null);
        setTitleView(this.outSourceTitleView);
    }

    /**
     * Acts only from NetDotHandover or BatchHandover. Coming from NetDotHandover, it restarts the
     * camera or registers the bar-gun receiver first, because that mode had paused them.
     */
    final class DdsTitleClickCallback extends Lambda<Unit> implements Function0<Unit> {
        DdsTitleClickCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            if (SendRefundChoiceFragment.this.handoverState == HandoverState.NetDotHandover || SendRefundChoiceFragment.this.handoverState == HandoverState.BatchHandover) {
                if (SendRefundChoiceFragment.this.handoverState == HandoverState.NetDotHandover && SendRefundChoiceFragment.this.getScanType() == BaseScanFragment.ScanType.Camera) {
                    ScannerFragment scannerFragment = SendRefundChoiceFragment.this.getScannerFragment();
                    if (scannerFragment != null) {
                        scannerFragment.startCamera();
                    }
                }
                if (SendRefundChoiceFragment.this.handoverState == HandoverState.NetDotHandover && SendRefundChoiceFragment.this.getScanType() == BaseScanFragment.ScanType.BarGun) {
                    SendRefundChoiceFragment.this.registerBarGunReceiver();
                }
                SendRefundChoiceFragment.this.setHandoverState(HandoverState.DDSHandover);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Acts only from DDSHandover: it pauses the scanner and returns to NetDotHandover. Clicks in
     * any other state are ignored.
     */
    final class NetTitleClickCallback extends Lambda<Unit> implements Function0<Unit> {
        NetTitleClickCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            if (SendRefundChoiceFragment.this.handoverState == HandoverState.DDSHandover) {
                ScannerFragment scannerFragment = SendRefundChoiceFragment.this.getScannerFragment();
                if (scannerFragment != null) {
                    scannerFragment.pauseScanning();
                }
                SendRefundChoiceFragment.this.setHandoverState(HandoverState.NetDotHandover);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Ignored when already in BatchHandover or Refund. For example, an out-sourced camera user in
     * NetDotHandover gets the camera started and then BatchHandover, while other users switch from
     * RedHandover to Refund.
     */
    final class RefundSelectClickListener implements View.OnClickListener {
        RefundSelectClickListener() {
        }

        @Override
        public final void onClick(View view) {
            if (SendRefundChoiceFragment.this.handoverState == HandoverState.BatchHandover || SendRefundChoiceFragment.this.handoverState == HandoverState.Refund) {
                return;
            }
            if (SendRefundChoiceFragment.this.handoverState == HandoverState.NetDotHandover && SendRefundChoiceFragment.this.getScanType() == BaseScanFragment.ScanType.Camera) {
                ScannerFragment scannerFragment = SendRefundChoiceFragment.this.getScannerFragment();
                if (scannerFragment != null) {
                    scannerFragment.startCamera();
                }
            }
            if (SendRefundChoiceFragment.this.handoverState == HandoverState.NetDotHandover && SendRefundChoiceFragment.this.getScanType() == BaseScanFragment.ScanType.BarGun) {
                SendRefundChoiceFragment.this.registerBarGunReceiver();
            }
            SendRefundChoiceFragment sendRefundChoiceFragment = SendRefundChoiceFragment.this;
            sendRefundChoiceFragment.setHandoverState(sendRefundChoiceFragment.outSource ? HandoverState.BatchHandover : HandoverState.Refund);
        }
    }

    /**
     * Ignored in NetDotHandover and RedHandover. Out-sourced users have the scanner paused and
     * return to NetDotHandover; others return to RedHandover.
     */
    final class DeliverySelectClickCallback extends Lambda<Unit> implements Function1<View, Unit> {
        DeliverySelectClickCallback() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            if (SendRefundChoiceFragment.this.handoverState == HandoverState.NetDotHandover || SendRefundChoiceFragment.this.handoverState == HandoverState.RedHandover) {
                return Unit.INSTANCE;
            }
            if (SendRefundChoiceFragment.this.outSource) {
                ScannerFragment scannerFragment = SendRefundChoiceFragment.this.getScannerFragment();
                if (scannerFragment != null) {
                    scannerFragment.pauseScanning();
                }
            }
            SendRefundChoiceFragment sendRefundChoiceFragment = SendRefundChoiceFragment.this;
            sendRefundChoiceFragment.setHandoverState(sendRefundChoiceFragment.outSource ? HandoverState.NetDotHandover : HandoverState.RedHandover);
            return Unit.INSTANCE;
        }
    }

    /**
     * Out-sourced users can reach only NetDotHandover, BatchHandover and DDSHandover; other users
     * only RedHandover and Refund.
     */
    public enum HandoverState {
        NetDotHandover,
        BatchHandover,
        DDSHandover,
        RedHandover,
        Refund
    }

    /**
     * Holds a private no-argument constructor plus the marker-taking one used by FACTORY.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SendRefundChoiceFragment create() {
            return new SendRefundChoiceFragment();
        }
    }
}
