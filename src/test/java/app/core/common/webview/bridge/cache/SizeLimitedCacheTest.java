package app.core.common.webview.bridge.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** The H5 data cache keeps what fits its byte budget and drops the least recently used values first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SizeLimitedCacheTest {

    private static SizeLimitedCache<String, String> cache(int bytes) {
        return new SizeLimitedCache<String, String>(bytes) {
            @Override
            protected int sizeOf(String key, String value) {
                return value.getBytes().length;
            }
        };
    }

    @Test
    public void putAllKeepsTheBudgetAndDropsTheLeastRecentlyUsed() {
        SizeLimitedCache<String, String> cache = cache(10);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("a", "1234");
        data.put("b", "1234");
        cache.putAll(data);
        cache.get("a");
        cache.put("c", "1234");

        assertNull(cache.get("b"));
        assertEquals("1234", cache.get("a"));
        assertEquals("1234", cache.get("c"));
        assertEquals(8, cache.size());
    }
}
