package com.eldevan.heyqun;

import java.io.IOException;
import java.nio.file.Path;

/** The teacher-tool and body-data answers of the example data, copied into a test's own data folder. */
public final class TeacherData {

    public static final String API = "https://api.example/app";
    public static final String SERVICE = "https://www.service.example/app";
    /** The example server time, 2026-12-15 10:00 in Beijing, which the example courses fall on. */
    public static final long SERVER_TIME = 1797300000000L;

    private TeacherData() {
    }

    public static void copyInto(Path data) throws IOException {
        ExampleData.copyInto(data, "api.example/app/my", "www.service.example/app/my", "www.service.example/app/img",
                "www.service.example/app/usr", "www.app-server.example/7life/my");
    }
}
