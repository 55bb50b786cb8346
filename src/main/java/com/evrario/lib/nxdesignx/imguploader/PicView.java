/*
 * Shows one picture tile with a delete icon, an overlay for upload progress, and a tap action that
 * either retries a failed upload or opens a preview. It is built through Factory.create, which
 * runs the private constructor and then stores the delete, preview and start callbacks. The
 * constructor reads the PicSource and sets either a local path to upload or a finished URL. After
 * that, startUpload, updateProgress and setImageUrl move the shared status field through WAITING,
 * UPLOADING, SUCCESS or FAIL. Each move goes through setStatus, which redraws the overlay and
 * notifies the status-change callback.
 */
package com.evrario.lib.nxdesignx.imguploader;

import com.evrario.starsteward.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.ImageLoader;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 图片上传组件
 */
public final class PicView extends ConstraintLayout {
    /**
     * Single shared Factory instance; callers reach create through it because the constructors are
     * not meant for direct use.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Optional callbacks; each is null until its setter runs, and every call site checks for null
     * before invoking.
     */
    private Function1<? super PicView, Unit> deleteClickDelegate;
    private Function2<? super PicView, ? super Boolean, Unit> startDelegate;
    private Function1<? super UploadStatus, Unit> uploadCompleteDelegate;
    private Function1<? super PicView, Unit> previewClickDelegate;
    private Function2<? super UploadStatus, ? super FrameLayout, Unit> uploadingStatusDelegate;
    /**
     * Starts as WAITING, so the constructor's first setStatus(SUCCESS) counts as a change.
     */
    private UploadStatus status = UploadStatus.WAITING;
    /**
     * Holds the local path and the progress percentage that the UPLOADING overlay reads.
     */
    private UploadableData uploadableData;
    /**
     * Set for URL sources and by setImageUrl; getData returns it once the status is SUCCESS.
     */
    private String imageUrl;
    /**
     * Full pixel height of the main image, used to size the progress overlay during upload.
     */
    private int progressHeight;

    /**
     * Runs before any callback is stored, so the status changes made here never reach a
     * status-change or completion callback.
     */
    private PicView(Context context, PicStyle type, PicSource nxuri) {
        super(context);

        ConstraintLayout.inflate(context, R.layout.image_capture_view, this);
        // Default state for a source that is neither a path nor a URL; the branches below override
        // it.
        setStatus(UploadStatus.SUCCESS);
        // A local path still needs uploading, so it starts at 0% and WAITING.
        if (nxuri instanceof PicSource.PathPicSource) {
            uploadableData = new UploadableData(nxuri.getLocation(), 0);
            setStatus(UploadStatus.WAITING);
        } else if (nxuri instanceof PicSource.UrlPicSource) {
            // A URL is already uploaded, so there is no local path and progress is 100.
            uploadableData = new UploadableData(null, 100);
            imageUrl = nxuri.getLocation();
            setStatus(UploadStatus.SUCCESS);
        }

        // The outer tile size comes from the style's right and bottom values in dp, while the
        // inner image uses its width and height.
        setLayoutParams(
            new ConstraintLayout.LayoutParams(
                ImageUtils.dpToPx(context, (float) type.getRight()), ImageUtils.dpToPx(context, (float) type.getBottom())
            )
        );
        ((ImageView) findCachedView(R.id.ivMain)).getLayoutParams().height = ImageUtils.dpToPx(context, (float) type.getHeight());
        ((ImageView) findCachedView(R.id.ivMain)).getLayoutParams().width = ImageUtils.dpToPx(context, (float) type.getWidth());
        // Read after the height above is assigned, so it is the image height in pixels.
        progressHeight = ((ImageView) findCachedView(R.id.ivMain)).getLayoutParams().height;

        ((ImageView) findCachedView(R.id.ivDelete)).setImageResource(type.getResource());
        ((ImageView) findCachedView(R.id.ivDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Hands the tile itself to the owner, which decides how to remove it.
                Function1<PicView, Unit> deleteDelegate = PicView.this.getDelegateOnDeleteClick();
                if (deleteDelegate != null) {
                    Unit result = deleteDelegate.invoke(PicView.this);
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A tap on a failed tile restarts the upload with isRetry true instead of opening
                // the preview.
                if (PicView.this.getStatus() == UploadStatus.FAIL) {
                    startUpload(true);
                } else {
                    Function1<PicView, Unit> previewDelegate = PicView.this.getDelegateOnPreviewClick();
                    if (previewDelegate != null) {
                        Unit result = previewDelegate.invoke(PicView.this);
                    }
                }
            }
        });
        ((ImageView) findCachedView(R.id.ivMain)).setScaleType(ImageView.ScaleType.FIT_XY);
        // A radius of exactly zero selects plain loading; any other value loads with rounded
        // corners.
        if(type.getRadius() == 0f)
            ImageLoader.load((ImageView) findCachedView(R.id.ivMain), nxuri.getLocation());
        else
            ImageLoader.loadRounded((ImageView) findCachedView(R.id.ivMain), nxuri.getLocation(), type.getRadius());
    }

