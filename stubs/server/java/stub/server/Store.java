// Stand-in backend: the in-memory state, seeded from data.json (levels, environment variables, latest version, users, catalogue).
package stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    public static JsonNode data;
    public static final Map<String, User> users = new LinkedHashMap<>();
    public static final Map<String, Image> images = new HashMap<>();
    /** Image codes named in data.json (icon_code, image_codes) and "blank": served as placeholders. */
    public static final Set<String> seeded = new HashSet<>();
    /** Follows, as "followerId>followeeId". */
    public static final Set<String> follows = new HashSet<>();
    /** Pending SMS codes by user id: phone, verb, code, "1" once verified. */
    static final Map<String, String[]> sms = new HashMap<>();
    private static int next = 1000;

    public static class Image {
        String type, parent, owner;
        byte[] bytes;
    }

    static void load() throws IOException {
        data = Server.MAPPER.readTree(Store.class.getResource("data.json"));
        seeded.add("blank");
        seeded.addAll(data.findValuesAsText("icon_code"));
        for (JsonNode codes : data.findValues("image_codes")) for (JsonNode c : codes) seeded.add(c.asText());
        for (JsonNode u : data.path("users")) {
            User user = Server.MAPPER.convertValue(u, User.class);
            user.token = UUID.randomUUID().toString().replace("-", "");
            users.put(user.id, user);
            bump(user.id);
        }
    }

    /** A new id, unique across all stored things. */
    public static String id() {
        return String.valueOf(next++);
    }

    /** Keeps id() above a numeric id that was given from outside. */
    public static void bump(String id) {
        try {
            next = Math.max(next, Integer.parseInt(id) + 1);
        } catch (NumberFormatException ignored) {
        }
    }

    /** Stores an upload and returns its new, never reused code. */
    public static String image(String type, String parent, String owner, byte[] bytes) {
        Image i = new Image();
        i.type = type;
        i.parent = parent;
        i.owner = owner;
        i.bytes = bytes;
        String code = "img" + id();
        images.put(code, i);
        return code;
    }
}
