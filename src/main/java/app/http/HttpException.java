/*
 * Checked exception built from an HTTP status code and a message; the message becomes its detail
 * text.
 */
package app.http;

public class HttpException extends Exception {

    public HttpException(int code, String message) {
        super(message);
    }
}
