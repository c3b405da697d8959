package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's shop side: points with their log and the vouchers and red packets they buy, the
 * member's vouchers, red packets and recharge cards, favourites, invite code, distributor
 * applications with their photos; and the shop: categories, goods, pickup stores, invoices and
 * checkout, which makes an order for ConfirmPayment to pay.
 */
public class Shop {

    static final Map<String, List<Map<String, String>>> OWNED = new HashMap<>();
    static final List<Map<String, String>> INVOICES = new ArrayList<>();
    /** Invoice ids only go up, so a deleted one is never given again. */
    private static int lastInvoiceId;
    static final List<Map<String, String>> APPLICATIONS = new ArrayList<>();
    static final Map<String, byte[]> PHOTOS = new LinkedHashMap<>();

    static void register() {
        for (JsonElement element : BackendServer.data.getAsJsonArray("owned")) {
            Map<String, String> item = new LinkedHashMap<>();
            element.getAsJsonObject().entrySet().forEach(e -> item.put(e.getKey(), e.getValue().getAsString()));
            OWNED.computeIfAbsent(item.remove("member_id") + "/" + item.remove("kind"), k -> new ArrayList<>()).add(item);
        }
        BackendServer.register("member_points", "pointslog", r -> {
            Map<String, String> member = Members.byKey(r.get("key"));
            return Map.of("points", member.get("points"), "log_list", owned(member, "points_log"));
        });
        BackendServer.register("member_voucher", "point_voucher_list", r -> pointList(r, "voucher_templates", "voucher_list"));
        BackendServer.register("member_redpacket", "point_redpacket_list", r -> pointList(r, "redpacket_templates", "redpacket_list"));
        BackendServer.register("member_voucher", "point_voucher_exchange", r -> {
            JsonObject t = Services.find("voucher_templates", "voucher_t_id", r.require("vid"), "代金券不存在");
            Map<String, String> member = spend(r, t.get("voucher_t_points").getAsInt(), "兑换" + t.get("voucher_t_title").getAsString());
            owned(member, "vouchers").add(Map.of("voucher_title", t.get("voucher_t_title").getAsString(), "voucher_price", t.get("voucher_t_price").getAsString(),
                    "voucher_limit", t.get("voucher_t_limit").getAsString(), "store_name", t.get("store_name").getAsString(),
                    "voucher_end_date_text", t.get("voucher_t_end_date_text").getAsString(), "voucher_t_id", t.get("voucher_t_id").getAsString()));
            return "1";
        });
        BackendServer.register("member_redpacket", "point_redpacket_exchange", r -> {
            JsonObject t = Services.find("redpacket_templates", "rpacket_t_id", r.require("rid"), "红包不存在");
            Map<String, String> member = spend(r, t.get("rpacket_t_points").getAsInt(), "兑换" + t.get("rpacket_t_title").getAsString());
            owned(member, "redpackets").add(Map.of("rpacket_title", t.get("rpacket_t_title").getAsString(), "rpacket_price", t.get("rpacket_t_price").getAsString(),
                    "rpacket_limit", t.get("rpacket_t_limit").getAsString(), "rpacket_end_date_text", t.get("rpacket_t_end_date_text").getAsString(),
                    "rpacket_t_id", t.get("rpacket_t_id").getAsString()));
            return "1";
        });
        BackendServer.register("member_voucher", "voucher_list", r -> Map.of("voucher_list", owned(Members.byKey(r.get("key")), "vouchers")));
        BackendServer.register("member_redpacket", "redpacket_list", r -> Map.of("redpacket_list", owned(Members.byKey(r.get("key")), "redpackets")));
        BackendServer.register("member_rechargecard", "rcb_log", r -> {
            Map<String, String> member = Members.byKey(r.get("key"));
            return Map.of("available_rcb", member.get("available_rcb"), "log_list", owned(member, "rcb_log"));
        });
        BackendServer.register("member_rechargecard", "rechargecard_add", r -> {
            Map<String, String> member = Members.byKey(r.get("key"));
            JsonObject card = Services.find("recharge_cards", "rc_sn", r.require("rc_sn"), "充值卡号无效");
            if (card.has("used_by")) {
                throw new BackendServer.ApiError("该充值卡已被使用");
            }
            card.addProperty("used_by", member.get("member_id"));
            double amount = card.get("amount").getAsDouble();
            member.put("available_rcb", Payments.money(Double.parseDouble(member.get("available_rcb")) + amount));
            owned(member, "rcb_log").add(0, Map.of("amount", "+" + Payments.money(amount), "description", "充值卡充值 " + card.get("rc_sn").getAsString(), "add_time_text", now()));
            return "1";
        });
        BackendServer.register("member_favorites", "favorites_list", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            List<JsonElement> goods = new ArrayList<>();
            for (JsonElement fav : BackendServer.data.getAsJsonArray("favorites")) {
                if (fav.getAsJsonObject().get("member_id").getAsString().equals(memberId)) {
                    goods.add(Services.find("goods", "goods_id", fav.getAsJsonObject().get("goods_id").getAsString(), ""));
                }
            }
            return Map.of("favorites_list", goods);
        });
        BackendServer.register("member_favorites_store", "favorites_list", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            List<JsonElement> stores = new ArrayList<>();
            for (JsonElement fav : BackendServer.data.getAsJsonArray("favorite_stores")) {
                if (fav.getAsJsonObject().get("member_id").getAsString().equals(memberId)) {
                    stores.add(Services.find("stores", "store_id", fav.getAsJsonObject().get("store_id").getAsString(), ""));
                }
            }
            return Map.of("favorites_list", stores);
        });
        BackendServer.register("member_invitecode", "get_invitecode", r -> Map.of("invitecode", Members.byKey(r.get("key")).get("invitecode")));
        BackendServer.register("member_distri", "company_list", r -> {
            Members.byKey(r.get("key"));
            return Map.of("company_list", BackendServer.data.getAsJsonArray("companies"));
        });
        BackendServer.register("member_distri", "identityCode", r -> {
            Members.byKey(r.get("key"));
            byte[] photo = r.files.containsKey("identity_img") ? r.files.get("identity_img") : r.files.get("body");
            if (photo == null || photo.length == 0) {
                throw new BackendServer.ApiError("请上传身份证图片");
            }
            String url = "https://www.shop.example/data/upload/identity/" + (PHOTOS.size() + 1) + ".jpg";
            PHOTOS.put(url, photo);
            return Map.of("identity_img_url", url);
        });
        BackendServer.register("member_distri", "dis_member", r -> {
            Map<String, String> member = Members.byKey(r.get("key"));
            Map<String, String> application = new LinkedHashMap<>();
            application.put("member_id", member.get("member_id"));
            for (String field : new String[]{"bill_type_number", "bill_user_name", "bill_user_address", "company_id", "company_name", "identity_code_1_img", "identity_code_2_img"}) {
                application.put(field, r.require(field));
            }
            for (String photo : new String[]{"identity_code_1_img", "identity_code_2_img"}) {
                if (!PHOTOS.containsKey(application.get(photo))) {
                    throw new BackendServer.ApiError("身份证图片未上传");
                }
            }
            APPLICATIONS.add(application);
            return Map.of("join_result", "1");
        });
        BackendServer.register("goods_class", "index", r -> Map.of("class_list", BackendServer.data.getAsJsonArray("goods_classes")));
        BackendServer.register("goods", "goods_list", r -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement goods : BackendServer.data.getAsJsonArray("goods")) {
                boolean inClass = r.get("gc_id") == null || goods.getAsJsonObject().get("gc_id").getAsString().equals(r.get("gc_id"));
                if (inClass && (!"1".equals(r.get("own_shop")) || "1".equals(goods.getAsJsonObject().get("own_shop").getAsString()))) {
                    found.add(goods);
                }
            }
            return Map.of("goods_list", r.page(found, 10));
        });
        BackendServer.register("goods", "goods_detail", r -> Map.of("goods_info", Services.find("goods", "goods_id", r.require("goods_id"), "商品不存在")));
        BackendServer.register("goods", "getAreaChainList", r -> {
            Members.byKey(r.get("key"));
            Services.find("goods", "goods_id", r.require("goods_id"), "商品不存在");
            JsonArray chains = new JsonArray();
            for (JsonElement chain : BackendServer.data.getAsJsonArray("chains")) {
                if (chain.getAsJsonObject().get("area_id_3").getAsString().equals(r.get("area_id_3"))) {
                    JsonObject row = chain.getAsJsonObject().deepCopy();
                    row.addProperty("chain_traffic_line", row.get("chain_address").getAsString());
                    chains.add(row);
                }
            }
            JsonObject datas = new JsonObject();
            datas.add("chainList", chains);
            return datas;
        });
        BackendServer.register("member_invoice", "invoice_content_list", r -> {
            Members.byKey(r.get("key"));
            return Map.of("invoice_content_list", BackendServer.data.getAsJsonArray("invoice_contents"));
        });
        BackendServer.register("member_invoice", "invoice_list", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> invoice : INVOICES) {
                if (invoice.get("member_id").equals(memberId)) {
                    mine.add(invoice);
                }
            }
            return Map.of("invoice_list", mine);
        });
        BackendServer.register("member_invoice", "invoice_add", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            boolean company = "company".equals(r.require("inv_title_select"));
            Map<String, String> invoice = new LinkedHashMap<>();
            invoice.put("inv_id", String.valueOf(++lastInvoiceId));
            invoice.put("member_id", memberId);
            invoice.put("inv_title", company ? r.require("inv_title") : "个人");
            invoice.put("inv_content", r.require("inv_content"));
            invoice.put("inv_code", company ? r.require("companynum") : "");
            INVOICES.add(invoice);
            return Map.of("inv_id", invoice.get("inv_id"));
        });
        BackendServer.register("member_invoice", "invoice_del", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            if (!INVOICES.removeIf(i -> i.get("inv_id").equals(r.get("inv_id")) && i.get("member_id").equals(memberId))) {
                throw new BackendServer.ApiError("发票不存在");
            }
            return 1;
        });
        BackendServer.register("member_buy", "buy_step1", r -> {
            Map<String, String> member = Members.byKey(r.get("key"));
            JsonObject goods = cartGoods(r);
            double amount = goods.get("goods_price").getAsDouble();
            List<Map<String, String>> rpt = new ArrayList<>();
            for (Map<String, String> p : owned(member, "redpackets")) {
                if (amount >= Double.parseDouble(p.get("rpacket_limit"))) {
                    rpt.add(Map.of("rpacketId", p.get("rpacket_t_id"), "rpacketDesc", p.get("rpacket_title"), "rpacketLimit", p.get("rpacket_limit"), "rpacketPrice", p.get("rpacket_price")));
                }
            }
            List<Map<String, String>> vouchers = new ArrayList<>();
            for (Map<String, String> v : owned(member, "vouchers")) {
                if (amount >= Double.parseDouble(v.get("voucher_limit"))) {
                    vouchers.add(Map.of("voucher_t_id", v.get("voucher_t_id"), "desc", v.get("voucher_title"), "voucher_price", v.get("voucher_price"), "voucher_limit", v.get("voucher_limit")));
                }
            }
            return Map.of("goods_name", goods.get("goods_name").getAsString(), "order_amount", Payments.money(amount), "rpt_list", rpt, "voucher_list", vouchers);
        });
        BackendServer.register("member_buy", "buy_step2", r -> {
            Map<String, String> member = Members.byKey(r.get("key"));
            JsonObject goods = cartGoods(r);
            double amount = goods.get("goods_price").getAsDouble();
            String invoice = r.get("invoice_id") == null ? "-1" : r.get("invoice_id");
            if (!"-1".equals(invoice) && INVOICES.stream().noneMatch(i -> i.get("inv_id").equals(invoice) && i.get("member_id").equals(member.get("member_id")))) {
                throw new BackendServer.ApiError("发票不存在");
            }
            amount -= use(member, "redpackets", "rpacket_t_id", r.get("rpt"), "rpacket_price");
            amount -= use(member, "vouchers", "voucher_t_id", r.get("voucher"), "voucher_price");
            if (r.get("chain_id") != null) {
                Services.find("chains", "chain_id", r.get("chain_id"), "自提门店不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(Payments.ORDERS.size() + 1));
            order.addProperty("order_sn", Payments.newSn());
            order.addProperty("pay_sn", Payments.newSn());
            order.addProperty("member_id", member.get("member_id"));
            order.addProperty("virtual", false);
            order.addProperty("goods_name", goods.get("goods_name").getAsString());
            order.addProperty("order_amount", Payments.money(Math.max(0, amount)));
            order.addProperty("state", "new");
            order.addProperty("vr_code", "");
            order.addProperty("invoice_id", invoice);
            order.addProperty("chain_id", r.get("chain_id") == null ? "" : r.get("chain_id"));
            Payments.ORDERS.add(order);
            return Map.of("pay_sn", order.get("pay_sn").getAsString());
        });
    }

    /** A page of what points can buy; here "page" is the page number, ten a page. */
    private static Object pointList(BackendServer.Request r, String templates, String name) throws BackendServer.ApiError {
        Members.byKey(r.get("key"));
        List<JsonElement> all = new ArrayList<>();
        BackendServer.data.getAsJsonArray(templates).forEach(all::add);
        int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
        int from = Math.min(all.size(), (page - 1) * 10);
        int to = Math.min(all.size(), from + 10);
        r.top.put("hasmore", to < all.size());
        r.top.put("page_total", (all.size() + 9) / 10);
        return Map.of(name, all.subList(from, to));
    }

    /** Takes the points, or refuses when the member has too few: nothing changes then. */
    private static Map<String, String> spend(BackendServer.Request r, int points, String reason) throws BackendServer.ApiError {
        Map<String, String> member = Members.byKey(r.get("key"));
        int have = Integer.parseInt(member.get("points"));
        if (have < points) {
            throw new BackendServer.ApiError("积分不足");
        }
        member.put("points", String.valueOf(have - points));
        owned(member, "points_log").add(0, Map.of("pl_points", "-" + points, "pl_desc", reason, "pl_addtime_text", now()));
        return member;
    }

    private static double use(Map<String, String> member, String kind, String idField, String id, String priceField) throws BackendServer.ApiError {
        if (id == null) {
            return 0;
        }
        List<Map<String, String>> mine = owned(member, kind);
        for (Map<String, String> item : mine) {
            if (item.get(idField).equals(id)) {
                mine.remove(item);
                return Double.parseDouble(item.get(priceField));
            }
        }
        throw new BackendServer.ApiError("优惠不可用");
    }

    private static JsonObject cartGoods(BackendServer.Request r) throws BackendServer.ApiError {
        String cart = r.require("cart_id");
        return Services.find("goods", "goods_id", cart.substring(0, cart.indexOf('|')), "商品不存在");
    }

    static List<Map<String, String>> owned(Map<String, String> member, String kind) {
        return OWNED.computeIfAbsent(member.get("member_id") + "/" + kind, k -> new ArrayList<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A copy of what the member owns of a kind (vouchers, redpackets, rcb_log), for a test to read. */
    public static List<Map<String, String>> ownedBy(String memberId, String kind) {
        synchronized (BackendServer.class) {
            return new ArrayList<>(OWNED.getOrDefault(memberId + "/" + kind, List.of()));
        }
    }

    /** Copies of the distributor applications and of the member's invoices, for a test to read. */
    public static List<Map<String, String>> applications() {
        synchronized (BackendServer.class) {
            return new ArrayList<>(APPLICATIONS);
        }
    }

    public static List<Map<String, String>> invoicesOf(String memberId) {
        synchronized (BackendServer.class) {
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> invoice : INVOICES) {
                if (invoice.get("member_id").equals(memberId)) {
                    mine.add(new HashMap<>(invoice));
                }
            }
            return mine;
        }
    }
}
