/* Stand-in backend (README): JSON helpers shared by the parts. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.concurrent.atomic.AtomicLong;

public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

    private Json() {
    }

    /** A new id, unique in this process. */
    public static long id() {
        return IDS.incrementAndGet();
    }

    /** An object of name/value pairs: obj("code", 200, "data", list). */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) o.add(String.valueOf(pairs[i]), tree(pairs[i + 1]));
        return o;
    }

    public static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    public static JsonElement tree(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        return GSON.toJsonTree(value);
    }

    /** A deep copy, so an answer never shares state with the store. */
    public static <T extends JsonElement> T copy(T value) {
        @SuppressWarnings("unchecked") T c = (T) value.deepCopy();
        return c;
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String name, long fallback) {
        String s = str(o, name);
        try {
            return s == null || s.isEmpty() ? fallback : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
