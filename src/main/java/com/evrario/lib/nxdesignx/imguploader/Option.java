/*
 * Holds the uploader's settings: theme color, picture style, upload URL and name, response model
 * class, max, extra request parameters, three flags, status bar height, primary vision, saving
 * path, two optional callbacks and the resource set. The full constructor rejects null for
 * picStyle, uploadUrl, uploadName, responseClass, primaryVision and optionResource. The mask
 * constructor swaps chosen arguments for defaults and then delegates to the full constructor. The
 * no-argument constructor sets every mask bit, so each field takes its default, and equals,
 * hashCode and toString cover all sixteen fields.
 */
package com.evrario.lib.nxdesignx.imguploader;

import android.graphics.Color;

import com.evrario.lib.nxdesignx.imguploader.view.UrlModel;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Option {
    /**
     * Color int; the mask constructor uses Color.GREEN when bit 1 is set.
     */
    private final int themeColor;

    private final PicStyle picStyle;

    private final String uploadUrl;

    private final String uploadName;

    private final Class<? extends UrlModel> responseClass;

    /**
     * Returned by getMax; it is 5 when mask bit 0x20 is set.
     */
    private final int max;

    /**
     * May be null, and the mask default is null rather than an empty map, so code reading
     * getRequestParams must handle null.
     */
    private final HashMap<String, String> requestParams;

    /**
     * Defaults to false under bit 0x80, while visionSwitchEnable and cameraSwitchEnable both
     * default to true under bits 0x100 and 0x200.
     */
    private final boolean showWhenBind;

    private final boolean visionSwitchEnable;

    private final boolean cameraSwitchEnable;

    /**
     * Pixel value that defaults to 0 under bit 0x400.
     */
    private final int statusBarHeightPx;

    private final PrimaryVision primaryVision;

    /**
     * Nullable and null by default; it is the only field not declared final.
     */
    private String customizeSavingPath;

    /**
     * Optional callback, null by default, so callers of the getter must check for null before
     * invoking it.
     */
    private final Function0<Unit> delegateAdditionalInfoClick;

    private final UploadModelObserver delegateOSSUpload;

    /**
     * Required; when left to the mask, it is an OptionResource built with all six of its own
     * defaults (mask 63).
     */
    private final OptionResource optionResource;

    public final PicStyle getPicStyle() {
        return picStyle;
    }

    public final boolean getCameraSwitchEnable() {
        return cameraSwitchEnable;
    }

    public final int getMax() {
        return max;
    }

    public final PrimaryVision getPrimaryVision() {
        return primaryVision;
    }

    public final Function0<Unit> getDelegateAdditionalInfoClick() {
        return delegateAdditionalInfoClick;
    }

    public final String getCustomizeSavingPath() {
        return customizeSavingPath;
    }

    public final UploadModelObserver getDelegateOSSUpload() {
        return delegateOSSUpload;
    }

    public final OptionResource getOptionResource() {
        return optionResource;
    }

    public Option() {
        // Mask 65535 is 0xFFFF, which sets all sixteen bits, so every null or zero passed here is
        // replaced before the null checks run.
        this(0, null, null, null, null, 0, null, false, false, false, 0, null, null, null, null, null, 65535, null);
    }

    /**
     * Fails fast on a null reference in any of the six required parameters. It stores the map
     * reference as given, so later changes to the caller's map show through getRequestParams.
     */
    public Option(int themeColor, PicStyle picStyle, String uploadUrl, String uploadName, Class<? extends UrlModel> responseClass, int max, HashMap<String, String> requestParams, boolean showWhenBind, boolean visionSwitchEnable, boolean cameraSwitchEnable, int statusBarHeightPx, PrimaryVision primaryVision, String customizeSavingPath, Function0<Unit> delegateAdditionalInfoClick, UploadModelObserver delegateOSSUpload, OptionResource optionResource) {
        Intrinsics.checkNotNullParameter(picStyle, "picStyle");
        Intrinsics.checkNotNullParameter(uploadUrl, "uploadUrl");
        Intrinsics.checkNotNullParameter(uploadName, "uploadName");
        Intrinsics.checkNotNullParameter(responseClass, "responseClass");
        Intrinsics.checkNotNullParameter(primaryVision, "primaryVision");
        Intrinsics.checkNotNullParameter(optionResource, "optionResource");
        this.themeColor = themeColor;
        this.picStyle = picStyle;
        this.uploadUrl = uploadUrl;
        this.uploadName = uploadName;
        this.responseClass = responseClass;
        this.max = max;
        this.requestParams = requestParams;
        this.showWhenBind = showWhenBind;
        this.visionSwitchEnable = visionSwitchEnable;
        this.cameraSwitchEnable = cameraSwitchEnable;
        this.statusBarHeightPx = statusBarHeightPx;
        this.primaryVision = primaryVision;
        this.customizeSavingPath = customizeSavingPath;
        this.delegateAdditionalInfoClick = delegateAdditionalInfoClick;
        this.delegateOSSUpload = delegateOSSUpload;
        this.optionResource = optionResource;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public Option(int themeColor, PicStyle picStyle, String uploadUrl, String uploadName, Class responseClass, int max, HashMap requestParams, boolean showWhenBind,
                  boolean visionSwitchEnable, boolean cameraSwitchEnable, int statusBarHeightPx, PrimaryVision primaryVision, String customizeSavingPath,
                  Function0 delegateAdditionalInfoClick, UploadModelObserver delegateOSSUpload, OptionResource optionResource, int mask,
                  DefaultConstructorMarker marker) {
        // Bits follow argument order, from 1 for themeColor to 0x8000 for optionResource. For
        // example, mask 0x21 keeps everything except themeColor and max, which become Color.GREEN
        // and 5. The default picStyle is a FixedPicStyle with mask 15: 70 by 70, radius 0,
        // R.drawable.icon_upload_delete_square.
        this((mask & 1) != 0 ? Color.GREEN : themeColor, (mask & 2) != 0 ? new PicStyle.FixedPicStyle(0, 0, 0.0F, 0, 15, null) : picStyle,
                (mask & 4) != 0 ? "" : uploadUrl, (mask & 8) != 0 ? "file" : uploadName, (mask & 0x10) != 0 ? DefaultUrlModel.class : responseClass,
                (mask & 0x20) != 0 ? 5 : max, (mask & 0x40) != 0 ? null : requestParams, (mask & 0x80) != 0 ? false : showWhenBind,
                (mask & 0x100) != 0 ? true : visionSwitchEnable, (mask & 0x200) == 0 ? cameraSwitchEnable : true, (mask & 0x400) == 0 ? statusBarHeightPx : 0,
                (mask & 0x800) != 0 ? PrimaryVision.Camera : primaryVision, (mask & 0x1000) != 0 ? null : customizeSavingPath,
                (mask & 0x2000) != 0 ? null : delegateAdditionalInfoClick, (mask & 0x4000) != 0 ? null : delegateOSSUpload,
                (mask & 0x8000) != 0 ? new OptionResource(0, 0, 0, 0, null, null, 63, null) : optionResource);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Option)) {
            return false;
        }

        Option option = (Option) obj;
        // Compares all sixteen fields; reference fields go through Intrinsics.areEqual, which
        // treats two nulls as equal and otherwise calls equals.
        return this.themeColor == option.themeColor && Intrinsics.areEqual(this.picStyle, option.picStyle) && Intrinsics.areEqual(this.uploadUrl, option.uploadUrl) && Intrinsics.areEqual(this.uploadName, option.uploadName) && Intrinsics.areEqual(this.responseClass, option.responseClass) && this.max == option.max && Intrinsics.areEqual(this.requestParams, option.requestParams) && this.showWhenBind == option.showWhenBind && this.visionSwitchEnable == option.visionSwitchEnable && this.cameraSwitchEnable == option.cameraSwitchEnable && this.statusBarHeightPx == option.statusBarHeightPx && Intrinsics.areEqual(this.primaryVision, option.primaryVision) && Intrinsics.areEqual(this.customizeSavingPath, option.customizeSavingPath) && Intrinsics.areEqual(this.delegateAdditionalInfoClick, option.delegateAdditionalInfoClick) && Intrinsics.areEqual(this.delegateOSSUpload, option.delegateOSSUpload) && Intrinsics.areEqual(this.optionResource, option.optionResource);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result = (result + h) * 31. h is zero for null
        // and one or zero for a boolean, and the last field is added without the final multiply.
        // The order must stay in step with equals so that equal options hash alike.
        int result = this.themeColor * 31;
        PicStyle picStyle = this.picStyle;
        result = (result + (picStyle != null ? picStyle.hashCode() : 0)) * 31;
        String uploadUrl = this.uploadUrl;
        result = (result + (uploadUrl != null ? uploadUrl.hashCode() : 0)) * 31;
        String uploadName = this.uploadName;
        result = (result + (uploadName != null ? uploadName.hashCode() : 0)) * 31;
        Class<? extends UrlModel> responseClass = this.responseClass;
        result = (((result + (responseClass != null ? responseClass.hashCode() : 0)) * 31) + this.max) * 31;
        HashMap<String, String> requestParams = this.requestParams;
        result = (result + (requestParams != null ? requestParams.hashCode() : 0)) * 31;
        int showWhenBind = this.showWhenBind ? 1 : 0;
        result = (result + showWhenBind) * 31;
        int visionSwitchEnable = this.visionSwitchEnable ? 1 : 0;
        result = (result + visionSwitchEnable) * 31;
        int cameraSwitchEnable = this.cameraSwitchEnable ? 1 : 0;
        result = (((result + cameraSwitchEnable) * 31) + this.statusBarHeightPx) * 31;
        PrimaryVision primaryVision = this.primaryVision;
        result = (result + (primaryVision != null ? primaryVision.hashCode() : 0)) * 31;
        String customizeSavingPath = this.customizeSavingPath;
        result = (result + (customizeSavingPath != null ? customizeSavingPath.hashCode() : 0)) * 31;
        Function0<Unit> delegateAdditionalInfoClick = this.delegateAdditionalInfoClick;
        result = (result + (delegateAdditionalInfoClick != null ? delegateAdditionalInfoClick.hashCode() : 0)) * 31;
        UploadModelObserver delegateOSSUpload = this.delegateOSSUpload;
        result = (result + (delegateOSSUpload != null ? delegateOSSUpload.hashCode() : 0)) * 31;
        OptionResource optionResource = this.optionResource;
        return result + (optionResource != null ? optionResource.hashCode() : 0);
    }

    @org.jetbrains.annotations.NotNull
    public String toString() {
        // Lists all sixteen fields in declaration order; the callbacks print through their own
        // toString.
        return "Option(themeColor=" + this.themeColor + ", picStyle=" + this.picStyle + ", uploadUrl=" + this.uploadUrl + ", uploadName=" + this.uploadName + ", responseClass=" + this.responseClass + ", max=" + this.max + ", requestParams=" + this.requestParams + ", showWhenBind=" + this.showWhenBind + ", visionSwitchEnable=" + this.visionSwitchEnable + ", cameraSwitchEnable=" + this.cameraSwitchEnable + ", statusBarHeightPx=" + this.statusBarHeightPx + ", primaryVision=" + this.primaryVision + ", customizeSavingPath=" + this.customizeSavingPath + ", delegateAdditionalInfoClick=" + this.delegateAdditionalInfoClick + ", delegateOSSUpload=" + this.delegateOSSUpload + ", optionResource=" + this.optionResource + ")";
    }

    public final int getThemeColor() {
        return this.themeColor;
    }

    public final String getUploadUrl() {
        return this.uploadUrl;
    }

    public final String getUploadName() {
        return this.uploadName;
    }

    public final Class<? extends UrlModel> getResponseClass() {
        return this.responseClass;
    }

    public final HashMap<String, String> getRequestParams() {
        return this.requestParams;
    }

    public final boolean getShowWhenBind() {
        return this.showWhenBind;
    }

    public final boolean getVisionSwitchEnable() {
        return this.visionSwitchEnable;
    }

    public final int getStatusBarHeightPx() {
        return this.statusBarHeightPx;
    }
}
