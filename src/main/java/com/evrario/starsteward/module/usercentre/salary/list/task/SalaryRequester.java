/*
 * Offers the three salary-page network calls through one shared instance. Each method validates
 * its arguments, may open the fragment's loading dialog, and builds the matching request
 * parameters, turning status and order type enums into their raw values. It then hands them to the
 * fragment's network client together with a callback object, which later closes the dialog and
 * reports (success, data) to the caller. The dialog is opened before execute because the day-list
 * and monthly callbacks dismiss it unconditionally. The team-list callback dismisses it only when
 * loading was requested.
 */
package com.evrario.starsteward.module.usercentre.salary.list.task;

import network.client.NetManager;

import com.evrario.starsteward.module.usercentre.salary.list.model.RequestStatus;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryDayModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryListModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryOrderType;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.module.usercentre.team.task.TeamListTask;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SalaryRequester {

    /**
     * Single shared instance; the private constructor stops other instances from being created.
     */
    public static final SalaryRequester instance = new SalaryRequester();

    private SalaryRequester() {
    }

    // Kotlin default-argument form: bit 4 of mask makes showLoading default to true
    public static /* synthetic */ void fetchTeamList$default(SalaryRequester requester, BaseFragment fragment, String status, boolean showLoading, Function2 callBack, int mask, Object marker) {
        // Mask 4 means the caller omitted showLoading; no other bit is read here, so fragment,
        // status and callBack pass through unchanged.
        if ((mask & 4) != 0) {
            showLoading = true;
        }
        requester.fetchTeamList(fragment, status, showLoading, callBack);
    }

    public final void fetchDayList(BaseFragment fragment, String requestDate, RequestStatus requestStatus, String ownStarId, SalaryOrderType requestOrderType, Function2<? super Boolean, ? super List<SalaryDayModel>, Unit> callBack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(requestStatus, "requestStatus");
        Intrinsics.checkNotNullParameter(requestOrderType, "requestOrderType");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        fragment.showLoadingDialog();
        // ownStarId is the only unchecked argument, so it may be null and goes into the request
        // unchanged.
        NetManager.instance.getClient(fragment).execute(new SalaryDayListTask.RequestParam(requestDate, requestStatus.getStatus(), ownStarId, requestOrderType.getType()), SalaryDayListTask.class, new SalaryDayListCallback(fragment, callBack));
    }

    public final void fetchTeamList(BaseFragment fragment, String status, boolean showLoading, Function2<? super Boolean, ? super List<TeamMemberModel>, Unit> callBack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // The same flag is handed to TeamListCallback, so the dialog is dismissed only if it was
        // opened here.
        if (showLoading) {
            fragment.showLoadingDialog();
        }
        NetManager.instance.getClient(fragment).execute(new TeamListTask.RequestParam((String) null, status, 1, (DefaultConstructorMarker) null), TeamListTask.class, new TeamListCallback(showLoading, fragment, callBack));
    }

    public final void fetchSalaryList(BaseFragment fragment, String requestMonth, RequestStatus requestStatus, String ownStarId, SalaryOrderType orderType, Function2<? super Boolean, ? super SalaryListModel, Unit> callBack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(requestMonth, "requestMonth");
        Intrinsics.checkNotNullParameter(requestStatus, "requestStatus");
        Intrinsics.checkNotNullParameter(orderType, "orderType");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        fragment.showLoadingDialog();
        // The enums are reduced to their getStatus() and getType() values here, so the request
        // holds raw values rather than enum objects.
        NetManager.instance.getClient(fragment).execute(new SalaryListTask.RequestParam(requestMonth, requestStatus.getStatus(), ownStarId, orderType.getType()), SalaryListTask.class, new SalaryListCallback(fragment, callBack));
    }
}
