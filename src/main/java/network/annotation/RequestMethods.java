package network.annotation;

/**
 * Resolves the HTTP method of a request task class from its RequestMethod annotation.
 */
public final class RequestMethods {

    /**
     * A class without RequestMethod is sent as a POST form.
     */
    public static HttpMethod getRequestMethod(Class<?> clazz) {
        RequestMethod method = clazz.getAnnotation(RequestMethod.class);
        return method != null ? method.requestMethod() : HttpMethod.POST;
    }

    private RequestMethods() {
    }
}
