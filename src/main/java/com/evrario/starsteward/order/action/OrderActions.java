/*
 * Starts order-related network requests: each method builds a task request, runs it on a
 * NetManager client and routes the finished task to a callback class in this package, which shows
 * a dialog or toast, reports to the caller's function, or does nothing. queryOrderStatus,
 * logPhoneCall and requestFileToken get their client for the application context; the others use
 * the given fragment or activity. virtualMobile alone keeps state, a shared-preference flag that
 * makes its first call show a binding guide instead of sending the request; the guide's
 * already-bind button calls it again.
 */
package com.evrario.starsteward.order.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.resources.ResourcesKt;
import network.client.NetManager;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.support.base.page.BaseActivity;
import com.evrario.starsteward.R;
import com.evrario.starsteward.SfApplication;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.FileTokenModel;
import com.evrario.starsteward.support.network.model.UploadFileTokenModel;
import com.evrario.starsteward.support.network.model.VirtualMobileRequestModel;
import com.evrario.starsteward.support.network.task.FileTokenRequestModel;
import com.evrario.starsteward.support.network.task.FileTokenTask;
import com.evrario.starsteward.support.network.task.FileUploadTask;
import com.evrario.starsteward.support.network.task.OrderStatusTask;
import com.evrario.starsteward.support.network.task.PhoneCallLogTask;
import com.evrario.starsteward.support.network.task.SubmitSafeTask;
import com.evrario.starsteward.support.network.task.UploadFileToOSSFailRequestModel;
import com.evrario.starsteward.support.network.task.UploadFileToOSSFailTask;
import com.evrario.starsteward.support.network.task.UploadFileTokenTask;
import com.evrario.starsteward.support.network.task.UserCheckTask;
import com.evrario.starsteward.support.network.task.VirtualMobileV2Task;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OrderActions {
    /**
     * Stateless; every method is static, and VirtualMobileRetryCallback reaches virtualMobile
     * through this instance.
     */
    public static final OrderActions INSTANCE = new OrderActions();

    private OrderActions() {}

    /**
     * UserCheckCallback reacts only to one failure code, so a passing check shows nothing.
     */
    public static void checkUserStatus(FragmentActivity activity) {
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        String userId = userInfo != null ? userInfo.getStarId() : null;
        // Only users that already have a star id are checked
        if (userId == null || userId.length() == 0) {
            return;
        }
        NetManager.instance.getClient(activity).execute(new UserCheckTask.RequestParam(), UserCheckTask.class, new UserCheckCallback(activity));
    }

    /**
     * SubmitSafeCallback ignores the result, so the caller gets no success or failure.
     */
    public static void submitSafe(FragmentActivity activity, int type) {
        NetManager.instance.getClient(activity).execute(new SubmitSafeTask.RequestParam(Integer.valueOf(type)), SubmitSafeTask.class, SubmitSafeCallback.INSTANCE);
    }

    /**
     * The activity is not used for the request; OrderStatusCallback keeps it only to host its
     * error dialog.
     */
    public static void queryOrderStatus(FragmentActivity activity, String expressId) {
        Context applicationContext = SfApplication.Companion.getInstance().getApplicationContext();
        NetManager.instance.getClient(applicationContext).execute(new OrderStatusTask.RequestParam(expressId), OrderStatusTask.class, new OrderStatusCallback(activity));
    }

    /**
     * Reports through callback as (true, number) or (false, ""), except when a dialog takes over:
     * the first-run guide and the 2800001 prompt leave it uncalled.
     */
    public static void virtualMobile(BaseFragment fragment,
                                    BaseActivity activity,
                                    String orderId,
                                    int businessType,
                                    Function2<? super Boolean, ? super String, Unit> callback) {
        // The binding guide is shown once, before the first request
        if (!SharedPrefsKt.getBoolean("VIRTUAL_MOBILE_GUIDE_STATUS", false)) {
            // Set before the dialog shows, so later calls skip the guide even if this one is
            // closed without a choice.
            SharedPrefsKt.putBoolean("VIRTUAL_MOBILE_GUIDE_STATUS", true);
            SFMessageConfirmDialogFragment.Builder builder = DialogHelper.instance.newMessageConfirmBuilder(activity);
            builder.setTitle(ResourcesKt.getString(R.string.tips));
            builder.setContent(ResourcesKt.getString(R.string.virtual_mobile_guide_tips));
            builder.centerContent();
            builder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.go_bind), ButtonStatus.GreyStatus.INSTANCE, new CallSettingJumpCallback(activity)));
            // Retries with the same arguments; the flag is already true, so the retry sends the
            // request.
            builder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.already_bind), ButtonStatus.ThemeColorStatus.INSTANCE, new VirtualMobileRetryCallback(fragment, activity, orderId, businessType, callback)));
            builder.build().showDialog();
            return;
        }

        // VirtualMobileCallback closes this loading dialog first when the task finishes.
        fragment.showLoadingDialog();
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        String starId = userInfo != null ? userInfo.getStarId() : null;
        // A missing user still sends the request, with an empty star id.
        if (starId == null) {
            starId = "";
        }
        VirtualMobileRequestModel requestModel = new VirtualMobileRequestModel(starId, orderId, businessType);
        NetManager.instance.getClient(fragment).execute(new VirtualMobileV2Task.RequestParam(requestModel), VirtualMobileV2Task.class, new VirtualMobileCallback(fragment, callback, activity));
    }

    /**
     * UploadTokenCallback passes the model only when it is an OSS upload, and null for any other
     * success or failure.
     */
    public static void requestUploadToken(BaseFragment fragment, Function1<? super UploadFileTokenModel, Unit> callback) {
        NetManager.instance.getClient(fragment).execute(new UploadFileTokenTask.RequestParam(), UploadFileTokenTask.class, new UploadTokenCallback(callback));
    }

    /**
     * UploadFailCallback discards the reply.
     */
    public static void reportUploadFailure(BaseFragment fragment, String id) {
        NetManager.instance.getClient(fragment).execute(new UploadFileToOSSFailTask.RequestParam(new UploadFileToOSSFailRequestModel(id)), UploadFileToOSSFailTask.class, UploadFailCallback.INSTANCE);
    }

    /**
     * path is wrapped in a File as given; FileUploadCallback turns the reply into (true, url) or
     * (false, "").
     */
    public static void uploadFile(BaseFragment fragment, String path, Function2<? super Boolean, ? super String, Unit> callback) {
        NetManager.instance.getClient(fragment).execute(new FileUploadTask.RequestParam(new File(path)), FileUploadTask.class, new FileUploadCallback(callback));
    }

    /**
     * PhoneCallLogCallback ignores the reply, so a failed log is silent.
     */
    public static void logPhoneCall(String orderId) {
        Context applicationContext = SfApplication.Companion.getInstance().getApplicationContext();
        NetManager.instance.getClient(applicationContext).execute(new PhoneCallLogTask.RequestParam(orderId), PhoneCallLogTask.class, PhoneCallLogCallback.INSTANCE);
    }

    /**
     * FileTokenCallback passes the FileTokenModel, or null after toasting a failure.
     */
    public static void requestFileToken(String url, Function1<? super FileTokenModel, Unit> callback) {
        Context applicationContext = SfApplication.Companion.getInstance().getApplicationContext();
        NetManager.instance.getClient(applicationContext).execute(new FileTokenTask.RequestParam(new FileTokenRequestModel(url)), FileTokenTask.class, new FileTokenCallback(callback));
    }
}
