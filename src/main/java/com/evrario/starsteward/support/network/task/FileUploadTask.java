/*
 * Sends a local file as a file post to the server-side image upload path and expects an
 * ApiResponse wrapping a FileUploadModel.
 */
package com.evrario.starsteward.support.network.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.FileUploadModel;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

import java.io.File;

@RequestMethod(
    requestMethod = HttpMethod.POST_FILE
)
public final class FileUploadTask extends BaseSFTask<FileUploadTask.RequestParam, ApiResponse<FileUploadModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final File file;

        /**
         * Returns the file passed to the constructor as is, for the file post to read.
         */
        public final File getFile() {
            return this.file;
        }

        @Override
        public String getPath() {
            return "/uploadmanager/app/serverUploadImg";
        }

        public RequestParam(File file) {
            this.file = file;
        }
    }
}
