/*
 * Tests the teacher screens under Robolectric against a stub server fed from a temporary copy of
 * the example data. The tests open the recommended list from the main screen, then the teacher
 * page for teacher 401 through openTeacher. From that page they open the introduction, the album
 * and the reviews, each by tapping and starting the next intent. requests collects the logged
 * requests for a path suffix in the order the server received them. Several checks rest on those
 * parameters, on how many requests went out, and in what order. Some tests replace answers through
 * AppHost.answer before or after a screen loads.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** Teachers: the recommended list, a teacher's page, and from it the introduction, album and reviews. */
@RunWith(RobolectricTestRunner.class)
public class TeachersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens teacher 401 and waits for both a review text and the teacher's name, so the page is
     * checked only after both have been bound.
     */
    private Activity openTeacher() throws Exception {
        Activity teacher = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity2.class)
                .putExtra("teacherId", 401));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(teacher, "Good pace") != null
                && AppHost.viewWithText(teacher, "Chen 老师") != null, 100000));
        return teacher;
    }

    @Test
    public void aRecommendedTeacherOpensWithIntroductionAlbumAndReviews() throws Exception {
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2));
        // The fragment extra 2 opens the private teaching home, whose recommended teachers include
        // Wang.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(main, "Wang 老师") != null, 100000));
        main.findViewById(R.id.fragment_pteach_home_all_teachers).performClick();
        Intent next = host.nextStarted();
        assertEquals(TeachersListActivity.class.getName(), next.getComponent().getClassName());

        Activity list = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "教学时长:120h") != null, 100000));
        // the stored location goes out as it is: longitude as lng, latitude as lat
        StubServer.Request near = requests("/getPtStoreByJuLi").get(requests("/getPtStoreByJuLi").size() - 1);
        assertTrue(near.param("lng"), near.param("lng").startsWith("120."));
        assertTrue(near.param("lat"), near.param("lat").startsWith("30."));
        ListView rows = list.findViewById(R.id.listView);
        // Row position 1 of the recommended list is teacher 402.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        next = host.nextStarted();
        assertEquals(TeacherDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(402, next.getIntExtra("teacherId", 0));

        // The page checked below is teacher 401 opened through openTeacher, not the 402 intent
        // taken above.
        Activity teacher = openTeacher();
        for (String t : new String[]{"2条评论数", "52节上课数", "6年", "星期二", "09:00·Riverside Studio", "Back Care", "Clear and patient"}) {
            assertNotNull(t, AppHost.viewWithText(teacher, t));
        }
        assertEquals("2024-05-20", requests("/getCourseByTime").get(0).param("startTime"));
        // The teacher page's first review request asks with status 1.
        assertEquals("1", requests("/getEvaByTeacher").get(0).param("status"));

        teacher.findViewById(R.id.introduction_layout).performClick();
        next = host.nextStarted();
        assertEquals(TeacherIntroduceActivity.class.getName(), next.getComponent().getClassName());
        Activity intro = host.start(next);
        for (String t : new String[]{"Chen老师", "6年教龄·平台320服务人次", "Ten years of hatha practice", "Hatha", "Yin"}) {
            assertNotNull(t, AppHost.viewWithText(intro, t));
        }
        // The introduction in the example data is short enough that the expand button stays
        // hidden.
        assertEquals(View.GONE, intro.findViewById(R.id.exapnd_button).getVisibility());

        teacher.findViewById(R.id.album_count_text).performClick();
        next = host.nextStarted();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        Activity album = host.start(next);
        // The album counter starts at 1/2 and reads 2/2 after the pager moves to index 1.
        assertNotNull(AppHost.viewWithText(album, "1/2"));
        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.image_pager)).setCurrentItem(1);
        assertNotNull(AppHost.viewWithText(album, "2/2"));

        teacher.findViewById(R.id.evaluationButton).performClick();
        next = host.nextStarted();
        assertEquals(TeacherEvaActivity.class.getName(), next.getComponent().getClassName());
        Activity reviews = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(reviews, "12") != null
                && AppHost.viewWithText(reviews, "Good pace") != null, 100000));
        assertEquals("401", requests("/getEvaNumByTeacher").get(0).param("teacherId"));
        // Each of the four review tabs is tapped with run(300) in between, so each tab's request
        // is logged in tap order.
        int[] tabs = {R.id.coursesLVTitle_layout, R.id.exerciseTypeTitlelayout, R.id.poolTitleTab, R.id.pteach_course_layout};
        for (int tab : tabs) {
            reviews.findViewById(tab).performClick();
            host.run(300);
        }
        // Waits until six review requests are logged, then records their status parameters in
        // arrival order.
        assertTrue(host.runUntil(() -> requests("/getEvaByTeacher").size() >= 6, 100000));
        List<String> statuses = new ArrayList<>();
        for (StubServer.Request r : requests("/getEvaByTeacher")) {
            statuses.add(r.param("status"));
        }
        // the page's three, then all, high, middle, poor, with pictures
        assertEquals("[1, 0, 1, 2, 3, 4]", statuses.toString());
    }

    @Test
    public void anotherDateAsksItsCoursesAndAnEmptyDaySaysSo() throws Exception {
        Activity teacher = openTeacher();
        // The empty answer is set after the page has loaded, so only the next course query gets an
        // empty day.
        AppHost.answer(data, "https://api.example/app/course/getCourseByTime", "[]");
        AdapterView<?> dates = teacher.findViewById(R.id.gridView);
        // Tapping date position 1 sends a second course query for the next day.
        dates.performItemClick(dates.getChildAt(1), 1, 1);
        assertTrue(host.runUntil(() -> requests("/getCourseByTime").size() == 2, 100000));
        assertEquals("2024-05-21", requests("/getCourseByTime").get(1).param("startTime"));
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("今天没有课程"), 100000));
        // the tap cleared the first day's courses at once
        assertEquals(null, AppHost.viewWithText(teacher, "09:00·Riverside Studio"));
    }

    @Test
    public void aTeacherWithoutPhotosOrRecommendationsSaysSo() throws Exception {
        // A teacher with no reviews and a 130-character experience text, and a recommendation
        // answer with an empty user list.
        AppHost.answer(data, "https://api.example/app/index/getTeacherInfo",
                "{\"id\":401,\"name\":\"Chen\",\"evalNum\":0,\"courseNum\":52,\"teachDuration\":\"6年\",\"experience\":\""
                        + "x".repeat(130) + "\"}");
        AppHost.answer(data, "https://api.example/app/ptCourse/getPtStoreByJuLi", "{\"courseAddress\":{\"id\":201},\"user\":[]}");
        Activity teacher = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity2.class)
                .putExtra("teacherId", 401));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(teacher, "Chen 老师") != null, 100000));
        // With no photos the album tap only shows a toast; the review count shows 0.
        teacher.findViewById(R.id.album_count_text).performClick();
        assertTrue(ShadowToast.showedToast("老师还未上传照片"));
        assertNotNull(AppHost.viewWithText(teacher, "0"));

        teacher.findViewById(R.id.introduction_layout).performClick();
        Activity intro = host.start(host.nextStarted());
        // Collapsed, the introduction shows the first 120 characters; after the expand tap it
        // shows all 130, and the button offers to collapse again.
        assertNotNull(AppHost.viewWithText(intro, "x".repeat(120)));
        intro.findViewById(R.id.exapnd_button).performClick();
        assertNotNull(AppHost.viewWithText(intro, "x".repeat(130)));
        assertNotNull(AppHost.viewWithText(intro, "收起"));

        // The empty user list makes the recommended list show a toast and hold no rows.
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), TeachersListActivity.class));
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("该城市暂无推荐的私教老师"), 100000));
        assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getCount());
    }

    /**
     * Keeps every matching request in server order, so get(0) is the earliest and the last element
     * the newest.
     */
    private List<StubServer.Request> requests(String suffix) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(suffix)) found.add(r);
        }
        return found;
    }
}
