// Stand-in backend: catalogue, reviews, product bookmarks, cart and orders, promotions, lucky draw (API.md §4, §5.4, §5.5, §8).
package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Server.MAPPER;
import static stub.server.Server.obj;

/** Errors: 104 no such thing (or not the caller's), 11 stock or draw quota, 55 checkout refused, 12 any other refused request. */
public class Shop {
    private static final String[] DELIVERY = {"delivery_address", "delivery_postal_code", "delivery_name", "delivery_phone"};
    static final Map<String, ObjectNode> products = new LinkedHashMap<>(), options = new HashMap<>();
    static final List<ObjectNode> reviews = new ArrayList<>();
    static final Map<String, Cart> carts = new LinkedHashMap<>();
    static final Map<String, Order> orders = new HashMap<>();
    /** Product bookmarks by "userId>productId": {id, time}. */
    static final Map<String, String[]> bookmarks = new LinkedHashMap<>();
    /** Lucky-draw vouchers by id: {user, item, product, price}. */
    static final Map<String, String[]> vouchers = new HashMap<>();
    /** Draws by "userId>yyyy-MM-dd" (today's) and by user id (all). */
    static final Map<String, Integer> draws = new HashMap<>();

    public static class Order {
        public String id, user_id, shopping_cart_id, product_option_id, operation_status, create_time, update_time,
                place_time = "", deliver_time = "";
        public int quantity, reviewed;
        public double unit_price;
    }

    public static class Cart {
        public String id, user_id, operation_status, order_info_body = "", invoice_number = "", delivery_address = "",
                delivery_postal_code = "", delivery_name = "", delivery_phone = "", create_time, update_time;
        public List<Order> orders = new ArrayList<>();
        /** The orders of the last checkout, until paid. */
        List<Order> out;
    }

