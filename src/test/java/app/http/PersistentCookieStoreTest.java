/*
 * Checks that a session cookie kept by PersistentCookieStore survives a new store instance. The
 * cookie is fed in the way a connection hands Set-Cookie to a CookieManager. A real request then
 * goes to the stub server, or two cookies are written one after the other and the stored list is
 * read back.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.eldevan.heyqun.api.ApiRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** The login session (a cookie) kept across app starts, installed as Application installs it. */
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    /**
     * The cookie is stored against this URI and its Path of /app.
     */
    private static final URI JOIN = URI.create("https://www.service.example/app/usr/join");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startDefault(tmp.newFolder("data").toPath());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the process-wide cookie handler so that the next test does not send this test's
        // cookies.
        CookieHandler.setDefault(null);
    }

    /** The server's Set-Cookie as the connection hands it to the cookie handler. */
    private static void serverSets(CookieManager manager, String setCookie) throws Exception {
        // CookieManager.put parses the Set-Cookie header and stores the result in the manager's
        // store.
        manager.put(JOIN, Collections.singletonMap("Set-Cookie", Collections.singletonList(setCookie)));
    }

    @Test
    public void theSessionIsSentAgainAfterARestart() throws Exception {
        // The first store stands for an earlier run of the app; only what it persisted can reach
        // the later one.
        serverSets(new CookieManager(new PersistentCookieStore(app), null), "JSESSIONID=abc123; Path=/app");

        // A fresh store installed as the default handler stands for the app after a restart.
        CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(app), null));
        RequestQueue queue = Volley.newRequestQueue(app);
        List<Throwable> errors = new ArrayList<>();
        // Only the error callback records anything, so the wait ends once the request has failed;
        // the only check is which Cookie header reached the server.
        ApiRequests.join(queue, (r, tag) -> { }, (code, e, tag) -> errors.add(e), 0);
        assertTrue(new AppHost().runUntil(() -> !errors.isEmpty(), 200_000));
        queue.stop();

        // Only name=value is sent back, without the Path attribute.
        assertEquals("JSESSIONID=abc123", server.requests().get(0).headers.get("Cookie").get(0));
    }

    @Test
    public void aNewSessionReplacesTheOldOne() throws Exception {
        CookieManager manager = new CookieManager(new PersistentCookieStore(app), null);
        serverSets(manager, "JSESSIONID=old; Path=/app");
        serverSets(manager, "JSESSIONID=new; Path=/app");

        // A new store instance reads back what the manager wrote, so the result comes from
        // persisted data.
        List<HttpCookie> kept = new PersistentCookieStore(app).get(JOIN);
        // The same name, path and host replace the earlier cookie rather than adding a second one.
        assertEquals(1, kept.size());
        assertEquals("new", kept.get(0).getValue());
    }
}
