/*
 * Serves as the base for network tasks that carry their request data as SealedRequestParams. Host,
 * path, form, file and URL parameters and headers are each read from that data on first use and
 * then kept, so the request data must be in place before any of them is read, and later changes to
 * it are not seen. execute hands the task to NetworkEngine's shared executor. setState and
 * setResponse record progress and the result, which toString reports alongside the path and
 * parameters, while onMessage and onError log under the tag "BaseRequest".
 */
package net.rentarex;

import app.task.core.AbstractTask;
import network.annotation.HttpMethod;
import network.annotation.RequestMethods;
import network.task.NetworkEngine;
import com.evrario.network.params.RequestHeaders;
import com.evrario.network.params.SealedRequestParams;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

import java.io.File;
import java.util.Map;

import okhttp3.CookieJar;

public abstract class BaseRequest<RequestData extends SealedRequestParams, Response> extends AbstractTask<RequestData, Response> {
    /**
     * Looked up once per instance for the runtime subclass while the object is being constructed.
     */
    private final HttpMethod logger = RequestMethods.getRequestMethod(getClass());
    
    /**
     * Starts as Ready; each state is a shared instance, so comparing against the INSTANCE values
     * identifies it.
     */
    private RequestState state = RequestState.Ready.INSTANCE;
    
    // Delegates, read lazily from the request data
    private final Lazy host$delegate = LazyKt.lazy(new HostProvider());
    
    private final Lazy path$delegate = LazyKt.lazy(new PathProvider());
    
    private final Lazy formParams$delegate = LazyKt.lazy(new FormParamsProvider());
    
    private final Lazy fileParams$delegate = LazyKt.lazy(new FileParamsProvider());
    
    private final Lazy urlParams$delegate = LazyKt.lazy(new UrlParamsProvider());
    
    private final Lazy headers$delegate = LazyKt.lazy(new HeadersProvider());
    
    /**
     * Null until setResponse is called; toString prints it only in the Success state.
     */
    private Response response;
    
    /**
     * Each provider is an inner class so it can reach this request's getRequestData; the cast
     * holds because RequestData is bounded by SealedRequestParams.
     */
    private final class HostProvider extends Lambda<String> implements Function0<String> {
        HostProvider() {
            super(0);
        }
        
        @Override
        public final String invoke() {
            return ((SealedRequestParams) BaseRequest.this.getRequestData()).getHost();
        }
    }
    
    private final class PathProvider extends Lambda<String> implements Function0<String> {
        PathProvider() {
            super(0);
        }
        
        @Override
        public final String invoke() {
            return ((SealedRequestParams) BaseRequest.this.getRequestData()).getPath();
        }
    }
    
    private final class FormParamsProvider extends Lambda<Map<String, ? extends String>> implements Function0<Map<String, ? extends String>> {
        FormParamsProvider() {
            super(0);
        }
        
        @Override
        public final Map<String, String> invoke() {
            return ((SealedRequestParams) BaseRequest.this.getRequestData()).getFormParams();
        }
    }
    
    private final class FileParamsProvider extends Lambda<Map<String, ? extends File>> implements Function0<Map<String, ? extends File>> {
        FileParamsProvider() {
            super(0);
        }
        
        @Override
        public final Map<String, File> invoke() {
            return ((SealedRequestParams) BaseRequest.this.getRequestData()).getFileParams();
        }
    }
    
    private final class UrlParamsProvider extends Lambda<Map<String, ? extends String>> implements Function0<Map<String, ? extends String>> {
        UrlParamsProvider() {
            super(0);
        }
        
        @Override
        public final Map<String, String> invoke() {
            return ((SealedRequestParams) BaseRequest.this.getRequestData()).getUrlParams();
        }
    }
    
    private final class HeadersProvider extends Lambda<RequestHeaders> implements Function0<RequestHeaders> {
        HeadersProvider() {
            super(0);
        }
        
        @Override
        public final RequestHeaders invoke() {
            return ((SealedRequestParams) BaseRequest.this.getRequestData()).getHeaders();
        }
    }
    
    public abstract CookieJar getCookieJar();
    
    @Override
    public void execute() {
        // Hands the task to the executor that NetworkEngine provides; which thread runs it is up
        // to that executor.
        NetworkEngine.getInstance().getExecutor().execute(this);
    }
    
    public final Map<String, File> getFileParams() {
        Lazy lazy = this.fileParams$delegate;
        return (Map<String, File>)lazy.getValue();
    }
    
    public final Map<String, String> getFormParams() {
        Lazy lazy = this.formParams$delegate;
        return (Map<String, String>)lazy.getValue();
    }
    
    public final RequestHeaders getHeaders() {
        Lazy lazy = this.headers$delegate;
        return (RequestHeaders)lazy.getValue();
    }
    
    public final String getHost() {
        Lazy lazy = this.host$delegate;
        return (String)lazy.getValue();
    }
    
    public final String getPath() {
        Lazy lazy = this.path$delegate;
        return (String)lazy.getValue();
    }
    
    public final HttpMethod getLogger() {
        return this.logger;
    }
    
    public Response getResponse() {
        return this.response;
    }
    
    public final Map<String, String> getUrlParams() {
        Lazy lazy = this.urlParams$delegate;
        return (Map<String, String>)lazy.getValue();
    }
    
    public final void onError(Exception e) {
        // Host and path are joined with no separator, so "api" and "/login" give "api/login : ".
        // Reading them here also triggers their lazy load.
        Log.w("BaseRequest", getHost() + getPath() + " : " + e);
    }
    
    public final void onMessage(String msg) {
        Log.i("BaseRequest", getHost() + getPath() + " : " + msg);
    }

    /**
     * Runs after the reply was parsed (or the call failed), on the request's thread.
     */
    public void doAfterExecute() {
    }
    
    public void setResponse(Response response) {
        this.response = response;
    }
    
    public final void setState(RequestState type) {
        this.state = type;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("<path : " + getHost() + getPath() + ">");
        // The state line appears only for Success, Requesting and Idle; Ready and Failed print
        // none. getClass().getName() shows the nested class name, for example
        // "net.rentarex.RequestState$Success".
        if (Intrinsics.areEqual(this.state, RequestState.Success.INSTANCE)
                || Intrinsics.areEqual(this.state, RequestState.Requesting.INSTANCE)
                || Intrinsics.areEqual(this.state, RequestState.Idle.INSTANCE)) {
            RequestState current = this.state;
            sb.append("\n <state : " + (current != null ? current.getClass().getName() : null) + '>');
        }
        // The result is added only on Success, and a missing response prints as "null".
        if (Intrinsics.areEqual(this.state, RequestState.Success.INSTANCE)) {
            Response result = getResponse();
            sb.append(" <result : " + (result != null ? result.toString() : null) + '>');
        }
        // Form parameters start a new line while URL parameters follow on the same line. Empty
        // maps are left out, and each call may trigger the lazy load of its map.
        if (!getFormParams().isEmpty()) {
            sb.append("\n <form param : " + getFormParams() + ">");
        }
        if (!getUrlParams().isEmpty()) {
            sb.append(" <url param : " + getUrlParams() + ">");
        }
        return sb.toString();
    }
}
