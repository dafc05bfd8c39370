// Stand-in backend: a stored user (anonymous or registered) and its JSON as the app reads it (API.md §4 User).
package stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class User {
    private static final String[] OWN = {"phone", "delivery_address", "delivery_postal_code", "delivery_name", "delivery_phone"};
    public String id, token = "", password = "", account_type = "ANONYMOUS", nickname = "", gender = "X", target_gender = "X",
            icon_code = "", email = "", phone = "", phone_contact = "", qq = "", wechat = "", autograph = "", dob = "",
            education_level = "X", occupation = "", relationship_status = "X",
            delivery_address = "", delivery_postal_code = "", delivery_name = "", delivery_phone = "";
    public int city_id, height, show_contact, credit;
    public double weight;
    public List<String> image_codes = new ArrayList<>();

    public boolean registered() {
        return "REGISTERED".equals(account_type);
    }

    /** The user as the viewer sees it: caller-only fields for the caller, contacts only when shown. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> json(User viewer) {
        Map<String, Object> m = Server.MAPPER.convertValue(this, Map.class);
        m.remove("token");
        m.remove("password");
        JsonNode[] lv = Users.levels(credit);
        m.put("level", lv[0].path("level").asInt());
        m.put("level_title", lv[0].path("level_title").asText());
        m.put("subscribed", viewer != null && Store.follows.contains(viewer.id + ">" + id) ? 1 : 0);
        if (viewer != null && viewer.id.equals(id)) {
            m.put("current_level", lv[0]);
            m.put("next_level", lv[1]);
        } else {
            for (String k : OWN) m.remove(k);
            if (show_contact != 1) {
                m.put("phone_contact", "");
                m.put("qq", "");
                m.put("wechat", "");
            }
        }
        return m;
    }
}
