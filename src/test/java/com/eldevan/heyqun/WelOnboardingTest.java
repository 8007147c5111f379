/*
 * Walks the older onboarding: WelFourActivity takes sex and age, WelFiveActivity sends body data
 * to saveUserInfo, and the reply decides the next screen. fillInfo starts the first step with
 * purposes and experience extras, picks the male option and returns the started second step. With
 * videos in the reply the app goes to WelSevenActivity. With a location fix and courses it goes to
 * WelSexActivity, which loads the nearby store for the fix's city code. A refused save stays on
 * the screen and toasts the reason.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.Video;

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
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** The older onboarding: sex and age, then body data saved, then the recommended videos or, near a store, courses. */
@RunWith(RobolectricTestRunner.class)
public class WelOnboardingTest {

    private static final String SAVE = "https://www.service.example/app/usr/saveUserInfo";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        // The test location is static in the location client, so it is cleared for the next test.
        AMapLocationClient.setTestLocation(null);
        server.stop();
    }

    private Activity fillInfo() throws Exception {
        Activity age = host.start(new Intent(RuntimeEnvironment.getApplication(), WelFourActivity.class)
                .putExtra("purposes", "2,5,").putExtra("experience", 1));
        AppHost.viewWithText(age, "男").performClick();
        AppHost.viewWithText(age, "下一步").performClick();
        Intent next = host.nextStarted();
        assertEquals(WelFiveActivity.class.getName(), next.getComponent().getClassName());
        // Picking "男" gives sex "1".
        assertEquals("1", next.getStringExtra("sex"));
        assertEquals("2,5,", next.getStringExtra("purposes"));
        return host.start(next);
    }

    /**
     * Returns the first recorded request whose path ends with the given suffix, or null if none
     * does.
     */
    private StubServer.Request sent(String path) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(path)) return r;
        }
        return null;
    }

    @Test
    public void savedInfoLeadsToTheRecommendedVideos() throws Exception {
        AppHost.answer(data, SAVE, "{\"success\":true,\"entity\":{\"videos\":["
                + "{\"id\":21,\"name\":\"Morning Stretch\",\"level\":1,\"time\":600,\"learnNum\":12},"
                + "{\"id\":22,\"name\":\"Evening Calm\",\"level\":2,\"time\":900,\"learnNum\":8}]}}");
        Activity info = fillInfo();
        AppHost.viewWithText(info, "保存").performClick();
        Intent[] next = new Intent[1];
        assertTrue(host.runUntil(() -> (next[0] = host.nextStarted()) != null, 5000));
        assertEquals("1", sent("/usr/saveUserInfo").param("sex"));
        // Height and weight are never set by the test, so 160 and 50.0 are the screen's starting
        // values.
        assertEquals("160", sent("/usr/saveUserInfo").param("height"));
        assertEquals("50.0", sent("/usr/saveUserInfo").param("weight"));
        assertEquals(WelSevenActivity.class.getName(), next[0].getComponent().getClassName());
        // The videos of the save reply are passed on as a serializable list.
        assertEquals(2, ((List<?>) next[0].getSerializableExtra("videos")).size());

        Activity videos = host.start(next[0]);
        assertNotNull(AppHost.viewWithText(videos, "Morning Stretch"));
        assertNotNull(AppHost.viewWithText(videos, "Evening Calm"));
    }

    @Test
    public void aLocationFixLeadsToTheNearestStore() throws Exception {
        AMapLocation fix = new AMapLocation("network");
        fix.setLatitude(30.26);
        fix.setLongitude(120.14);
        fix.setCityCode("021");
        fix.setCity("上海");
        // Installs the fix for the app's location client until tearDown clears it.
        AMapLocationClient.setTestLocation(fix);
        AppHost.answer(data, SAVE, "{\"success\":true,\"entity\":{\"courses\":[{\"ctId\":5,\"name\":\"Hatha basics\"}]}}");
        AppHost.answer(data, "https://www.service.example/app/index/getNearbyCourseAddress", "{\"success\":true,"
                + "\"entity\":{\"id\":201,\"storeName\":\"West Lake Studio\",\"juli\":1.2,\"learnNum\":120}}");
        Activity info = fillInfo();
        // Lets the fix reach the screen before saving.
        host.run(200);
        AppHost.viewWithText(info, "保存").performClick();
        Intent[] next = new Intent[1];
        assertTrue(host.runUntil(() -> (next[0] = host.nextStarted()) != null, 5000));
        // The city name from the fix is stored where LocationStore reads it.
        assertEquals("上海", LocationStore.getLocation(info).getCityName());
        assertEquals(WelSexActivity.class.getName(), next[0].getComponent().getClassName());

        Activity store = host.start(next[0]);
        host.runUntil(() -> AppHost.viewWithText(store, "West Lake Studio") != null, 5000);
        // juli 1.2 is shown with two decimals as "1.20km", and learnNum 120 as "120人学过".
        assertTrue(AppHost.visibleTexts(store).toString(), AppHost.visibleTexts(store).containsAll(java.util.Arrays.asList("West Lake Studio", "1.20km", "120人学过")));
        // The store request carries the fix's city code, 021.
        assertEquals("021", sent("/index/getNearbyCourseAddress").param("cityCode"));
    }

    @Test
    public void aRefusedSaveStaysAndSaysWhy() throws Exception {
        AppHost.answer(data, SAVE, "{\"success\":false,\"resultDesc\":\"参数有误\"}");
        Activity info = fillInfo();
        AppHost.viewWithText(info, "保存").performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("参数有误"), 5000));
        // The refused save starts no activity.
        assertNull(host.nextStarted());
    }
}
