/* Stand-in backend (README): reads the seed data files (resources/seed/*.json) that the state starts from. */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class Seed {
    private Seed() {
    }

    public static JsonObject load(String name) {
        try (InputStream in = Seed.class.getResourceAsStream("/seed/" + name)) {
            if (in == null) throw new IllegalStateException("no seed file " + name);
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + name + " unreadable", e);
        }
    }
}
