/*
 * Shows a captcha picture inside a frame and fetches a new one each time the view is tapped.
 * loadCaptcha shows a loading text and launches a CaptchaPicTask through TaskLauncher, handing the
 * result to a local callback. On success the callback stores the returned token, puts the bitmap
 * into the image view and hides the text. On a reported failure, showLoadError shows a failure
 * text and a toast and clears the token. captchaToken is what callers read after a load, and child
 * views are looked up once and kept in a per-instance map.
 */
package com.evrario.pass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrario.pass.core.model.request.GetCaptchaPicUrlRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.CaptchaPicTaskModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.util.ToastHelper;

import app.net.TaskLauncher;
import app.remote.bitmap.CaptchaPicTask;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.HashMap;

/**
 * 图形验证码视图，显示验证码图片，点击后重新加载验证码。
 */
public final class CaptchaImageView extends FrameLayout implements View.OnClickListener {
    /**
     * Created on first lookup; maps a view id to the view found for it.
     */
    private HashMap _$_findViewCache;

    /**
     * Empty until a load succeeds, and set back to empty by showLoadError.
     */
    private String captchaToken = "";

    public final String getCaptchaToken() {
        return captchaToken;
    }

    public final void setCaptchaToken(String str) {
        // A null argument throws here, so the token is never null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        captchaToken = str;
    }

    /**
     * Clearing the token means a token from an earlier successful load is not kept once a later
     * load fails.
     */
    private final void showLoadError(String str) {
        TextView textView = (TextView) findCachedView(ViewIds.mTvCaptcha);
        Intrinsics.checkNotNull(textView);
        textView.setVisibility(VISIBLE);
        TextView textView2 = (TextView) findCachedView(ViewIds.mTvCaptcha);
        Intrinsics.checkNotNull(textView2);
        textView2.setText(getContext().getString(StringIds.load_failed));
        ToastHelper.show(str);
        this.captchaToken = "";
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A null result is stored as null, so the map lookup misses and findViewById runs
     * again on the next call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) this._$_findViewCache = new HashMap();

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Makes the whole frame visible and shows the loading text before the request. The image view
     * is not touched here, so a picture from an earlier load stays in it until the callback
     * replaces it.
     */
    public final void loadCaptcha() {
        setVisibility(VISIBLE);

        TextView textView = (TextView) findCachedView(ViewIds.mTvCaptcha);
        Intrinsics.checkNotNull(textView);
        textView.setVisibility(VISIBLE);

        TextView textView2 = (TextView) findCachedView(ViewIds.mTvCaptcha);
        Intrinsics.checkNotNull(textView2);
        textView2.setText(getContext().getString(StringIds.loading));

        // 请求结果回调：成功时显示验证码图片并保存 token，失败时显示加载失败
        final class CaptchaLoadCallback extends Lambda implements Function1 {
            CaptchaLoadCallback() {
                // The arity given to Lambda is 1, matching the single task argument that invoke
                // receives.
                super(1);
            }

            /**
             * Success needs two checks: the network status must equal NetStatusSuccess, and the
             * parsed model must report a successful result. A model error shows its errmsg, and a
             * NetStatusFailed shows its error message. Any other status changes nothing, so the
             * loading text stays.
             */
            public final void onTaskFinished(CaptchaPicTask task) {
                Intrinsics.checkNotNullParameter(task, "it");
                NetStatus status = task.getResponse().getStatus();
                if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                    Object jsonData = task.getResponse().getJsonData();
                    Intrinsics.checkNotNull(jsonData);
                    BaseResponseModel model = (BaseResponseModel) jsonData;
                    if (model.isResultSuccessful()) {
                        CaptchaPicTaskModel data = (CaptchaPicTaskModel) model.getData();
                        String token = data != null ? data.getToken() : null;
                        // Missing data or a missing token throws here instead of storing null.
                        Intrinsics.checkNotNull(token);
                        CaptchaImageView.this.setCaptchaToken(token);
                        // The null checks let a layout without this id skip the image steps
                        // without crashing.
                        ImageView captchaImage = (ImageView) CaptchaImageView.this.findCachedView(ViewIds.mIvCaptcha);
                        if (captchaImage != null) {
                            Object picData = model.getData();
                            Intrinsics.checkNotNull(picData);
                            captchaImage.setImageBitmap(((CaptchaPicTaskModel) picData).getBitmap());
                        }
                        ImageView captchaImage2 = (ImageView) CaptchaImageView.this.findCachedView(ViewIds.mIvCaptcha);
                        if (captchaImage2 != null) {
                            captchaImage2.setVisibility(View.VISIBLE);
                        }
                        TextView captchaText = (TextView) CaptchaImageView.this.findCachedView(ViewIds.mTvCaptcha);
                        if (captchaText != null) {
                            captchaText.setVisibility(View.GONE);
                        }
                        // Returning here keeps the error path below from running after a success.
                        return;
                    }
                    CaptchaImageView.showError(CaptchaImageView.this, model.getErrmsg());
                } else if (status instanceof NetStatusFailed) {
                    CaptchaImageView.showError(CaptchaImageView.this, ((NetStatusFailed) status).getErrorMessage());
                }
            }

            @Override
            public Object invoke(Object result) {
                // The cast assumes TaskLauncher passes back the CaptchaPicTask that was requested;
                // any other type throws ClassCastException.
                onTaskFinished((CaptchaPicTask) result);
                return Unit.INSTANCE;
            }
        }

        // Each call builds a new request model and a new callback, so every tap starts its own
        // request.
        TaskLauncher.instance.executeAsync(CaptchaPicTask.class, new GetCaptchaPicUrlRequestModel(), new CaptchaLoadCallback());
    }

    /**
     * Inflates the layout into this frame and makes the view its own click listener, so a tap
     * anywhere on it reloads. Nothing loads until loadCaptcha is called.
     */
    public CaptchaImageView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        Intrinsics.checkNotNullParameter(context, "context");
        inflate(context, LayoutIds.lib_pass_layout_captcha_image_view, this);
        setOnClickListener(this);
    }

    public CaptchaImageView(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the forwarding constructor use 0 for defStyleAttr.
        this(context, attributeSet, 0, 4, null);
    }

    public CaptchaImageView(Context context) {
        // Mask 6 makes the forwarding constructor use null attributes and style 0.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.loadCaptcha();
    }

    /**
     * Static entry point through which the local callback reaches the private showLoadError.
     */
    public static final void showError(CaptchaImageView view, String message) {
        view.showLoadError(message);
    }

    public CaptchaImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0. For
        // example, mask 4 keeps the attributes and uses style 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
