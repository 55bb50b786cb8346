/*
 * Reads barcodes either from a camera preview or from a handheld device's built-in scanner, chosen
 * once by the ScanType given to the constructor. onCreateView inflates a shared scan layout, fills
 * in the title, back and manual-input views and asks the subclass for its own content view.
 * onViewCreated then mounts that content, starts the camera scanner or restyles the page for
 * hardware scanning, and binds click handlers. The visibility callbacks resume or pause the
 * camera, or register or unregister device broadcast receivers. Camera results, hardware
 * broadcasts and typed input all end in the abstract handleScannedCode, with isAutoScanned false
 * only for typed input.
 */
package com.evrario.starsteward.support.base.page;

import android.annotation.SuppressLint;
import android.app.ScansManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ext.StatusBarExtKt;
import app.ext.ViewExtKt;
import app.resources.ResourcesKt;

import com.evrario.scan.ScannerFragment;
import com.evrario.scan.ScannerLauncher;
import com.evrario.scan.ui.ScanResult;
import com.evrario.scan.ScannerOptions.ScanOptionsBuilder;
import com.evrario.scan.ScannerOptions.ScanKind.SdkScanKind;
import com.evrario.starsteward.R;
import com.evrario.starsteward.SfApplication;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.scan.receiver.BarcodeReceiver;
import com.evrario.starsteward.scan.receiver.ScanReceiver;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.support.base.view.BaseScanMaskView;
import com.evrario.starsteward.support.util.DeviceInfo;
import com.evrario.starsteward.support.widget.HandInputPanel;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * description：扫码Fragment基类（支持相机扫码和手持机扫码）
 * 扫描获取条码成功后通过 handleScannedCode(barcode, isAutoScanned ： Boolean) 回调，isAutoScanned ： 是否是自动扫码后的回调
 */
public abstract class BaseScanFragment extends BaseFragment {

    /**
     * String resource id passed to the manual input panel; it stays 0 until setHintResId is
     * called, and it is read at click time, not at bind time.
     */
    private int hintResId;
    public TextView backTv;
    public TextView titleTv;
    /**
     * Subclass view held from onCreateView until applyScanTypeStyle adds it to contentFl; it stays
     * null if createContentView returned null.
     */
    private View contentView;
    /**
     * Inflated fragment_base_scan layout, set in onCreateView; every method that reads it throws
     * if called before then.
     */
    private View rootView;
    /**
     * Child camera scanner, created only in Camera mode by startCameraScanner; it is null in
     * BarGun mode, so every use is null-checked.
     */
    private ScannerFragment scannerFragment;
    /**
     * Obtained only on devices whose model starts with N60, inside registerBarGunReceiver.
     */
    private ScansManager scansManager;
    private BarcodeReceiver n60ScanReceiver;
    private ScanReceiver hht7ScanReceiver;
    public View statusBarBgView;
    public TextView manualInputTv;
    private View titleView;
    /**
     * Id-to-view cache behind _$_findCachedViewById; it is created lazily and emptied in
     * onDestroyView.
     */
    private HashMap cachedViews;
    private final ScanType mScanType;
    /**
     * Starts true, so the first onSupportVisible in Camera mode does not call startCamera on a
     * scanner that startCameraScanner has just launched; subclasses can set it again to skip one
     * more resume.
     */
    private boolean skipNextResume;

    /**
     * Passes mask 1 so the scan type defaults to Camera.
     */
    public BaseScanFragment() {
        this(null, 1, null);
    }

    public BaseScanFragment(ScanType scanType) {
        super();
        this.mScanType = scanType;
        this.skipNextResume = true;
    }

