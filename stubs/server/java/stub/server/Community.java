// Stand-in backend: blogs, forums and entries, likes, bookmarks, reports, follows, feedback, messages, notifications (API.md §5.2, §5.3, §5.6, §5.7, §7).
package stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stub.server.Server.MAPPER;
import static stub.server.Server.obj;

public class Community {
    private static final String[] NOTE_TYPES = {"forum_entry_comment", "forum_entry_like", "user_subscription"};
    private static final Map<String, Entry> entries = new LinkedHashMap<>();
    private static final Set<String> checkIns = new HashSet<>();
    private static final List<Mark> bookmarks = new ArrayList<>();
    private static final List<Chat> chats = new ArrayList<>();
    private static final List<Msg> messages = new ArrayList<>();
    private static final List<Note> notes = new ArrayList<>();
    private static final List<Map<String, Object>> reports = new ArrayList<>(), feedback = new ArrayList<>();
    private static final Comparator<Rec> NEWEST = (a, b) -> a.create_time.equals(b.create_time)
            ? Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)) : b.create_time.compareTo(a.create_time);

    public static class Rec {
        public String id = Store.id(), create_time = now();
    }

    public static class Entry extends Rec {
        public String parent_entry_id = "", user_id, title = "", content = "";
        public int forum_id, is_pinned, is_starred;
        public List<String> image_codes = new ArrayList<>();
        int floor, replies;
        final Set<String> likers = new HashSet<>();
    }

    static class Mark extends Rec {
        String user, entry;
    }

    static class Chat extends Rec {
        String a, b;
        final Map<String, Integer> unread = new HashMap<>();
    }

    static class Msg extends Rec {
        String chat, sender, content;
    }

    static class Note extends Rec {
        String type, user, sender, object;
        int is_read;
    }

    public static void register(Map<String, Handler> h) {
        for (JsonNode u : Store.data.path("community_users")) {
            User user = MAPPER.convertValue(u, User.class);
            user.token = UUID.randomUUID().toString().replace("-", "");
            Store.users.put(user.id, user);
        }
        for (JsonNode e : Store.data.path("forum_entries")) add(MAPPER.convertValue(e, Entry.class));

        h.put("read/blog", r -> r.has("id") ? obj("blog", find("blogs", r.id())) : obj("blogs", Store.data.get("blogs")));
        h.put("read/blog_entry", r -> {
            if (r.has("id")) return obj("blog_entry", find("blog_entries", r.id()));
            List<JsonNode> l = new ArrayList<>();
            for (JsonNode e : Store.data.get("blog_entries")) if (e.path("blog_id").asInt() == r.i("blog_id")) l.add(e);
            l.sort((a, b) -> b.path("create_time").asText().compareTo(a.path("create_time").asText()));
            return obj("blog_entries", r.page(l));
        });

        h.put("read/forum", r -> {
            User me = r.me();
            if (r.has("id")) return obj("forum", forum(find("forums", r.id()), me));
            List<Object> l = new ArrayList<>();
            for (JsonNode f : Store.data.get("forums")) l.add(forum(f, me));
            return obj("forums", l);
        });
        h.put("execute/forum", r -> {
            User me = r.me();
            find("forums", r.id());
            if (!checkIns.add(checkIn(me, r.id()))) throw new ApiError(51, "already checked in today");
            me.credit += 5;
            return obj("checked_in", 1, "credit", 5);
        });
        h.put("read/forum_entry", Community::readEntries);
        h.put("create/forum_entry", Community::createEntry);
        h.put("delete/forum_entry", r -> {
            User me = r.me();
            // 101: not the caller's entry
            if (!entry(r.id()).user_id.equals(me.id)) throw new ApiError(101, "not your entry");
            remove(r.id());
            return null;
        });
        h.put("execute/forum_entry_like", r -> {
            User me = r.me();
            Entry e = entry(r.s("forum_entry_id"));
            boolean liked = e.likers.add(me.id);
            if (liked) notify("forum_entry_like", e.user_id, me, e.id);
            else e.likers.remove(me.id);
            return obj("liked", liked ? 1 : 0, "likes_count", e.likers.size());
        });
        h.put("execute/forum_entry_bookmark", r -> {
            User me = r.me();
            Entry e = entry(r.s("forum_entry_id"));
            Mark old = mark(me, e);
            if (old != null) bookmarks.remove(old);
            else {
                Mark m = new Mark();
                m.user = me.id;
                m.entry = e.id;
                bookmarks.add(m);
            }
            return obj("bookmarked", old == null ? 1 : 0);
        });
        h.put("read/forum_entry_bookmark", r -> {
            User me = r.me();
            List<Mark> mine = new ArrayList<>();
            for (Mark m : bookmarks) if (m.user.equals(me.id)) mine.add(m);
            mine.sort(NEWEST);
            List<Object> l = new ArrayList<>();
            for (Mark m : r.page(mine))
                l.add(obj("id", m.id, "forum_entry_id", m.entry, "entry", json(entries.get(m.entry), me),
                        "create_time", m.create_time, "update_time", m.create_time));
            return obj("forum_entry_bookmarks", l);
        });
        h.put("create/forum_entry_report", r -> {
            User me = r.me();
            reports.add(obj("user_id", me.id, "forum_entry_id", entry(r.s("forum_entry_id")).id, "content", text(r), "create_time", now()));
            return null;
        });

        h.put("execute/user_subscription", r -> {
            User me = r.me();
            String key = me.id + ">" + other(r.s("subscribee_id"), me).id;
            boolean on = Store.follows.add(key);
            if (on) notify("user_subscription", r.s("subscribee_id"), me, me.id);
            else Store.follows.remove(key);
            return obj("subscribed", on ? 1 : 0);
        });
        h.put("read/user_subscription", r -> {
            User me = r.me();
            List<Object> l = new ArrayList<>();
            for (User u : Store.users.values()) if (Store.follows.contains(me.id + ">" + u.id)) l.add(u.json(me));
            return obj("user_subscriptions", l);
        });
        h.put("create/feedback", r -> {
            feedback.add(obj("user_id", r.me().id, "content", text(r), "create_time", now()));
            return null;
        });

        h.put("read/message_thread", Community::readChats);
        h.put("read/message", r -> {
            User me = r.me();
            Chat c = chat(r.s("message_thread_id"), me);
            List<Msg> l = new ArrayList<>();
            for (Msg m : messages) if (m.chat.equals(c.id)) l.add(m);
            l.sort(NEWEST);
            c.unread.remove(me.id);
            List<Object> out = new ArrayList<>();
            for (Msg m : r.page(l)) out.add(json(m));
            return obj("messages", out);
        });
        h.put("create/message", r -> {
            User me = r.me();
            User to = other(r.s("recipient_id"), me);
            Chat c = chatWith(me, to);
            Msg m = new Msg();
            m.chat = c.id;
            m.sender = me.id;
            m.content = text(r);
            messages.add(m);
            c.unread.merge(to.id, 1, Integer::sum);
            Server.emit(to.id, "new_message", json(m));
            return null;
        });

        h.put("read/notification", r -> {
            User me = r.me();
            List<Note> l = new ArrayList<>();
            for (Note n : notes) if (n.user.equals(me.id) && n.type.startsWith(r.s("notification_type"))) l.add(n);
            l.sort(NEWEST);
            List<Object> out = new ArrayList<>();
            for (Note n : r.page(l)) {
                out.add(json(n, me));
                n.is_read = 1;
            }
            return obj("notifications", out);
        });
        h.put("count/notification", r -> {
            User me = r.me();
            Map<String, Object> m = obj();
            for (String t : NOTE_TYPES) {
                int c = 0;
                for (Note n : notes) if (n.user.equals(me.id) && n.type.equals(t) && n.is_read == 0) c++;
                m.put(t + "_notification_count", c);
            }
            int unread = 0;
            for (Chat c : chats) unread += c.unread.getOrDefault(me.id, 0);
            m.put("message_notification_count", unread);
            return m;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The seeded item of that id in a data-file list; 104 when there is none. */
    private static JsonNode find(String list, String id) throws ApiError {
        for (JsonNode n : Store.data.get(list)) if (n.path("id").asText().equals(id)) return n;
        throw new ApiError(104, "no such item");
    }

    private static String checkIn(User me, String forum) {
        return me.id + ">" + forum + ">" + now().substring(0, 10);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> forum(JsonNode f, User me) {
        Map<String, Object> m = MAPPER.convertValue(f, Map.class);
        m.put("checked_in", checkIns.contains(checkIn(me, f.path("id").asText())) ? 1 : 0);
        return m;
    }

    /** Content of a create call; 105 when empty. */
    private static String text(Req r) throws ApiError {
        if (r.s("content").trim().isEmpty()) throw new ApiError(105, "content required");
        return r.s("content");
    }

    /** Another user; 104 when unknown or the caller. */
    private static User other(String id, User me) throws ApiError {
        User u = Store.users.get(id);
        if (u == null || u == me) throw new ApiError(104, "no such user");
        return u;
    }

    private static void add(Entry e) {
        Entry p = entries.get(e.parent_entry_id);
        if (p != null) {
            e.forum_id = p.forum_id;
            e.floor = ++p.replies;
        }
        entries.put(e.id, e);
    }

    private static Entry entry(String id) throws ApiError {
        Entry e = entries.get(id);
        if (e == null) throw new ApiError(104, "no such entry");
        return e;
    }

    private static void remove(String id) {
        for (Entry c : children(id, null)) remove(c.id);
        entries.remove(id);
        bookmarks.removeIf(b -> b.entry.equals(id));
        notes.removeIf(n -> n.type.startsWith("forum") && n.object.equals(id));
    }

    private static List<Entry> children(String parent, String creator) {
        List<Entry> l = new ArrayList<>();
        for (Entry c : entries.values())
            if (c.parent_entry_id.equals(parent) && (creator == null || c.user_id.equals(creator))) l.add(c);
        return l;
    }

    private static Mark mark(User me, Entry e) {
        for (Mark m : bookmarks) if (m.user.equals(me.id) && m.entry.equals(e.id)) return m;
        return null;
    }

    private static Map<String, Object> json(Entry e, User me) {
        return obj("id", e.id, "floor", e.floor, "title", e.title, "content", e.content, "is_pinned", e.is_pinned,
                "is_starred", e.is_starred, "likes_count", e.likers.size(), "liked", e.likers.contains(me.id) ? 1 : 0,
                "bookmarked", mark(me, e) == null ? 0 : 1, "entries_count", children(e.id, null).size(),
                "create_time", e.create_time, "user", Store.users.get(e.user_id).json(me), "image_codes", e.image_codes,
                "parent_entry_id", e.parent_entry_id);
    }

    private static Object readEntries(Req r) throws ApiError {
        User me = r.me();
        if (r.has("id")) return obj("forum_entry", json(entry(r.id()), me));
        List<Object> out = new ArrayList<>();
        if (r.has("parent_entry_id")) {
            String creator = r.has("original_poster_only") ? r.s("creator_id") : null;
            Comparator<Rec> order = r.s("sort").equals("EARLIEST") ? NEWEST.reversed() : NEWEST;
            List<Entry> l = children(entry(r.s("parent_entry_id")).id, creator);
            l.sort(order);
            for (Entry e : r.page(l)) {
                List<Entry> sub = children(e.id, creator);
                sub.sort(order);
                List<Object> subs = new ArrayList<>();
                for (Entry s : sub) subs.add(json(s, me));
                Map<String, Object> m = json(e, me);
                m.put("entries", subs);
                out.add(m);
            }
            return obj("forum_entries", out);
        }
        List<Entry> l = children("", r.has("creator_id") ? r.s("creator_id") : null);
        l.removeIf(e -> r.has("forum_id") && e.forum_id != r.i("forum_id") || r.s("sort").equals("STARRED") && e.is_starred == 0);
        l.sort(Comparator.<Entry>comparingInt(e -> -e.is_pinned).thenComparing(NEWEST));
        for (Entry e : r.page(l)) out.add(json(e, me));
        return obj("forum_entries", out);
    }

    private static Object createEntry(Req r) throws ApiError {
        User me = r.me();
        // 106: anonymous users may not post or comment
        if (!me.registered()) throw new ApiError(106, "rank requirement not met");
        Entry e = new Entry();
        e.user_id = me.id;
        e.content = text(r);
        if (r.has("parent_entry_id")) e.parent_entry_id = entry(r.s("parent_entry_id")).id;
        else {
            e.forum_id = find("forums", r.s("forum_id")).path("id").asInt();
            e.title = r.s("title");
            e.image_codes = r.images("forum_entry", e.id);
        }
        add(e);
        if (!e.parent_entry_id.isEmpty()) notify("forum_entry_comment", entries.get(e.parent_entry_id).user_id, me, e.parent_entry_id);
        return obj("id", e.id);
    }

    /** Stores a notification for the user "to" and pushes it to their socket. */
    private static void notify(String type, String to, User from, String object) {
        if (to.equals(from.id)) return;
        Note n = new Note();
        n.type = type;
        n.user = to;
        n.sender = from.id;
        n.object = object;
        notes.add(n);
        Server.emit(to, "notification", json(n, Store.users.get(to)));
    }

    private static Map<String, Object> json(Note n, User me) {
        Map<String, Object> m = obj("id", n.id, "type", n.type, "object_id", n.object, "sender_id", n.sender,
                "sender", Store.users.get(n.sender).json(me), "is_read", n.is_read, "create_time", n.create_time);
        if (n.type.startsWith("forum")) m.put("forum_entry", json(entries.get(n.object), me));
        return m;
    }

    private static Map<String, Object> json(Msg m) {
        return obj("id", m.id, "message_thread_id", m.chat, "sender_id", m.sender, "content", m.content, "create_time", m.create_time);
    }

    /** The caller's thread of that id; 104 when there is none. */
    private static Chat chat(String id, User me) throws ApiError {
        for (Chat c : chats) if (c.id.equals(id) && (c.a.equals(me.id) || c.b.equals(me.id))) return c;
        throw new ApiError(104, "no such thread");
    }

    private static Chat chatWith(User me, User buddy) {
        for (Chat c : chats)
            if (c.a.equals(me.id) && c.b.equals(buddy.id) || c.b.equals(me.id) && c.a.equals(buddy.id)) return c;
        Chat c = new Chat();
        c.a = me.id;
        c.b = buddy.id;
        chats.add(c);
        return c;
    }

    private static Map<String, Object> json(Chat c, User me) {
        String other = c.a.equals(me.id) ? c.b : c.a;
        Msg last = null;
        for (Msg m : messages) if (m.chat.equals(c.id)) last = m;
        return obj("id", c.id, "unread_count", c.unread.getOrDefault(me.id, 0), "user_id", other,
                "user", Store.users.get(other).json(me), "last_message", last == null ? obj() : json(last), "create_time", c.create_time);
    }

    private static Object readChats(Req r) throws ApiError {
        User me = r.me();
        if (r.has("id")) return obj("message_thread", json(chat(r.id(), me), me));
        if (r.has("buddy_user_id")) return obj("message_thread", json(chatWith(me, other(r.s("buddy_user_id"), me)), me));
        List<Object> l = new ArrayList<>();
        for (Chat c : chats) {
            Map<String, Object> m = json(c, me);
            if (!((Map<?, ?>) m.get("last_message")).isEmpty()) l.add(m);
        }
        return obj("message_threads", l);
    }
}
