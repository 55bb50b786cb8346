/*
 * Holds the scanner's settings in one shared object that the rest of the scanner reads through the
 * static getInstance. A ScanOptionsBuilder creates a fresh object filled with defaults and applies
 * the arguments given to build. build then publishes that object with setInstance and returns it.
 * Most fields can only be changed through the static setters, which take the target object as
 * their first argument. setScanKind is the only instance setter. The chosen ScanKind decides both
 * the scan limit and where the filter collection comes from.
 */
package com.evrario.scan;

import android.graphics.Rect;

import com.evrario.scan.barcode.BarcodeFormats;
import com.evrario.scan.codes.ModeCodeSets;
import com.evrario.scan.ui.DisplayUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class ScannerOptions {
    /**
     * Shared options read through getInstance; it stays null until build or setInstance stores an
     * object, so readers must handle null.
     */
    private static ScannerOptions instance;
    /**
     * Forwards to the static getInstance and setInstance, so both reach the same stored object.
     */
    public static final Companion companion = new Companion(null);


    private MaskView maskView;

    /**
     * Set by build to the id of an SdkScanKind, or to 1 for any other kind. It can be null when an
     * SdkScanKind was built with a null id.
     */
    private Integer scanLimit;
    private boolean torchEnabled;
    private boolean autoFocus;
    private double scale;
    private Rect cropRect;
    private int scanCount;
    /**
     * Starts at -1 in the constructor.
     */
    private int lineIndex;

    private Integer selectedIndex;

    private ScanKind scanKind;
    private LaserStyle laserStyle;

    /**
     * Taken from the accent colour when the object is built; lineColor starts with the same value
     * until a laser colour is passed to build.
     */
    private int defaultColor;

    /**
     * The element type depends on the scan kind: ModeCodeSets codes for an SdkScanKind,
     * BarcodeFormats formats otherwise. This is why the declared element type is only Object.
     */
    private Collection<? extends Object> filters;


    private int laserLineIcon;
    private float zoom;

    private int gridColumns;
    private int lineColor;

    private float lineWidth;
    private float lineHeight;
    private float frameTop;
    private float frameLeft;
    private float gridSize;
    private float maskSize;

    private String title;


    private String albumLabel;

    private String helperText;

    private String promptText;

    private String fallbackText;


    /**
     * Starts with MANUAL_INPUT and FLASH_LIGHT. getModes returns this list itself, so a caller
     * that edits it changes the shared options.
     */
    private ArrayList<ScanAction> modes;
    private long timeoutMillis;
    private boolean beepEnabled;


    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ScannerOptions getInstance() {
            return ScannerOptions.getInstance();
        }

        public final void setInstance(ScannerOptions options) {
            ScannerOptions.setInstance(options);
        }
    }

    public final int getLineIndex() {
        return this.lineIndex;
    }

    /**
     * 本机相册名称
     */
    public final String getAlbumLabel() {
        return this.albumLabel;
    }

    public final String getHelperText() {
        return this.helperText;
    }

    public final boolean getTorchEnabled() {
        return this.torchEnabled;
    }

    public final boolean getAutoFocus() {
        return this.autoFocus;
    }

    public final double getScale() {
        return this.scale;
    }

    /**
     * Throws when passed null. build calls this before it picks the filters, because that choice
     * reads the scan kind back from the object.
     */
    public final void setScanKind(ScanKind scanKind) {
        Intrinsics.checkParameterIsNotNull(scanKind, "<set-?>");
        this.scanKind = scanKind;
    }

    public final Collection<? extends Object> getFilters() {
        return this.filters;
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    public final float getLineHeight() {
        return this.lineHeight;
    }

    public final float getFrameLeft() {
        return this.frameLeft;
    }

    public final float getGridSize() {
        return this.gridSize;
    }

    public final float getFrameTop() {
        return this.frameTop;
    }

    public final String getFallbackText() {
        return this.fallbackText;
    }

    public final String getPromptText() {
        return this.promptText;
    }

    public final int getDefaultColor() {
        return this.defaultColor;
    }

    public final float getZoom() {
        return this.zoom;
    }

    public final int getGridColumns() {
        return this.gridColumns;
    }

    public final int getLaserLineIcon() {
        return this.laserLineIcon;
    }

    public final LaserStyle getLaserStyle() {
        return this.laserStyle;
    }


    public final MaskView getMaskView() {
        return this.maskView;
    }

    public final int getScanCount() {
        return this.scanCount;
    }

    public final Integer getSelectedIndex() {
        return this.selectedIndex;
    }


    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList<ScanAction> getModes() {
        return this.modes;
    }

    public final Integer getScanLimit() {
        return this.scanLimit;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    /**
     * 指定局部识别区域
     */
    public final Rect getCropRect() {
        return this.cropRect;
    }

    public final ScanKind getScanKind() {
        return this.scanKind;
    }

    public final boolean getBeepEnabled() {
        return this.beepEnabled;
    }

    public final float getMaskSize() {
        return this.maskSize;
    }

    /**
     * 标题
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Private, so new objects come only through the marker constructor the builder uses. The
     * defaults here are what every option keeps when build does not override it.
     */
    private ScannerOptions() {
        super();
        this.scanKind = new ScanKind.DefaultScanKind();
        this.laserStyle = ScannerOptions.LaserStyle.RES_GRID;
        this.defaultColor = DisplayUtils.ViewColors.INSTANCE.getAccentColor();
        this.laserLineIcon = R.drawable.icon_default_laserline;
        this.zoom = 1.0F;
        this.gridColumns = 6;
        this.lineColor = this.defaultColor;
        this.lineWidth = 30.0F;
        this.lineHeight = 3.0F;
        this.gridSize = 131.0F;
        this.title = "";
        this.lineIndex = -1;
        // Matches the builder's default mode, so an object that build never touches filters the
        // same way as a default build.
        this.filters = BarcodeFormats.INSTANCE.getFormats("COMMON_MODE");
        this.maskSize = 23.0F;
        this.helperText = "";
        this.promptText = "请自定义文案";
        this.fallbackText = "请自定义文案";
        this.modes = CollectionsKt.arrayListOf(new ScanAction[]{ScanAction.MANUAL_INPUT, ScanAction.FLASH_LIGHT});
        this.albumLabel = "相册";
        this.timeoutMillis = 300L;
        this.beepEnabled = true;
    }

    /**
     * The marker argument is ignored; this only lets the nested builder reach the private
     * constructor.
     */
    public /* synthetic */ ScannerOptions(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final ScannerOptions getInstance() {
        return instance;
    }

    /**
     * Replaces the shared object outright. Code that reads getInstance afterwards sees the new
     * one.
     */
    public static final void setInstance(ScannerOptions options) {
        instance = options;
    }

    /**
     * The collection is stored as given; nothing checks its element type against the scan kind.
     */
    public static final void setFilters(ScannerOptions $this, Collection filters) {
        $this.filters = filters;
    }

    public static final void setMaskView(ScannerOptions $this, MaskView maskView) {
        $this.maskView = maskView;
    }

    public static final void setLineColor(ScannerOptions $this, int lineColor) {
        $this.lineColor = lineColor;
    }

    public static final void setScanLimit(ScannerOptions $this, Integer scanLimit) {
        $this.scanLimit = scanLimit;
    }

    public static final void setTimeoutMillis(ScannerOptions $this, long timeoutMillis) {
        $this.timeoutMillis = timeoutMillis;
    }

    public static final void setLaserStyle(ScannerOptions $this, LaserStyle laserStyle) {
        $this.laserStyle = laserStyle;
    }

    public static final void setCropRect(ScannerOptions $this, Rect cropRect) {
        $this.cropRect = cropRect;
    }

    public static final void setBeepEnabled(ScannerOptions $this, boolean beepEnabled) {
        $this.beepEnabled = beepEnabled;
    }

    public static final void setLaserLineIcon(ScannerOptions $this, int laserLineIcon) {
        $this.laserLineIcon = laserLineIcon;
    }


    /**
     * build switches to RES_GRID whenever a laser icon is given, and RES_GRID is also the
     * constructor default.
     */
    public static enum LaserStyle {
        COLOR_LINE,
        RES_GRID
    }


    /**
     * Each builder creates exactly one options object. Calling build again on the same builder
     * changes and republishes that same object instead of making a new one.
     */
    public static final class ScanOptionsBuilder {
        private final ScannerOptions options = new ScannerOptions(null);

        /**
         * Each set bit in $mask replaces one argument with its default, in parameter order: 1
         * maskView, 2 scanSdk, 4 mode, 8 rect, 16 laserLineIcon, 32 laserColor, 64 timeOutMillis,
         * 128 beepEnabled. For example, mask 6 resets only scanSdk to DefaultScanKind and mode to
         * COMMON_MODE. marker is unused.
         */
        public static /* synthetic */ ScannerOptions build$default(ScanOptionsBuilder $this, MaskView maskView, ScanKind scanSdk, String mode, Rect rect, Integer laserLineIcon, Integer laserColor, long timeOutMillis, boolean beepEnabled, int $mask, Object marker) {
            if (($mask & 1) != 0) {
                maskView = null;
            }

            if (($mask & 2) != 0) {
                scanSdk = new ScanKind.DefaultScanKind();
            }

            if (($mask & 4) != 0) {
                mode = "COMMON_MODE";
            }

            if (($mask & 8) != 0) {
                rect = null;
            }

            if (($mask & 16) != 0) {
                laserLineIcon = null;
            }

            if (($mask & 32) != 0) {
                laserColor = null;
            }

            if (($mask & 64) != 0) {
                timeOutMillis = 300L;
            }

            if (($mask & 128) != 0) {
                beepEnabled = true;
            }

            return $this.build(maskView, scanSdk, mode, rect, laserLineIcon, laserColor, timeOutMillis, beepEnabled);
        }


        public final ScannerOptions build(MaskView maskView, ScanKind scanSdk, String mode,
                                          Rect rect, Integer laserLineIcon, Integer laserColor,
                                          long timeOutMillis, boolean beepEnabled) {
            // A null scanSdk throws here, before any field has been changed.
            Intrinsics.checkParameterIsNotNull(scanSdk, "scanSdk");

            setMaskView(this.options, maskView);
            this.options.setScanKind(scanSdk);
            // For example, SdkScanKind() gives 1, SdkScanKind(5) gives 5, and DefaultScanKind
            // gives 1.
            setScanLimit(this.options, scanSdk instanceof ScanKind.SdkScanKind ?
                    ((ScanKind.SdkScanKind) scanSdk).getSdkId() : Integer.valueOf(1));

            // Reads the kind back from the object just set, so the filter source always matches
            // scanSdk.
            setFilters(this.options, this.options.getScanKind() instanceof ScanKind.SdkScanKind ?
                    ModeCodeSets.INSTANCE.getCodesForMode(mode) : BarcodeFormats.INSTANCE.getFormats(mode));

            setTimeoutMillis(this.options, timeOutMillis);
            // A null rect leaves CameraManager to compute the framing rect from the screen size.
            setCropRect(this.options, rect);

            // A null icon keeps the current style and icon, which are RES_GRID and
            // icon_default_laserline on a fresh object.
            if (laserLineIcon != null) {
                int resId = laserLineIcon;
                setLaserStyle(this.options, ScannerOptions.LaserStyle.RES_GRID);
                setLaserLineIcon(this.options, resId);
            }
            // A null colour keeps lineColor at the accent colour.
            if (laserColor != null) {
                int color = laserColor;
                setLineColor(this.options, color);
            }

            setBeepEnabled(this.options, beepEnabled);
            // Publishing before the return means getInstance yields this object as soon as build
            // finishes.
            companion.setInstance(this.options);
            return this.options;
        }

    }

    /**
     * The private constructor limits the hierarchy to the two nested subclasses, so an instanceof
     * check on SdkScanKind separates the two cases.
     */
    public static abstract class ScanKind {

        private ScanKind() {
        }

        public /* synthetic */ ScanKind(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }


        public static final class DefaultScanKind extends ScanKind {
            public DefaultScanKind() {
                super(null);
            }
        }

        public static final class SdkScanKind extends ScanKind {
            private final Integer sdkId;

            /**
             * Goes through the mask constructor with bit 1 set, which gives an id of 1.
             */
            public SdkScanKind() {
                this(null, 1, null);
            }

            public SdkScanKind(Integer id) {
                super(null);
                this.sdkId = id;
            }

            /**
             * When bit 1 of $mask is set, the id passed in is ignored and 1 is used; otherwise the
             * id is kept as given, including null.
             */
            public /* synthetic */ SdkScanKind(Integer id, int $mask, DefaultConstructorMarker marker) {
                this(($mask & 1) != 0 ? Integer.valueOf(1) : id);
            }

            public final Integer getSdkId() {
                return this.sdkId;
            }
        }
    }
}
