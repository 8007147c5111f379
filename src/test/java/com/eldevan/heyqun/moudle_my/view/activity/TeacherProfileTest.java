/*
 * Drives the teacher profile screen under Robolectric against a stub server that serves a
 * temporary copy of the teacher data, and checks both what the screen shows and the requests it
 * sends. Each test starts from setUp's fresh data folder, server and current user, and tearDown
 * clears the user again because AppHelper holds it statically. The first test walks one session in
 * order: name, then birthday, avatar and album, then save, so each later check sees the earlier
 * edits. The other two tests check a save with the album untouched and the refusals that keep the
 * screen open.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevan.heyqun.AlbumActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Arrays;

import apphost.AppHost;
import stubserver.StubServer;

/** The teacher's profile: name (changed once), birthday, avatar and album, saved together. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileTest {

    /**
     * Base address for the answers this file overrides; each override joins it with a request
     * path.
     */
    private static final String SERVER = "https://www.app-server.example/7life";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        TeacherData.copyInto(data);
        // Every test gets a nickname check that succeeds; the third test later rewrites this
        // answer so that it refuses a name.
        AppHost.answer(data, SERVER + "/usr/judgeTeacharNicknameRepeat", "{\"success\":true}");
        server = StubServer.startDefault(data);
        // The screen works on the signed-in user from AppHelper, and the avatar check later reads
        // the new icon back from it.
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        // Clearing the static user keeps one test's login and icon from reaching the next test.
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Starts the screen and waits, up to the long limit, until the loaded nickname appears, so
     * every test begins after the profile answer has been shown.
     */
    private TeacherPersonalInfoActivity openLoaded() throws Exception {
        TeacherPersonalInfoActivity info = (TeacherPersonalInfoActivity) host.start(
                new Intent(RuntimeEnvironment.getApplication(), TeacherPersonalInfoActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(info, "林老师") != null, 100000));
        return info;
    }

    /** Returns a small image the test writes, the way a picker hands one back. */
    private void pick(Activity screen, View button) throws Exception {
        // The tap must ask for content. The test then writes a 40 by 30 PNG to a fresh temporary
        // file and hands its file URI back to that same request as a successful result.
        button.performClick();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        File photo = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void theProfileChangesNameBirthdayAvatarAndAlbumAndSavesThem() throws Exception {
        TeacherPersonalInfoActivity info = openLoaded();
        assertNotNull(AppHost.viewWithText(info, "1990-01-01"));
        ViewGroup album = info.findViewById(R.id.albumContainer);
        // The container holds one child more than the two loaded images, because child 0 is not an
        // image, as the viewer and delete checks below show.
        assertEquals(3, album.getChildCount());

        info.findViewById(R.id.nickNameView).performClick();
        // The test starts the name screen itself, so that screen's result has to be handed back to
        // the profile by hand further down.
        Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity name = host.start(ask);
        EditText field = name.findViewById(R.id.input_field);
        assertEquals("请输入您的昵称", field.getHint().toString());
        // The trailing space checks that the name is trimmed before the duplicate check is sent.
        field.setText("林静 ");
        name.findViewById(R.id.submit_button).performClick();
        assertTrue(host.runUntil(name::isFinishing, 100000));
        assertEquals("林静", ExampleData.sent(server, "/judgeTeacharNicknameRepeat").get(0).param("nickname"));
        shadowOf(info).receiveResult(ask, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("林静", ((TextView) info.findViewById(R.id.nickNameView)).getText().toString());
        // Once a name has been set, tapping the arrow only shows the once-only toast.
        info.findViewById(R.id.nickNameArrow).performClick();
        assertTrue(ShadowToast.showedToast("您已经修改过了，昵称只可以修改一次哦"));

        info.findViewById(R.id.birthdayView).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, and the screen writes the date
        // without leading zeros: 2020-5-1.
        date.updateDate(2020, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener run before the text is read.
        host.run(100);
        assertEquals("2020-5-1", ((TextView) info.findViewById(R.id.birthdayView)).getText().toString());

        pick(info, info.findViewById(R.id.avatarView));
        // The stub answers the upload with img/b.png, which the screen stores on the current user;
        // the profile also sets RESULT_OK for whoever opened it.
        assertTrue(host.runUntil(() -> "img/b.png".equals(AppHelper.getCurrentUser().getIcon()), 100000));
        assertEquals(1, ExampleData.sent(server, "/info/uploadIcon").size());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        pick(info, info.findViewById(R.id.addAlbumButton));
        // A successful album upload adds one child, taking the count from 3 to 4.
        assertTrue(host.runUntil(() -> album.getChildCount() == 4, 100000));
        assertEquals(1, ExampleData.sent(server, "/my/uploadTeacherAlbumImg").size());

        // Child 2 is the second image, so the viewer opens on 2/3 and receives the loaded a.png
        // and b.png plus the new b.png.
        album.getChildAt(2).findViewById(R.id.img).performClick();
        Intent show = host.nextStarted();
        assertEquals(Arrays.asList("img/a.png", "img/b.png", "img/b.png"), show.getStringArrayListExtra("album_imgs"));
        Activity pager = host.start(show);
        assertEquals(AlbumActivity.class, pager.getClass());
        assertNotNull(AppHost.viewWithText(pager, "2/3"));

        // Child 1 is the loaded a.png, so removing it leaves the two b.png entries, which the save
        // sends joined by a comma.
        album.getChildAt(1).findViewById(R.id.delete_album).performClick();
        assertEquals(3, album.getChildCount());
        info.findViewById(R.id.submitButton).performClick();
        assertTrue(host.runUntil(info::isFinishing, 100000));
        // Save sends the name, birthday and remaining album in one request, and the screen then
        // finishes.
        StubServer.Request saved = ExampleData.sent(server, "/info/updateTeacherBaseInfo").get(0);
        assertEquals("林静", saved.param("nickname"));
        assertEquals("2020-5-1", saved.param("birthDay"));
        assertEquals("img/b.png,img/b.png", saved.param("imgs"));
        assertTrue(ShadowToast.showedToast("保存成功"));
    }

    @Test
    public void savingWithTheAlbumUntouchedSendsTheLoadedAlbum() throws Exception {
        TeacherPersonalInfoActivity info = openLoaded();
        info.findViewById(R.id.submitButton).performClick();
        assertTrue(host.runUntil(info::isFinishing, 100000));
        // With no album edits, the save sends the loaded image paths in their loaded order.
        assertEquals("img/a.png,img/b.png", ExampleData.sent(server, "/info/updateTeacherBaseInfo").get(0).param("imgs"));
    }

    @Test
    public void aUsedNameAFullAlbumATakenNameAndFailedUploadsAndSaveKeepTheScreen() throws Exception {
        // Builds seven album entries, ids 0 to 6, all img/a.png; with seven images the add button
        // reports that the album is full.
        StringBuilder eight = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            eight.append(i == 0 ? "" : ",").append("{\"img\":\"img/a.png\",\"id\":").append(i).append('}');
        }
        // isNickNameChanged 1 marks the name as already changed, so the arrow is hidden and
        // tapping the name only shows the once-only toast.
        AppHost.answer(data, SERVER + "/my/info/getTeacherInfo", "{\"success\":true,\"entity\":{\"nickname\":\"林老师\","
                + "\"icon\":\"img/a.png\",\"isNickNameChanged\":1,\"userInfo\":{\"birthDay\":631166400000},"
                + "\"teacherAlbumList\":[" + eight + "]}}");
        // Both save and album upload fail here; the upload's resultDesc is the text its toast
        // shows.
        AppHost.answer(data, SERVER + "/my/info/updateTeacherBaseInfo", "{\"success\":false}");
        AppHost.answer(data, SERVER + "/my/uploadTeacherAlbumImg", "{\"success\":false,\"resultDesc\":\"图片过大\"}");
        TeacherPersonalInfoActivity info = openLoaded();
        assertEquals(View.INVISIBLE, info.findViewById(R.id.nickNameArrow).getVisibility());
        info.findViewById(R.id.nickNameView).performClick();
        assertTrue(ShadowToast.showedToast("您已经修改过了，昵称只可以修改一次哦"));
        info.findViewById(R.id.addAlbumButton).performClick();
        assertTrue(ShadowToast.showedToast("不能添加更多了哦~"));

        ViewGroup album = info.findViewById(R.id.albumContainer);
        // Deleting one image makes room, so the next pick reaches the upload. Its failure leaves 7
        // children: the six remaining images plus the non-image child.
        album.getChildAt(1).findViewById(R.id.delete_album).performClick();
        pick(info, info.findViewById(R.id.addAlbumButton));
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("图片过大"), 100000));
        assertEquals(7, album.getChildCount());

        info.findViewById(R.id.submitButton).performClick();
        // A failed save shows its toast and leaves the screen open.
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("保存失败"), 100000));
        assertTrue(!info.isFinishing());

        // Now the duplicate check refuses. The name screen is opened directly, so no profile
        // result is involved.
        AppHost.answer(data, SERVER + "/usr/judgeTeacharNicknameRepeat", "{\"success\":false}");
        Activity name = host.start(new Intent(RuntimeEnvironment.getApplication(), InputNameActivity.class));
        ((EditText) name.findViewById(R.id.input_field)).setText("林老师");
        name.findViewById(R.id.submit_button).performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("改昵称不可用，换个别的吧"), 100000));
        // Backing out of the name screen sets RESULT_CANCELED.
        name.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(name).getResultCode());
    }
}