    /**
     * The only public constructor; the marker argument is ignored, and Factory.create passes null
     * for it.
     */
    public PicView(Context context, PicStyle type, PicSource nxuri, DefaultConstructorMarker marker) {
        this(context, type, nxuri);
    }

    /**
     * 带默认参数的开始上传
     */
    public static void startUpload$default(PicView picView, boolean z, int i, Object obj) {
        // Bit 1 of the mask means the caller left out isRetry, so it defaults to false.
        if ((i & 1) != 0) {
            z = false;
        }
        picView.startUpload(z);
    }

    /**
     * 按 id 查找子视图并缓存
     */
    public View findCachedView(int id) {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null result is stored but also looks like a cache miss, so an id with no matching view
        // is searched again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    private final void setStatus(UploadStatus newStatus) {
        // The callback runs only when the state really changes, so repeated UPLOADING calls from
        // updateProgress do not fire it again. The overlay below is still redrawn on every call.
        if (newStatus != status) {
            Function2<? super UploadStatus, ? super FrameLayout, Unit> uploadingStatusChangeDelegate = getDelegateOnUploadingStatusChange();
            if (uploadingStatusChangeDelegate != null) {
                // Gives the callback the customizable wrapper so it can put its own content there
                // for the new state.
                FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.customizeWrapperFl);
                Unit result = uploadingStatusChangeDelegate.invoke(newStatus, frameLayout);
            }
        }
        status = newStatus;
        switch (status) {
            case WAITING:
                FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.uploadingStatusFl);
                frameLayout2.setVisibility(View.VISIBLE);
                TextView textView = (TextView) findCachedView(R.id.tvProgress);
                textView.setText("0%");
                View view = findCachedView(R.id.viewProgress);
                view.getLayoutParams().height = 0;
                return;
            case UPLOADING:
                FrameLayout frameLayout3 = (FrameLayout) findCachedView(R.id.uploadingStatusFl);
                frameLayout3.setVisibility(View.VISIBLE);
                View view2 = findCachedView(R.id.viewProgress);
                // The dark overlay shrinks as progress grows. For example, with progressHeight 200
                // and progress 40, the height is 200 × (1 − 0.40) = 120 px.
                view2.getLayoutParams().height = (int) (((float) progressHeight) * (((float) 1) - (((float) uploadableData.getProgress()) / 100.0f)));
                TextView textView2 = (TextView) findCachedView(R.id.tvProgress);
                textView2.setText(uploadableData.getProgress() + "%");
                return;
            case SUCCESS:
                FrameLayout frameLayout4 = (FrameLayout) findCachedView(R.id.uploadingStatusFl);
                frameLayout4.setVisibility(View.GONE);
                View view3 = findCachedView(R.id.viewProgress);
                view3.getLayoutParams().height = 0;
                TextView textView3 = (TextView) findCachedView(R.id.tvProgress);
                textView3.setText("$100%");
                return;
            case FAIL:
                FrameLayout frameLayout5 = (FrameLayout) findCachedView(R.id.uploadingStatusFl);
                frameLayout5.setVisibility(View.VISIBLE);
                View view4 = findCachedView(R.id.viewProgress);
                // Full height, so a failed upload is fully covered and shows the retry text.
                view4.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                TextView textView4 = (TextView) findCachedView(R.id.tvProgress);
                textView4.setText(getContext().getString(R.string.click_to_retry));
                return;
            default:
                return;
        }
    }

    public final void setImageUrl(String url) {
        imageUrl = url;
        // A null or empty URL marks the upload as failed; any other string marks it as successful.
        setStatus((url == null || url.length() == 0) ? UploadStatus.FAIL : UploadStatus.SUCCESS);
        // Invoked on every call, even when the status did not change, and it receives the status
        // just set.
        Function1<? super UploadStatus, Unit> completeDelegate = getDelegateOnUploadComplete();
        if (completeDelegate != null) {
            Unit result = completeDelegate.invoke(status);
        }
    }

    /**
     * 开始上传
     */
    public final void startUpload(boolean isRetry) {
        // Sets the state before calling the start callback, so the overlay already shows UPLOADING
        // when the owner begins the transfer.
        setStatus(UploadStatus.UPLOADING);
        Function2<? super PicView, ? super Boolean, Unit> startDelegate = getDelegateOnStart();
        if (startDelegate != null) {
            Unit result = startDelegate.invoke(PicView.this, isRetry);
        }
    }

    /**
     * Needs uploadableData to be set; the value is stored first so that setStatus draws the new
     * percentage.
     */
    public final void updateProgress(int progress) {
        uploadableData.setProgress(progress);
        setStatus(UploadStatus.UPLOADING);
    }

    public final Function1<PicView, Unit> getDelegateOnDeleteClick() {
        return (Function1<PicView, Unit>) deleteClickDelegate;
    }

    public final Function1<PicView, Unit> getDelegateOnPreviewClick() {
        return (Function1<PicView, Unit>) previewClickDelegate;
    }

    public final Function2<PicView, Boolean, Unit> getDelegateOnStart() {
        return (Function2<PicView, Boolean, Unit>) startDelegate;
    }

    public final Function1<UploadStatus, Unit> getDelegateOnUploadComplete() {
        return (Function1<UploadStatus, Unit>) uploadCompleteDelegate;
    }

    public final Function2<UploadStatus, FrameLayout, Unit> getDelegateOnUploadingStatusChange() {
        return (Function2<UploadStatus, FrameLayout, Unit>) uploadingStatusDelegate;
    }

    public final PicSource getData() {
        PicSource picSource;
        // Only SUCCESS returns the uploaded URL; WAITING, UPLOADING and FAIL return the local path
        // so the file can be uploaded again.
        if (status == UploadStatus.SUCCESS) {
            picSource = new PicSource.UrlPicSource(Objects.requireNonNull(imageUrl));
        } else {
            picSource = new PicSource.PathPicSource(Objects.requireNonNull(uploadableData.getAbsolutePath()));
        }
        return picSource;
    }

    public final UploadStatus getStatus() {
        return status;
    }

    public final UploadableData getUploadableData() {
        return uploadableData;
    }

    public final void setDelegateOnDeleteClick(Function1<? super PicView, Unit> function) {
        deleteClickDelegate = function;
    }

    public final void setDelegateOnPreviewClick(Function1<? super PicView, Unit> function) {
        previewClickDelegate = function;
    }

    public final void setDelegateOnStart(Function2<? super PicView, ? super Boolean, Unit> doubleArgFun) {
        startDelegate = doubleArgFun;
    }

    public final void setDelegateOnUploadComplete(Function1<? super UploadStatus, Unit> function) {
        uploadCompleteDelegate = function;
    }

    public final void setDelegateOnUploadingStatusChange(Function2<? super UploadStatus, ? super FrameLayout, Unit> doubleArgFun) {
        uploadingStatusDelegate = doubleArgFun;
    }

    /**
     * Replaces the path and progress source used by later progress updates and getData.
     */
    public final void setUploadableData(UploadableData uploadableData2) {
        uploadableData = uploadableData2;
    }

    private HashMap viewCache;

    /**
     * WAITING and UPLOADING show the progress overlay, FAIL shows it with retry text, and SUCCESS
     * hides it.
     */
    public enum UploadStatus {
        WAITING,
        UPLOADING,
        SUCCESS,
        FAIL
    }

    public static final class Factory {
        private Factory() {}

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 带默认参数的创建方法
         */
        public static PicView create$default(Factory companion, Context context, PicSource nxuri, PicStyle type, Function1 onDeleteClick,
                Function1 onPreviewClick, Function2 onStart, int mask, Object obj) {
            // Bits 8, 0x10 and 0x20 mark the fourth, fifth and sixth arguments as omitted, and
            // each omitted callback becomes null.
            return companion.create(context, nxuri, type, (mask & 8) != 0 ? null : onDeleteClick, (mask & 0x10) != 0 ? null : onPreviewClick,
                    (mask & 0x20) != 0 ? null : onStart);
        }

        /**
         * Only the delete, preview and start callbacks are set here. The completion and
         * status-change callbacks must be set afterwards through their setters.
         */
        public final PicView create(Context context, PicSource nxuri, PicStyle type, Function1<? super PicView, Unit> onDeleteClick, Function1<? super PicView, Unit> onPreviewClick, Function2<? super PicView, ? super Boolean, Unit> onStart) {
            PicView imageCaptureView = new PicView(context, type, nxuri, null);
            imageCaptureView.setDelegateOnDeleteClick(onDeleteClick);
            imageCaptureView.setDelegateOnPreviewClick(onPreviewClick);
            imageCaptureView.setDelegateOnStart(onStart);
            return imageCaptureView;
        }
    }
}
