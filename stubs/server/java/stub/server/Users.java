// Stand-in backend: users, sessions, SMS codes, profiles and their images, levels, environment variables (API.md §3, §5.1, §5.8).
package stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.server.Server.obj;

public class Users {
    private static final String[] EDIT = {"nickname", "autograph", "dob", "gender", "target_gender", "relationship_status",
            "height", "weight", "education_level", "occupation", "city_id", "show_contact", "email", "phone_contact", "qq",
            "wechat", "delivery_address", "delivery_postal_code", "delivery_name", "delivery_phone"};
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Map<String, Handler> h) {
        h.put("create/user", r -> {
            User u = add(Store.id(), "");
            return obj("id", u.id, "token", u.token);
        });
        h.put("read/user", Users::read);
        h.put("create/access_token", Users::login);
        h.put("execute/user", Users::execute);
        h.put("update/user", Users::update);
        h.put("delete/image", Users::deleteImage);
        h.put("read/environment_variable", r -> obj("environment_variables", Store.data.get("environment_variables")));
    }

    /** A new anonymous user with that id (and token, or a new one). */
    static User add(String id, String token) {
        User u = new User();
        u.id = id;
        u.token = token.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : token;
        Store.users.put(id, u);
        Store.bump(id);
        return u;
    }

    /** The level reached with that credit and the next one (the same at the top); user_levels is sorted. */
    static JsonNode[] levels(int credit) {
        JsonNode cur = null, next = null;
        for (JsonNode l : Store.data.get("user_levels")) {
            if (l.path("credit_required").asInt() <= credit) cur = l;
            else if (next == null) next = l;
        }
        return new JsonNode[]{cur, next == null ? cur : next};
    }

    private static Object read(Req r) throws ApiError {
        User me = r.me();
        if (r.has("is_nearby")) {
            List<User> near = new ArrayList<>();
            for (User u : Store.users.values())
                if (me.city_id != 0 && u.city_id == me.city_id && u != me) near.add(u);
            List<Object> list = new ArrayList<>();
            for (User u : r.page(near)) list.add(u.json(me));
            return obj("users", list);
        }
        User u = Store.users.get(r.id());
        if (u == null) throw new ApiError(104, "no such user");
        return obj("user", u.json(me));
    }

    private static Object login(Req r) throws ApiError {
        boolean email = r.has("email");
        String key = r.s(email ? "email" : "phone");
        for (User u : Store.users.values())
            if (u.registered() && !key.isEmpty() && key.equalsIgnoreCase(email ? u.email : u.phone) && u.password.equals(r.s("password")))
                return obj("user_id", u.id, "token", u.token);
        throw new ApiError(103, "wrong login or password");
    }

    private static User byPhone(String phone) {
        for (User u : Store.users.values()) if (u.registered() && u.phone.equals(phone)) return u;
        return null;
    }

    private static void unique(User me, String nickname, String email) throws ApiError {
        for (User u : Store.users.values()) {
            if (u == me) continue;
            if (!nickname.isEmpty() && nickname.equals(u.nickname)) throw new ApiError(53, "nickname already used");
            if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) throw new ApiError(54, "email already used");
        }
    }

    private static Object execute(Req r) throws ApiError {
        User me = r.me();
        String verb = r.s("verb"), phone = r.s("phone");
        String[] sms = Store.sms.get(me.id);
        switch (verb) {
            case "request_register":
            case "request_reset_password":
                if (!phone.matches("\\d{11}")) throw new ApiError(52, "bad phone number");
                if ((byPhone(phone) == null) != verb.equals("request_register"))
                    throw new ApiError(52, verb.equals("request_register") ? "phone already registered" : "phone not registered");
                String code = String.format("%04d", RANDOM.nextInt(10000));
                Store.sms.put(me.id, new String[]{phone, verb, code, ""});
                System.out.println("SMS to " + phone + ": " + code);
                return null;
            case "prepare_register":
                boolean reset = r.has("phone");
                if (sms == null || !sms[1].equals(reset ? "request_reset_password" : "request_register")
                        || !sms[2].equals(r.s("verification_code")) || reset && !sms[0].equals(phone))
                    throw new ApiError(57, "wrong verification code");
                if (!reset) {
                    sms[3] = "1";
                    return obj("verified", 1);
                }
                if (!r.s("password").matches(".{6,15}")) throw new ApiError(58, "password must have 6 to 15 characters");
                byPhone(phone).password = r.s("password");
                Store.sms.remove(me.id);
                return null;
            case "register":
                if (sms == null || !"1".equals(sms[3])) throw new ApiError(57, "phone not verified");
                if (byPhone(sms[0]) != null) throw new ApiError(52, "phone already registered");
                unique(me, r.s("nickname"), r.s("email"));
                me.nickname = r.s("nickname");
                me.email = r.s("email");
                me.gender = r.s("gender");
                me.city_id = r.i("city_id");
                me.password = r.s("password");
                me.phone = sms[0];
                me.account_type = "REGISTERED";
                Store.sms.remove(me.id);
                return obj("id", me.id, "token", me.token);
        }
        throw new ApiError(404, "unknown verb " + verb);
    }

    private static Object update(Req r) throws Exception {
        User me = r.me();
        if (!me.id.equals(r.id())) throw new ApiError(101, "not your profile");
        unique(me, r.s("nickname"), r.s("email"));
        Map<String, String> set = new HashMap<>();
        for (String k : EDIT) if (r.fields.containsKey(k)) set.put(k, r.fields.get(k));
        Server.MAPPER.updateValue(me, set);
        if (r.files.containsKey("image_icon")) me.icon_code = Store.image("user", me.id, me.id, r.files.get("image_icon"));
        me.image_codes.addAll(r.images("user", me.id));
        return null;
    }

    private static Object deleteImage(Req r) throws ApiError {
        User me = r.me();
        String code = r.s("image_code");
        Store.Image i = Store.images.get(code);
        if (i == null || !me.id.equals(i.owner)) throw new ApiError(104, "no such image");
        Store.images.remove(code);
        me.image_codes.remove(code);
        if (code.equals(me.icon_code)) me.icon_code = "";
        return null;
    }
}
