package com.eldevan.heyqun.moudle_home_page.tool;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map in a Bundle as a Serializable.
 */
public class QueryMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
