/*
 * Requests one page of the message list and expects an ApiResponse wrapping MessageResponse. page,
 * page_size and unread are plain ints that go out with no range checks, so callers own the paging
 * values.
 */
package com.evrario.starsteward.module.home.message.task;

import com.evrario.starsteward.module.home.message.model.MessageResponse;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class MessageListTask extends BaseSFTask<MessageListTask.RequestParam, ApiResponse<MessageResponse>> {

    public static final class RequestParam extends BaseRequestModel {
        private final int page;
        private final int page_size;
        /**
         * unread is an int rather than a boolean, and any value is sent unchanged.
         */
        private final int unread;

        public RequestParam(int page, int page_size, int unread) {
            this.page = page;
            this.page_size = page_size;
            this.unread = unread;
        }

        public final int getPage() {
            return this.page;
        }

        public final int getPage_size() {
            return this.page_size;
        }

        @Override
        public String getPath() {
            return "/app/message/list";
        }

        public final int getUnread() {
            return this.unread;
        }
    }
}
