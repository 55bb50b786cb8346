/*
 * Runs a scan page for taking a send task. A scanned or typed code is checked with
 * StringUtilsKt.isSfRedNumLegal, and an accepted code replaces this page with
 * SendCallTaskEditFragment. For outsourced users, the page also has a self-send mode that shows a
 * QR code fetched by GetSendQrTask; the code can be refreshed, or rendered into an image and saved
 * to the gallery. onViewCreated sets outSource and selfSend from the current user, then calls
 * bindListeners, startCameraScanner and applyScanTypeStyle in that order. The selfSend flag is
 * shared by initViews, the card click handlers and onSupportVisible, which together switch the
 * page between scanning and showing the QR code.
 */
package com.evrario.starsteward.module.home.gettask.send.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import app.ext.StatusBarExtKt;
import app.ext.ViewExtKt;
import app.ext.Wrapper;
import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.brivavio.ddscanner.qr.QRCodeParams;
import com.brivavio.ddscanner.qr.QRGenerator;
import com.evrario.lib.androidx.permission.PermissionHelper;
import com.evrario.scan.ScannerFragment;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.PermissionHelperKt;
import com.evrario.starsteward.util.StringUtilsKt;
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment;
import com.evrario.starsteward.module.home.gettask.send.scan.model.SendQrModel;
import com.evrario.starsteward.module.home.gettask.send.scan.task.GetSendQrTask;
import com.evrario.starsteward.module.home.gettask.send.self.SelfSendFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseScanFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.FileUtil;
import com.evrario.starsteward.support.util.SoundUtil;
import com.evrario.starsteward.support.widget.InstructionSelfSendView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * Builds on BaseScanFragment, using its scan type, scanner fragment, bar gun receiver
 * registration, manual input dialog and hint resource, and overriding handleScannedCode and
 * onSupportVisible.
 */
