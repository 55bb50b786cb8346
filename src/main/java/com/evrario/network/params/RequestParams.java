/*
 * Contract for a request task's inputs: host and path, form, URL, JSON and file parameters, and a
 * RequestHeaders holder.
 */
package com.evrario.network.params;

import app.task.core.TaskParams;

import java.io.File;
import java.util.Map;

public interface RequestParams extends TaskParams {
    String getHost();

    String getPath();

    Map<String, String> getFormParams();

    Map<String, String> getUrlParams();

    /**
     * json请求参数
     */
    String getJsonParams();

    /**
     * 表单文件请求参数
     */
    Map<String, File> getFileParams();

    RequestHeaders getHeaders();

}
