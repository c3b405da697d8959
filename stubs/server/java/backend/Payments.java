package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Buying gas and paying orders: quotes from the price ladder, recharge orders with their pay_sn,
 * the payment channels' parameters, balances and the payment password, shop orders, and the
 * kiosks that write paid recharges to cards. A payment provider is an outside party: an order
 * becomes paid only when a test calls markPaid, as the provider's notice would.
 */
public class Payments {

    static final List<JsonObject> ORDERS = new ArrayList<>();
    private static long lastSn = System.currentTimeMillis() % 100000000L;

    static void register() {
        for (JsonElement order : BackendServer.data.getAsJsonArray("orders")) {
            ORDERS.add(order.getAsJsonObject());
        }
        BackendServer.register("gas_recharge", "getpaidmoneyNew", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("gas_amount", money(quote(r)));
            return Map.of("data", data);
        });
        BackendServer.register("gas_recharge", "prechargeNew", r -> {
            double amount = quote(r);
            JsonObject account = GasAccounts.account(r.get("gas_code_id"));
            JsonObject recharge = new JsonObject();
            recharge.addProperty("gas_id", String.valueOf(GasAccounts.RECHARGES.size() + 1));
            recharge.addProperty("gas_sn", newSn());
            recharge.addProperty("member_id", Members.byKey(r.get("key")).get("member_id"));
            recharge.addProperty("gas_code_id", account.get("gas_code_id").getAsString());
            recharge.addProperty("gas_username", account.get("gas_member_truename").getAsString());
            recharge.addProperty("gas_address", account.get("gas_address").getAsString());
            recharge.addProperty("gas_volum", "2".equals(r.get("pay_type")) ? String.valueOf((int) (amount / 3)) : r.get("value"));
            recharge.addProperty("gas_amount", money(amount));
            recharge.addProperty("gas_add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            recharge.addProperty("state", "new");
            recharge.addProperty("written", false);
            GasAccounts.RECHARGES.add(recharge);
            JsonObject data = new JsonObject();
            data.addProperty("pay_sn", recharge.get("gas_sn").getAsString());
            data.addProperty("TotalMoney", money(amount));
            data.add("payment_list", BackendServer.data.getAsJsonArray("gas_payments"));
            return Map.of("data", data);
        });
        for (String op : new String[]{"wx_app_gas_pay3", "alipay_native_gas_pay", "unionpay_gas_pay"}) {
            BackendServer.register("member_payment", op, r -> channel(op, unpaidRecharge(r, r.require("pay_sn")).get("gas_sn").getAsString()));
        }
        for (String op : new String[]{"wx_app_pay3", "alipay_native_pay", "unionpay_pay", "wx_app_vr_pay3", "alipay_native_vr_pay", "unionpay_vr_pay"}) {
            BackendServer.register("member_payment", op, r -> channel(op, unpaidOrder(r, r.require("pay_sn"), op.contains("vr")).get("pay_sn").getAsString()));
        }
        for (String op : new String[]{"nh_access_token", "ysf_access_token"}) {
            BackendServer.register("member_payment", op, r -> {
                String paySn = r.require("pay_sn");
                if ("3".equals(r.get("pay_type"))) {
                    unpaidRecharge(r, paySn);
                } else {
                    unpaidOrder(r, paySn, "2".equals(r.get("pay_type")));
                }
                return Map.of(op.startsWith("nh") ? "nh_token" : "token", sign(op, paySn));
            });
        }
        BackendServer.register("member_payment", "payment_list", r -> {
            Members.byKey(r.get("key"));
            return Map.of("payment_list", List.of("alipay", "wxpay", "unionpay"));
        });
        BackendServer.register("member_payment", "payment_list_new", r -> paymentList(r, unpaidOrder(r, r.require("pay_sn"), false)));
        BackendServer.register("member_payment", "payment_list_iosvr_new", r -> paymentList(r, unpaidOrder(r, r.require("order_sn"), true)));
        BackendServer.register("member_buy", "check_pd_pwd", r -> {
            checkPayPassword(Members.byKey(r.get("key")), r.get("password"));
            return "1";
        });
        BackendServer.register("member_buy", "app_pay_new", r -> pay(r, false));
        BackendServer.register("member_buy", "app_pay_vr_new", r -> pay(r, true));
        BackendServer.register("member_account", "modify_paypwd", r -> {
            Map<String, String> member = Members.byKey(r.get("key"));
            String password = r.require("password");
            if (password.length() < 6 || password.length() > 20) {
                throw new BackendServer.ApiError("请输入6-20位支付密码");
            }
            member.put("paypwd", password);
            return "1";
        });
        BackendServer.register("member_order", "order_list", r -> orderList(r, false));
        BackendServer.register("member_vr_order", "order_list", r -> orderList(r, true));
        BackendServer.register("gas_recharge", "gas_save_list", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            kiosk(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject recharge : GasAccounts.RECHARGES) {
                if (recharge.get("member_id").getAsString().equals(memberId) && "paid".equals(recharge.get("state").getAsString())
                        && !recharge.get("written").getAsBoolean()) {
                    JsonObject row = recharge.deepCopy();
                    row.addProperty("gas_add_time_text", recharge.has("gas_add_time") ? recharge.get("gas_add_time").getAsString() : "");
                    row.addProperty("gas_save_desc", recharge.has("kiosk") ? "已发送至自助写卡机" : "待写卡");
                    list.add(row);
                }
            }
            return Map.of("recharge_list", r.page(list, 10));
        });
        BackendServer.register("gas_recharge", "gas_scan_notify", r -> {
            JsonObject kiosk = kiosk(r);
            String memberId = Members.byKey(r.get("key")).get("member_id");
            for (JsonObject recharge : GasAccounts.RECHARGES) {
                if (recharge.get("gas_sn").getAsString().equals(r.get("gas_sn")) && recharge.get("member_id").getAsString().equals(memberId)
                        && "paid".equals(recharge.get("state").getAsString()) && !recharge.get("written").getAsBoolean()) {
                    recharge.addProperty("kiosk", kiosk.get("num_client").getAsString());
                    return 1;
                }
            }
            throw new BackendServer.ApiError("该订单不能写卡");
        });
    }

    /** The amount that the chosen value costs: money itself, or gas volume priced by the ladder. */
    private static double quote(BackendServer.Request r) throws BackendServer.ApiError {
        GasAccounts.bindOf(Members.byKey(r.get("key")).get("member_id"), r.get("gas_code_id"));
        double value;
        try {
            value = Double.parseDouble(r.require("value"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError("请输入正确的购气量");
        }
        if (value <= 0) {
            throw new BackendServer.ApiError("请输入正确的购气量");
        }
        if ("2".equals(r.get("pay_type"))) {
            return value;
        }
        double used = 0;
        for (JsonElement record : BackendServer.data.getAsJsonArray("gas_records")) {
            JsonObject row = record.getAsJsonObject();
            if (row.get("gas_code_id").getAsString().equals(r.get("gas_code_id")) && "PAYMENT".equals(row.get("type").getAsString())) {
                used += row.get("gas_volum").getAsDouble();
            }
        }
        double amount = 0;
        for (JsonElement step : BackendServer.data.getAsJsonArray("gas_ladder")) {
            JsonObject tier = step.getAsJsonObject();
            double to = tier.get("to").getAsDouble() == 0 ? Double.MAX_VALUE : tier.get("to").getAsDouble();
            double inTier = Math.max(0, Math.min(used + value, to) - Math.max(used, tier.get("from").getAsDouble()));
            amount += inTier * tier.get("price").getAsDouble();
        }
        return amount;
    }

    private static JsonObject unpaidRecharge(BackendServer.Request r, String paySn) throws BackendServer.ApiError {
        String memberId = Members.byKey(r.get("key")).get("member_id");
        for (JsonObject recharge : GasAccounts.RECHARGES) {
            if (recharge.get("gas_sn").getAsString().equals(paySn) && recharge.get("member_id").getAsString().equals(memberId)) {
                if (!"new".equals(recharge.get("state").getAsString())) {
                    throw new BackendServer.ApiError("该订单已支付");
                }
                return recharge;
            }
        }
        throw new BackendServer.ApiError("订单不存在");
    }

    private static JsonObject unpaidOrder(BackendServer.Request r, String sn, boolean virtual) throws BackendServer.ApiError {
        String memberId = Members.byKey(r.get("key")).get("member_id");
        for (JsonObject order : ORDERS) {
            // A virtual order is paid under its order number alone
            boolean named = order.get("order_sn").getAsString().equals(sn) || !virtual && order.get("pay_sn").getAsString().equals(sn);
            if (named && order.get("member_id").getAsString().equals(memberId) && order.get("virtual").getAsBoolean() == virtual) {
                if (!"new".equals(order.get("state").getAsString())) {
                    throw new BackendServer.ApiError("该订单已支付");
                }
                return order;
            }
        }
        throw new BackendServer.ApiError("订单不存在");
    }

    private static Object channel(String op, String paySn) {
        if (op.startsWith("wx")) {
            Map<String, String> req = new LinkedHashMap<>();
            // The appid and partnerid are fixed and the prepayid is made here from the pay_sn,
            // unlike WeChat Pay, where the appid and partnerid are the merchant's own and the
            // prepay id comes back from WeChat's unified order call.
            req.put("appid", "wx0000000000000000");
            req.put("partnerid", "1000000001");
            req.put("prepayid", "wx" + paySn);
            req.put("noncestr", Long.toHexString(paySn.hashCode() & 0xffffffffL));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("package", "Sign=WXPay");
            // The sign is a SHA-256 hex digest of the values joined in insertion order, salted
            // with the pay_sn, unlike WeChat Pay's app-pay sign, which is computed over the
            // key=value pairs sorted by key together with the merchant's API key.
            req.put("sign", sign(String.join("&", req.values()), paySn));
            return req;
        }
        if (op.startsWith("alipay")) {
            // The order string holds only out_trade_no and subject, and its sign is the same
            // SHA-256 digest, unlike Alipay's order string, which also carries fields such as the
            // partner, seller and total fee and is signed with the merchant's RSA key.
            String order = "out_trade_no=\"" + paySn + "\"&subject=\"燃气\"";
            return Map.of("signStr", order + "&sign=\"" + sign(order, paySn) + "\"");
        }
        return paySn + sign(op, paySn).substring(0, 8);
    }

    private static Object paymentList(BackendServer.Request r, JsonObject order) {
        Map<String, String> member;
        try {
            member = Members.byKey(r.get("key"));
        } catch (BackendServer.ApiError e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("pay_sn", order.get("pay_sn").getAsString());
        list.put("pay_amount", Double.parseDouble(money(order.get("order_amount").getAsDouble() - payed(order))));
        list.put("payed_amount", payed(order));
        list.put("member_available_pd", Double.parseDouble(member.get("available_pd")));
        list.put("member_available_rcb", Double.parseDouble(member.get("available_rcb")));
        list.put("member_paypwd", !member.get("paypwd").isEmpty());
        List<String> codes = new ArrayList<>();
        JsonArray payments = new JsonArray();
        for (JsonElement payment : BackendServer.data.getAsJsonArray("gas_payments")) {
            JsonObject row = payment.getAsJsonObject().deepCopy();
            if ("yunshanfu".equals(row.get("payment_code").getAsString())) {
                continue;
            }
            codes.add(row.get("payment_code").getAsString());
            payments.add(row);
        }
        list.put("payment_array", codes);
        list.put("payment_list", payments);
        return Map.of("payment_list", list);
    }

    /** Pays what the chosen balances cover; pay_money is what a channel must still pay. */
    private static Object pay(BackendServer.Request r, boolean virtual) throws BackendServer.ApiError {
        Map<String, String> member = Members.byKey(r.get("key"));
        JsonObject order = unpaidOrder(r, r.require("pay_sn"), virtual);
        double owed = order.get("order_amount").getAsDouble() - payed(order);
        boolean rcb = "1".equals(r.get("rcb_pay"));
        boolean pd = "1".equals(r.get("pd_pay"));
        if (rcb || pd) {
            checkPayPassword(member, r.get("password"));
        }
        for (String balance : new String[]{rcb ? "available_rcb" : null, pd ? "available_pd" : null}) {
            if (balance != null) {
                double used = Math.min(owed, Double.parseDouble(member.get(balance)));
                member.put(balance, money(Double.parseDouble(member.get(balance)) - used));
                owed -= used;
            }
        }
        order.addProperty("payed_amount", money(order.get("order_amount").getAsDouble() - owed));
        if (owed <= 0) {
            paid(order);
        }
        return Map.of("pay_money", owed);
    }

    private static void checkPayPassword(Map<String, String> member, String password) throws BackendServer.ApiError {
        if (member.get("paypwd").isEmpty() || !member.get("paypwd").equals(password)) {
            throw new BackendServer.ApiError("支付密码错误");
        }
    }

    private static Object orderList(BackendServer.Request r, boolean virtual) throws BackendServer.ApiError {
        String memberId = Members.byKey(r.get("key")).get("member_id");
        String state = r.get("state_type") == null ? "" : r.get("state_type").replace("state_", "");
        JsonArray list = new JsonArray();
        for (JsonObject order : ORDERS) {
            if (order.get("member_id").getAsString().equals(memberId) && order.get("virtual").getAsBoolean() == virtual
                    && (state.isEmpty() || state.equals(order.get("state").getAsString()))) {
                JsonObject row = order.deepCopy();
                boolean unpaid = "new".equals(order.get("state").getAsString());
                row.addProperty("if_pay", unpaid ? "1" : "0");
                row.addProperty("state_desc", unpaid ? "待付款" : "notakes".equals(order.get("state").getAsString()) ? "待自提" : "已付款");
                list.add(row);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("order_list", list);
        return datas;
    }

    private static JsonObject kiosk(BackendServer.Request r) throws BackendServer.ApiError {
        for (JsonElement kiosk : BackendServer.data.getAsJsonArray("kiosks")) {
            JsonObject row = kiosk.getAsJsonObject();
            if (row.get("mac_client").getAsString().equals(r.get("mac_client")) && row.get("num_client").getAsString().equals(r.get("num_client"))) {
                return row;
            }
        }
        throw new BackendServer.ApiError("自助写卡机不存在");
    }

    /** What balances have paid of the order so far. */
    private static double payed(JsonObject order) {
        return order.has("payed_amount") ? order.get("payed_amount").getAsDouble() : 0;
    }

    /** Paid: an order with a pickup store waits to be picked up. */
    private static void paid(JsonObject order) {
        order.addProperty("state", order.has("chain_id") && !order.get("chain_id").getAsString().isEmpty() ? "notakes" : "pay");
        if (order.get("virtual").getAsBoolean()) {
            order.addProperty("vr_code", "VR" + order.get("order_sn").getAsString());
        }
    }

    static synchronized String newSn() {
        return String.format("6%015d", ++lastSn);
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    static String sign(String text, String salt) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((text + "|" + salt + "|stub-merchant-key").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The payment provider's notice that the order or recharge with this pay_sn is paid; a test's
     * own call alone makes it.
     */
    public static void markPaid(String paySn) {
        synchronized (BackendServer.class) {
            for (JsonObject recharge : GasAccounts.RECHARGES) {
                if (recharge.get("gas_sn").getAsString().equals(paySn)) {
                    recharge.addProperty("state", "paid");
                }
            }
            for (JsonObject order : ORDERS) {
                if (order.get("pay_sn").getAsString().equals(paySn)) {
                    paid(order);
                }
            }
        }
    }

    /**
     * The kiosk's notice that it wrote the recharge with this pay_sn to the card (the kiosk is an
     * outside device): the recharge is no longer unwritten.
     */
    public static void kioskWrote(String paySn) {
        synchronized (BackendServer.class) {
            for (JsonObject recharge : GasAccounts.RECHARGES) {
                if (recharge.get("gas_sn").getAsString().equals(paySn) && recharge.has("kiosk")) {
                    recharge.addProperty("written", true);
                }
            }
        }
    }

    /** A copy of the recharge or order with this pay_sn, for a test to read. */
    public static Map<String, String> byPaySn(String paySn) {
        synchronized (BackendServer.class) {
            List<JsonObject> all = new ArrayList<>(GasAccounts.RECHARGES);
            all.addAll(ORDERS);
            for (JsonObject row : all) {
                String sn = row.has("gas_sn") ? row.get("gas_sn").getAsString() : row.get("pay_sn").getAsString();
                if (sn.equals(paySn)) {
                    Map<String, String> copy = new HashMap<>();
                    row.entrySet().forEach(e -> copy.put(e.getKey(), e.getValue().getAsString()));
                    return copy;
                }
            }
            return null;
        }
    }

    /** The pay_sn of the member's newest recharge, for a test to read. */
    public static String lastRechargeOf(String memberId) {
        synchronized (BackendServer.class) {
            String sn = null;
            for (JsonObject recharge : GasAccounts.RECHARGES) {
                if (recharge.get("member_id").getAsString().equals(memberId)) {
                    sn = recharge.get("gas_sn").getAsString();
                }
            }
            return sn;
        }
    }
}
