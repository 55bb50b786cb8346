package network.annotation;

/**
 * How NetworkEngine sends a request: GET with the params in the query, POST as a form, POST_JSON
 * with the params' JSON as the body, POST_FILE as a multipart form with the file params.
 */
public enum HttpMethod {
    GET,
    POST,
    POST_JSON,
    POST_FILE
}
