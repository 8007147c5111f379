/*
 * Tests the announcement pop-up that MainActivity opens from the getAnnContent reply, and the
 * ActDialog new-user coupon screen. announcement() sets that reply. Its type decides what tapping
 * the image does: 2 opens ActDialog, 1 opens WebActivity with the name and url, and 3 follows the
 * native shortUrl. isLoop decides whether the pop-up opens by itself or waits for the home tab's
 * announcement button. User 101 is logged in for every case.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The home tab's announcement pop-up and the new-user coupon dialog it can lead to. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDialogActivityTest {

    private static final String APP = "https://www.service.example/app";
    /**
     * The coupon endpoint sits on a different host from APP. setUp answers it with success, and
     * one test overrides that with a refusal.
     */
    private static final String COUPON = "https://www.app-server.example/7life/my/active/giveNewUserCoupon";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    private Path data;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        org.robolectric.Shadows.shadowOf(app).grantPermissions(asked);
        data = tmp.newFolder("data").toPath();
        AppHost.answer(data, APP + "/index/getAllCity", "[{\"code\":\"0571\",\"name\":\"杭州\"},{\"code\":\"021\",\"name\":\"上海\"}]");
        AppHost.answer(data, COUPON, "{\"success\":true,\"resultDesc\":\"2 coupons added\"}");
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Builds an unread announcement 5 with the given type, isLoop and shortUrl. contant 30.0 is
     * shown as "30", as the first test checks.
     */
    private void announcement(int type, int isLoop, String shortUrl) throws Exception {
        AppHost.answer(data, APP + "/index/getAnnContent", "{\"id\":5,\"name\":\"Holiday hours\",\"type\":" + type
                + ",\"isLoop\":" + isLoop + ",\"isRead\":0,\"bigImg\":\"" + APP + "/img/a.png\","
                + "\"url\":\"https://www.app.example/h5/hours.html\",\"shortUrl\":\"" + shortUrl + "\",\"contant\":30.0}");
    }

    /**
     * Unlike the class-matching version elsewhere, this takes whatever intent is started first,
     * waiting up to 100000.
     */
    private Intent next() {
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 100000);
        assertNotNull("nothing was started", started[0]);
        return started[0];
    }

    /** The home tab opens the announcement, as it does for one that loops and is unread. */
    private Activity openAnnouncement() throws Exception {
        host.start(new Intent(app, MainActivity.class));
        Intent intent = next();
        assertEquals(AnnouncementDialogActivity.class.getName(), intent.getComponent().getClassName());
        return host.start(intent);
    }

    @Test
    public void aCouponAnnouncementLeadsToTheNewUserCouponAndTheCouponList() throws Exception {
        // Type 2 with isLoop 1 opens by itself. Tapping the image starts ActDialog and finishes
        // the pop-up.
        announcement(2, 1, "");
        Activity dialog = openAnnouncement();
        assertNotNull("a whole amount shows without decimals", AppHost.viewWithText(dialog, "30"));

        dialog.findViewById(R.id.big_image).performClick();
        Intent act = next();
        assertEquals(ActDialog.class.getName(), act.getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        Activity coupon = host.start(act);
        // ActDialog calls giveNewUserCoupon on start and shows the success text with the reply's
        // resultDesc. Its view link opens CouponsActivity and finishes the dialog.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(coupon, "领取成功") != null, 100000));
        assertNotNull(AppHost.viewWithText(coupon, "2 coupons added"));
        boolean asked = false;
        for (StubServer.Request r : server.requests()) {
            asked |= r.path.endsWith("/my/active/giveNewUserCoupon");
        }
        assertTrue(asked);
        AppHost.viewWithText(coupon, "点击查看").performClick();
        assertEquals(CouponsActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(coupon.isFinishing());
    }

    @Test
    public void aRefusedCouponSaysSoAndClosesByItself() throws Exception {
        // On a refusal the button is hidden and the screen is still open after 1000. By 3000 in
        // all it has finished by itself.
        AppHost.answer(data, COUPON, "{\"success\":false,\"resultDesc\":\"only for new users\"}");
        Activity coupon = host.start(new Intent(app, ActDialog.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(coupon, "领取失败") != null, 100000));
        assertNotNull(AppHost.viewWithText(coupon, "only for new users"));
        assertEquals(View.GONE, coupon.findViewById(R.id.btn).getVisibility());
        host.run(1000);
        assertFalse(coupon.isFinishing());
        host.run(2000);
        assertTrue(coupon.isFinishing());
    }

    @Test
    public void theImageOpensTheWebPageOrTheNativeScreenItsTypeNames() throws Exception {
        // Type 1 with isLoop 0: MainActivity records have=1 in the "announcement" preferences but
        // starts nothing until the button is tapped.
        announcement(1, 0, "");
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        assertTrue(host.runUntil(() -> app.getSharedPreferences("announcement", 0).getInt("have", 0) == 1, 5000));
        assertNull("a non-looping announcement waits for the button", host.nextStarted());
        main.findViewById(R.id.announcement_button).performClick();
        Intent intent = next();
        assertEquals(AnnouncementDialogActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = host.start(intent);
        web.findViewById(R.id.big_image).performClick();
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Holiday hours", page.getStringExtra("WebTitle"));
        assertEquals("https://www.app.example/h5/hours.html", page.getStringExtra("WebUrl"));
        assertTrue(web.isFinishing());

        // The same intent is reused with its ACbean replaced by a type-3 bean. Its
        // "native:courseInfo?id=42" link opens course 42, and unlike the web branch the pop-up
        // stays until close_button is tapped.
        intent.putExtra("ACbean", new com.google.gson.Gson().fromJson("{\"type\":3,\"shortUrl\":\"native:courseInfo?id=42\"}",
                com.eldevan.heyqun.moudle_home_page.entity.AnnouncementBean.class));
        Activity nativeLink = host.start(intent);
        nativeLink.findViewById(R.id.big_image).performClick();
        Intent course = next();
        assertEquals(CourseDetailMsgActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(42L, course.getLongExtra("courseId", 0));
        assertFalse("the native branch leaves the pop-up open", nativeLink.isFinishing());
        nativeLink.findViewById(R.id.close_button).performClick();
        assertTrue(nativeLink.isFinishing());
    }
}
