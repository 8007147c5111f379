package com.eldevan.heyqun;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import stubserver.StubServer;

/** The elite-course answers of the example data, copied into a test's own data folder, and the requests sent. */
public final class EliteCourseData {

    public static final String ET = "https://www.app-server.example/7life";

    private EliteCourseData() {
    }

    public static void copyInto(Path data) throws IOException {
        ExampleData.copyInto(data, "www.app-server.example/7life/etCourse", "www.app-server.example/7life/my",
                "www.service.example/app/index", "www.service.example/app/img");
    }

    /** The requests whose path ends with the given text. */
    public static List<StubServer.Request> sent(StubServer server, String pathEnd) {
        return ExampleData.sent(server, pathEnd);
    }
}
