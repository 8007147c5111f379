package com.eldevan.heyqun;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubserver.StubServer;

/** The elite-course answers of the example data, copied into a test's own data folder, and the requests sent. */
public final class EliteCourseData {

    public static final String ET = "https://www.app-server.example/7life";

    private EliteCourseData() {
    }

    public static void copyInto(Path data) throws IOException {
        for (String dir : new String[] {"www.app-server.example/7life/etCourse", "www.app-server.example/7life/my",
                "www.service.example/app/index", "www.service.example/app/img"}) {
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
