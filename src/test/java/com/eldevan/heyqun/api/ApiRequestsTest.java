/*
 * Calls ApiRequests methods on a real Volley queue against a StubServer that serves JSON files
 * from a temporary folder. Each test then checks the recorded request and what reached the two
 * callbacks. answer writes the reply a path should get, sent looks a request up by path, and await
 * runs AppHost until a condition holds. setUp gives each test a fresh folder, server and queue,
 * and tearDown stops the server and the queue.
 */
package com.eldevan.heyqun.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** The API calls the jobs make: what reaches the server, and what the screens get back. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private RequestQueue queue;
    private final List<Object> results = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    /**
     * Both callbacks only collect into lists, so a test waits until one list is non-empty and then
     * asserts on what came in.
     */
    private final DataCallback<Result<Object>> callback = (result, tag) -> results.add(result);
    private final ErrorCallback errorCallback = (code, error, tag) -> errors.add(error);

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
        Application app = RuntimeEnvironment.getApplication();
        queue = Volley.newRequestQueue(app);
    }

    @After
    public void tearDown() {
        server.stop();
        if (queue != null) {
            queue.stop();
        }
    }

    private void answer(String path, String json) throws Exception {
        Path file = data.resolve("www.service.example/app" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The request the test made (the app's start sends its own, such as the push token). */
    private StubServer.Request sent(String path) {
        // Paths are compared whole, with /app put in front. The first match wins, and null means
        // the path was never requested.
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals("/app" + path)) {
                return r;
            }
        }
        return null;
    }

    private void await(java.util.function.BooleanSupplier done) {
        assertTrue("timed out", new AppHost().runUntil(done, 200_000));
    }

    @Test
    public void joinSendsTheFixAndHandsBackTheUser() throws Exception {
        answer("/usr/join", "{\"success\":true,\"resultDesc\":\"ok\",\"entity\":{\"id\":7,\"nickname\":\"Lin\"}}");

        ApiRequests.joinWithLocation(queue, "0571", 30.25, 120.5, callback, 3);
        await(() -> !results.isEmpty());

        StubServer.Request r = sent("/usr/join");
        assertEquals("GET", r.method);
        assertEquals("/app/usr/join", r.path);
        assertEquals("0571", r.param("cityCode"));
        assertEquals("30.25", r.param("latitude"));
        assertEquals("120.5", r.param("longitude"));
        Result<?> result = (Result<?>) results.get(0);
        assertTrue(result.isSuccess());
        assertEquals("Lin", ((User) result.getEntity()).getNickname());
    }

    @Test
    public void aPostCarriesNonAsciiTextFormEncodedAndLeavesOutNulls() throws Exception {
        answer("/my/info", "{\"success\":true}");

        // The nickname holds a space, an ampersand and an equals sign. The body must escape them
        // as +, %26 and %3D so the server still reads a single nickname field, and the test
        // expects no weChat key at all.
        ApiRequests.updateUserInfo(queue, "瑜伽 小李&x=1", null, "女", "", "1990-05-04", "170", callback, 1);
        await(() -> !results.isEmpty());

        StubServer.Request r = sent("/my/info");
        assertEquals("POST", r.method);
        // A POST carries its fields in the body, so no query string is expected.
        assertNull(r.query);
        assertTrue(r.bodyText().contains("nickname=%E7%91%9C%E4%BC%BD+%E5%B0%8F%E6%9D%8E%26x%3D1"));
        assertEquals("瑜伽 小李&x=1", r.param("nickname"));
        assertEquals("女", r.param("sex"));
        assertEquals("170", r.param("height"));
        assertFalse(r.params.containsKey("weChat"));
    }

    @Test
    public void aMissingAnswerReachesTheErrorCallbackOnly() {
        // No reply file exists for /usr/join here, so the server answers 404 and only the error
        // callback is expected to run.
        ApiRequests.join(queue, callback, errorCallback, 0);
        await(() -> !errors.isEmpty());

        assertEquals(404, ((VolleyError) errors.get(0)).networkResponse.statusCode);
        assertTrue(results.isEmpty());
    }

    @Test
    public void aMalformedAnswerIsLoggedAndCallsNeitherCallback() throws Exception {
        answer("/usr/join", "{\"success\":tru");

        ApiRequests.join(queue, callback, errorCallback, 0);
        // This waits only until the request was made. The extra run of 2000 then gives any late
        // callback time to fire before both lists are checked empty.
        await(() -> sent("/usr/join") != null);
        new AppHost().run(2000);

        assertTrue(results.isEmpty());
        assertTrue(errors.isEmpty());
    }
}
