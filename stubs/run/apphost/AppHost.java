/*
 * Host for runs and tests: stands in for the Android system that starts the app's screens.
 * It runs inside Robolectric, starts an activity as the launcher or `am start` would, lets the
 * app's own code move on (main looper and clock advanced while Volley's threads answer from the
 * server stand-in), starts each activity that the app asks for, and reads what a screen shows.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppHost {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The application of the test that last made a host: a new one is a new process. */
    private static Application lastApplication;

    public AppHost() {
        if (RuntimeEnvironment.getApplication() != lastApplication) {
            lastApplication = RuntimeEnvironment.getApplication();
            forgetRequestQueue();
        }
    }

    /** The launcher activity of the manifest, started as the home screen would. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ComponentName c = intent.resolveActivity(app.getPackageManager());
            intent.setComponent(c);
        }
        return start(intent);
    }

    /** Starts the activity the intent names, or brings a singleTask one forward with onNewIntent. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
            if (component == null) {
                return null;
            }
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            for (ActivityController<? extends Activity> c : started) {
                if (c.get().getClass().getName().equals(component.getClassName()) && !c.get().isFinishing()) {
                    c.newIntent(intent);
                    c.resume();
                    return c.get();
                }
            }
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** An intent for a screen by class name (".X" means the app's package) with am-start style extras. */
    public static Intent intentFor(String activity, List<String> extras) {
        Application app = RuntimeEnvironment.getApplication();
        String name = activity.startsWith(".") ? app.getPackageName() + activity : activity;
        Intent intent = new Intent().setClassName(app, name);
        for (int i = 0; i + 2 < extras.size() + 1; i += 3) {
            String flag = extras.get(i), key = extras.get(i + 1), value = extras.get(i + 2);
            switch (flag) {
                case "--ei": intent.putExtra(key, Integer.parseInt(value)); break;
                case "--el": intent.putExtra(key, Long.parseLong(value)); break;
                case "--ez": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "--ed": intent.putExtra(key, Double.parseDouble(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** The next activity the app asked the system to start since the last call, or null. */
    public Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app run for the given time: the clock moves on in steps while the network answers. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** Runs the app until the condition holds or the time (of the app's clock) is up. */
    public boolean runUntil(BooleanSupplier done, long millis) {
        for (long t = 0; t < millis; t += 50) {
            if (done.getAsBoolean()) {
                return true;
            }
            step();
        }
        // a loaded machine answers slower: wait a little longer without moving the clock
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static void step() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The activity started last that is still on screen. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Drops the app's one shared Volley queue, so that a new process gets a new one: the old
     * queue outlives its test, and an answer lost at that test's end would hold back each later
     * request for the same URL.
     */
    private static void forgetRequestQueue() {
        try {
            java.lang.reflect.Field queue = com.eldevan.heyqun.account.AppHelper.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the answer the server stand-in gives for a URL (its path, query left out) into a data folder. */
    public static void answer(java.nio.file.Path data, String url, String body) throws java.io.IOException {
        java.net.URI uri = java.net.URI.create(url);
        String path = uri.getPath();
        java.nio.file.Path file = data.resolve(uri.getHost() + path + (path.contains(".") ? "" : ".json"));
        java.nio.file.Files.createDirectories(file.getParent());
        java.nio.file.Files.write(file, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Finds the view showing exactly this text on the activity's screen, or null. */
    public static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view tree with ids, sizes and texts, for finding why something does not show. */
    public static void dump(View view, String indent, StringBuilder out) {
        String id = "";
        try {
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            id = "#" + view.getId();
        }
        out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id)
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                .append(view.getVisibility() == View.VISIBLE ? "" : " hidden");
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Describes an intent the way the run prints it. */
    public static String describe(Intent intent) {
        StringBuilder b = new StringBuilder(String.valueOf(intent.getComponent() != null
                ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                b.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return b.toString();
    }
}
