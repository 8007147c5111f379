/*
 * The start command (see README): runs the app in Robolectric against the server stand-in.
 * Arguments come in the environment variable START_ARGS, one per line:
 *   [--data DIR] [--later] [--join] [--tree] [--seconds N] [ACTIVITY [-e|--ei|--el|--ez|--ed KEY VALUE]...]
 * With no activity it launches the manifest's launcher; --later starts as a later run would
 * (the first-run flag already written); --join runs that later start (whose join signs the
 * user in) before the named screen; --tree prints the last screen's view tree. It prints each
 * screen as it opens and the requests.
 */
package apphost;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String env = System.getenv("START_ARGS");
        List<String> args = new ArrayList<>();
        if (env != null) {
            for (String a : env.split("\n")) {
                if (!a.isEmpty()) {
                    args.add(a);
                }
            }
        }
        String data = "stubs/example-data";
        boolean later = false;
        boolean tree = false;
        boolean join = false;
        long seconds = 20;
        while (!args.isEmpty() && args.get(0).startsWith("--")) {
            String flag = args.remove(0);
            if (flag.equals("--data")) {
                data = args.remove(0);
            } else if (flag.equals("--later")) {
                later = true;
            } else if (flag.equals("--join")) {
                join = true;
            } else if (flag.equals("--tree")) {
                tree = true;
            } else if (flag.equals("--seconds")) {
                seconds = Long.parseLong(args.remove(0));
            }
        }
        StubServer server = StubServer.startDefault(Paths.get(data));
        if (later) {
            RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).edit().putInt("init", 1).commit();
        }
        // as a person who allowed what the app asks for
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        org.robolectric.Shadows.shadowOf(app).grantPermissions(asked);
        AppHost host = new AppHost();
        if (join && !args.isEmpty()) {
            // the app's own later start (its join signs the user in) before the named screen
            RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).edit().putInt("init", 1).commit();
            host.launch();
            host.runUntil(() -> {
                Intent next = host.nextStarted();
                return next != null && next.getComponent() != null
                        && next.getComponent().getClassName().endsWith(".MainActivity");
            }, seconds * 1000);
            System.out.println("-> joined, then start " + args.get(0));
        }
        Activity first = args.isEmpty() ? host.launch()
                : host.start(AppHost.intentFor(args.get(0), args.subList(1, args.size())));
        show(host, first);
        for (long t = 0; t < seconds * 1000; t += 500) {
            host.run(500);
            Intent next;
            while ((next = host.nextStarted()) != null) {
                System.out.println("-> start " + AppHost.describe(next));
                Activity a = host.start(next);
                host.run(500);
                if (a != null) {
                    show(host, a);
                }
            }
        }
        Activity top = host.top();
        if (top != null) {
            System.out.println("== last screen");
            show(host, top);
            if (tree) {
                StringBuilder b = new StringBuilder();
                AppHost.dump(top.getWindow().getDecorView(), "", b);
                System.out.print(b);
            }
        }
        System.out.println("== requests");
        server.printRequests(System.out);
        server.stop();
    }

    private static void show(AppHost host, Activity a) {
        System.out.println("== screen " + a.getClass().getName());
        System.out.println("   " + String.join(" | ", AppHost.visibleTexts(a)));
    }
}