public final class GetSendTaskScanFragment extends BaseScanFragment {
    /**
     * Instances made through create carry pendingCallback. With the plain constructor it stays
     * null, and the edit-finished path then only pops back.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Cache of looked-up views keyed by resource id. It is created lazily in _$_findCachedViewById
     * and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * True when the user held by UserInfoManager was outsourced at the time the view was created.
     * It decides whether the self-send and scan cards are shown and whether applyScanTypeStyle
     * requests a QR code at all.
     */
    private boolean outSource;
    /**
     * Run after the edit page reports it has finished, and only on the path for users who are not
     * outsourced. It may be null.
     */
    private Function0<Unit> pendingCallback;
    /**
     * Last model delivered by the QR request. It is null before any response and is set back to
     * null after a failed or empty refresh, and the save button does nothing while it is null.
     */
    private SendQrModel qrModel;
    /**
     * True while the self-send (QR) mode is shown. It starts equal to outSource and is toggled by
     * the self and scan card clicks.
     */
    private boolean selfSend;

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; this overload only delegates to the private constructor,
         * which is why the static field passes null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the callback directly on the new fragment before it is attached, so it is in
         * place before any scan can reach EditFinishedCallback.
         */
        public final GetSendTaskScanFragment create(Function0<Unit> successCallBack) {
            GetSendTaskScanFragment getSendTaskScanFragment = new GetSendTaskScanFragment();
            getSendTaskScanFragment.pendingCallback = successCallBack;
            return getSendTaskScanFragment;
        }
    }

    public GetSendTaskScanFragment() {
        super(null, 1, null);
    }

    /**
     * Sets the first visibility state and starts the instruction overlay; it attaches no click
     * listeners. The self and scan cards and the QR area show only for outsourced users, and redLl
     * shows only for other users.
     */
    private final void bindListeners() {
        ConstraintLayout view3 = (ConstraintLayout) _$_findCachedViewById(ViewIds.selfQrCl);
        if (view3 != null) {
            ViewKt.setVisible(view3, this.outSource);
        }
        TextView view4 = (TextView) _$_findCachedViewById(ViewIds.selfSendTipTv);
        if (view4 != null) {
            ViewKt.setVisible(view4, this.outSource);
        }
        ConstraintLayout view5 = (ConstraintLayout) _$_findCachedViewById(ViewIds.selfCardCl);
        if (view5 != null) {
            ViewKt.setVisible(view5, this.outSource);
        }
        ConstraintLayout view6 = (ConstraintLayout) _$_findCachedViewById(ViewIds.scanCardCl);
        if (view6 != null) {
            ViewKt.setVisible(view6, this.outSource);
        }
        LinearLayout view7 = (LinearLayout) _$_findCachedViewById(ViewIds.redLl);
        if (view7 != null) {
            ViewKt.setVisible(view7, !this.outSource);
        }
        // initViews runs after the outSource-based visibility, so its selfSend-based values win
        // for selfQrCl, selfSendTipTv and redLl. On the first call both flags are equal, so the
        // results agree.
        initViews();
        // User info is read again here instead of using outSource. The instructions therefore
        // depend on the user's state at this moment.
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        if (userInfo != null && userInfo.isOutSource()) {
            InstructionSelfSendView view8 = (InstructionSelfSendView) _$_findCachedViewById(ViewIds.instructionView);
            if (view8 != null) {
                // Hides the status bar background and title while the instructions are shown
                final class InstructionVisibilityListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
                    InstructionVisibilityListener() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(Boolean bool) {
                        invoke(bool.booleanValue());
                        return Unit.INSTANCE;
                    }

                    /**
                     * Each view's visibility is set to the negation of the flag, so a false value
                     * brings the status bar background and the title back.
                     */
                    public final void invoke(boolean z) {
                        View _$_findCachedViewById = GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.statusBarBgView);
                        if (_$_findCachedViewById != null) {
                            ViewKt.setVisible(_$_findCachedViewById, !z);
                        }
                        View _$_findCachedViewById2 = GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.titleCl);
                        if (_$_findCachedViewById2 != null) {
                            ViewKt.setVisible(_$_findCachedViewById2, !z);
                        }
                    }
                }
                view8.showInstructions(new InstructionVisibilityListener());
            }
        }
    }

    /**
     * Restyles the page for the current selfSend value and is called on start and on each card
     * click; starting and stopping the scanner is left to the click handlers. For example, with
     * selfSend true the content gets a 0 dp top margin, the title is 80 dp tall with text send_qr
     * in color_333333, and the back button shows only an arrow icon. With selfSend false the
     * margin is 232 dp, the title is 50 dp, empty and white, and the back button reads cancel.
     */
    private final void initViews() {
        Wrapper<View> wrap;
        Drawable drawable;
        LinearLayout textView = (LinearLayout) _$_findCachedViewById(ViewIds.flashCl);
        if (textView != null) {
            // flashCl and redLl are shown only in scan mode, and selfQrCl and the tip only in
            // self-send mode, so exactly one of each pair is visible.
            ViewKt.setVisible(textView, !this.selfSend);
        }
        ConstraintLayout textView2 = (ConstraintLayout) _$_findCachedViewById(ViewIds.selfQrCl);
        if (textView2 != null) {
            ViewKt.setVisible(textView2, this.selfSend);
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.selfSendTipTv);
        if (textView3 != null) {
            ViewKt.setVisible(textView3, this.selfSend);
        }
        LinearLayout textView4 = (LinearLayout) _$_findCachedViewById(ViewIds.redLl);
        if (textView4 != null) {
            ViewKt.setVisible(textView4, !this.selfSend);
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.selfCardSelectIv);
        // The selected state of the two card icons is always opposite, which marks which mode is
        // active.
        if (imageView != null) {
            imageView.setSelected(this.selfSend);
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.scanCardSelectIv);
        if (imageView2 != null) {
            imageView2.setSelected(!this.selfSend);
        }
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.contentFl);
        // The margin is applied only when both the view and its wrapper are non-null. 232 dp
        // leaves room above the content in scan mode, and 0 dp puts the QR area directly under the
        // title.
        if (!(frameLayout == null || (wrap = ViewExtKt.wrap(frameLayout)) == null)) {
            ViewExtKt.setMarginTopDp(wrap, this.selfSend ? 0.0f : 232.0f);
        }
        View textView5 = _$_findCachedViewById(ViewIds.decorTitleBgView);
        if (textView5 != null) {
            ViewKt.setVisible(textView5, this.selfSend);
        }
        ConstraintLayout textView6 = (ConstraintLayout) _$_findCachedViewById(ViewIds.titleCl);
        if (textView6 != null) {
            // The dp value is converted to pixels with dp2px before the height is set, because
            // setHeight takes a pixel size.
            com.evrario.starsteward.util.ViewExtKt.setHeight(textView6, ResourcesKt.dp2px(this.selfSend ? 80.0f : 50.0f));
        }
        // Light status bar styling goes with the self-send look, where decorTitleBgView is shown
        // behind the title, and dark styling goes with scan mode.
        if (this.selfSend) {
            FragmentActivity requireActivity = requireActivity();
            StatusBarExtKt.setStatusBarLight(StatusBarExtKt.wrapActivity(requireActivity));
        } else {
            FragmentActivity requireActivity2 = requireActivity();
            StatusBarExtKt.setStatusBarDark(StatusBarExtKt.wrapActivity(requireActivity2));
        }
        getTitleTv().setText(this.selfSend ? getString(com.evrario.starsteward.R.string.send_qr) : "");
        getTitleTv().setTextColor(this.selfSend ? ResourcesKt.getColor(com.evrario.starsteward.R.color.color_333333) : ResourcesKt.getColor(com.evrario.starsteward.R.color.color_ffffff));
        TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.manualInputTv);
        if (textView7 != null) {
            // The same button leads to different actions depending on selfSend; its click handler
            // in startCameraScanner checks the same flag.
            textView7.setText(getString(this.selfSend ? com.evrario.starsteward.R.string.send_goods : com.evrario.starsteward.R.string.hand_input));
        }
        TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.manualInputTv);
        if (textView8 != null) {
            textView8.setTextColor(ResourcesKt.getColor(this.selfSend ? com.evrario.starsteward.R.color.color_333333 : com.evrario.starsteward.R.color.color_ffffff));
        }
        TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.backTv);
        if (textView9 != null) {
            textView9.setText(this.selfSend ? "" : getString(com.evrario.starsteward.R.string.cancel));
        }
        TextView textView10 = (TextView) _$_findCachedViewById(ViewIds.backTv);
        if (textView10 != null) {
            if (this.selfSend) {
                drawable = ResourcesKt.getDrawable(com.evrario.starsteward.R.drawable.icon_arrow_back);
            } else {
                drawable = null;
            }
            // Passing a null drawable in scan mode clears the arrow that an earlier switch to
            // self-send may have set.
            textView10.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Does anything only for outsourced users. Each call shows the loading dialog and sends a new
     * QR request. It runs once from onViewCreated and again on every click of the refresh row.
     */
    private final void applyScanTypeStyle() {
        if (this.outSource) {
            final class QrLoadCallback extends Lambda<Unit> implements Function1<SendQrModel, Unit> {
                QrLoadCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(SendQrModel sendQrModel) {
                    onModel(sendQrModel);
                    return Unit.INSTANCE;
                }

                /**
                 * The model is stored even when null, so a failed refresh drops the earlier model
                 * and the save button becomes a no-op. hasUrl chooses between the save button and
                 * the refresh row. For example, with a url of "" the refresh row is shown and
                 * selfQrIv keeps whatever bitmap it had before.
                 */
                public final void onModel(SendQrModel sendQrModel) {
                    GetSendTaskScanFragment.this.qrModel = sendQrModel;
                    String url = sendQrModel != null ? sendQrModel.getUrl() : null;
                    boolean hasUrl = url != null && url.length() != 0;
                    TextView view = (TextView) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.saveAlbumTv);
                    if (view != null) {
                        ViewKt.setVisible(view, hasUrl);
                    }
                    LinearLayout view2 = (LinearLayout) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.refreshQrLl);
                    if (view2 != null) {
                        ViewKt.setVisible(view2, !hasUrl);
                    }
                    if (hasUrl) {
                        ImageView view3 = (ImageView) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.selfQrIv);
                        if (view3 != null) {
                            QRCodeParams qRCodeParams = new QRCodeParams();
                            // hasUrl already proves the url is non-empty here; the fallback to ""
                            // only covers the nullable type.
                            String url3 = sendQrModel != null ? sendQrModel.getUrl() : null;
                            if (url3 == null) {
                                url3 = "";
                            }
                            qRCodeParams.setTxt(url3);
                            // The same size, 600, is used for the saved card's QR code.
                            qRCodeParams.setSize(600);
                            Unit unit = Unit.INSTANCE;
                            view3.setImageBitmap(QRGenerator.createImage(qRCodeParams));
                        }
                    }
                }
            }

            requestQrCode(new QrLoadCallback());
        }
    }

    /**
     * The loading dialog is shown before the request. SendQrTaskCallback dismisses it before
     * handling the result, so it closes whichever result type arrives. The client is obtained with
     * this fragment as its argument.
     */
    private final void requestQrCode(Function1<? super SendQrModel, Unit> lVar) {
        showLoadingDialog();
        NetManager.Companion.getClient(this).execute(new GetSendQrTask.RequestParam(), GetSendQrTask.class, new SendQrTaskCallback(this, lVar));
    }

    /**
     * Despite its name, this only attaches throttled click listeners to the refresh row, the
     * manual input button, both cards and the save button. The $default call with 0L and flag 1
     * leaves the throttle interval at the helper's default.
     */
    @SuppressLint({"SetTextI18n"})
    private final void startCameraScanner() {
        LinearLayout refreshLayout = (LinearLayout) _$_findCachedViewById(ViewIds.refreshQrLl);
        if (refreshLayout != null) {
            final class RefreshQrClickListener extends Lambda<Unit> implements Function1<View, Unit> {
                RefreshQrClickListener() {
                    super(1);
                }

                @Override
                public Unit invoke(View it) {
                    onClick(it);
                    return Unit.INSTANCE;
                }

                public final void onClick(View it) {
                    // Refresh reruns the whole request, including the outSource check and the
                    // loading dialog.
                    GetSendTaskScanFragment.this.applyScanTypeStyle();
                }
            }
            com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(refreshLayout, 0L, new RefreshQrClickListener(), 1, null);
        }
        TextView view2 = (TextView) _$_findCachedViewById(ViewIds.manualInputTv);
        if (view2 != null) {
            final class ManualInputClickListener extends Lambda<Unit> implements Function1<View, Unit> {
                ManualInputClickListener() {
                    super(1);
                }

                @Override
                public Unit invoke(View it) {
                    onClick(it);
                    return Unit.INSTANCE;
                }

                /**
                 * In self-send mode the button reads send_goods and moves to SelfSendFragment. In
                 * scan mode it opens the manual input dialog with this page's hint resource.
                 */
                public final void onClick(View it) {
                    if (GetSendTaskScanFragment.this.selfSend) {
                        GetSendTaskScanFragment.this.replaceFragment(SelfSendFragment.Factory.newInstance());
                    } else {
                        BaseScanFragment fragment = GetSendTaskScanFragment.this;
                        fragment.showManualInputDialog(fragment.getHintResId());
                    }
                }
            }
            com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(view2, 0L, new ManualInputClickListener(), 1, null);
        }
        ImageView view3 = (ImageView) _$_findCachedViewById(ViewIds.selfCardSelectIv);
        if (view3 != null) {
            final class SelfCardClickListener extends Lambda<Unit> implements Function1<View, Unit> {
                SelfCardClickListener() {
                    super(1);
                }

                @Override
                public Unit invoke(View it) {
                    onClick(it);
                    return Unit.INSTANCE;
                }

                /**
                 * selfSend is set before initViews so the restyle uses the new mode. Input is then
                 * stopped for the active scan type: the camera pauses scanning, or the bar gun
                 * receiver is unregistered. Other scan types need no change.
                 */
                public final void onClick(View it) {
                    GetSendTaskScanFragment.this.selfSend = true;
                    GetSendTaskScanFragment.this.initViews();
                    BaseScanFragment.ScanType mode = GetSendTaskScanFragment.this.getScanType();
                    switch (mode) {
                        case Camera: {
                            ScannerFragment fragment = GetSendTaskScanFragment.this.getScannerFragment();
                            if (fragment != null) {
                                fragment.pauseScanning();
                            }
                            break;
                        }
                        case BarGun:
                            GetSendTaskScanFragment.this.unregisterBarGunReceiver();
                            break;
                        default:
                            break;
                    }
                }
            }
            com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(view3, 0L, new SelfCardClickListener(), 1, null);
        }
        ConstraintLayout view4 = (ConstraintLayout) _$_findCachedViewById(ViewIds.scanCardCl);
        if (view4 != null) {
            final class ScanCardClickListener extends Lambda<Unit> implements Function1<View, Unit> {
                ScanCardClickListener() {
                    super(1);
                }

                @Override
                public Unit invoke(View it) {
                    onClick(it);
                    return Unit.INSTANCE;
                }

                /**
                 * Mirrors the self card handler: it restyles for scan mode and then resumes input,
                 * starting the camera or registering the bar gun receiver.
                 */
                public final void onClick(View it) {
                    GetSendTaskScanFragment.this.selfSend = false;
                    GetSendTaskScanFragment.this.initViews();
                    BaseScanFragment.ScanType mode = GetSendTaskScanFragment.this.getScanType();
                    switch (mode) {
                        case Camera: {
                            ScannerFragment fragment = GetSendTaskScanFragment.this.getScannerFragment();
                            if (fragment != null) {
                                fragment.startCamera();
                            }
                            break;
                        }
                        case BarGun:
                            GetSendTaskScanFragment.this.registerBarGunReceiver();
                            break;
                        default:
                            break;
                    }
                }
            }
            com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(view4, 0L, new ScanCardClickListener(), 1, null);
        }
        TextView view5 = (TextView) _$_findCachedViewById(ViewIds.saveAlbumTv);
        if (view5 != null) {
            final class SaveAlbumClickListener extends Lambda<Unit> implements Function1<View, Unit> {
                SaveAlbumClickListener() {
                    super(1);
                }

                @Override
                public Unit invoke(View it) {
                    onClick(it);
                    return Unit.INSTANCE;
                }

                /**
                 * Without a model from the QR request there is nothing to render, so the click
                 * returns before any permission request.
                 */
                public final void onClick(View it) {
                    if (GetSendTaskScanFragment.this.qrModel == null) {
                        return;
                    }
                    PermissionHelper helper = PermissionHelper.INSTANCE;
                    FragmentActivity activity = GetSendTaskScanFragment.this.requireActivity();
                    // Renders the QR card offscreen and stores it in the gallery
                    final class SaveQrImageAction extends Lambda<Unit> implements Function0<Unit> {
                        SaveQrImageAction() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            saveQrImage();
                            return Unit.INSTANCE;
                        }

                        /**
                         * Builds a card from view_send_qr with no parent, fills in the shop
                         * address and QR code, and places it in saveAlbumFl. After 100 ms it draws
                         * that container into a bitmap. The delay lets the newly added view be
                         * measured and laid out before its width and height are read; reading them
                         * at once could give stale or zero sizes.
                         */
                        public final void saveQrImage() {
                            LayoutInflater inflater = LayoutInflater.from(GetSendTaskScanFragment.this.requireContext());
                            CharSequence sequence = null;
                            View qrView = inflater.inflate(com.evrario.starsteward.R.layout.view_send_qr, null);
                            TextView shopTv = (TextView) qrView.findViewById(com.evrario.starsteward.R.id.shopTv);
                            String text = "";
                            if (shopTv != null) {
                                StringBuilder builder = new StringBuilder()
                                        .append(GetSendTaskScanFragment.this.getString(com.evrario.starsteward.R.string.shop_add));
                                SendQrModel model = GetSendTaskScanFragment.this.qrModel;
                                String shopAddress;
                                // A missing model or address leaves only the shop_add prefix on
                                // the card.
                                if (model == null || (shopAddress = model.getShopAddress()) == null) {
                                    shopAddress = "";
                                }
                                shopTv.setText(builder.append(shopAddress).toString());
                            }
                            SendQrModel model = GetSendTaskScanFragment.this.qrModel;
                            if (model != null) {
                                sequence = model.getUrl();
                            }
                            // The QR image is drawn only for a non-empty url; otherwise the card
                            // is saved with the image view as the layout defines it.
                            if (sequence != null && sequence.length() != 0) {
                                ImageView qrIv = (ImageView) qrView.findViewById(com.evrario.starsteward.R.id.qrIv);
                                if (qrIv != null) {
                                    QRCodeParams params = new QRCodeParams();
                                    SendQrModel model1 = GetSendTaskScanFragment.this.qrModel;
                                    if (model1 != null) {
                                        String url = model1.getUrl();
                                        if (url != null) {
                                            text = url;
                                        }
                                    }
                                    params.setTxt(text);
                                    params.setSize(600);
                                    Unit unit = Unit.INSTANCE;
                                    qrIv.setImageBitmap(QRGenerator.createImage(params));
                                }
                            }
                            FrameLayout albumLayout = (FrameLayout) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.saveAlbumFl);
                            if (albumLayout != null) {
                                // Clearing first keeps a single card in the container when the
                                // button is pressed again.
                                albumLayout.removeAllViews();
                                albumLayout.addView(qrView);
                            }
                            FrameLayout albumLayout2 = (FrameLayout) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.saveAlbumFl);
                            if (albumLayout2 != null) {
                                albumLayout2.postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        FrameLayout layout = (FrameLayout) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.saveAlbumFl);
                                        if (layout == null) {
                                            return;
                                        }
                                        int width = layout.getWidth();
                                        FrameLayout layout1 = (FrameLayout) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.saveAlbumFl);
                                        // RGB_565 has no alpha channel, so the canvas is first
                                        // filled with -1, which as an ARGB int is opaque white.
                                        // The background and the container are then drawn over it.
                                        Bitmap bitmap = Bitmap.createBitmap(width, layout1.getHeight(),
                                                Bitmap.Config.RGB_565);
                                        Canvas canvas = new Canvas(bitmap);
                                        canvas.drawColor(-1);
                                        FrameLayout layout2 = (FrameLayout) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.saveAlbumFl);
                                        Drawable background = layout2.getBackground();
                                        if (background != null) {
                                            background.draw(canvas);
                                        }
                                        ((FrameLayout) GetSendTaskScanFragment.this._$_findCachedViewById(ViewIds.saveAlbumFl))
                                                .draw(canvas);
                                        // The finished bitmap goes to FileUtil.saveImageToGallery
                                        // with the fragment's context, and the
                                        // save_picture_success toast follows.
                                        FileUtil util = FileUtil.INSTANCE;
                                        Context context = GetSendTaskScanFragment.this.requireContext();
                                        util.saveImageToGallery(context, bitmap);
                                        ToastManager toastManager = ToastManager.instance;
                                        String string = GetSendTaskScanFragment.this.getString(com.evrario.starsteward.R.string.save_picture_success);
                                        ToastManager.showSuccess$default(toastManager, string, 0, 2, null);
                                    }
                                }, 100L);
                            }
                        }
                    }
                    // The save action is handed to requestWritePermission rather than run
                    // directly.
                    PermissionHelperKt.requestWritePermission(helper, activity, new SaveQrImageAction());
                }
            }
            com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(view5, 0L, new SaveAlbumClickListener(), 1, null);
        }
    }

    /**
     * Completes requestQrCode. It holds the fragment and the model consumer and maps the task
     * status from extStatus to a model or null.
     */
    private final class SendQrTaskCallback extends Lambda<Unit> implements Function1<GetSendQrTask, Unit> {
        final Function1<? super SendQrModel, Unit> callback;
        final GetSendTaskScanFragment fragment;

        public SendQrTaskCallback(GetSendTaskScanFragment fragment, Function1<? super SendQrModel, Unit> callback) {
            super(1);
            this.fragment = fragment;
            this.callback = callback;
        }

        @Override
        public Unit invoke(GetSendQrTask getSendQrTask) {
            onTaskResult(getSendQrTask);
            return Unit.INSTANCE;
        }

        public final void onTaskResult(GetSendQrTask getSendQrTask) {
            // Dismissed before branching. A status that is neither Success nor Failure closes the
            // dialog but never invokes the callback.
            BaseFragment.dismissLoadingDialog$default(this.fragment, false, 1, null);
            TaskResult taskResult = TaskResultExtKt.extStatus(getSendQrTask);
            if (taskResult instanceof TaskResult.Success) {
                Function1<? super SendQrModel, Unit> lVar = this.callback;
                ApiResponse<SendQrModel> apiResponse = getSendQrTask.getResponse();
                // On success the model comes from ApiResponse.getData(), which can still be null. A
                // null model makes the QR callback show the refresh row instead of a code.
                lVar.invoke(apiResponse != null ? apiResponse.getData() : null);
            } else if (taskResult instanceof TaskResult.Failure) {
                // On failure the server's error message is shown, and null is passed on so
                // QrLoadCallback clears qrModel and shows the refresh row.
                ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
                this.callback.invoke(null);
            }
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.evrario.starsteward.R.layout.fragment_get_send_task, viewGroup, false);
    }

    @Override
    public void handleScannedCode(String str, boolean z) {
        if (z) {
            SoundUtil.INSTANCE.play(SoundUtil.MP3.Scan);
        }
        StringUtilsKt.isSfRedNumLegal(str, new ScanResultCallback(this));
    }

    private final class ScanResultCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
        final GetSendTaskScanFragment fragment;

        ScanResultCallback(GetSendTaskScanFragment fragment) {
            super(2);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke(Boolean bool, String str) {
            handleResult(bool.booleanValue(), str);
            return Unit.INSTANCE;
        }

        /**
         * A legal code replaces this page with the edit page, passing the scanned string as the
         * second argument and empty strings around it. An illegal code leaves the page in place
         * and shows the red_express_illegal toast with the ScanFail sound.
         */
        public final void handleResult(boolean z, String str) {
            if (z) {
                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                if (userInfo != null && userInfo.isOutSource()) {
                    // For outsourced users the edit page is opened without a finish callback. The
                    // pop and pendingCallback below then apply only to other users.
                    this.fragment.replaceFragment(SendCallTaskEditFragment.Companion.create("", str, "", null));
                    return;
                }
                // Only here is a finish callback given, so pendingCallback can run only for users
                // who are not outsourced.
                this.fragment.replaceFragment(SendCallTaskEditFragment.Companion.create("", str, "", new EditFinishedCallback(this)));
                return;
            }
            ToastManager toastManager = ToastManager.instance;
            String string = this.fragment.getString(com.evrario.starsteward.R.string.red_express_illegal);
            ToastManager.showNormal$default(toastManager, string, 0, 2, null);
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanFail);
        }

        private final class EditFinishedCallback extends Lambda<Unit> implements Function0<Unit> {
            final ScanResultCallback owner;

            EditFinishedCallback(ScanResultCallback owner) {
                super(0);
                this.owner = owner;
            }

            @Override
            public Unit invoke() {
                runEdit();
                return Unit.INSTANCE;
            }

            /**
             * Pops back first and then runs pendingCallback, if it was set through Factory.create.
             */
            public final void runEdit() {
                this.owner.fragment.popBack();
                Function0<Unit> aVar = this.owner.fragment.pendingCallback;
                if (aVar != null) {
                    aVar.invoke();
                }
            }
        }
    }

    @Override
    public void onSupportVisible() {
        if (!this.selfSend) {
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
    public void onDestroyView() {
        // The cache is cleared after the base teardown so that a later view hierarchy never gets
        // views from the destroyed one.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        this.outSource = userInfo != null && userInfo.isOutSource();
        this.selfSend = this.outSource;
        bindListeners();
        startCameraScanner();
        applyScanTypeStyle();
    }
}
