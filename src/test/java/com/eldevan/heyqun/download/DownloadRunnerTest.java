/*
 * Runs a DownloadRunner on the test thread against a StubServer that serves a 10000-byte file, and
 * checks how a DownloadTask resumes, restarts or fails. Each test writes a target file to disk,
 * builds a task with the byte counts it claims, and calls run() directly. It then compares the
 * file, the task's counters and the request the server recorded.
 */
package com.eldevan.heyqun.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import stubserver.StubServer;

/** A video download (app.http.BreakpointDownload as DownloadRunner runs it) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRunnerTest {

    private static final String URL = "https://www.service.example/app/video/lesson.mp4";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final byte[] video = new byte[10000];

    @Before
    public void setUp() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        for (int i = 0; i < video.length; i++) {
            // i * 31 cast to byte gives a pattern in which a misplaced byte shows: byte 1 is 31,
            // and byte 9 is 279 - 256 = 23.
            video[i] = (byte) (i * 31);
        }
        Path file = data.resolve("www.service.example/app/video/lesson.mp4");
        Files.createDirectories(file.getParent());
        Files.write(file, video);
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPartlyDownloadedFileIsCompletedNotRestarted() throws Exception {
        File target = new File(tmp.getRoot(), "lesson.mp4");
        byte[] kept = new byte[4000];
        Arrays.fill(kept, (byte) 'x');
        Files.write(target.toPath(), kept);
        // 4000 bytes of x sit on disk and the task is built with 4000, so the runner is expected
        // to ask for bytes=4000- and append after them rather than overwrite.
        DownloadTask task = new DownloadTask(1, URL, target.getPath(), 10000, 4000, 0, 0, "lesson", null, 0);

        new DownloadRunner(null, task, null).run();

        assertEquals("bytes=4000-", server.requests().get(0).headers.get("Range").get(0));
        byte[] got = Files.readAllBytes(target.toPath());
        assertArrayEquals(kept, Arrays.copyOfRange(got, 0, 4000));
        assertArrayEquals(Arrays.copyOfRange(video, 4000, 10000), Arrays.copyOfRange(got, 4000, got.length));
        assertEquals(10000, task.getDownloaded());
        assertEquals(3, task.getState());
    }

    @Test
    public void aWholeAnswerIsWrittenFromTheStart() throws Exception {
        File target = new File(tmp.getRoot(), "lesson.mp4");
        // The task claims 20000 of 30000 bytes, more than the 10000 the server has. The run is
        // expected to write the whole file from byte 0 and set both length and downloaded to
        // 10000. Only the first 10000 bytes are compared, since the old 20000-byte file may keep
        // its tail.
        Files.write(target.toPath(), new byte[20000]);
        DownloadTask task = new DownloadTask(1, URL, target.getPath(), 30000, 20000, 0, 0, "lesson", null, 0);

        new DownloadRunner(null, task, null).run();

        assertArrayEquals(video, Arrays.copyOf(Files.readAllBytes(target.toPath()), 10000));
        assertEquals(10000, task.getDownloaded());
        assertEquals(10000, task.getLength());
    }

    @Test
    public void aFailedDownloadStartsOverNextTime() {
        File target = new File(tmp.getRoot(), "gone.mp4");
        DownloadTask task = new DownloadTask(1, URL.replace("lesson", "gone"), target.getPath(), 10000, 4000, 0, 0, "gone", null, 0);

        // No file exists for gone, so the run fails; the test expects state -1 and the downloaded
        // count back at 0.
        new DownloadRunner(null, task, null).run();

        assertEquals(-1, task.getState());
        assertEquals(0, task.getDownloaded());
    }
}
