package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The company's gas accounts (from the data file), the accounts each member has bound, and the
 * recharge and deduction records of an account.
 */
public class GasAccounts {

    private static final String[] RELATIONS = {"我家", "父母", "朋友", "房东", "其他"};
    /** Bindings: gas_id, member_id, gas_code_id, member_type. */
    static final List<JsonObject> BINDS = new ArrayList<>();
    /** Recharge orders: gas_id, gas_sn, member_id, gas_code_id, gas_volum, gas_amount, state, written. */
    static final List<JsonObject> RECHARGES = new ArrayList<>();
    private static int lastBindId;

    static void register() {
        for (JsonElement bind : BackendServer.data.getAsJsonArray("gas_binds")) {
            BINDS.add(bind.getAsJsonObject());
            lastBindId = Math.max(lastBindId, bind.getAsJsonObject().get("gas_id").getAsInt());
        }
        for (JsonElement recharge : BackendServer.data.getAsJsonArray("gas_recharges")) {
            RECHARGES.add(recharge.getAsJsonObject());
        }
        BackendServer.register("gas_recharge", "gasmember_list", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            JsonArray list = new JsonArray();
            for (JsonObject bind : BINDS) {
                if (bind.get("member_id").getAsString().equals(memberId)) {
                    list.add(boundAccount(bind));
                }
            }
            JsonObject datas = new JsonObject();
            datas.add("member_list", list);
            return datas;
        });
        BackendServer.register("gas_bind", "checkAndUpdate_bind", r -> {
            bindOf(Members.byKey(r.get("key")).get("member_id"), r.get("gas_code_id"));
            return "1";
        });
        BackendServer.register("gas_bind", "gasmember_info", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            for (JsonObject bind : BINDS) {
                if (bind.get("gas_id").getAsString().equals(r.get("id")) && bind.get("member_id").getAsString().equals(memberId)) {
                    JsonObject info = boundAccount(bind);
                    JsonObject datas = new JsonObject();
                    datas.add("member_info", info);
                    return datas;
                }
            }
            throw new BackendServer.ApiError("未找到该绑定用户");
        });
        BackendServer.register("gas_recharge", "getRechargeAndDeductListNew", r -> {
            Members.byKey(r.get("key"));
            JsonObject account = account(r.require("gas_code_id"));
            String type = r.get("type") == null ? "PAYMENT" : r.get("type");
            JsonArray rows = new JsonArray();
            int sum = 0;
            for (JsonElement record : BackendServer.data.getAsJsonArray("gas_records")) {
                JsonObject row = record.getAsJsonObject();
                if (!row.get("gas_code_id").getAsString().equals(account.get("gas_code_id").getAsString())) {
                    continue;
                }
                if (row.get("type").getAsString().equals("PAYMENT")) {
                    sum += row.get("gas_volum").getAsInt();
                }
                if (row.get("type").getAsString().equals(type)) {
                    rows.add(row);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("gas_username", account.get("gas_member_truename").getAsString());
            info.addProperty("gas_company", account.get("gas_company").getAsString());
            info.addProperty("gas_cycle", account.get("gas_cycle").getAsString());
            info.addProperty("gas_address", account.get("gas_address").getAsString());
            info.addProperty("gasSum", sum);
            // The ladder tier that holds the year's sum: what is left of it, and its price
            for (JsonElement step : BackendServer.data.getAsJsonArray("gas_ladder")) {
                JsonObject tier = step.getAsJsonObject();
                int to = tier.get("to").getAsInt();
                if (to == 0 || sum < to) {
                    info.addProperty("currladderLast", to == 0 ? "不限" : String.valueOf(to - sum));
                    info.addProperty("currladderCash", tier.get("price").getAsString());
                    break;
                }
            }
            info.add("data", rows);
            info.addProperty("is_ladder", "1");
            JsonArray thresholds = new JsonArray();
            JsonArray ladder = new JsonArray();
            for (JsonElement step : BackendServer.data.getAsJsonArray("gas_ladder")) {
                JsonObject tier = step.getAsJsonObject();
                int to = tier.get("to").getAsInt();
                if (to > 0) {
                    thresholds.add(to);
                }
                JsonArray row = new JsonArray();
                row.add(to > 0 ? tier.get("from").getAsInt() + "-" + to + "方" : tier.get("from").getAsInt() + "方以上");
                row.add(tier.get("price").getAsString() + "元/方");
                ladder.add(row);
            }
            info.add("LadderNew", thresholds);
            info.add("ladder_arr", ladder);
            JsonObject datas = new JsonObject();
            datas.add("gas_info", info);
            return datas;
        });
        BackendServer.register("gas_recharge", "getRechargeNoSaveInfoForAllCardNew", r -> {
            bindOf(Members.byKey(r.get("key")).get("member_id"), r.get("gas_code_id"));
            JsonObject account = account(r.get("gas_code_id"));
            JsonObject datas = new JsonObject();
            datas.addProperty("cardType", account.get("card_type").getAsString());
            datas.addProperty("activateStatus", account.get("activate_status").getAsString());
            datas.addProperty("msg", "");
            datas.addProperty("bleValue", account.has("ble_value") ? account.get("ble_value").getAsString() : "");
            JsonObject data = new JsonObject();
            JsonObject unwritten = unwritten(r.get("gas_code_id"));
            for (String field : new String[]{"gas_id", "gas_username", "gas_code_id", "gas_address", "gas_volum"}) {
                data.addProperty(field, unwritten == null ? "" : unwritten.get(field).getAsString());
            }
            datas.add("data", data);
            return datas;
        });
        BackendServer.register("gas_bind", "getWlwgasCompanyInfo", r -> {
            Members.byKey(r.get("key"));
            JsonArray companies = new JsonArray();
            for (JsonElement company : BackendServer.data.getAsJsonArray("gas_companies")) {
                if (company.getAsJsonObject().get("iot").getAsBoolean()) {
                    companies.add(company);
                }
            }
            JsonObject datas = new JsonObject();
            datas.add("data", companies);
            return datas;
        });
        BackendServer.register("gas_bind", "bind_step1_forwlwgas", r -> {
            Members.byKey(r.get("key"));
            JsonObject account = account(r.require("userid"));
            int type = account.get("gas_type").getAsInt();
            if (!account.get("gas_company_code").getAsString().equals(r.get("gas_company_code")) || (type != 2 && type != 4 && type != 6)) {
                throw new BackendServer.ApiError("该燃气公司没有此物联网用户");
            }
            return stepOne(account);
        });
        BackendServer.register("gas_bind", "bind_step1", r -> {
            Members.byKey(r.get("key"));
            JsonObject account = account(r.require("userid"));
            int type = account.get("gas_type").getAsInt();
            boolean ic = "1".equals(r.get("gas_type")) && (type == 1 || type == 5);
            if (!ic && !("3".equals(r.get("gas_type")) && type == 3)) {
                throw new BackendServer.ApiError("该燃气用户不是所选的表类型");
            }
            return stepOne(account);
        });
        BackendServer.register("gas_bind", "save_bind", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            JsonObject account = account(r.require("code_id"));
            if (r.get("gas_company_code") != null && !account.get("gas_company_code").getAsString().equals(r.get("gas_company_code"))) {
                throw new BackendServer.ApiError("燃气公司不符");
            }
            for (JsonObject bind : BINDS) {
                if (bind.get("member_id").getAsString().equals(memberId) && bind.get("gas_code_id").getAsString().equals(r.get("code_id"))) {
                    throw new BackendServer.ApiError("您已绑定该燃气用户");
                }
            }
            JsonObject bind = new JsonObject();
            bind.addProperty("gas_id", String.valueOf(++lastBindId));
            bind.addProperty("member_id", memberId);
            bind.addProperty("gas_code_id", r.get("code_id"));
            bind.addProperty("member_type", r.get("member_type") == null ? "1" : r.get("member_type"));
            BINDS.add(bind);
            return "1";
        });
        BackendServer.register("gas_bind", "del_bind", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            if (!BINDS.removeIf(b -> b.get("gas_id").getAsString().equals(r.get("id")) && b.get("member_id").getAsString().equals(memberId))) {
                throw new BackendServer.ApiError("解绑失败，未找到该绑定");
            }
            return "1";
        });
    }

    /** The company's account with this gas number; an unknown number is refused. */
    static JsonObject account(String gasCodeId) throws BackendServer.ApiError {
        for (JsonElement account : BackendServer.data.getAsJsonArray("gas_accounts")) {
            if (account.getAsJsonObject().get("gas_code_id").getAsString().equals(gasCodeId)) {
                return account.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("燃气用户不存在");
    }

    /** The account's first recharge that is paid and not yet written, or null. */
    static JsonObject unwritten(String gasCodeId) {
        for (JsonObject recharge : RECHARGES) {
            if (recharge.get("gas_code_id").getAsString().equals(gasCodeId) && "paid".equals(recharge.get("state").getAsString())
                    && !recharge.get("written").getAsBoolean()) {
                return recharge;
            }
        }
        return null;
    }

    /** The member's binding of this account; an account not bound by the member is refused. */
    static JsonObject bindOf(String memberId, String gasCodeId) throws BackendServer.ApiError {
        for (JsonObject bind : BINDS) {
            if (bind.get("member_id").getAsString().equals(memberId) && bind.get("gas_code_id").getAsString().equals(gasCodeId)) {
                return bind;
            }
        }
        throw new BackendServer.ApiError("您未绑定该燃气用户");
    }

    private static JsonObject boundAccount(JsonObject bind) throws BackendServer.ApiError {
        JsonObject account = account(bind.get("gas_code_id").getAsString()).deepCopy();
        int relation = Integer.parseInt(bind.get("member_type").getAsString());
        account.addProperty("gas_id", bind.get("gas_id").getAsString());
        account.addProperty("gas_member_type", bind.get("member_type").getAsString());
        account.addProperty("gas_member_typename", RELATIONS[Math.max(0, Math.min(4, relation - 1))]);
        account.addProperty("gas_member_typename2", account.get("user_kind").getAsString());
        account.addProperty("bleValue", account.has("ble_value") ? account.get("ble_value").getAsString() : "");
        return account;
    }

    private static JsonObject stepOne(JsonObject account) {
        JsonObject data = new JsonObject();
        for (String field : new String[]{"gas_member_truename", "gas_member_code", "gas_member_phone", "gas_address", "gas_company", "gas_company_code"}) {
            data.add(field, account.get(field));
        }
        data.add("sys_type", account.get("sys_type"));
        JsonObject meter = new JsonObject();
        for (String field : new String[]{"gas_meter_id", "gas_meter_number", "gas_meter_position", "gas_version", "pay_type", "gas_type"}) {
            meter.add(field, account.get(field));
        }
        JsonArray meters = new JsonArray();
        meters.add(meter);
        data.add("meter_info", meters);
        JsonObject datas = new JsonObject();
        datas.add("data", data);
        return datas;
    }

    /** The member's bound gas numbers, for a test to read. */
    public static List<String> boundBy(String memberId) {
        synchronized (BackendServer.class) {
            List<String> codes = new ArrayList<>();
            for (JsonObject bind : BINDS) {
                if (bind.get("member_id").getAsString().equals(memberId)) {
                    codes.add(bind.get("gas_code_id").getAsString());
                }
            }
            return codes;
        }
    }
}
