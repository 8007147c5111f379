/*
 * Picks between older and newer Android APIs by SDK level, so callers get a colour, a drawable or
 * Wi-Fi connectivity with one call on any version.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class CompatUtils {

    @TargetApi(Build.VERSION_CODES.M)
    public static int getColor2(Context context, int resourceId) {
        // Below API 23 the Resources lookup is used, since Context.getColor exists only from 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.getResources().getColor(resourceId);
        } else {
            return context.getColor(resourceId);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        // Returns true only when a Wi-Fi network is connected. A null manager, mobile-only links
        // or no networks at all give false.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo activeNetInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return activeNetInfo != null && activeNetInfo.isConnected();
            } else {
                // From API 21 every network is scanned, and the first connected one of Wi-Fi type
                // ends the search with true.
                Network[] networks = mgr.getAllNetworks();
                if (networks != null && networks.length > 0) {
                    for (int i = 0; i < networks.length; i++) {
                        NetworkInfo netInfo = mgr.getNetworkInfo(networks[i]);
                        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (netInfo.isConnected()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawable2(Context context, int id) {
        // Context.getDrawable exists from API 21, so older devices go through Resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(id);
        } else {
            return context.getDrawable(id);
        }
    }
}
