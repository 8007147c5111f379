/*
 * Exercises the about-us feedback flow, the FAQ, the cooperation contacts and the profile form
 * under Robolectric, with a stub server whose replies come from files in a temporary data folder.
 * A test that needs a particular reply writes it first with AppHost.answer, keyed by the full
 * address the app calls, and only then opens the screen. Each test drives views by their text or
 * id, waits on AppHost until the app reacts, and checks toasts, started intents and the parameters
 * the server received. setUp signs in a user with id 101; tearDown stops the server and clears the
 * user.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.SettingActivity;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** About us and feedback, the FAQ, cooperation contacts and the profile form. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Base address of the app's API; canned replies are keyed by it plus the endpoint path.
     */
    private static final String APP = "https://www.service.example/app";
    /**
     * Profile JSON with nickname, icon, sex "0", and a nested userInfo holding height and
     * birthday; the profile test checks that the form shows these values.
     */
    private static final String USER = "{\"id\":101,\"nickname\":\"Lin\",\"icon\":\"img/a.png\",\"sex\":\"0\","
            + "\"userInfo\":{\"height\":165,\"birthDay\":\"1995-06-01\"}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Turns off HttpURLConnection's connection reuse for this JVM, so each request opens its
        // own connection to the stub server.
        System.setProperty("http.keepAlive", "false");
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
        User user = new User();
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser((User) null);
    }

    @Test
    public void feedbackFromAboutUsSendsTheTextAndAPhoto() throws Exception {
        // The upload reply returns the stored path img/b.png as its entity, which the submit later
        // sends as paths. The submit reply's resultDesc is the toast shown at the end.
        AppHost.answer(data, APP + "/usr/uploadfeedbackImg", "{\"success\":true,\"entity\":\"img/b.png\"}");
        AppHost.answer(data, "https://www.app-server.example/7life/usr/submitFeedBack", "{\"success\":true,\"resultDesc\":\"感谢您的反馈\"}");
        Activity about = host.start(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        AppHost.viewWithText(about, "意见反馈").performClick();
        Activity advice = host.start(host.nextStarted());
        assertEquals(AdviceActivity.class, advice.getClass());

        // Submitting with no text is refused before any request goes out.
        AppHost.viewWithText(advice, "提交").performClick();
        assertTrue(ShadowToast.showedToast("请您先写出反馈意见"));

        AppHost.viewWithText(advice, "添加图片").performClick();
        Intent pick = Shadows.shadowOf(advice).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40×30 PNG is written so the screen has a decodable image behind the returned URI.
        File photo = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the picker's answer, a file URI with RESULT_OK, to the waiting
        // activity as a returning picker would.
        Shadows.shadowOf(advice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        LinearLayout images = advice.findViewById(R.id.imageContainer);
        // The container reaching two children marks the picked photo as added; exactly one upload
        // request must have gone out by then.
        host.runUntil(() -> images.getChildCount() == 2, 100000);
        assertEquals(1, ExampleData.sent(server, "/usr/uploadfeedbackImg").size());

        ((EditText) advice.findViewById(R.id.adviceEditText)).setText("早上的课再多一些");
        // The counter shows typed characters out of 150: the eight characters of 早上的课再多一些 give
        // "8/150字".
        assertEquals("8/150字", ((TextView) advice.findViewById(R.id.wordCountText)).getText().toString());
        AppHost.viewWithText(advice, "提交").performClick();
        // The screen finishing is the sign that the submit answer was handled.
        host.runUntil(advice::isFinishing, 100000);
        StubServer.Request sent = ExampleData.sent(server, "/usr/submitFeedBack").get(0);
        assertEquals("早上的课再多一些", sent.param("info"));
        assertEquals("img/b.png", sent.param("paths"));
        assertTrue(ShadowToast.showedToast("感谢您的反馈"));
    }

    @Test
    public void aQuestionOpensItsAnswer() throws Exception {
        Activity faq = host.start(new Intent(RuntimeEnvironment.getApplication(), UsualQuestionActivity.class));
        AppHost.viewWithText(faq, "提现多久到账？").performClick();
        Intent answer = host.nextStarted();
        assertEquals(UsualQuestionAnswerActivity.class.getName(), answer.getComponent().getClassName());
        Activity shown = host.start(answer);
        assertTrue(AppHost.visibleTexts(shown).contains("答：一般申请提现后7个工作日到账。"));
    }

    @Test
    public void cooperationShowsTheContactsAndDialsOne() throws Exception {
        // Five contact entries: paraValue is the label, and remarks is the phone number or mailbox
        // shown beside it.
        AppHost.answer(data, APP + "/index/getJoinUs", "[{\"paraValue\":\"门店加盟\",\"remarks\":\"400-800-1234\"},"
                + "{\"paraValue\":\"企业团课\",\"remarks\":\"0571-1\"},{\"paraValue\":\"教练入驻\",\"remarks\":\"0571-2\"},"
                + "{\"paraValue\":\"品牌合作\",\"remarks\":\"0571-3\"},{\"paraValue\":\"合作邮箱\",\"remarks\":\"coop@mail.example\"}]");
        Activity coop = host.start(new Intent(RuntimeEnvironment.getApplication(), CooperationActivity.class));
        // The last entry's mailbox appearing means the whole list has been drawn.
        host.runUntil(() -> AppHost.viewWithText(coop, "coop@mail.example") != null, 100000);
        assertTrue(AppHost.visibleTexts(coop).containsAll(java.util.Arrays.asList("门店加盟", "企业团课", "教练入驻", "品牌合作")));
        // Tapping a number opens the dialer with a tel: URI instead of calling: "0571-2" becomes
        // "tel:0571-2".
        AppHost.viewWithText(coop, "0571-2").performClick();
        Intent dial = host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-2", dial.getData().toString());
    }

    @Test
    public void theProfileIsShownAndSaved() throws Exception {
        AppHost.answer(data, APP + "/my/info", "{\"success\":true,\"resultDesc\":\"\",\"entity\":" + USER + "," + USER.substring(1));
        Activity profile = host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The birthday appearing marks the profile reply as applied to the form.
        host.runUntil(() -> AppHost.viewWithText(profile, "1995-06-01") != null, 100000);
        assertEquals("Lin", ((EditText) profile.findViewById(R.id.nickname)).getText().toString());
        assertEquals("165", ((EditText) profile.findViewById(R.id.height)).getText().toString());

        ((EditText) profile.findViewById(R.id.nickname)).setText("");
        AppHost.viewWithText(profile, "保存").performClick();
        assertTrue(ShadowToast.showedToast("请填写昵称"));
        ((EditText) profile.findViewById(R.id.nickname)).setText("Lin2");
        // Choosing the man button turns the loaded sex "0" into "1" in the saved request.
        profile.findViewById(R.id.man).performClick();
        AppHost.viewWithText(profile, "保存").performClick();
        host.runUntil(profile::isFinishing, 100000);
        // Loading the form also called /my/info, so the save is picked out as the first POST.
        StubServer.Request saved = ExampleData.sent(server, "/my/info").stream().filter(r -> r.method.equals("POST")).findFirst().get();
        assertEquals("Lin2", saved.param("nickname"));
        assertEquals("1", saved.param("sex"));
        assertEquals("165", saved.param("height"));
        // After a successful save, the form finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(profile).getResultCode());

        // The saved user, birthday and all, is now the cached one; the form opens again with it.
        Activity again = host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertEquals("1995-06-01", ((TextView) again.findViewById(R.id.birthDay)).getText().toString());
    }
}
