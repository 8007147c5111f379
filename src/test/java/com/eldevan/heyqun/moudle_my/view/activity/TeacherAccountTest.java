/*
 * Walks a teacher through completing the account under Robolectric: the status screen, the
 * certification details and their edit screens, the certificate list and form, personal
 * experience, teaching styles and the income bank account. Teacher data is copied into a temporary
 * folder that a stub server serves from; a signed-in user is set in setUp and cleared in tearDown.
 * Clicks that open another screen are checked through host.nextStarted, and host.start on that
 * intent is what launches the screen when the test continues there. Sent requests are read back
 * from the server by path, either to check their parameters or to check that none went out.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

import apphost.AppHost;
import stubserver.StubServer;

/** Completing a teacher's account: status, certification details and their edits, certificates, income account. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAccountTest {

    /**
     * Base address of the my-section API; AppHost.answer uses it to replace the stored reply for
     * the teacher account.
     */
    private static final String MY = "https://www.app-server.example/7life/my";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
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
     * Starts a screen with an explicit intent and no extras.
     */
    private Activity open(Class<? extends Activity> screen) throws Exception {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Sets a field's text directly, which fires its TextWatchers as typing would, so counters and
     * checks see the new text.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theStatusLeadsToCertificationWhoseCertificatesAndIdCardAreKept() throws Exception {
        Activity finish = open(AccountFinishActivity.class);
        // The status text appears once the account status reply is handled. At that point the
        // base-data badge is shown, and the income badge is hidden while keeping its layout space.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(finish, "待审核") != null, 5000));
        assertEquals(View.VISIBLE, finish.findViewById(R.id.base_data_badge).getVisibility());
        assertEquals(View.INVISIBLE, finish.findViewById(R.id.income_badge).getVisibility());
        finish.findViewById(R.id.personal_info_row).performClick();
        // Only the started intent is checked here; the personal-info and card screens are not
        // opened.
        assertEquals(TeacherPersonalInfoActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        finish.findViewById(R.id.card_set_row).performClick();
        assertEquals(TeacherCardSetActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        finish.findViewById(R.id.authen_set_row).performClick();
        Activity authen = host.start(host.nextStarted());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(authen, "林静") != null, 5000));
        assertNotNull(AppHost.viewWithText(authen, "5年"));
        assertNotNull(AppHost.viewWithText(authen, "哈他、流瑜伽"));

        // The teaching duration can't be changed from here; tapping it only shows a toast.
        authen.findViewById(R.id.teach_duration_text).performClick();
        assertTrue(ShadowToast.showedToast("只可以更改一次哦，如需更改联系客服~"));
        authen.findViewById(R.id.experience_text).performClick();
        // The experience editor receives the current text through the experience_content extra.
        assertEquals("十年练习，五年教学", host.nextStarted().getStringExtra("experience_content"));
        authen.findViewById(R.id.idcard_text).performClick();
        Activity idcard = host.start(host.nextStarted());
        assertNotNull(AppHost.viewWithText(idcard, "输入身份证"));
        // Completing with an empty field is refused before any request goes out.
        idcard.findViewById(R.id.btn_complete).performClick();
        assertTrue(ShadowToast.showedToast("请输入身份证号"));
        // The ID number goes into the field with id input_name and is sent as the idCard
        // parameter; the screen finishes once that is done.
        type(idcard, R.id.input_name, "110101199001011234");
        idcard.findViewById(R.id.btn_complete).performClick();
        assertTrue(host.runUntil(idcard::isFinishing, 5000));
        assertEquals("110101199001011234", ExampleData.sent(server, "/updateTeacherIdCard").get(0).param("idCard"));

        authen.findViewById(R.id.certificate_text).performClick();
        Activity list = host.start(host.nextStarted());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "垫上普拉提") != null, 5000));
        ListView rows = list.findViewById(R.id.list_certifiList);
        // Child 0 is the first row on screen; performItemClick runs the list's item listener as a
        // tap would.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity check = host.start(host.nextStarted());
        assertNotNull(AppHost.viewWithText(check, "200小时教培"));
        assertNotNull(AppHost.viewWithText(check, "浙江省 杭州市"));
        assertNotNull(AppHost.viewWithText(check, "2022-01-01"));
        // The publish button is on the list screen, which can still be clicked after the detail
        // screen was started.
        list.findViewById(R.id.button_publish).performClick();
        assertEquals(CertifiPublishActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCertificateNeedsEveryFieldAndAnImageBeforeItIsSent() throws Exception {
        CertifiPublishActivity publish = (CertifiPublishActivity) open(CertifiPublishActivity.class);
        // An empty form fails first on the duration, so that check runs before the others.
        publish.findViewById(R.id.button_submit).performClick();
        assertTrue(ShadowToast.showedToast("所学时长不合法"));
        type(publish, R.id.input_duration, "200");
        type(publish, R.id.input_coursename, "200小时教培");
        type(publish, R.id.input_organization, "瑜伽学院");
        type(publish, R.id.input_teacherName, "王老师");
        type(publish, R.id.input_store, "西湖馆");
        ((TextView) publish.findViewById(R.id.text_startTime)).setText("2022-01-01");
        ((TextView) publish.findViewById(R.id.text_endTime)).setText("2022-07-01");
        // With every text field and both dates set, the next failure is the missing city.
        publish.findViewById(R.id.button_submit).performClick();
        assertTrue(ShadowToast.showedToast("城市不能为空"));

        publish.findViewById(R.id.button_province).performClick();
        // The province is asked for through a second screen started for a result; the test
        // launches that intent itself.
        Intent ask = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity input = host.start(ask);
        assertNotNull(AppHost.viewWithText(input, "机构所在省份"));
        type(input, R.id.input_field, "浙江省");
        // Back ends the input screen. Its result code and intent are then handed to the form
        // through receiveResult, as a returning screen would hand them.
        input.findViewById(R.id.back).performClick();
        shadowOf(publish).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        ((TextView) publish.findViewById(R.id.text_city)).setText("杭州市");
        // With province and city filled, submitting still stops at the missing certificate image,
        // so no /addCertificate request is sent.
        publish.findViewById(R.id.button_submit).performClick();
        assertEquals("浙江省", ((TextView) publish.findViewById(R.id.text_province)).getText().toString());
        assertTrue(ShadowToast.showedToast("至少上传一张证书图片"));
        assertTrue(ExampleData.sent(server, "/addCertificate").isEmpty());
    }

    @Test
    public void experienceFactionsAndIncomeAccountAreSavedAndASubmittedAccountIsKept() throws Exception {
        // Started with an empty experience_content extra, so the editor opens blank.
        Activity exp = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherPersonExperienceAddActivity.class)
                .putExtra("experience_content", ""));
        exp.findViewById(R.id.add_personal_experience_submit_button).performClick();
        assertTrue(ShadowToast.showedToast("个人经历不可为空"));
        type(exp, R.id.add_personal_experience_content_edittext, "五年教学");
        // The counter shows characters out of 500: 五年教学 has four, giving "4/500".
        assertNotNull(AppHost.viewWithText(exp, "4/500"));
        exp.findViewById(R.id.add_personal_experience_submit_button).performClick();
        assertTrue(host.runUntil(exp::isFinishing, 5000));
        assertEquals("五年教学", ExampleData.sent(server, "/addExperienceContant").get(0).param("experience"));

        Activity factions = open(TeacherCanTeachCourseActivity1.class);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(factions, "艾扬格") != null, 5000));
        GridView grid = factions.findViewById(R.id.course_grid);
        // Item 2 is tapped as the chosen style. Together with the typed extra style, the sent
        // faction joins both with 、, grid choice first.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        type(factions, R.id.other_input, "空中瑜伽");
        factions.findViewById(R.id.submit_btn).performClick();
        assertTrue(host.runUntil(factions::isFinishing, 5000));
        assertEquals("阴瑜伽、空中瑜伽", ExampleData.sent(server, "/updateFactions").get(0).param("faction"));

        Activity card = open(TeacherCardSetActivity.class);
        // The bank name filling in marks the stored account as loaded; submitting it unchanged
        // sends the loaded account number.
        assertTrue(host.runUntil(() -> "招商银行".equals(((TextView) card.findViewById(R.id.bank_name_input)).getText().toString()), 5000));
        AppHost.viewWithText(card, "提交").performClick();
        assertTrue(host.runUntil(card::isFinishing, 5000));
        assertEquals("6225000000001234", ExampleData.sent(server, "/saveTeacherAccount").get(0).param("bankAccount"));

        // With submitAble 0 in the reply, the form answers submit with the already-submitted toast
        // and sends nothing, so the request count stays at one.
        AppHost.answer(data, MY + "/info/getTeacherAccount", "{\"submitAble\":0,\"bankName\":\"招商银行\"}");
        Activity done = open(TeacherCardSetActivity.class);
        assertTrue(host.runUntil(() -> "招商银行".equals(((TextView) done.findViewById(R.id.bank_name_input)).getText().toString()), 5000));
        AppHost.viewWithText(done, "提交").performClick();
        assertTrue(ShadowToast.showedToast("您已提交过哦，如需更改请联系客服~"));
        assertEquals(1, ExampleData.sent(server, "/saveTeacherAccount").size());
    }
}
