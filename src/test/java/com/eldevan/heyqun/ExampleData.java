package com.eldevan.heyqun;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubserver.StubServer;

/** A test's own copy of the example data folder (stubs/example-data), to answer from and to change. */
public final class ExampleData {

    private ExampleData() {
    }

    public static Path copyTo(Path dir) throws IOException {
        copyInto(dir, "");
        return dir;
    }

    /** Copies these folders of the example data, keeping the files the test already wrote. */
    public static void copyInto(Path data, String... dirs) throws IOException {
        for (String dir : dirs) {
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
