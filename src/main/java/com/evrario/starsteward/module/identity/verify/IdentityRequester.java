/*
 * Entry points for the identity flow on a page: submitting personal identity, submitting team
 * identity and fetching the saved identity. Each method builds a request from its arguments, runs
 * it through the network client bound to the given fragment, and hands the finished task to a
 * dedicated callback class. Both submit methods show the fragment's loading dialog before sending,
 * and their callbacks dismiss it when the task finishes; the fetch shows no dialog.
 */
package com.evrario.starsteward.module.identity.verify;

import com.evrario.starsteward.module.identity.model.IdentityModel;
import com.evrario.starsteward.module.identity.model.IdentityResultModel;
import com.evrario.starsteward.module.identity.model.InfoType;
import com.evrario.starsteward.module.identity.model.IdentityRole;
import com.evrario.starsteward.module.identity.task.GetIdentityTask;
import com.evrario.starsteward.module.identity.task.IdentityTask;
import com.evrario.starsteward.module.identity.task.TeamIdentityTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.pass.model.StewardType;
import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IdentityRequester {
    public static final IdentityRequester shared = new IdentityRequester();

    private IdentityRequester() {}

    /**
     * fromCarConfirm is passed through unchanged. callBack receives true with a result model on
     * success, or false with null on failure.
     */
    public final void submitIdentity(BaseFragment fragment, IdentityModel currentIdentityInfo, int fromCarConfirm, Function2<? super Boolean, ? super IdentityResultModel, Unit> callBack) {
        InfoType stepEnum;
        IdentityRole certificateEnum;
        fragment.showLoadingDialog();
        // Enum fields are sent as their values, or null when unset. The last argument is 2 when
        // the biz type is Deliver and 1 for any other type, null included.
        com.evrario.starsteward.module.identity.task.IdentityTask.RequestParam param = new IdentityTask.RequestParam(
                (stepEnum = currentIdentityInfo.getStepEnum()) != null ? stepEnum.getValue() : null,
                currentIdentityInfo.getProvinceCode(),
                currentIdentityInfo.getCityCode(),
                currentIdentityInfo.getDistrictCode(),
                currentIdentityInfo.getStreetCode(),
                currentIdentityInfo.getDetailAddress(),
                currentIdentityInfo.getLng(),
                currentIdentityInfo.getLat(),
                currentIdentityInfo.getSfUCode(),
                currentIdentityInfo.isSfRelative(),
                currentIdentityInfo.getIdCardFrontPic(),
                currentIdentityInfo.getIdCardBackPic(),
                currentIdentityInfo.getRealName(),
                currentIdentityInfo.getIdCardNum(),
                currentIdentityInfo.getIdCardValidTerm(),
                (certificateEnum = currentIdentityInfo.getCertificateEnum()) != null ? certificateEnum.getValue() : null,
                currentIdentityInfo.getCertificatePic(),
                currentIdentityInfo.getFacePic(),
                fromCarConfirm,
                currentIdentityInfo.getBizType() == StewardType.Deliver ? 2 : 1);

        // IdentitySubmitCallback dismisses the loading dialog shown above and reports the outcome
        // to callBack.
        NetManager.getClient(fragment).execute(param, IdentityTask.class, new IdentitySubmitCallback(fragment, callBack));
    }

    /**
     * The request takes no arguments; callBack gets the IdentityModel, or null on failure or on an
     * empty response.
     */
    public final void fetchIdentity(BaseFragment fragment, Function1<? super IdentityModel, Unit> callBack) {
        GetIdentityTask.RequestParam param = new GetIdentityTask.RequestParam();
        NetManager.getClient(fragment).execute(param, GetIdentityTask.class, new GetIdentityCallback(callBack));
    }

    public final void submitTeamIdentity(BaseFragment fragment, IdentityModel currentIdentityInfo, int fromCarConfirm, Function2<? super Boolean, ? super IdentityResultModel, Unit> callBack) {
        fragment.showLoadingDialog();
        // Only the ID card photos, name, number, validity term, face photo and fromCarConfirm are
        // sent; address, certificate and biz type are left out of the team request.
        TeamIdentityTask.RequestParam param = new TeamIdentityTask.RequestParam(
                currentIdentityInfo.getIdCardFrontPic(),
                currentIdentityInfo.getIdCardBackPic(),
                currentIdentityInfo.getRealName(),
                currentIdentityInfo.getIdCardNum(),
                currentIdentityInfo.getIdCardValidTerm(),
                currentIdentityInfo.getFacePic(),
                fromCarConfirm);
        NetManager.getClient(fragment).execute(param, TeamIdentityTask.class, new TeamIdentitySubmitCallback(fragment, callBack));
    }
}
