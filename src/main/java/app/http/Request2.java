/*
 * A request run by a single execute call, which RequestExecutor makes on a pool thread.
 */
package app.http;

public interface Request2 {

    void execute();
}
