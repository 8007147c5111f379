/*
 * Builds the Intent that starts CropImageActivity. The source Uri is the Intent data and the
 * output Uri is the "output" extra, asSquare adds a 1:1 aspect, and start launches it for a result
 * whose "output" and "error" extras the static getters read back.
 */
package app.pay.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.CropImageActivity;

public class Crop {

    private Intent cropIntent;

    private Crop(Uri source, Uri output) {
        this.cropIntent = new Intent();

        cropIntent.setData(source);
        cropIntent.putExtra("output", output);
    }

    public static Crop of(Uri source, Uri output) {
        return new Crop(source, output);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra("output");
    }

    public Intent getIntent(Context context) {
        // Each call points the one held Intent at the given context, so options set on it earlier
        // are kept.
        cropIntent.setClass(context, CropImageActivity.class);
        return cropIntent;
    }


    public Crop asSquare() {
        cropIntent.putExtra("aspect_x", 1);
        cropIntent.putExtra("aspect_y", 1);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }
}
