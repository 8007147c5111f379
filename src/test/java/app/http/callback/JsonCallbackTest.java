/*
 * Feeds sample JSON into JsonCallback subclasses and checks what reaches a DataCallback: a Result
 * with a typed entity and extra data, a Spring-style page with typed items, and dates in each
 * accepted form. Each test creates an anonymous subclass with the full generic type, so that the
 * type is available at run time.
 */
package app.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util2.PageResponse;

import com.eldevan.heyqun.entity.Message;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** How the answers of the API are read, typed as ApiRequests types them. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    private final List<Object> delivered = new ArrayList<>();
    /**
     * Keeps each delivered result in order; every test reads index 0.
     */
    private final DataCallback<Object> callback = (result, tag) -> delivered.add(result);

    @Test
    public void aResultCarriesItsFlagTextTypedEntityAndExtra() throws Exception {
        // The empty class body keeps Result<User> in the generic superclass, where it can be read
        // by reflection.
        new JsonCallback<Result<User>>(callback) {
        }.onResponse("{\"success\":true,\"resultDesc\":\"joined\",\"entity\":{\"id\":7,\"nickname\":\"Lin\","
                + "\"userInfo\":{\"created\":\"2024-03-05 08:30:00\"}},\"resultObj\":{\"coin\":3}}", 1);

        Result<?> result = (Result<?>) delivered.get(0);
        assertTrue(result.isSuccess());
        assertEquals("joined", result.getResultDesc());
        User user = (User) result.getEntity();
        assertEquals(Long.valueOf(7), user.getId());
        // The nested created date is parsed with the pattern yyyy-MM-dd HH:mm:ss in the default
        // time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 08:30:00"),
                user.getUserInfo().getCreated());
        // resultObj is untyped, so it arrives as a map and its number 3 arrives as the double 3.0.
        assertEquals(3.0, ((Map<?, ?>) result.getResultObj()).get("coin"));
    }

    @Test
    public void aSpringPageGivesTypedItemsAndItsPaging() {
        // The second item has no status; only the first item's status of 2 is checked.
        new JsonCallback<PageResponse<Message>>(callback) {
        }.onResponse("{\"content\":[{\"id\":1,\"status\":2},{\"id\":2}],\"number\":1,\"totalPages\":3,"
                + "\"numberOfElements\":2,\"totalElements\":6,\"last\":false}", 1);

        PageResponse<?> page = (PageResponse<?>) delivered.get(0);
        assertEquals(2, ((Message) page.getContent().get(0)).getStatus());
        assertEquals(1, page.getNumber());
        assertEquals(3, page.getTotalPages());
        assertEquals(6, page.getTotalElements());
        assertFalse(page.isLast());
    }

    @Test
    public void datesAreReadInEveryFormTheServerSends() throws Exception {
        // Seven values: epoch milliseconds, four text patterns with date or time parts, a
        // time-only form without seconds, and null.
        new JsonCallback<List<Date>>(callback) {
        }.onResponse("[1700000000000,\"2024-03-05 08:30:15\",\"2024-03-05 08:30\",\"2024-03-05\","
                + "\"08:30:15\",\"08:30\",null]", 1);

        List<?> dates = (List<?>) delivered.get(0);
        // A JSON number is read as epoch milliseconds.
        assertEquals(new Date(1700000000000L), dates.get(0));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 08:30:15"), dates.get(1));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 08:30"), dates.get(2));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05"), dates.get(3));
        // A time-only string parses to that time on the base day of SimpleDateFormat.
        assertEquals(new SimpleDateFormat("HH:mm:ss").parse("08:30:15"), dates.get(4));
        assertEquals(new SimpleDateFormat("HH:mm").parse("08:30"), dates.get(5));
        // A JSON null stays null in the list.
        assertEquals(null, dates.get(6));
    }
}
