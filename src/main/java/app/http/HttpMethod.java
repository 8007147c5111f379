package app.http;

/**
 * Request methods. name() is sent verbatim as the HTTP method.
 */
public enum HttpMethod {

    /** OPTIONS */
    OPTIONS,
    /** Get*/
    GET,
    /** Head*/
    HEAD,
    /** Post*/
    POST,
    /** Put */
    PUT,
    /** Delete*/
    DELETE,
    /** Trace */
    TRACE,
    /** Patch */
    PATCH

}
