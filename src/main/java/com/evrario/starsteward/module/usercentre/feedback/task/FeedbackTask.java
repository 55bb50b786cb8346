/*
 * Request parameter for a feedback task, holding an optional type, description and url, any of
 * which may be null. The response is an ApiResponse of Boolean, and the extra constructors let
 * callers leave values out through a bit mask.
 */
package com.evrario.starsteward.module.usercentre.feedback.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeedbackTask extends BaseSFTask<FeedbackTask.RequestParam, ApiResponse<Boolean>> {

	public static final class RequestParam extends BaseRequestModel {

		private final String feedback_desc;
		private final Integer feedback_type;
		private final String url;


		public RequestParam() {
			// Mask 7 sets bits 1, 2 and 4, so all three values become null.
			this(null, null, null, 7, null);
		}

		public RequestParam(Integer feedbackType, String feedbackDesc, String url) {
			this.feedback_type = feedbackType;
			this.feedback_desc = feedbackDesc;
			this.url = url;
		}

		// Unset bits of mask keep the given value, set bits fall back to null
		public RequestParam(Integer feedbackType, String feedbackDesc, String url, int mask, DefaultConstructorMarker marker) {
			// For example, mask 5 sets bits 1 and 4, so the result is (null, feedbackDesc, null).
			this((mask & 1) != 0 ? null : feedbackType, (mask & 2) != 0 ? null : feedbackDesc,
			(mask & 4) != 0 ? null : url);
		}


		public final String getFeedback_desc() {
			return this.feedback_desc;
		}

		public final Integer getFeedback_type() {
			return this.feedback_type;
		}

		@Override
		public String getPath() {
			return "/app/feedback/addfeedback";
		}

		public final String getUrl() {
			return this.url;
		}
	}
}
