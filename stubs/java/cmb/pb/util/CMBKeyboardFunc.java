// Stand-in for the CMB (China Merchants Bank) SDK's CMBKeyboardFunc: the bank page's secure
// keyboard. It handles no URL, so the app's own WebView and return-URL handling run; the bank page
// is not paid.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
