/*
 * A task with no request fields and a fixed refund path; its response is ApiResponse of kotlin
 * Unit, so success brings no data back.
 */
package com.evrario.starsteward.module.usercentre.deposit.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.Unit;

public final class RefundDepositTask extends BaseSFTask<RefundDepositTask.RequestParam, ApiResponse<Unit>> {
	public static final class RequestParam extends BaseRequestModel {

		@Override
		public String getPath() {
			return "/app/cashpledge/refund";
		}
	}
}
