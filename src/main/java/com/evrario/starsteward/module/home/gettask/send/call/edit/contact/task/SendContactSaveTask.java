/*
 * Describes a JSON POST request that saves contact data for a send task and expects an ApiResponse
 * with an Object body. RequestParam chooses among three endpoints from the contact mode and the
 * request contents, and sends the SendContactRequestModel serialized with Gson as the body. Sender
 * edits always go to the sender endpoint. For any other mode, a recipient edit goes to the
 * contact-only endpoint unless a province code is present.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.contact.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.contact.SendContactFragment;
import com.evrario.starsteward.module.home.gettask.send.call.edit.contact.model.SendContactRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;
import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendContactSaveTask extends BaseSFTask<SendContactSaveTask.RequestParam, ApiResponse<Object>> {
    public final static class RequestParam extends BaseRequestModel {
        private final SendContactFragment.ContactMode mode;
        private final SendContactRequestModel requestInfo;

        @Override
        public String getPath() {
            // Any mode other than SEND, including null, takes the recipient branch.
            if (this.mode == SendContactFragment.ContactMode.SEND) {
                return "/taskmgr/app/taskAddress/updateSenderContact";
            } else {
                SendContactRequestModel sendContactRequestModel = this.requestInfo;
                // A null requestInfo yields a null province code, which selects
                // updateRecipientContact. For example, RECEIVE with province_code "" also selects
                // updateRecipientContact, while any non-empty province code selects
                // updateRecipientAddress.
                CharSequence province_code = sendContactRequestModel != null ? sendContactRequestModel.getProvince_code() : null;
                // Without a province only the recipient's contact is updated, otherwise the whole address
                return province_code == null || province_code.length() == 0 ? "/taskmgr/app/taskAddress/updateRecipientContact" : "/taskmgr/app/taskAddress/updateRecipientAddress";
            }
        }

        /**
         * Neither argument is checked, so both may be null.
         */
        public RequestParam(SendContactFragment.ContactMode mode, SendContactRequestModel requestInfo) {
            this.mode = mode;
            this.requestInfo = requestInfo;
        }

        @Override
        public String getJsonParams() {
            try {
                String json = new Gson().toJson(this.requestInfo);
                Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(requestInfo)");
                return json;
            } catch (Exception e) {
                // A serialization failure sends an empty body instead of raising an error.
                return "";
            }
        }
    }
}
