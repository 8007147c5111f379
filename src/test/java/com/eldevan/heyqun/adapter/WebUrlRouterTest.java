/*
 * Drives the WebViewClient and WebChromeClient of the app's WebView, through a MallFragment and a
 * WebActivity, and checks which screen each link starts. openMall fills the fields the link tests
 * share: the fragment, its page, the page's client and the host activity's shadow, which hands
 * back started intents in order. A native: link makes shouldOverrideUrlLoading return true whether
 * or not it names a known screen. A plain https link returns false, so the page loads it itself.
 */
package com.eldevan.heyqun.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

import com.eldevan.heyqun.BillActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.view.MallFragment;
import com.eldevan.heyqun.view.WebView;
import com.eldevan.heyqun.notification.view.activity.MessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Links that a page in view/WebView hands to the app, and the web screen's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class WebUrlRouterTest {

    private WebView page;
    private WebViewClient client;
    private ShadowActivity shadow;
    private MallFragment mall;

    /** Puts a web tab in an activity; page, client and shadow are its page, the page's client and the activity's shadow. */
    private void openMall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mall = new MallFragment();
        // commitNow attaches the fragment at once, so its WebView exists when getWebView is called
        // just after.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        page = mall.getWebView();
        client = Shadows.shadowOf(page).getWebViewClient();
        shadow = Shadows.shadowOf(activity);
    }

    /** A web tab whose view is made again, as when it comes back from the back stack, destroys the page it had. */
    @Test
    public void aWebTabShownAgainDestroysItsEarlierPage() {
        openMall();
        // Detach then attach makes the fragment build its view again. The field page still holds
        // the first WebView, so the test can compare it with the one getWebView returns now.
        mall.getFragmentManager().beginTransaction().detach(mall).commitNow();
        mall.getFragmentManager().beginTransaction().attach(mall).commitNow();
        assertTrue(Shadows.shadowOf(page).wasDestroyCalled());
        assertFalse(Shadows.shadowOf(mall.getWebView()).wasDestroyCalled());
    }

    @Test
    public void nativeLinksOfAWebTabOpenScreensAndShopPages() {
        openMall();

        assertTrue(client.shouldOverrideUrlLoading(page, "native:Msg"));
        assertEquals(MessageCenterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // After the @, the test expects 3 to become the request code and onBill to travel as the
        // __callback__ extra.
        assertTrue(client.shouldOverrideUrlLoading(page, "native:Bill@3,onBill"));
        ShadowActivity.IntentForResult bill = shadow.getNextStartedActivityForResult();
        assertEquals(BillActivity.class.getName(), bill.intent.getComponent().getClassName());
        assertEquals(3, bill.requestCode);
        assertEquals("onBill", bill.intent.getStringExtra("__callback__"));
        // A start for result is also queued among plain starts. This read drops the Bill intent so
        // that the next getNextStartedActivity returns the shop page.
        shadow.getNextStartedActivity();

        // The path before the percent-encoded text is joined to the shop base under mall-html and
        // the query is kept. The encoded text becomes the title, as the expected WebUrl and
        // WebTitle show.
        assertTrue(client.shouldOverrideUrlLoading(page, "native:order/list.html%E8%AE%A2%E5%8D%95?page=2"));
        Intent shop = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://www.shop.example/mall-html/order/list.html?page=2", shop.getStringExtra("WebUrl"));
        assertEquals("订单", shop.getStringExtra("WebTitle"));
        assertTrue(client.shouldOverrideUrlLoading(page, "native:cart.html^"));
        assertFalse("^ hides the title bar", shadow.getNextStartedActivity().getBooleanExtra("ShowTitle", true));

        // The name matches nothing, yet true still comes back, so the page does not load it and no
        // screen is queued.
        assertTrue("unknown links are swallowed too", client.shouldOverrideUrlLoading(page, "native:Nowhere"));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(client.shouldOverrideUrlLoading(page, "https://www.app-site.example/a.html"));
    }

    @Test
    public void growWithNoUserAsksForSignInAndAnHttpsLinkOpensAsGiven() {
        openMall();

        // With no current user, Grow is expected to lead to LoginNewActivity instead.
        AppHelper.setCurrentUser(null);
        assertTrue(client.shouldOverrideUrlLoading(page, "native:Grow"));
        assertEquals(LoginNewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Everything after native: is already a full https URL, so WebActivity receives it
        // unchanged.
        assertTrue(client.shouldOverrideUrlLoading(page, "native:https://www.shop.example/mall-html/cart.html?id=3"));
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/mall-html/cart.html?id=3", web.getStringExtra("WebUrl"));
    }

    @Test
    public void theWebScreenPicksAFileForThePageAndAnAdClosesToTheMainScreen() {
        // isAD marks the page as an ad, which decides what the close button does below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("WebUrl", "https://www.app.example/h5/ad.html").putExtra("isAD", true);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.webview);
        // openFileChooser starts an ACTION_GET_CONTENT pick for result. Passing that request code
        // and a result Intent back to onActivityResult hands the Intent's data Uri to the
        // callback, which stores it in picked.
        Uri[] picked = new Uri[1];
        ValueCallback<Uri> callback = value -> picked[0] = value;
        ((WebView.AppChromeClient) Shadows.shadowOf(page).getWebChromeClient()).openFileChooser(callback);
        ShadowActivity shadow = Shadows.shadowOf(web);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        web.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Uri.parse("content://media/1"), picked[0]);

        // Closing an ad page is expected to start MainActivity and finish the web screen.
        web.findViewById(R.id.close_button).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }
}
