/*
 * Walks the circle post screen from its store list to a published post, checking the stub server's
 * recorded requests and the toasts it shows. setUp copies the example data, starts the server,
 * sets user 101 and clears the recorded Tencent shares, and tearDown clears the user again.
 * addAPhoto drives the gallery pick and the crop by handing results back to the screen by hand,
 * then waits for the upload to show. One test checks the whole path to a published post; the other
 * makes the publish answer a refusal.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.soundcloud.android.crop.CropImageActivity;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** Publishing a circle post: a store, a picked and cropped photo uploaded, the post sent. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
        // SHARES collects share calls, so clearing it lets the last test read index 0 as its own
        // share.
        Tencent.SHARES.clear();
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Matches by path ending, unlike an exact match, and returns every match in order of arrival,
     * or an empty list.
     */
    private List<StubServer.Request> requests(String pathEnd) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }

    private static void writePng(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 PNG, so both the pick and the crop get a file that decodes as an
            // image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks a photo from the gallery, crops it and waits until its upload shows. */
    private void addAPhoto(Activity post) throws Exception {
        // The image button opens a popup, and its gallery entry starts the pick.
        post.findViewById(R.id.img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File photo = tmp.newFile("photo.png");
        writePng(photo);
        // The picked file goes back as the pick result, which makes the screen start the crop on
        // it.
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        // The screen chooses the crop output path; the test writes a PNG there because no crop
        // activity runs.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(output.getPath()));
        shadowOf(post).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        android.view.ViewGroup images = post.findViewById(R.id.evaluationImgs);
        // The image row holds two children once the photo is in.
        host.runUntil(() -> images.getChildCount() == 2, 100000);
        assertEquals(2, images.getChildCount());
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndThePostPublished() throws Exception {
        Activity post = host.start(new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class)
                .putExtra("cityCode", "330100"));
        // The store list is requested on start; the extra 500 lets its answer fill the list before
        // the selector is opened.
        host.runUntil(() -> !requests("/index/courseStore").isEmpty(), 100000);
        host.run(500);
        // The cityCode extra is sent as the store request's cityCode.
        assertEquals("330100", requests("/index/courseStore").get(0).param("cityCode"));

        post.findViewById(R.id.select).performClick();
        ListView stores = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, stores.getCount());
        // Position 1 is the second store; its id 2 shows up later as storeId.
        stores.performItemClick(null, 1, 1);
        assertEquals("滨江店", ((TextView) post.findViewById(R.id.select)).getText().toString());
        // The mask is hidden once a store is picked.
        assertEquals(View.GONE, post.findViewById(R.id.mask).getVisibility());

        // sharing and sending need a photo first
        ((EditText) post.findViewById(R.id.text)).setText("今天练了树式");
        // Sharing and sending both refuse a post with text but no photo, each with its own toast.
        post.findViewById(R.id.space).performClick();
        assertTrue(ShadowToast.showedToast("要先选择至少一张图片，写一段文字才可以分享噢~"));
        post.findViewById(R.id.send).performClick();
        assertTrue(ShadowToast.showedToast("请至少上传一张图片再和大家分享哦！"));

        addAPhoto(post);
        StubServer.Request upload = requests("/my/uploadUgcImg").get(0);
        // The image goes up as a multipart part named fileToUpload.
        assertEquals("fileToUpload", upload.parts.get(0).name);

        // Choosing to share before sending sets the share target checked at the end.
        post.findViewById(R.id.space).performClick();
        post.findViewById(R.id.send).performClick();
        // Send is disabled as soon as it is clicked, before the answer comes back.
        assertEquals(false, post.findViewById(R.id.send).isEnabled());
        host.runUntil(post::isFinishing, 100000);
        StubServer.Request publish = requests("/my/ugc/publishDynamic").get(0);
        assertEquals("2", publish.param("storeId"));
        assertEquals("今天练了树式", publish.param("content"));
        // imgs carries the uploaded image path.
        assertEquals("/img/a.png", publish.param("imgs"));
        assertTrue(ShadowToast.showedToast("发送成功,获得5.0积分"));
        // The screen returns RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // The post was shared to qzone.
        assertEquals("qzone", Tencent.SHARES.get(0).getString("standin.target"));
    }

    /** A post the server refuses closes the screen with the server's reason. */
    @Test
    public void aRefusedPostShowsTheServersReason() throws Exception {
        // The refusal is written before the screen starts. Its resultDesc is what the toast shows,
        // and the screen still closes.
        AppHost.answer(data, "https://www.service.example/app/my/ugc/publishDynamic",
                "{\"success\":false,\"resultDesc\":\"今日发布次数已用完\"}");
        Activity post = host.start(new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class)
                .putExtra("cityCode", "330100"));
        ((EditText) post.findViewById(R.id.text)).setText("今天练了树式");
        addAPhoto(post);
        post.findViewById(R.id.send).performClick();
        host.runUntil(post::isFinishing, 100000);
        assertTrue(ShadowToast.showedToast("今日发布次数已用完"));
    }
}
