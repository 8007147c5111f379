/*
 * Checks that LocationStore returns a built-in Hangzhou location when nothing was saved, and that
 * a saved Location2 comes back field by field once its cache is cleared. restart() nulls the
 * private static field location by reflection before each test and again in the middle of the
 * second test. That makes getLocation read the preferences instead of returning the object still
 * held in memory.
 */
package com.eldevan.heyqun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The last fix and chosen city that the home, store and join requests send. */
@RunWith(RobolectricTestRunner.class)
public class LocationStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: nothing read yet from the preferences. */
    @Before
    public void restart() throws Exception {
        // Clearing this static field is what forces the next getLocation to reload. Without it,
        // the second test would pass even if nothing reached the preferences, because the cached
        // object would come back unchanged.
        Field held = LocationStore.class.getDeclaredField("location");
        held.setAccessible(true);
        held.set(null, null);
    }

    @Test
    public void withNothingSavedItIsHangzhou() {
        Location2 location = LocationStore.getLocation(app);

        assertEquals("0571", location.getCityCode());
        assertEquals("杭州", location.getCityName());
        assertEquals(30.27953748914931, location.getLatitude(), 0);
        assertEquals(120.1191224500868, location.getLongitude(), 0);
        assertNull(location.getId());
    }

    @Test
    public void aSavedFixAndCityAreReadBackAfterARestart() throws Exception {
        Location2 fix = new Location2();
        fix.setId("12");
        fix.setCityCode("0755");
        fix.setCityName("深圳");
        fix.setLatitude(22.543096);
        fix.setLongitude(114.057865);
        fix.setDistrict("福田区");
        fix.setAddress("深南大道 1 号");
        LocationStore.saveLocation(app, fix);
        // This call sits between save and read, so every value asserted below must have come from
        // storage.
        restart();

        Location2 read = LocationStore.getLocation(app);

        assertEquals("12", read.getId());
        assertEquals("0755", read.getCityCode());
        assertEquals("深圳", read.getCityName());
        assertEquals(22.543096, read.getLatitude(), 0);
        assertEquals(114.057865, read.getLongitude(), 0);
        assertEquals("福田区", read.getDistrict());
        assertEquals("深南大道 1 号", read.getAddress());
    }
}
