/*
 * Runs Request2 objects in the background by wrapping each in a Runnable whose run calls execute,
 * then handing it to an ExecutorService. The shared instance uses a cached thread pool, which
 * creates threads as needed and reuses idle ones; another service can be supplied instead.
 */
package app.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutor {

    private static final RequestExecutor INSTANCE  = new RequestExecutor();

    private ExecutorService executor;

    public RequestExecutor() {
        this(Executors.newCachedThreadPool());
    }

    public RequestExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public static RequestExecutor getInstance(){
        return INSTANCE;
    }

    /**
     * Returns the same request immediately; no result or future is given, so completion is not
     * reported here.
     */
    public Request2 submit(Request2 request) {
        executor.execute(new RequestTask(request));
        return request;
    }

    private static class RequestTask implements Runnable {

        private Request2 request;

        public RequestTask(Request2 request) {
            this.request = request;
        }

        @Override
        public void run() {
            request.execute();
        }
    }
}
