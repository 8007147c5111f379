/*
 * Robolectric tests for online videos, run against a stub server: the list by type, a video's page
 * with its questions, teacher and circle, the list after rotation, and downloading and playing a
 * video. request() returns the first recorded request whose path ends with a given suffix, in
 * recording order, or null if there is none. The download tests rely on openVideoToDownload to
 * answer the download check, write the file served for download, create VideoDownloadService and
 * bind it through Robolectric, and set user 101. Robolectric only records started services, so
 * each test hands the download intent to the service itself and watches the button text until it
 * reads "播放".
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.eldevan.heyqun.CircleActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.TeacherActivity;
import com.eldevan.heyqun.VideoActivity;
import com.eldevan.heyqun.VideoDownloadService;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.download.DownloadBinder;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.entity.Video;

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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** Online videos: the list by type, a video's page with its questions, its teacher and its circle; a download from the page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();
    /**
     * Set only by openVideoToDownload; the download tests read its binder and feed it intents.
     */
    private ServiceController<VideoDownloadService> service;

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        // Clears the user that openVideoToDownload sets, so it does not carry over to later tests.
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Scans every recorded request in order and stops at the first match, so an earlier request to
     * the same path wins.
     */
    private StubServer.Request request(String pathEnd) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aVideoOpensWithItsQuestionsTeacherAndCircle() throws Exception {
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), OnlineVideoAcivity.class));
        // Once this title shows, the list answer has been handled, and the other texts are checked
        // in one go.
        host.runUntil(() -> AppHost.viewWithText(list, "倒立练习") != null, 100000);
        // The message passed to assertTrue is the list of visible texts, shown if the check fails.
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).containsAll(Arrays.asList("入门瑜伽", "晨间拉伸", "时长15分钟 | 120人练习", "进阶体式")));

        ((View) AppHost.viewWithText(list, "晨间拉伸").getParent().getParent()).performClick();
        Intent open = host.nextStarted();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        // The whole Video object travels as a serializable extra with id 11; isBackActivity is the
        // string "true", not a boolean.
        assertEquals(11L, (long) ((Video) open.getSerializableExtra("VIDEO")).getId());
        assertEquals("true", open.getStringExtra("isBackActivity"));

        Activity video = host.start(open);
        host.runUntil(() -> AppHost.viewWithText(video, "林老师") != null, 100000);
        assertTrue(AppHost.visibleTexts(video).toString(), AppHost.visibleTexts(video).containsAll(Arrays.asList("唤醒身体的十五分钟", "适合每天早上练习", "15分钟")));
        // The page asks /video/info for the video id it was given.
        assertEquals("11", request("/video/info").param("videoId"));

        video.findViewById(R.id.questionTabButton).performClick();
        host.runUntil(() -> AppHost.viewWithText(video, "每天练多久合适？") != null, 100000);
        assertNotNull(AppHost.viewWithText(video, "膝盖不适可以练吗？"));
        // The first question page is page "0".
        assertEquals("0", request("/video/allQuestAndAnswer").param("page"));

        video.findViewById(R.id.teacherNameView).performClick();
        Intent teacher = host.nextStarted();
        assertEquals(TeacherActivity.class.getName(), teacher.getComponent().getClassName());
        // The teacher id is a long extra, 7 here.
        assertEquals(7L, teacher.getLongExtra("TEACHER_ID", 0));

        video.findViewById(R.id.circleButton).performClick();
        Intent circle = host.nextStarted();
        assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
        // Starting the circle screen checks that it opens with the extras it was given.
        host.start(circle);
    }

    /** The list by type shows again after the phone turns. */
    @Test
    public void theVideoListShowsAgainWhenThePhoneTurns() throws Exception {
        // ActivityController is used directly because recreate() is needed; setup() takes the
        // activity through create, start and resume.
        org.robolectric.android.controller.ActivityController<OnlineVideoAcivity> screen = Robolectric.buildActivity(OnlineVideoAcivity.class).setup();
        assertTrue(host.runUntil(() -> AppHost.viewWithText(screen.get(), "倒立练习") != null, 100000));
        // recreate() rebuilds the activity as a rotation would; screen.get() then returns the new
        // instance, whose list has to load again.
        screen.recreate();
        assertTrue(host.runUntil(() -> AppHost.viewWithText(screen.get(), "倒立练习") != null, 100000));
    }

    /** Video 11's page for Lin, with the download service bound and the video's file on the server. */
    private Activity openVideoToDownload(Application app) throws Exception {
        AppHost.answer(data, "https://www.service.example/app/my/video/checkIsDownload", "true");
        // A zero-filled 10000-byte file is written where the stub serves the download, so the
        // finished file's length can be checked.
        Path file = data.resolve("www.fitness-app.example/7life/my/video/download");
        Files.createDirectories(file.getParent());
        Files.write(file, new byte[10000]);
        // The service is created but not started; its binder is handed to the shadow below.
        service = Robolectric.buildService(VideoDownloadService.class).create();
        // Makes bindService for this component return the created service's binder, so the page
        // talks to this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoDownloadService.class),
                service.get().onBind(null));
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);

        Video video = new Video();
        video.setId(11L);
        // The Video carries only id 11; the page loads everything else from the server.
        Activity page = host.start(new Intent(app, VideoActivity.class).putExtra("VIDEO", video));
        host.runUntil(() -> AppHost.viewWithText(page, "林老师") != null, 100000);
        return page;
    }

    /** Taps the download button and returns the download the page asks the service for. */
    private Intent tapDownload(Application app, TextView button) {
        button.performClick();
        // A one-element array lets the lambda store the intent it finds; services started without
        // a TYPE extra are taken from the queue and skipped.
        Intent[] download = new Intent[1];
        assertTrue(host.runUntil(() -> (download[0] = shadowOf(app).getNextStartedService()) != null
                && download[0].hasExtra("TYPE"), 100000));
        return download[0];
    }

    @Test
    public void aVideoDownloadsFromItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = openVideoToDownload(app);
        TextView button = page.findViewById(R.id.downloadButton);
        Intent download = tapDownload(app, button);
        // TYPE 1 is what the page sends when a download starts.
        assertEquals(1, download.getIntExtra("TYPE", 0));
        assertEquals("11", request("/my/video/checkIsDownload").param("videoId"));
        List<String> shown = new ArrayList<>();
        // The listener is added after the tap, so it records every text the button shows while the
        // download runs.
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        // The download intent is given to the service by hand, since Robolectric does not run
        // started services on its own.
        service.withIntent(download).startCommand(0, 1);
        assertTrue(host.runUntil(() -> "播放".equals(button.getText().toString()), 100000));
        // 10000 bytes shows as 0.01M at two decimals, and nothing was received yet when the first
        // text appeared.
        assertTrue(shown.toString(), shown.contains("正在下载 0.00M/0.01M"));
        // The task for video 11 points to the saved file, and its size equals the 10000 bytes the
        // server sent.
        assertEquals(10000, new File(((DownloadBinder) service.get().onBind(null)).getTask(11).getPath()).length());
    }

    /** Once the video has downloaded, tapping "播放" opens its file as an mp4 video. */
    @Test
    public void aDownloadedVideoPlaysItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TextView button = openVideoToDownload(app).findViewById(R.id.downloadButton);
        service.withIntent(tapDownload(app, button)).startCommand(0, 1);
        assertTrue(host.runUntil(() -> "播放".equals(button.getText().toString()), 100000));
        // A second tap, once the button reads "播放", starts playback instead of another download.
        button.performClick();
        Intent play = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The play intent's URI path is the downloaded task's file path.
        assertEquals(((DownloadBinder) service.get().onBind(null)).getTask(11).getPath(), play.getData().getPath());
    }
}