    public static void register(Map<String, Handler> h) {
        JsonNode d = Store.data;
        for (JsonNode p : d.path("products")) {
            products.put(p.get("id").asText(), (ObjectNode) p);
            for (JsonNode o : p.path("options"))
                options.put(((ObjectNode) o).put("product_id", p.get("id").asText()).get("id").asText(), (ObjectNode) o);
        }
        for (JsonNode v : d.path("product_reviews")) reviews.add((ObjectNode) v);
        for (ObjectNode p : products.values()) rate(p);
        for (JsonNode c : d.path("shopping_carts")) {
            Cart cart = MAPPER.convertValue(c, Cart.class);
            carts.put(cart.id, cart);
            for (Order o : cart.orders) orders.put(o.id, o);
        }
        h.put("read/product_category", r -> obj("product_categories", d.get("product_categories")));
        h.put("read/product_collection_category", r -> obj("product_collection_categories", d.get("product_collection_categories")));
        h.put("read/product", Shop::readProducts);
        h.put("read/product_review", r -> {
            User me = r.me();
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode v : reviews) if (v.get("product_id").asText().equals(r.s("product_id"))) l.add(0, v);
            List<Object> out = new ArrayList<>();
            for (ObjectNode v : r.page(l)) out.add(v.deepCopy().putPOJO("user", Store.users.get(v.get("user_id").asText()).json(me)));
            return obj("product_reviews", out);
        });
        h.put("create/product_review", r -> {
            User me = r.me();
            Order o = order(r.s("shopping_cart_order_id"), me);
            if (!o.operation_status.equals("FULFILLED") || o.reviewed == 1) throw new ApiError(12, "order cannot be reviewed");
            ObjectNode v = MAPPER.createObjectNode().put("id", Store.id()).put("product_id", productId(o)).put("user_id", me.id)
                    .put("content", r.s("content")).put("rating", Math.max(0, Math.min(5, r.i("rating")))).put("create_time", now());
            reviews.add(v);
            o.reviewed = 1;
            o.update_time = now();
            rate(products.get(productId(o)));
            return obj("id", v.get("id"));
        });
        h.put("execute/product_bookmark", r -> {
            User me = r.me();
            String k = me.id + ">" + find(products, r.s("product_id"), "product").get("id").asText();
            if (bookmarks.remove(k) == null) bookmarks.put(k, new String[]{Store.id(), now()});
            return obj("bookmarked", bookmarks.containsKey(k) ? 1 : 0);
        });
        h.put("read/product_bookmark", r -> {
            User me = r.me();
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, String[]> e : bookmarks.entrySet()) {
                if (!e.getKey().startsWith(me.id + ">")) continue;
                String pid = e.getKey().substring(me.id.length() + 1), t = e.getValue()[1];
                ObjectNode p = product(products.get(pid), me);
                l.add(0, obj("id", e.getValue()[0], "product_id", pid, "product", p, "entry", p, "create_time", t, "update_time", t));
            }
            return obj("product_bookmarks", r.page(l));
        });
        h.put("create/shopping_cart_order", Shop::createOrder);
        h.put("update/shopping_cart_order", r -> {
            User me = r.me();
            Order o = editable(r.id(), me);
            String s = r.s("operation_status");
            if (!s.equals("CHECKED") && !s.equals("UNCHECKED")) throw new ApiError(12, "bad status");
            o.operation_status = s;
            o.update_time = now();
            return totals(checked(carts.get(o.shopping_cart_id)));
        });
        // Not sent by the app: the buyer confirms receipt of a paid order (FULFILLED), so that tests get a reviewable order.
        h.put("execute/shopping_cart_order", r -> {
            Order o = order(r.id(), r.me());
            if (!o.operation_status.equals("PAID")) throw new ApiError(12, "order not paid");
            o.operation_status = "FULFILLED";
            o.deliver_time = o.update_time = now();
            return null;
        });
        h.put("delete/shopping_cart_order", r -> {
            Order o = editable(r.id(), r.me());
            carts.get(o.shopping_cart_id).orders.remove(o);
            orders.remove(o.id);
            return null;
        });
        h.put("read/shopping_cart_order", r -> {
            User me = r.me();
            if (r.has("id")) return obj("shopping_cart_order", json(order(r.id(), me), me));
            List<Order> l = new ArrayList<>();
            for (Cart c : carts.values())
                if (c.user_id.equals(me.id) && c.operation_status.equals("PAID")) l.addAll(c.orders);
            l.sort(Comparator.comparing((Order o) -> o.create_time).thenComparing(o -> Integer.parseInt(o.id)).reversed());
            List<Object> out = new ArrayList<>();
            for (Order o : r.page(l)) out.add(json(o, me));
            return obj("shopping_cart_orders", out);
        });
        h.put("read/shopping_cart", r -> {
            User me = r.me();
            return obj("shopping_cart", json(r.has("id") ? cart(r.id(), me) : saved(me), me));
        });
        h.put("update/shopping_cart", r -> {
            Cart c = cart(r.id(), r.me());
            Map<String, String> set = new HashMap<>();
            for (String k : DELIVERY) if (r.fields.containsKey(k)) set.put(k, r.fields.get(k));
            MAPPER.updateValue(c, set);
            c.update_time = now();
            return null;
        });
        h.put("execute/shopping_cart", Shop::checkout);
        h.put("read/promotion", r -> {
            User me = r.me();
            if (r.has("id")) {
                JsonNode p = null;
                for (JsonNode x : d.path("promotions")) if (x.get("id").asText().equals(r.id())) p = x;
                if (p == null || r.has("is_active") && !active(p)) throw new ApiError(104, "no such promotion");
                return obj("promotion", promotion(p, me, true));
            }
            List<ObjectNode> l = new ArrayList<>();
            for (JsonNode p : d.path("promotions"))
                if ((!r.has("is_active") || active(p)) && (!r.has("is_banner") || p.path("is_banner").asInt() == 1))
                    l.add(promotion(p, me, r.has("include_products")));
            l.sort(Comparator.comparing((ObjectNode p) -> p.path("banner_order").asInt()));
            return obj("promotions", l);
        });
        h.put("read/lucky_draw_item", Shop::draw);
        h.put("count/lucky_draw_item", r -> obj("lucky_draw_item_drawn_today_count",
                draws.getOrDefault(r.me().id + ">" + now().substring(0, 10), 0),
                "lucky_draw_daily_quota", d.path("lucky_draw").path("daily_quota").asInt()));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static <T> T find(Map<String, T> m, String id, String what) throws ApiError {
        T t = m.get(id);
        if (t == null) throw new ApiError(104, "no such " + what);
        return t;
    }

    static void rate(ObjectNode p) {
        double sum = 0;
        int n = 0;
        for (ObjectNode v : reviews)
            if (v.get("product_id").asText().equals(p.get("id").asText())) {
                sum += v.get("rating").asInt();
                n++;
            }
        p.put("review_average_rating", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
    }

    static boolean active(JsonNode p) {
        String t = now();
        return p.path("is_active").asInt() == 1 && p.path("start_time").asText().compareTo(t) <= 0
                && p.path("end_time").asText().compareTo(t) > 0;
    }

    /** The product's price: its discounted price, or the lowest price of an active promotion. */
    static double price(JsonNode p) {
        double d = p.path("discounted_price").asDouble();
        for (JsonNode pr : Store.data.path("promotions"))
            if (active(pr)) for (JsonNode x : pr.path("discounts"))
                if (x.path("Product_id").asText().equals(p.get("id").asText())) d = Math.min(d, x.path("discounted_price").asDouble());
        return d;
    }

    static ObjectNode product(ObjectNode p, User me) {
        int stock = 0;
        for (JsonNode o : p.path("options")) stock += o.path("on_shelf_count").asInt();
        return p.deepCopy().put("on_shelf_count", stock).put("discounted_price", price(p))
                .put("bookmarked", me != null && bookmarks.containsKey(me.id + ">" + p.get("id").asText()) ? 1 : 0);
    }

    static ObjectNode promotion(JsonNode p, User me, boolean withProducts) {
        ObjectNode j = p.deepCopy();
        if (!withProducts) j.remove("discounts");
        else for (JsonNode x : j.path("discounts"))
            ((ObjectNode) x).set("product", product(products.get(x.get("Product_id").asText()), me)
                    .put("discounted_price", x.get("discounted_price").asDouble()));
        return j;
    }

    private static Object readProducts(Req r) throws ApiError {
        User me = r.me();
        if (r.has("id")) return obj("product", product(find(products, r.id(), "product"), me));
        String kw = r.s("criteria[keyword]").toLowerCase(), by = r.s("criteria[sort_by]");
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode p : products.values()) {
            boolean ok = p.path("is_hidden").asInt() == 0 && p.path("name").asText().toLowerCase().contains(kw);
            for (String k : new String[]{"product_category_id", "product_collection_id", "is_new", "is_import", "is_highend"})
                ok &= r.i("criteria[" + k + "]") == 0 || p.path(k).asInt() == r.i("criteria[" + k + "]");
            if (ok) l.add(product(p, me));
        }
        final String key = by.equals("price") ? "discounted_price" : by.equals("time") ? "create_time"
                : by.equals("rating") ? "review_average_rating" : "total_sales_count";
        Comparator<ObjectNode> c = (a, b) -> key.equals("create_time") ? a.get(key).asText().compareTo(b.get(key).asText())
                : Double.compare(a.get(key).asDouble(), b.get(key).asDouble());
        c = c.thenComparing(p -> Integer.parseInt(p.get("id").asText()));
        l.sort(r.s("criteria[sort_order]").equals("DESC") ? c.reversed() : c);
        return obj("products", r.page(l));
    }

    static Cart cart(String id, User me) throws ApiError {
        Cart c = carts.get(id);
        if (c == null || !c.user_id.equals(me.id)) throw new ApiError(104, "no such shopping cart");
        return c;
    }

    static Order order(String id, User me) throws ApiError {
        Order o = orders.get(id);
        if (o == null || !o.user_id.equals(me.id)) throw new ApiError(104, "no such order");
        return o;
    }

    /** The caller's order while it is still in an unpaid cart. */
    static Order editable(String id, User me) throws ApiError {
        Order o = order(id, me);
        if (!o.operation_status.equals("CHECKED") && !o.operation_status.equals("UNCHECKED"))
            throw new ApiError(12, "order already placed");
        return o;
    }

    static Cart newCart(User me, String status) {
        Cart c = new Cart();
        c.id = Store.id();
        c.user_id = me.id;
        c.operation_status = status;
        c.create_time = c.update_time = now();
        carts.put(c.id, c);
        return c;
    }

    static Cart saved(User me) {
        for (Cart c : carts.values()) if (c.user_id.equals(me.id) && c.operation_status.equals("SAVED")) return c;
        return newCart(me, "SAVED");
    }

    static String productId(Order o) {
        return options.get(o.product_option_id).get("product_id").asText();
    }

    static List<Order> checked(Cart c) {
        List<Order> l = new ArrayList<>();
        for (Order o : c.orders) if (o.operation_status.equals("CHECKED")) l.add(o);
        return l;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Subtotal, delivery fee (none from DELIVERY_EXEMPTION_THRESHOLD up) and total of those orders. */
    static Map<String, Object> totals(List<Order> l) {
        double sub = 0, free = Double.MAX_VALUE;
        for (Order o : l) sub += o.unit_price * o.quantity;
        for (JsonNode ev : Store.data.path("environment_variables"))
            if (ev.path("key").asText().equals("DELIVERY_EXEMPTION_THRESHOLD")) free = ev.path("value").asDouble();
        double fee = sub == 0 || sub >= free ? 0 : Store.data.path("delivery_fee").asDouble();
        return obj("subtotal", round(sub), "delivery_fee", fee, "total", round(sub + fee));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> json(Order o, User me) {
        Map<String, Object> m = MAPPER.convertValue(o, Map.class);
        m.put("product", product(products.get(productId(o)), me));
        m.put("product_option", options.get(o.product_option_id));
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> json(Cart c, User me) {
        Map<String, Object> m = MAPPER.convertValue(c, Map.class);
        List<Object> l = new ArrayList<>();
        for (Order o : c.orders) l.add(json(o, me));
        m.put("orders", l);
        m.put("user", me.json(me));
        m.putAll(totals(c.operation_status.equals("PAID") ? c.orders : checked(c)));
        return m;
    }

    private static Object createOrder(Req r) throws ApiError {
        User me = r.me();
        ObjectNode op = find(options, r.s("product_option_id"), "product option"), p = products.get(op.get("product_id").asText());
        int q = r.i("quantity");
        if (q < 1) throw new ApiError(12, "bad quantity");
        if (q > op.path("on_shelf_count").asInt()) throw new ApiError(11, "not enough stock");
        double price = price(p);
        if (r.has("lucky_draw_voucher_id")) {
            String[] v = vouchers.get(r.s("lucky_draw_voucher_id"));
            if (v == null || !v[0].equals(me.id) || !v[1].equals(r.s("lucky_draw_item_id")) || !v[2].equals(p.get("id").asText()) || q > 3)
                throw new ApiError(12, "invalid voucher");
            vouchers.remove(r.s("lucky_draw_voucher_id"));
            price = Double.parseDouble(v[3]);
        }
        Cart c = r.has("is_temp") ? newCart(me, "TEMP") : saved(me);
        Order o = new Order();
        o.id = Store.id();
        o.user_id = me.id;
        o.shopping_cart_id = c.id;
        o.product_option_id = op.get("id").asText();
        o.quantity = q;
        o.unit_price = price;
        o.operation_status = "CHECKED";
        o.create_time = o.update_time = c.update_time = now();
        c.orders.add(o);
        orders.put(o.id, o);
        return obj("shopping_cart", json(c, me));
    }

    /** With checked_order_ids: checkout; without: pays the last checkout, or checks out the CHECKED orders if there is none. */
    private static Object checkout(Req r) throws ApiError {
        User me = r.me();
        Cart c = cart(r.id(), me);
        if (c.operation_status.equals("PAID")) throw new ApiError(55, "already paid");
        List<Order> l = new ArrayList<>();
        for (int n = 0; r.fields.containsKey("checked_order_ids[" + n + "]"); n++) {
            Order o = orders.get(r.s("checked_order_ids[" + n + "]"));
            if (c.orders.contains(o)) l.add(o);
        }
        boolean pay = !r.fields.containsKey("checked_order_ids[0]") && c.out != null;
        if (pay) {
            l = c.out;
            l.retainAll(c.orders);
        } else if (!r.fields.containsKey("checked_order_ids[0]")) l = checked(c);
        if (l.isEmpty()) throw new ApiError(55, "nothing to check out");
        for (Order o : l)
            if (o.quantity > options.get(o.product_option_id).path("on_shelf_count").asInt()) throw new ApiError(55, "not enough stock");
        if (pay) return pay(c, l, me);
        c.out = l;
        Map<String, Object> t = totals(l);
        StringBuilder b = new StringBuilder("订单" + c.id + "：");
        for (Order o : l) b.append(products.get(productId(o)).get("name").asText()).append('×').append(o.quantity).append('；');
        c.order_info_body = b.append("合计￥").append(t.get("total")).toString();
        t.put("order_info_body", c.order_info_body);
        return t;
    }

    /** Marks the orders PAID, takes them off the shelf and moves them into a new PAID cart with an invoice number. */
    private static Object pay(Cart c, List<Order> l, User me) {
        Cart paid = newCart(me, "PAID");
        paid.delivery_address = c.delivery_address.isEmpty() ? me.delivery_address : c.delivery_address;
        paid.delivery_postal_code = c.delivery_postal_code.isEmpty() ? me.delivery_postal_code : c.delivery_postal_code;
        paid.delivery_name = c.delivery_name.isEmpty() ? me.delivery_name : c.delivery_name;
        paid.delivery_phone = c.delivery_phone.isEmpty() ? me.delivery_phone : c.delivery_phone;
        paid.order_info_body = c.order_info_body;
        paid.invoice_number = paid.create_time.substring(0, 10).replace("-", "") + String.format("%08d", Integer.parseInt(paid.id));
        for (Order o : l) {
            ObjectNode op = options.get(o.product_option_id), p = products.get(productId(o));
            op.put("on_shelf_count", op.path("on_shelf_count").asInt() - o.quantity);
            op.put("total_sales_count", op.path("total_sales_count").asInt() + o.quantity);
            p.put("total_sales_count", p.path("total_sales_count").asInt() + o.quantity);
            o.operation_status = "PAID";
            o.place_time = o.update_time = paid.create_time;
            o.shopping_cart_id = paid.id;
            c.orders.remove(o);
            paid.orders.add(o);
        }
        c.out = null;
        c.order_info_body = "";
        return obj("shopping_cart", json(paid, me));
    }

    /** One draw: the caller's n-th draw wins the prize n (mod the pool size) of the data file's pool. */
    private static Object draw(Req r) throws ApiError {
        User me = r.me();
        JsonNode ld = Store.data.path("lucky_draw"), items = ld.path("items");
        String today = me.id + ">" + now().substring(0, 10);
        int quota = ld.path("daily_quota").asInt(), all = draws.getOrDefault(me.id, 0);
        if (draws.getOrDefault(today, 0) >= quota) throw new ApiError(11, "每日" + quota + "次");
        draws.put(today, draws.getOrDefault(today, 0) + 1);
        draws.put(me.id, all + 1);
        JsonNode prize = items.get(all % items.size());
        String type = prize.path("reward_type").asText();
        ObjectNode item = MAPPER.createObjectNode().put("id", prize.path("id").asText()).put("reward_type", type);
        if (type.equals("credit")) {
            int n = prize.path("credit_amount").asInt();
            me.credit += n;
            return obj("lucky_draw_item", item.put("credit_amount", n), "credit", n);
        }
        if (type.equals("discount")) {
            ObjectNode p = products.get(prize.path("product_id").asText());
            String v = Store.id();
            vouchers.put(v, new String[]{me.id, prize.path("id").asText(), p.get("id").asText(), prize.path("discounted_price").asText()});
            item.put("discounted_price", prize.path("discounted_price").asDouble()).put("voucher_id", v).set("product", product(p, me));
        }
        return obj("lucky_draw_item", item);
    }
}