    /**
     * Bit 0 of mask means "use the default": mask 1 replaces scanType with Camera whatever was
     * passed, while mask 0 keeps the argument as given.
     */
    public BaseScanFragment(ScanType scanType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? ScanType.Camera : scanType);
    }

    /**
     * Must run after onCreateView has returned, because _$_findCachedViewById goes through
     * getView(); a missing flashCl is simply skipped.
     */
    private final void bindListeners() {
        LinearLayout flashLayout = (LinearLayout) this._$_findCachedViewById(ViewIds.flashCl);
        if (flashLayout != null) {
            flashLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The selected state is flipped first, and the icon and label then follow the
                    // new state. The torch itself is toggled, not set, so the two match only while
                    // both flip together from the same starting state.
                    it.setSelected(!it.isSelected());
                    if (it.isSelected()) {
                        ImageView flashIv = (ImageView) BaseScanFragment.this._$_findCachedViewById(ViewIds.flashIv);
                        if (flashIv != null) {
                            flashIv.setImageDrawable(ResourcesKt.getDrawable(R.drawable.icon_scan_flash_light_on));
                        }

                        TextView flashTextTv = (TextView) BaseScanFragment.this._$_findCachedViewById(ViewIds.flashlightTextTv);
                        if (flashTextTv != null) {
                            flashTextTv.setText(BaseScanFragment.this.getString(R.string.tap_light_off));
                        }
                    } else {
                        ImageView flashIv = (ImageView) BaseScanFragment.this._$_findCachedViewById(ViewIds.flashIv);
                        if (flashIv != null) {
                            flashIv.setImageDrawable(ResourcesKt.getDrawable(R.drawable.icon_scan_flash_light_off));
                        }

                        TextView flashTextTv = (TextView) BaseScanFragment.this._$_findCachedViewById(ViewIds.flashlightTextTv);
                        if (flashTextTv != null) {
                            flashTextTv.setText(BaseScanFragment.this.getString(R.string.tap_light_on));
                        }
                    }

                    try {
                        // In BarGun mode scannerFragment is null and flashCl has been hidden, so
                        // this does nothing there.
                        ScannerFragment fragment = BaseScanFragment.this.getScannerFragment();
                        if (fragment != null) {
                            fragment.toggleTorch();
                        }
                    } catch (Exception ignored) {
                        // torch errors are ignored
                    }
                }
            });
        }

        TextView back = this.backTv;
        if (back == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBackTv");
            throw null;
        }
        // Trailing arguments 1 and null select the helper's default throttle interval in place of
        // the 0L passed; a tap pops the child fragment.
        com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener$default(back, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                BaseScanFragment.this.popChildFragment();
                return Unit.INSTANCE;
            }
        }, 1, null);

        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        View manualInputView = root.findViewById(R.id.manualInputTv);
        // A 1000 ms throttle keeps a double tap from opening two panels; getHintResId is read when
        // the tap happens, so a later setHintResId still takes effect.
        com.evrario.starsteward.util.ViewExtKt.setOnThrottleClickListener(manualInputView, 1000L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                BaseScanFragment.this.showManualInputDialog(BaseScanFragment.this.getHintResId());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Runs from onCreateView before the fragment has a view, so it reads rootView directly instead
     * of using the view cache.
     */
    private void initViews() {
        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        this.manualInputTv = (TextView) root.findViewById(R.id.manualInputTv);

        root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        this.backTv = (TextView) root.findViewById(R.id.backTv);

        // The default title is built in code and added to titleFl; setTitleView later removes it
        // from the layout, but titleTv still refers to it.
        TextView tv = new TextView(this.getContext());
        tv.setTextAppearance(R.style.s18_cffffff_b);
        tv.setGravity(Gravity.CENTER);
        this.titleTv = tv;

        root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        FrameLayout titleLayout = (FrameLayout) root.findViewById(R.id.titleFl);
        TextView title = this.titleTv;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleTv");
            throw null;
        }
        titleLayout.addView(title);

        root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        this.statusBarBgView = root.findViewById(R.id.statusBarBgView);
        View statusBarView = this.statusBarBgView;
        if (statusBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStatusBarBgView");
            throw null;
        }
        // Gives the status bar spacer the real status bar height, so the content below starts
        // under the bar; the params are reassigned so the change is applied.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        FragmentActivity activity = this.requireActivity();
        layoutParams.height = ContextUtilsKt.getStatusBarHeight(activity);
        statusBarView = this.statusBarBgView;
        if (statusBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStatusBarBgView");
            throw null;
        }
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Called from onViewCreated, after getView() is available, so the cached lookups of contentFl
     * and flashCl resolve.
     */
    private final void applyScanTypeStyle() {
        View content = this.contentView;
        if (content != null) {
            ((FrameLayout) this._$_findCachedViewById(ViewIds.contentFl)).addView(content);
        }

        // Camera launches the scanner. BarGun has no camera layer, so it switches the header texts
        // to grey, hides the flash toggle and drops the content's top margin to zero.
        switch (this.mScanType) {
            case Camera:
                this.startCameraScanner();
                break;
            case BarGun: {
                TextView back = this.backTv;
                if (back == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBackTv");
                    throw null;
                }
                back.setTextColor(ResourcesKt.getColor(R.color.color_666666));

                TextView title = this.titleTv;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleTv");
                    throw null;
                }
                title.setTextColor(ResourcesKt.getColor(R.color.color_333333));

                TextView manualInput = this.manualInputTv;
                if (manualInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mManualInputTv");
                    throw null;
                }
                manualInput.setTextColor(ResourcesKt.getColor(R.color.color_666666));

                LinearLayout flashLayout = (LinearLayout) this._$_findCachedViewById(ViewIds.flashCl);
                com.evrario.starsteward.util.ViewExtKt.gone(flashLayout);
                FrameLayout contentLayout = (FrameLayout) this._$_findCachedViewById(ViewIds.contentFl);
                ViewExtKt.setMarginTopDp(ViewExtKt.wrap(contentLayout), 0.0F);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only Success results reach handleScannedCode, with isAutoScanned true; every result, Success
     * or not, returns true to the scanner callback.
     */
    private final boolean onScanComplete(ScanResult scanResult) {
        if (scanResult instanceof ScanResult.Success) {
            handleScannedCode(((ScanResult.Success) scanResult).getText(), true);
        }
        return true;
    }

    /**
     * Static bridge that lets the anonymous callback in startCameraScanner reach the private
     * onScanComplete.
     */
    public static final boolean dispatchScanResult(BaseScanFragment fragment, ScanResult scanResult) {
        return fragment.onScanComplete(scanResult);
    }

    /**
     * The scan frame is in pixels: 15dp in from each side, starting below the status bar plus a
     * 56dp title bar, and 212dp tall. Example at density 3 with a 72px status bar and a 1080px
     * screen: left 45, top 72+168=240, right 1080-45=1035, bottom 636+168+72=876.
     */
    private final void startCameraScanner() {
        ScannerLauncher launcher = ScannerLauncher.INSTANCE;
        ScanOptionsBuilder builder = new ScanOptionsBuilder();
        SdkScanKind scanKind = new SdkScanKind(null, 1, null);
        Context context = this.requireContext();
        BaseScanMaskView maskView = new BaseScanMaskView(context, null, 0, 6, null);
        int left = ResourcesKt.dp2px(15.0F);
        FragmentActivity activity = this.requireActivity();
        int top = ContextUtilsKt.getStatusBarHeight(activity) + ResourcesKt.dp2px(56.0F);
        Context widthContext = this.requireContext();
        int right = ContextUtilsKt.getScreenWidth(widthContext) - ResourcesKt.dp2px(15.0F);
        int bottomWithoutStatusBar = ResourcesKt.dp2px(212.0F) + ResourcesKt.dp2px(56.0F);
        FragmentActivity bottomActivity = this.requireActivity();
        int bottom = bottomWithoutStatusBar + ContextUtilsKt.getStatusBarHeight(bottomActivity);
        // The camera scanner is placed into scanFl as a child of this fragment, and its results
        // are routed through dispatchScanResult.
        this.scannerFragment = ScannerLauncher.launch$default(launcher, this, ScannerFragment.class, R.id.scanFl,
                ScanOptionsBuilder.build$default(builder, maskView, scanKind, null, new Rect(left, top, right, bottom),
                        Integer.valueOf(R.drawable.icon_scan_line), Integer.valueOf(0), 1200L, false, 4, null),
                new Function1<ScanResult, Boolean>() {
                    @Override
                    public Boolean invoke(ScanResult result) {
                        return BaseScanFragment.dispatchScanResult(BaseScanFragment.this, result);
                    }
                }, null, null, 96, null);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    /**
     * Returns null while the fragment has no view. An id that findViewById cannot find is stored
     * as null, and since get then returns null it is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View fragmentView = this.getView();
            if (fragmentView == null) {
                return null;
            }

            view = fragmentView.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    /**
     * May return null, in which case nothing is added to contentFl.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * isAutoScanned is true for camera and hardware reads and false for typed input. Typed codes
     * are never empty, but a hardware broadcast with a null barcode arrives here as "".
     */
    public abstract void handleScannedCode(String code, boolean isAutoScanned);

    /**
     * Valid only after onCreateView, otherwise it throws; it removes every child of titleFl,
     * including the default titleTv, before adding the given view.
     */
    public final void setTitleView(View titleView) {
        this.titleView = titleView;
        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        ((FrameLayout) root.findViewById(R.id.titleFl)).removeAllViews();
        root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        ((FrameLayout) root.findViewById(R.id.titleFl)).addView(this.titleView);
    }

    /**
     * Setting true makes the next Camera-mode onSupportVisible skip startCamera once; that call
     * then resets the flag to false.
     */
    public final void setSkipNextResume(boolean skipNextResume) {
        this.skipNextResume = skipNextResume;
    }

    public final void setHintResId(int hintResId) {
        this.hintResId = hintResId;
    }

    /**
     * Pauses the camera while the panel is open. The callback forwards only non-empty text as a
     * manual code, and it restarts the camera whatever was entered, including an empty string.
     */
    public final void showManualInputDialog(int hintResId) {
        ScannerFragment fragment = this.scannerFragment;
        if (fragment != null) {
            fragment.pauseScanning();
        }

        HandInputPanel panel = HandInputPanel.instance;
        Context context = this.requireContext();
        panel.show(context, hintResId, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                if (it.length() > 0) {
                    BaseScanFragment.this.handleScannedCode(it, false);
                }

                ScannerFragment scanner = BaseScanFragment.this.getScannerFragment();
                if (scanner != null) {
                    scanner.startCamera();
                }
                return Unit.INSTANCE;
            }
        }).show();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        switch (this.mScanType) {
            case Camera: {
                FragmentActivity activity = this.requireActivity();
                StatusBarExtKt.setStatusBarDark(StatusBarExtKt.wrapActivity(activity));
                // Consumes the skip flag, so only this one resume goes without startCamera; the
                // status bar is still updated first.
                if (this.skipNextResume) {
                    this.skipNextResume = false;
                    break;
                }
                ScannerFragment fragment = this.scannerFragment;
                if (fragment != null) {
                    fragment.startCamera();
                }
                break;
            }
            case BarGun:
                this.registerBarGunReceiver();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSupportInvisible() {
        // Undoes onSupportVisible: Camera mode restores a light status bar and pauses scanning,
        // while BarGun mode unregisters the receiver.
        super.onSupportInvisible();
        switch (this.mScanType) {
            case Camera: {
                FragmentActivity activity = this.requireActivity();
                StatusBarExtKt.setStatusBarLight(StatusBarExtKt.wrapActivity(activity));
                ScannerFragment fragment = this.scannerFragment;
                if (fragment != null) {
                    fragment.pauseScanning();
                }
                break;
            }
            case BarGun:
                this.unregisterBarGunReceiver();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_base_scan, container, false);
        this.initViews();
        View content = this.createContentView(inflater, container, savedInstanceState);
        if (content != null) {
            this.contentView = content;
        }

        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared once the view is gone, so cached references do not outlive it.
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.applyScanTypeStyle();
        this.bindListeners();
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has run initViews.
     */
    public final TextView getBackTv() {
        TextView back = this.backTv;
        if (back == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBackTv");
            throw null;
        }
        return back;
    }

    public final TextView getManualInputTv() {
        TextView manualInput = this.manualInputTv;
        if (manualInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManualInputTv");
            throw null;
        }
        return manualInput;
    }

    public final View getStatusBarBgView() {
        View statusBarView = this.statusBarBgView;
        if (statusBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStatusBarBgView");
            throw null;
        }
        return statusBarView;
    }

    public final TextView getTitleTv() {
        TextView title = this.titleTv;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleTv");
            throw null;
        }
        return title;
    }

    /**
     * Null in BarGun mode and until onViewCreated has launched the camera scanner.
     */
    public final ScannerFragment getScannerFragment() {
        return scannerFragment;
    }

    public final ScanType getScanType() {
        return mScanType;
    }

    public final int getHintResId() {
        return hintResId;
    }

    @SuppressLint("WrongConstant")
    public final void registerBarGunReceiver() {
        if (this.mScanType == ScanType.BarGun) {
            // 初始化扫描监听
            DeviceInfo deviceInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
            String deviceModel = deviceInfo.getDeviceModel();
            // Devices whose model starts with HHT7 or YGF share the ScanReceiver
            // path below. N60 gets BarcodeReceiver plus ScansManager settings. Any other model
            // registers nothing and returns, so handleScannedCode is never called from hardware
            // there.
            if (!deviceModel.startsWith("HHT7")) {
                DeviceInfo secondDeviceInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
                String secondDeviceModel = secondDeviceInfo.getDeviceModel();
                if (!secondDeviceModel.startsWith("YGF")) {
                    DeviceInfo thirdDeviceInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
                    String thirdDeviceModel = thirdDeviceInfo.getDeviceModel();
                    if (thirdDeviceModel.startsWith("N60")) {
                        // Reads the "scans" system service; the result may be null, so each of the
                        // three settings calls below is guarded.
                        this.scansManager = (ScansManager) this.requireActivity().getSystemService("scans");
                        this.n60ScanReceiver = BarcodeReceiver.companion.create(new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String it) {
                                BaseScanFragment.this.handleScannedCode(it == null ? "" : it, true);
                                return Unit.INSTANCE;
                            }
                        });
                        BarcodeReceiver receiver = this.n60ScanReceiver;
                        if (receiver == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("n60ScanReceiver");
                            throw null;
                        }
                        Context context = this.requireContext();
                        BarcodeReceiver registered = this.n60ScanReceiver;
                        if (registered == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("n60ScanReceiver");
                            throw null;
                        }
                        // The receiver instance is both the object called and the receiver
                        // argument passed to register.
                        receiver.register(context, registered);

                        ScansManager manager = this.scansManager;
                        if (manager != null) {
                            manager.setInputMode(0);
                        }
                        manager = this.scansManager;
                        if (manager != null) {
                            manager.setOcrPress(false);
                        }
                        manager = this.scansManager;
                        if (manager != null) {
                            manager.setTipNoPickPhonenumber(false);
                        }
                        return;
                    }
                    return;
                }
            }
            this.hht7ScanReceiver = ScanReceiver.companion.create(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String it) {
                    BaseScanFragment.this.handleScannedCode(it == null ? "" : it, true);
                    return Unit.INSTANCE;
                }
            });
            ScanReceiver receiver = this.hht7ScanReceiver;
            if (receiver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hht7ScanReceiver");
                throw null;
            }
            Context context = this.requireContext();
            ScanReceiver registered = this.hht7ScanReceiver;
            if (registered == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hht7ScanReceiver");
                throw null;
            }
            receiver.register(context, registered);
        }
    }

    /**
     * Mirrors registerBarGunReceiver's model checks. The matching register must have run for the
     * current model first, because a receiver field that was never set makes this throw; models
     * matching no prefix return without doing anything.
     */
    public final void unregisterBarGunReceiver() {
        if (this.mScanType == ScanType.BarGun) {
            // 注销扫描监听
            DeviceInfo deviceInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
            String deviceModel = deviceInfo.getDeviceModel();
            if (!deviceModel.startsWith("HHT7")) {
                DeviceInfo secondDeviceInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
                String secondDeviceModel = secondDeviceInfo.getDeviceModel();
                if (!secondDeviceModel.startsWith("YGF")) {
                    DeviceInfo thirdDeviceInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
                    String thirdDeviceModel = thirdDeviceInfo.getDeviceModel();
                    if (thirdDeviceModel.startsWith("N60")) {
                        BarcodeReceiver receiver = this.n60ScanReceiver;
                        if (receiver == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("n60ScanReceiver");
                            throw null;
                        }
                        Context context = this.requireContext();
                        BarcodeReceiver registered = this.n60ScanReceiver;
                        if (registered == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("n60ScanReceiver");
                            throw null;
                        }
                        receiver.unregister(context, registered);
                        return;
                    }
                    return;
                }
            }
            ScanReceiver receiver = this.hht7ScanReceiver;
            if (receiver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hht7ScanReceiver");
                throw null;
            }
            Context context = this.requireContext();
            ScanReceiver registered = this.hht7ScanReceiver;
            if (registered == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hht7ScanReceiver");
                throw null;
            }
            receiver.unregister(context, registered);
        }
    }

    /**
     * Fixed per instance through the constructor; Camera is the default when no type is given.
     */
    public enum ScanType {
        Camera,
        BarGun
    }
}
