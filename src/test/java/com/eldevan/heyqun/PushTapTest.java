/*
 * Simulates taps on push notifications by handing a message to the click handler of the push
 * agent, then reads back the activities Robolectric recorded as started from the application. The
 * tap helper returns the target screen, or null when only the launcher was started, and checks
 * that any target comes with the launcher. Some view types change the static
 * Application.studentMode flag, so tearDown sets it back to true after every test.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMyCourseRankActivity;
import com.eldevan.heyqun.notification.view.activity.MessageCenterActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A tap on a pushed notification opens the app, then the screen its viewType names. */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // studentMode is static and outlives a test, so it must be reset before the next one.
        Application.studentMode = true;
    }

    /** Taps a notification; returns the screen opened after the launcher, or null. */
    private Intent tap(String viewType, String viewId) {
        UMessage message = new UMessage();
        // viewType and viewId travel as string extras of the message; a null viewType is still
        // put, with a null value.
        message.extra.put("viewType", viewType);
        if (viewId != null) {
            message.extra.put("viewId", viewId);
        }
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);
        // Started activities are read back in the order the shadow hands them out; if the first is
        // WelcomeActivity, no target screen was chosen.
        Intent screen = Shadows.shadowOf(app).getNextStartedActivity();
        if (WelcomeActivity.class.getName().equals(screen.getComponent().getClassName())) {
            return null;
        }
        // A target started from the application context, outside any activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent launcher = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("the app opens first", WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return screen;
    }

    @Test
    public void aCircleNotificationOpensThePostItNames() {
        Intent post = tap("circleNew", "88");
        assertEquals(UGCDetailActivity.class.getName(), post.getComponent().getClassName());
        // The string viewId "88" arrives in the post screen as the long extra 88.
        assertEquals(88L, post.getLongExtra("ugcDynamicId", 0));
    }

    @Test
    public void eachViewTypeOpensItsScreenAndPrivateClassTypesSetTheMode() {
        assertEquals(MessageCenterActivity.class.getName(), tap("messageCenter", null).getComponent().getClassName());
        // All four course notices lead to the same lesson list.
        for (String t : new String[]{"courseOrderSuccess", "courseChange", "courseStartTip", "courseOrderCancel"}) {
            assertEquals(t, MyLessonXBKActivity.class.getName(), tap(t, null).getComponent().getClassName());
        }
        assertEquals(CouponsActivity.class.getName(), tap("couponDistribute", null).getComponent().getClassName());

        // This teacher notice opens the teacher's course rank and switches studentMode off.
        assertEquals(TeacherMyCourseRankActivity.class.getName(), tap("ptCourseOrderSuccess", null).getComponent().getClassName());
        assertFalse(Application.studentMode);
        tap("ptOrderSuccessToteacher", null);
        assertFalse("a teacher notice keeps the last mode", Application.studentMode);
        // A notice addressed to a student switches studentMode back on.
        tap("ptConfirmTimeToStudent", null);
        assertTrue(Application.studentMode);

        assertNull("an unknown type only opens the app", tap("somethingNew", null));
    }

    @Test
    public void aNotificationWithoutAViewTypeOnlyOpensTheApp() {
        assertNull(tap(null, null));
    }
}
