// Stand-in backend: one API request (multipart fields with literal names, file parts) and its caller.
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Req {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final byte[] CRLF = {13, 10}, HEAD_END = {13, 10, 13, 10};
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    Req(byte[] b) {
        int p = find(b, CRLF, 0);
        if (p < 2) return;
        byte[] delimiter = ("\r\n" + new String(b, 0, p, ISO_8859_1)).getBytes(ISO_8859_1);
        for (p += 2; ; p = p + delimiter.length + 2) {
            int h = find(b, HEAD_END, p);
            if (h < 0) return;
            String head = new String(b, p, h - p, UTF_8);
            p = find(b, delimiter, h + 4);
            if (p < 0) return;
            Matcher m = NAME.matcher(head);
            if (!m.find()) continue;
            byte[] v = Arrays.copyOfRange(b, h + 4, p);
            if (head.contains("filename=")) files.put(m.group(1), v);
            else fields.put(m.group(1), new String(v, UTF_8));
        }
    }

    private static int find(byte[] b, byte[] n, int from) {
        outer:
        for (int i = from; i <= b.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (b[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    public String s(String k) {
        String v = fields.get(k);
        return v == null ? "" : v;
    }

    public boolean has(String k) {
        return !s(k).isEmpty();
    }

    public int i(String k) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String id() {
        return s("id");
    }

    /** The caller (user_id + token); an unknown user_id is recreated as an anonymous user. */
    public User me() throws ApiError {
        String id = s("user_id");
        if (id.isEmpty()) throw new ApiError(101, "no user");
        User u = Store.users.get(id);
        if (u == null) return Users.add(id, s("token"));
        if (!u.token.equals(s("token"))) throw new ApiError(102, "token expired");
        return u;
    }

    /** The window [previous_end, previous_end + length) of a list in stable order. */
    public <T> List<T> page(List<T> all) {
        int from = Math.min(Math.max(i("previous_end"), 0), all.size());
        int to = has("length") ? Math.min(all.size(), from + Math.max(i("length"), 0)) : all.size();
        return new ArrayList<>(all.subList(from, to));
    }

    /** Stores the files image_file_1..N under that parent and returns their new codes in order. */
    public List<String> images(String parentType, String parentId) {
        List<String> codes = new ArrayList<>();
        for (int n = 1; files.containsKey("image_file_" + n); n++)
            codes.add(Store.image(parentType, parentId, s("user_id"), files.get("image_file_" + n)));
        return codes;
    }
}
