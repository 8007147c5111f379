/*
 * Runs the download list against a real VideoDownloadService started by the test. A download first
 * fails, then is resumed from the list after the off-Wi-Fi warning, and once finished the row
 * opens the video. The service is bound to the activity through Robolectric, so both share one
 * service instance. The test hands the resume intent over to it by hand and checks the ranged
 * request the server recorded.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldevan.heyqun.download.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** Downloads: a failed video resumes from the list (off Wi-Fi after a warning) through the download service, then plays. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * The video URL; the file that answers it lives under data at the same host and path.
     */
    private static final String URL = "https://www.service.example/app/video/lesson.mp4";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // The data folder starts empty and gets no example data copied in, so nothing answers the
        // video URL until the test writes the file.
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFailedDownloadResumesFromTheListAndThenPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // TYPE 1 with a DownloadTask starts a download. The startId values 1 and 2 keep the two
        // start commands apart.
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class).create();
        service.withIntent(new Intent().putExtra("TYPE", 1)
                .putExtra("VIDEO", new DownloadTask(11, URL, null, 10000, 0, 0, 0, "晨间拉伸", null, 1))).startCommand(0, 1);
        // Binding to this component returns this service's binder, so the list talks to the
        // instance started above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoDownloadService.class),
                service.get().onBind(null));

        Activity list = host.start(new Intent(app, DownloadActivity.class));
        // The result is not asserted; the title check below fails if the row never showed up.
        host.runUntil(() -> AppHost.viewWithText(list, "下载失败") != null, 100000);
        assertNotNull(AppHost.viewWithText(list, "晨间拉伸"));

        Path file = data.resolve("www.service.example/app/video/lesson.mp4");
        Files.createDirectories(file.getParent());
        // The file is 10000 bytes, the same 10000 passed to the DownloadTask.
        Files.write(file, new byte[10000]);
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，当前不是WIFI网络，下载将会消耗流量，是否继续下载？", shadowOf(dialog).getMessage().toString());
        // The neutral button goes on with the download despite the warning.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.run(100);
        Intent resume = null;
        // Drains every started-service intent and keeps the last one, which is the resume request.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            resume = started;
        }
        assertEquals(1, resume.getIntExtra("TYPE", 0));
        // The service does not receive the intent on its own, so the test delivers it.
        service.withIntent(resume).startCommand(0, 2);
        host.runUntil(() -> rows.getChildAt(0).findViewById(R.id.completeIcon).getVisibility() == View.VISIBLE, 100000);
        java.util.List<StubServer.Request> downloads = ExampleData.sent(server, "/app/video/lesson.mp4");
        StubServer.Request resumed = downloads.get(downloads.size() - 1);
        // The resumed request was answered as a 206 partial response for a range starting at byte
        // 0.
        assertEquals(206, resumed.status);
        assertEquals("bytes=0-", resumed.headers.get("Range").get(0));

        // Tapping the finished row opens the file with ACTION_VIEW as video/mp4.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent play = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
    }
}
