/*
 * Checks two uploads the app makes by itself: the zipped log CrashLogger sends after an uncaught
 * exception, and the unload page log sent when a screen opened from a tracked one pauses.
 * MethodSorters.NAME_ASCENDING runs anUncaught... before leaving..., which puts the crash test
 * with the first app of the process. Both tests run against a StubServer seeded with ExampleData,
 * and AppHost drives the app until the upload is recorded. request finds the first recorded call
 * whose path ends with the given suffix.
 */
package com.eldevan.heyqun.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.UGCDetailActivity;
import com.eldevan.heyqun.UGCMineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.util.zip.ZipInputStream;

import apphost.AppHost;
import stubserver.StubServer;

/**
 * The crash log the app's handler uploads, and the page log sent when a tracked screen is left.
 * The crash comes first: the log's place is set once a process, from the first test's app.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrashAndPageLogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        Path data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StubServer.Request request(String pathEnd) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void anUncaughtCrashWritesTheLogFileAndUploadsIt() throws Exception {
        // The app is expected to have installed CrashLogger as the default handler at start, so a
        // throw on any thread reaches it.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogger);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // Joining makes sure the thread has died and the handler has run before the loop starts
        // waiting for the upload.
        worker.join();
        host.runUntil(() -> request("/7life/index/clientErrorLog") != null, 100000);

        StubServer.Request upload = request("/7life/index/clientErrorLog");
        assertEquals("POST", upload.method);
        assertEquals("fileToUpload", upload.parts.get(0).name);
        // The form part fileToUpload holds a zip whose first entry is app.log, and the thrown
        // message shows up in it as ERROR boom.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.parts.get(0).data));
        assertEquals("app.log", zip.getNextEntry().getName());
        assertTrue(new String(zip.readAllBytes(), "UTF-8").contains("ERROR boom"));
    }

    @Test
    public void leavingATrackedScreenSendsItsPageLog() throws Exception {
        Activity mine = host.start(new Intent(RuntimeEnvironment.getApplication(), UGCMineActivity.class));
        host.runUntil(() -> AppHost.viewWithText(mine, "我的照片 (2)") != null, 100000);
        ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.photoList)).getChildAt(0).performClick();
        // Tapping the first photo passes UGCMineActivity as LOG_PAGE_NAME to the detail screen.
        Intent detail = host.nextStarted();
        assertEquals(UGCMineActivity.class, detail.getSerializableExtra("LOG_PAGE_NAME"));

        ActivityController<UGCDetailActivity> post = Robolectric.buildActivity(UGCDetailActivity.class, detail).setup();
        host.run(200);
        // Pausing the detail screen counts as leaving it. The page log then names it
        // discoverUGCDetail and carries a start time no later than its end time.
        post.pause();
        host.runUntil(() -> request("/clientLogProcess/unload") != null, 100000);

        StubServer.Request log = request("/clientLogProcess/unload");
        assertEquals("discoverUGCDetail", log.param("curPage"));
        assertTrue(Long.parseLong(log.param("startTime")) <= Long.parseLong(log.param("endTime")));
        assertNotNull(log.param("screenWidth"));
    }
}
