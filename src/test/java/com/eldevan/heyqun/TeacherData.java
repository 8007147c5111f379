package com.eldevan.heyqun;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubserver.StubServer;

/** The teacher-tool and body-data answers of the example data, copied into a test's own data folder, and the requests sent. */
public final class TeacherData {

    public static final String API = "https://api.example/app";
    public static final String SERVICE = "https://www.service.example/app";
    /** The example server time, 2026-12-15 10:00 in Beijing, which the example courses fall on. */
    public static final long SERVER_TIME = 1797300000000L;

    private TeacherData() {
    }

    public static void copyInto(Path data) throws IOException {
        for (String dir : new String[] {"api.example/app/my", "www.service.example/app/my", "www.service.example/app/img",
                "www.service.example/app/usr", "www.app-server.example/7life/my"}) {
            Path from = Paths.get("stubs/example-data").resolve(dir);
            try (Stream<Path> files = Files.walk(from)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = data.resolve(dir).resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) {
                        Files.createDirectories(to);
                    } else if (!Files.exists(to)) {
                        Files.copy(f, to);
                    }
                }
            }
        }
    }

    /** The requests whose path ends with the given text. */
    public static List<StubServer.Request> sent(StubServer server, String pathEnd) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }
}
