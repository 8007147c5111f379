package com.eldevan.heyqun;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** A test's own copy of the example data folder (stubs/example-data), to answer from and to change. */
public final class ExampleData {

    private ExampleData() {
    }

    public static Path copyTo(Path dir) throws IOException {
        Path from = Paths.get("stubs/example-data");
        try (Stream<Path> files = Files.walk(from)) {
            files.forEach(f -> {
                try {
                    Path to = dir.resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(f, to);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        return dir;
    }
}
