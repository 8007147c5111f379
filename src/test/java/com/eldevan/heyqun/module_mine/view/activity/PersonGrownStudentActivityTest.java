/*
 * Tests the student body-data screen against TeacherData replies served by the stub server. The
 * first test covers the day's measures and the chart's type-1 request, editing one row and saving
 * all rows, which refetches the chart. It also covers sign-in, which starts the week screen with
 * seven daily scores and relabels its button, and the score text, which opens the coin record. The
 * second test overrides the chart and saveDuty replies with failures and checks the toasts. It
 * also checks that the sign-in button keeps its label.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldevan.heyqun.CoinActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.TeacherData;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;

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
import java.util.Arrays;

import apphost.AppHost;
import stubserver.StubServer;

/** Body data: the day's measures, the chart's health value, saving, daily sign-in and the score record. */
@RunWith(RobolectricTestRunner.class)
public class PersonGrownStudentActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // TeacherData writes this screen's replies into the folder before the server starts on it.
        TeacherData.copyInto(data);
        server = StubServer.startDefault(data);
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Fails unless the waist row, 54.0kg and L2 all appear within 5000 ms.
     */
    private Activity open() throws Exception {
        Activity grown = host.start(new Intent(RuntimeEnvironment.getApplication(), PersonGrownStudentActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(grown, "腰围") != null
                && AppHost.viewWithText(grown, "54.0kg") != null && AppHost.viewWithText(grown, "L2") != null, 5000));
        return grown;
    }

    @Test
    public void theDaysMeasuresAreShownEditedAndSavedAndSignInOpensTheWeek() throws Exception {
        Activity grown = open();
        assertNotNull(AppHost.viewWithText(grown, "55.5"));
        // The chart request asks for type 1, and the user-body request sends a time parameter.
        assertEquals("1", ExampleData.sent(server, "/getBodyInstsByType").get(0).param("type"));
        assertNotNull(ExampleData.sent(server, "/getUserBody").get(0).param("time"));

        ViewGroup rows = grown.findViewById(R.id.layoutTypeSelector);
        // Tapping the second row makes its left field read 70.0.
        rows.getChildAt(1).performClick();
        assertEquals("70.0", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_left)).getText().toString());
        grown.findViewById(R.id.save).performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("保存成功"), 5000));
        // The saved JSON holds typeId 1 with both values, 55.5 and 70.0.
        String saved = ExampleData.sent(server, "/saveUserBodyIns").get(0).param("userBodyInsts");
        assertTrue(saved, saved.contains("\"typeId\":1") && saved.contains("55.5") && saved.contains("70.0"));
        // Saving fetches the chart a second time.
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/getBodyInstsByType").size() == 2, 5000));

        grown.findViewById(R.id.buttonSign).performClick();
        Intent week = host.nextStarted();
        // The week screen receives seven daily scores, one per day.
        assertEquals(Arrays.asList(5, 5, 0, 10, 5, 5, 0), week.getIntegerArrayListExtra("scores7Days"));
        // After signing in, the button reads 已签到.
        assertTrue(host.runUntil(() -> "已签到".equals(((TextView) grown.findViewById(R.id.buttonSign)).getText().toString()), 5000));
        Activity sign = host.start(week);
        assertNotNull(AppHost.viewWithText(sign, "+10"));

        grown.findViewById(R.id.textViewScore).performClick();
        Activity coin = host.start(host.nextStarted());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(coin, "(每日签到)") != null, 5000));
        assertNotNull(AppHost.viewWithText(coin, "120"));
        assertNotNull(AppHost.viewWithText(coin, "+5"));
    }

    @Test
    public void aRefusedChartAndAFailedSignInSayWhy() throws Exception {
        // Later replies to these URLs replace the TeacherData ones for this test.
        AppHost.answer(data, TeacherData.SERVICE + "/my/info/getBodyInstsByType", "{\"success\":false,\"resultDesc\":\"暂无数据\"}");
        AppHost.answer(data, TeacherData.SERVICE + "/my/info/saveDuty", "{\"success\":false}");
        Activity grown = host.start(new Intent(RuntimeEnvironment.getApplication(), PersonGrownStudentActivity.class));
        // The chart reply's resultDesc is shown as the toast.
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("暂无数据"), 5000));
        grown.findViewById(R.id.buttonSign).performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("签到失败"), 5000));
        // On a failed sign-in the button keeps 签到.
        assertEquals("签到", ((TextView) grown.findViewById(R.id.buttonSign)).getText().toString());
    }
}
