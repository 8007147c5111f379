/*
 * Checks the older order list screen, whose request is addressed to the old API host rather than
 * the service host the other tests use. setUp starts the stub server on an empty data folder and
 * stores user 101 through Const.setUser. Each test writes the list answer before opening the
 * screen, because the list loads on open. The tests cover a filled list whose row buttons start
 * the pay and evaluate screens, an empty page, and the login redirect when no user is stored.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.entity.VMyOrder;
import com.google.gson.Gson;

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

/** The first-generation order list: the old HttpUtils layer fills it, a row's buttons open the order's next screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private static final String LIST = "https://old-api.example/7life/my/order/orderList";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
        // Built by Gson from JSON, so only id and nickname are set; the list screen needs a stored
        // user, as the last test shows.
        Const.setUser(new Gson().fromJson("{\"id\":101,\"nickname\":\"Lin\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open() throws Exception {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
    }

    @Test
    public void theListShowsTheOrdersAndPayOpensThePayScreen() throws Exception {
        // Order 7 has status 1 and order 9 has status 5; both are unevaluated (isEval 0).
        AppHost.answer(data, LIST, "{\"content\":["
                + "{\"id\":7,\"code\":\"A7\",\"courseId\":11,\"status\":1,\"isEval\":0,\"nickname\":\"Mei\",\"chanName\":\"Hatha\"},"
                + "{\"id\":9,\"code\":\"A9\",\"courseId\":13,\"status\":5,\"isEval\":0,\"nickname\":\"Lu\",\"chanName\":\"Yin\"}],"
                + "\"number\":0,\"totalPages\":1,\"numberOfElements\":2}");
        Activity screen = open();
        // The chanName of the first order appears once the list has rendered.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(screen, "Hatha") != null, 5000));
        assertNotNull(AppHost.viewWithText(screen, "Yin"));
        StubServer.Request sent = null;
        // Keeps the last orderList request the server recorded, so after a reload the newest
        // request is the one checked.
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals("/7life/my/order/orderList")) sent = r;
        }
        assertNotNull(sent);
        // The recorded host shows that the request was addressed to the old API host.
        assertEquals("old-api.example", sent.host);

        AppHost.viewWithText(screen, "付款").performClick();
        Intent pay = host.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the whole order object as a serializable extra; id 7 is the
        // order with status 1.
        assertEquals(7L, ((VMyOrder) pay.getSerializableExtra("order")).getId().longValue());

        AppHost.viewWithText(screen, "评价").performClick();
        assertEquals(EvalActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyPageSaysSo() throws Exception {
        // An empty content list with totalPages 0 makes the screen toast that there is no data.
        AppHost.answer(data, LIST, "{\"content\":[],\"number\":0,\"totalPages\":0,\"numberOfElements\":0}");
        open();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("暂无数据"), 5000));
    }

    @Test
    public void withoutAUserTheLoginComesFirst() throws Exception {
        // Clears the stored user so the screen finds none when it opens.
        com.eldevan.fw.util.Global.remove(Const.GLOBAL_KEY_USER);
        Activity screen = open();
        Intent login = host.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told which activity to reopen afterwards, and the order screen
        // finishes itself.
        assertEquals(OrderActivity.class, login.getSerializableExtra("NEXT_ACTIVITY"));
        assertTrue(screen.isFinishing());

        // a space typed after "138 1" is dropped, not read past the end of the number
        android.widget.EditText phone = host.start(login).findViewById(R.id.field_phone);
        phone.setText("1381");
        phone.getText().append(" ");
        assertEquals("138 1", phone.getText().toString());
    }
}
