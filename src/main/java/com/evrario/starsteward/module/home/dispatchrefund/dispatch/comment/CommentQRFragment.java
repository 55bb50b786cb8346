/*
 * Shows a QR code for leaving a comment on one order, counts down the time left to scan it, and
 * switches the page to a received or timed-out state. onViewCreated reads the order id from the
 * arguments. It then fires a comment-info request and a comment-status request, starts polling
 * that repeats the status request, and wires the complete button. The info response draws the QR
 * code and starts a CountDownTimer, and that timer's finish asks for the status again. Each status
 * response stores the status in commentStatus and swaps the visible views. A received or timed-out
 * status stops both the polling and the timer. The complete button and the factory methods close
 * the page and hand control back through the optional onClose callback.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.brivavio.ddscanner.qr.QRCodeParams;
import com.brivavio.ddscanner.qr.QRGenerator;
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.model.CommentInfoModel;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.model.CommentStatus;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.model.CommentStatusModel;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.task.CommentInfoTask;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.task.CommentStatusTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.StatUtil;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.uatu2.tracking.UatuViewTrackingManager;
import com.solrodor.polling.PollingHelper;
import com.solrodor.polling.PollingListener;
import app.toast.ToastManager;
import network.client.NetManager;

import java.util.HashMap;

public final class CommentQRFragment extends BaseFragment {
    /**
     * Read from the "order_id" argument in loadArguments and may be null; the requests then send
     * an empty string in its place.
     */
    private String orderId;

    /**
     * Created only in bindCommentInfo. It is cancelled in onDestroy and when a received or
     * timed-out status arrives, so it cannot fire another status refresh after that.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts as WAITING_COMMENT, and every status response overwrites it. It decides whether the
     * info response may draw the QR code and start the timer, and whether the complete button
     * shows the reminder dialog first.
     */
    private CommentStatus commentStatus = CommentStatus.WAITING_COMMENT;

    /**
     * Runs after the page closes (the signing pages go on from there). Held in a field only, like
     * the other pages' callbacks.
     */
    private Function0<Unit> onClose;

    /**
     * Builds instances whose arguments carry the order id under the key that loadArguments reads
     * back.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Maps a view id to the view found for it, so repeated lookups skip findViewById; it is
     * created lazily on first lookup.
     */
    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or looks it up in the current root view and caches the
     * result. It returns null when the fragment has no view yet or the view is gone, so every
     * caller null-checks. A lookup that finds nothing caches null, and that id is searched again
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_comment_qr, container, false);
        // The layout's status bar background view is resized to the device status bar height; when
        // the layout has no such view, nothing is changed.
        View findViewById = inflate.findViewById(R.id.statusBarBgView);
        ViewGroup.LayoutParams layoutParams = findViewById != null ? findViewById.getLayoutParams() : null;
        if (layoutParams != null) {
            FragmentActivity requireActivity = requireActivity();
            layoutParams.height = ContextUtilsKt.getStatusBarHeight(requireActivity);
        }
        if (findViewById != null) {
            findViewById.setLayoutParams(layoutParams);
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Polling and the countdown would otherwise keep calling back into this fragment after it
        // is destroyed, issuing status requests and touching views.
        stopPolling();
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed view hierarchy, so they are dropped here and
        // looked up again in any new one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        loadArguments();
        // The click listener reads commentStatus when the button is clicked, not now, so it sees
        // whatever status has arrived by then.
        setupCompleteButton();
    }

    private final void bindCommentInfo(CommentInfoModel commentInfoModel) {
        String str;
        Integer expires;
        // Both requests run at the same time. If a received or timed-out status has already come
        // back, the info response draws no QR code and starts no timer.
        if (this.commentStatus == CommentStatus.WAITING_COMMENT) {
            CharSequence commentInfo = commentInfoModel != null ? commentInfoModel.getCommentInfo() : null;
            // A null or empty comment string leaves the QR image untouched, but the countdown
            // below is still created.
            boolean z = !(commentInfo == null || commentInfo.length() == 0);
            if (z) {
                QRCodeParams qRCodeParams = new QRCodeParams();
                if (commentInfoModel == null) {
                    str = null;
                } else {
                    str = commentInfoModel.getCommentInfo();
                }
                qRCodeParams.setTxt(str);
                qRCodeParams.setSize(600);
                ImageView qrCodeIv = (ImageView) _$_findCachedViewById(ViewIds.qrCodeIv);
                if (qrCodeIv != null) {
                    qrCodeIv.setImageBitmap(QRGenerator.createImage(qRCodeParams));
                }
            }
            if (commentInfoModel == null) {
                expires = null;
            } else {
                expires = commentInfoModel.getCommentExpires();
            }
            // The expiry is taken in seconds and ticks every 1000 ms, so an expiry of 3600 gives
            // 3,600,000 ms. A missing expiry gives a 0 ms timer, which finishes at once and so
            // asks for the status straight away.
            this.countDownTimer = new CountDownTimer(((long) ((expires == null) ? 0 : expires.intValue())) * 1000, 1000) {

                @Override
                public void onFinish() {
                    CommentQRFragment commentQRFragment = CommentQRFragment.this;
                    // When the time runs out, the status is asked for again, so the server's
                    // timed-out status can switch the page.
                    CommentQRFragment.refreshCommentStatus(commentQRFragment, CommentQRFragment.getOrderId(commentQRFragment));
                }

                @Override
                @SuppressLint({"SetTextI18n"})
                public void onTick(long j) {
                    // Remaining milliseconds become whole seconds and then hours, minutes and
                    // seconds. For example, j = 3,725,000 gives 3725 s, which shows as 01:02:05.
                    long j2 = j / 1000;
                    TextView textView = (TextView) CommentQRFragment.this._$_findCachedViewById(ViewIds.commentTimeTv);
                    if (textView != null) {
                        textView.setText(CommentQRFragment.padTimeUnit(CommentQRFragment.this, String.valueOf(j2 / 3600)) + ":" + CommentQRFragment.padTimeUnit(CommentQRFragment.this, String.valueOf((j2 % 3600) / 60)) + ":" + CommentQRFragment.padTimeUnit(CommentQRFragment.this, String.valueOf(j2 % 60)));
                    }
                    TextView textView2 = (TextView) CommentQRFragment.this._$_findCachedViewById(ViewIds.commentTimeTv);
                    if (textView2 != null) {
                        // the remaining time turns red in the last three minutes
                        textView2.setTextColor(ResourcesCompat.getColor(CommentQRFragment.this.getResources(), j > 180000 ? R.color.color_151515 : R.color.color_eb382c, null));
                    }
                }
            };
            CountDownTimer countDownTimer2 = this.countDownTimer;
            if (countDownTimer2 != null) {
                countDownTimer2.start();
            }
        }
    }

    private final void bindCommentStatus(CommentStatusModel commentStatusModel) {
        CommentStatus commentStatus2;
        CommentStatus commentStatus3;
        // A missing model or missing status counts as still waiting, so the QR flow and the
        // reminder dialog stay active.
        if (commentStatusModel == null || (commentStatus2 = commentStatusModel.getCommentStatus()) == null) {
            commentStatus2 = CommentStatus.WAITING_COMMENT;
        }
        this.commentStatus = commentStatus2;
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.inviteTv);
        if (textView != null) {
            textView.setText((commentStatusModel == null || (commentStatus3 = commentStatusModel.getCommentStatus()) == null) ? null : commentStatus3.getDesc());
        }
        CommentStatus commentStatus4 = commentStatusModel != null ? commentStatusModel.getCommentStatus() : null;
        // With no status in the response, only the field and the invite text change. The visible
        // views keep their previous state.
        if (commentStatus4 != null) {
            switch (commentStatus4) {
                // The waiting state shows the QR code, tips and countdown and hides the status
                // image.
                case WAITING_COMMENT:
                    ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.qrCodeIv);
                    if (imageView != null) {
                        ViewExtKt.visible(imageView);
                    }
                    ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.statusIv);
                    if (imageView2 != null) {
                        ViewExtKt.gone(imageView2);
                    }
                    TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.tipsTv);
                    if (textView2 != null) {
                        ViewExtKt.visible(textView2);
                    }
                    TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.commentTimeDescTv);
                    if (textView3 != null) {
                        ViewExtKt.visible(textView3);
                    }
                    TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.commentTimeTv);
                    if (textView4 != null) {
                        ViewExtKt.visible(textView4);
                    }
                    TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.completeTv);
                    if (textView5 != null) {
                        textView5.setText(getString(R.string.done));
                        return;
                    }
                    return;
                case RECEIVED_COMMENT:
                    ImageView imageView3 = (ImageView) _$_findCachedViewById(ViewIds.qrCodeIv);
                    if (imageView3 != null) {
                        ViewExtKt.gone(imageView3);
                    }
                    ImageView imageView4 = (ImageView) _$_findCachedViewById(ViewIds.statusIv);
                    if (imageView4 != null) {
                        ViewExtKt.visible(imageView4);
                    }
                    ImageView imageView5 = (ImageView) _$_findCachedViewById(ViewIds.statusIv);
                    if (imageView5 != null) {
                        imageView5.setImageResource(R.drawable.bg_comment_received);
                    }
                    TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.tipsTv);
                    if (textView6 != null) {
                        ViewExtKt.gone(textView6);
                    }
                    TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.commentTimeDescTv);
                    if (textView7 != null) {
                        ViewExtKt.gone(textView7);
                    }
                    TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.commentTimeTv);
                    if (textView8 != null) {
                        ViewExtKt.gone(textView8);
                    }
                    // Received is a final state: polling and the countdown stop, so no more status
                    // requests are made.
                    stopPolling();
                    CountDownTimer countDownTimer2 = this.countDownTimer;
                    if (countDownTimer2 != null) {
                        countDownTimer2.cancel();
                    }
                    TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.completeTv);
                    if (textView9 != null) {
                        textView9.setText(getString(R.string.done));
                        return;
                    }
                    return;
                // The timed-out state hides the QR code and shows the timeout image. It keeps the
                // countdown row visible, showing a zero time text in red.
                case TIMEOUT_COMMENT:
                    ImageView imageView6 = (ImageView) _$_findCachedViewById(ViewIds.qrCodeIv);
                    if (imageView6 != null) {
                        ViewExtKt.gone(imageView6);
                    }
                    ImageView imageView7 = (ImageView) _$_findCachedViewById(ViewIds.statusIv);
                    if (imageView7 != null) {
                        ViewExtKt.visible(imageView7);
                    }
                    ImageView imageView8 = (ImageView) _$_findCachedViewById(ViewIds.statusIv);
                    if (imageView8 != null) {
                        imageView8.setImageResource(R.drawable.bg_comment_timeout);
                    }
                    TextView textView10 = (TextView) _$_findCachedViewById(ViewIds.tipsTv);
                    if (textView10 != null) {
                        ViewExtKt.gone(textView10);
                    }
                    TextView textView11 = (TextView) _$_findCachedViewById(ViewIds.commentTimeDescTv);
                    if (textView11 != null) {
                        ViewExtKt.visible(textView11);
                    }
                    TextView textView12 = (TextView) _$_findCachedViewById(ViewIds.commentTimeTv);
                    if (textView12 != null) {
                        ViewExtKt.visible(textView12);
                    }
                    TextView textView13 = (TextView) _$_findCachedViewById(ViewIds.commentTimeTv);
                    if (textView13 != null) {
                        textView13.setText(getString(R.string.hour_minute_second_zero));
                    }
                    TextView textView14 = (TextView) _$_findCachedViewById(ViewIds.commentTimeTv);
                    if (textView14 != null) {
                        textView14.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_eb382c, null));
                    }
                    stopPolling();
                    CountDownTimer countDownTimer3 = this.countDownTimer;
                    if (countDownTimer3 != null) {
                        countDownTimer3.cancel();
                    }
                    TextView textView15 = (TextView) _$_findCachedViewById(ViewIds.completeTv);
                    if (textView15 != null) {
                        // Only in the timed-out state does the button read back instead of done.
                        textView15.setText(getString(R.string.back));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private final void requestCommentInfo(String str) {
        // The loading dialog is shown only for this one-off info request and is dismissed on any
        // result.
        showLoadingDialog();
        // On success the body's data is passed on for binding, even when null. On failure the
        // error message is shown as a toast.
        NetManager.getClient(this).execute(new CommentInfoTask.RequestParam(str != null ? str : ""), CommentInfoTask.class, new Function1<CommentInfoTask, Unit>() {
            @Override
            public Unit invoke(CommentInfoTask task) {
                BaseFragment.dismissLoadingDialog$default(CommentQRFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    CommentInfoModel model = (CommentInfoModel) ((ApiResponse) ((TaskResult.Success) result).getData()).getData();
                    CommentQRFragment.handleCommentInfo(CommentQRFragment.this, model);
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    private final void requestCommentStatus(String str) {
        // No loading dialog and no toast, because polling and the countdown repeat this request.
        // Only a success changes the page.
        NetManager.getClient(this).execute(new CommentStatusTask.RequestParam(str != null ? str : ""), CommentStatusTask.class, new Function1<CommentStatusTask, Unit>() {
            @Override
            public Unit invoke(CommentStatusTask task) {
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    CommentStatusModel model = (CommentStatusModel) ((ApiResponse) ((TaskResult.Success) result).getData()).getData();
                    CommentQRFragment.handleCommentStatus(CommentQRFragment.this, model);
                } else {
                    boolean isError = result instanceof TaskResult.Failure;
                }
                return Unit.INSTANCE;
            }
        });
    }

    private final void setupCompleteButton() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.completeTv);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // The reminder dialog appears only while a comment is still awaited and the
                    // user has not opted out. Every other case closes the page directly.
                    if (CommentQRFragment.getCommentStatus(CommentQRFragment.this) == CommentStatus.WAITING_COMMENT) {
                        // The opt-out key is "noLongerRemindComment" followed by the user's
                        // starId. With no user info the null appends as the text "null", so that
                        // case shares one key.
                        StringBuilder keyBuilder = new StringBuilder().append("noLongerRemindComment");
                        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                        // ask once per user before leaving while a comment is still awaited
                        if (!SharedPrefsKt.getBoolean(keyBuilder.append(userInfo != null ? userInfo.getStarId() : null).toString(), false)) {
                            FragmentActivity activity = CommentQRFragment.this.requireActivity();
                            SFMessageConfirmDialogFragment.Builder builder = DialogHelper.instance.newMessageConfirmBuilder(activity);
                            String title = CommentQRFragment.this.getString(R.string.effective_in_one_hour);
                            builder.setTitle(title);
                            builder.setContent(CommentQRFragment.this.getString(R.string.comment_could_be_open_again));
                            builder.centerContent();
                            String noLongerRemind = CommentQRFragment.this.getString(R.string.no_longer_remind);
                            ButtonStatus normalStyle = ButtonStatus.BlackStatus.INSTANCE;
                            builder.addButton(new ButtonMessageWrapper(noLongerRemind, normalStyle, new Function1<DialogFragment, Unit>() {
                                @Override
                                public Unit invoke(DialogFragment it) {
                                    it.dismissAllowingStateLoss();
                                    StringBuilder keyBuilder = new StringBuilder().append("noLongerRemindComment");
                                    UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                                    // Storing true under the same key makes later clicks skip the
                                    // dialog and close at once.
                                    SharedPrefsKt.putBoolean(keyBuilder.append(userInfo != null ? userInfo.getStarId() : null).toString(), true);
                                    CommentQRFragment.this.closePage();
                                    return Unit.INSTANCE;
                                }
                            }));
                            String alright = CommentQRFragment.this.getString(R.string.alright);
                            ButtonStatus highlightStyle = ButtonStatus.ThemeColorStatus.INSTANCE;
                            builder.addButton(new ButtonMessageWrapper(alright, highlightStyle, new Function1<DialogFragment, Unit>() {
                                @Override
                                public Unit invoke(DialogFragment it) {
                                    it.dismissAllowingStateLoss();
                                    CommentQRFragment.this.closePage();
                                    return Unit.INSTANCE;
                                }
                            }));
                            builder.build().showDialog();
                        } else {
                            CommentQRFragment.this.closePage();
                        }
                    } else {
                        CommentQRFragment.this.closePage();
                    }
                    // The click is tracked in every branch, including when only the dialog has
                    // been shown and the page is still open.
                    UatuViewTrackingManager.INSTANCE.trackViewOnClick(clickedView);
                }
            });
        }
    }

    private final void loadArguments() {
        Bundle arguments = getArguments();
        this.orderId = arguments != null ? arguments.getString("order_id") : null;
        // Both requests start together, and their responses may arrive in either order; see the
        // gate in bindCommentInfo.
        requestCommentInfo(this.orderId);
        requestCommentStatus(this.orderId);
        // Polling starts right after the first status request and keeps repeating it until a final
        // status or onDestroy stops it.
        startPolling();
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.completeTv);
        if (textView != null) {
            // The exposure event is posted on the complete button, so it is sent 700 ms after the
            // page is set up and only when that button exists.
            textView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CommentQRFragment.runDelayedLoad(CommentQRFragment.this);
                }
            }, 700L);
        }
    }

    private final void startPolling() {
        // 100086 identifies this polling to PollingHelper and must match the id passed in
        // stopPolling. Each onPolling callback asks for the comment status again.
        PollingHelper.INSTANCE.startDelayedPolling(100086, "PledgeStateAction", new PollingListener() {
            @Override
            public void onPolling(int code, String action) {
                CommentQRFragment commentQRFragment = CommentQRFragment.this;
                CommentQRFragment.refreshCommentStatus(commentQRFragment, CommentQRFragment.getOrderId(commentQRFragment));
            }
        }, 0L, 3000L);
    }

    private final void stopPolling() {
        PollingHelper.INSTANCE.stopPolling(100086);
    }

    /**
     * These static accessors let the anonymous listeners and timer reach this fragment's private
     * state and methods.
     */
    public static final CommentStatus getCommentStatus(CommentQRFragment commentQRFragment) {
        return commentQRFragment.commentStatus;
    }

    public static final String getOrderId(CommentQRFragment commentQRFragment) {
        return commentQRFragment.orderId;
    }

    public static final String padTimeUnit(CommentQRFragment commentQRFragment, String str) {
        return commentQRFragment.padWithZero(str);
    }

    /**
     * Pads one-digit values to two digits: "5" becomes "05". Longer values stay as they are, so
     * 100 hours shows as "100".
     */
    private final String padWithZero(String str) {
        if (str.length() < 2) {
            return "0" + str;
        }
        return str;
    }

    public static final void handleCommentInfo(CommentQRFragment commentQRFragment, CommentInfoModel commentInfoModel) {
        commentQRFragment.bindCommentInfo(commentInfoModel);
    }

    public static final void handleCommentStatus(CommentQRFragment commentQRFragment, CommentStatusModel commentStatusModel) {
        commentQRFragment.bindCommentStatus(commentStatusModel);
    }

    public static final void refreshCommentStatus(CommentQRFragment commentQRFragment, String str) {
        commentQRFragment.requestCommentStatus(str);
    }

    public static final void runDelayedLoad(CommentQRFragment commentQRFragment) {
        commentQRFragment.onPageShown();
    }

    /**
     * Exposure of the page, once it has been on screen for a moment.
     */
    private void onPageShown() {
        StatUtil.INSTANCE.mtjPoint(getContext(), "commentqrpg show 评价二维码页面曝光", null);
    }

    /**
     * Closes this page, then lets the opener go on.
     */
    private void closePage() {
        // The page is popped before onClose runs, so the opener continues after this page has been
        // removed.
        popChildFragment();
        if (onClose != null) {
            onClose.invoke();
        }
    }

    public static CommentQRFragment newInstance(String orderId) {
        // The onClose field stays null here, so closing only pops the page.
        return factory.newInstance(orderId);
    }

    /**
     * onClose runs when the page is closed (done, back, or after the reminder).
     */
    public static CommentQRFragment newInstance(String orderId, Function0<Unit> onClose) {
        // onClose is set on the instance directly, not through the arguments bundle.
        CommentQRFragment fragment = factory.newInstance(orderId);
        fragment.onClose = onClose;
        return fragment;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The order id goes into the arguments under "order_id", the key loadArguments reads; a
         * null id is stored as null.
         */
        public final CommentQRFragment newInstance(String str) {
            CommentQRFragment commentQRFragment = new CommentQRFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_id", str);
            Unit unit = Unit.INSTANCE;
            commentQRFragment.setArguments(bundle);
            return commentQRFragment;
        }
    }
}
