package com.eldevan.heyqun.moudle_yoga.tool;

import com.google.gson.JsonArray;

import java.util.List;

public class JsonDatesLoader {

    /**
     * Receives the store's course dates as returned by ApiRequests.getCourseTimeByStore: each
     * array holds the yyyy-MM-dd date first.
     */
    public interface JsonDataListener {
        void markDatesFromJson(List<JsonArray> jsonDates);
    }
}
