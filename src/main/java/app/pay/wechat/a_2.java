package app.pay.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.CropImageActivity;

public class a_2 {

    private Intent a;

    private a_2(Uri source, Uri output) {
        this.a = new Intent();

        a.setData(source);
        a.putExtra("output", output);
    }

    public static a_2 a(Uri source, Uri output) {
        return new a_2(source, output);
    }

    public static Throwable a(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }

    public static Uri b(Intent result) {
        return result.getParcelableExtra("output");
    }

    public Intent a(Context context) {
        a.setClass(context, CropImageActivity.class);
        return a;
    }


    public a_2 a() {
        a.putExtra("aspect_x", 1);
        a.putExtra("aspect_y", 1);
        return this;
    }

    public void a(Activity activity, int result) {
        activity.startActivityForResult(a(activity), result);
    }
}
