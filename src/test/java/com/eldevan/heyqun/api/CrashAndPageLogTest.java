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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The crash log the app's handler uploads, and the page log sent when a tracked screen is left. */
@RunWith(RobolectricTestRunner.class)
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
    public void anUncaughtCrashUploadsTheLogFile() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogger);
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.log");
        Files.write(log.toPath(), "E app.crash boom".getBytes("UTF-8"));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();
        host.runUntil(() -> request("/7life/index/clientErrorLog") != null, 100000);

        StubServer.Request upload = request("/7life/index/clientErrorLog");
        assertEquals("POST", upload.method);
        assertEquals("fileToUpload", upload.parts.get(0).name);
    }

    @Test
    public void leavingATrackedScreenSendsItsPageLog() throws Exception {
        Activity mine = host.start(new Intent(RuntimeEnvironment.getApplication(), UGCMineActivity.class));
        host.runUntil(() -> AppHost.viewWithText(mine, "我的照片 (2)") != null, 100000);
        ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.photoList)).getChildAt(0).performClick();
        Intent detail = host.nextStarted();
        assertEquals(UGCMineActivity.class, detail.getSerializableExtra("LOG_PAGE_NAME"));

        ActivityController<UGCDetailActivity> post = Robolectric.buildActivity(UGCDetailActivity.class, detail).setup();
        host.run(200);
        post.pause();
        host.runUntil(() -> request("/clientLogProcess/unload") != null, 100000);

        StubServer.Request log = request("/clientLogProcess/unload");
        assertEquals("discoverUGCDetail", log.param("curPage"));
        assertTrue(Long.parseLong(log.param("startTime")) <= Long.parseLong(log.param("endTime")));
        assertNotNull(log.param("screenWidth"));
    }
}
