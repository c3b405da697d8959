package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Bluetooth cards' side of the backend: it checks a card read by the app against the account,
 * gives the command that writes a paid recharge to a JA card, runs the XA cards' key exchange and
 * gives their write data, and records that a card was written, after which the recharge is no
 * longer unwritten.
 */
public class CardOps {

    static void register() {
        BackendServer.register("gas_blecardnew", "getGasCardVersion", r -> {
            Members.byKey(r.get("key"));
            return Map.of("status", "200", "cardVersion", "2");
        });
        BackendServer.register("gas_blecardnew", "EncrptDataAndSaveCard", r -> {
            JsonObject account = boundAccount(r);
            Map<String, Object> datas = new LinkedHashMap<>();
            String data = r.require("gas_data");
            if (!account.get("ble_value").getAsString().equals(r.get("gas_card_sign"))) {
                datas.put("status", "400");
                datas.put("msg", "卡号匹配错误");
                return datas;
            }
            int onCard = Integer.parseInt(data.substring(0, 8), 16);
            JsonObject recharge = GasAccounts.unwritten(account.get("gas_code_id").getAsString());
            if (onCard == 0 && recharge == null) {
                datas.put("status", "400");
                datas.put("msg", "未找到写卡订单，请先充值");
                return datas;
            }
            datas.put("status", "200");
            datas.put("gas_num", String.valueOf(onCard));
            if (recharge != null) {
                String command = "00D0000004" + String.format("%08X", recharge.get("gas_volum").getAsInt());
                datas.put("gas_string", command);
                datas.put("gas_string_new", command);
                datas.put("gas_id", recharge.get("gas_id").getAsString());
            }
            return datas;
        });
        BackendServer.register("gas_blecardnew", "EncrptDataAndSaveCardNotify", r -> {
            JsonObject account = boundAccount(r);
            if ("9200".equals(r.get("gas_status"))) {
                written(account);
            }
            return "1";
        });
        BackendServer.register("gas_blecardnew", "webAk", r -> {
            Members.byKey(r.get("key"));
            String request = r.require("requesttype");
            String answer = Payments.sign(r.require("webdata") + r.get("index"), r.get("uuidstr")).substring(0, 16).toUpperCase();
            return Map.of("status", "10".equals(request) ? 201 : 202, "msg", answer);
        });
        BackendServer.register("gas_blecardnew", "webEncrptRecord", r -> {
            JsonObject account = boundAccount(r);
            if (!account.get("ble_value").getAsString().equals(r.get("gas_card_sign"))) {
                return Map.of("status", 206, "msg", "卡号与燃气用户不符");
            }
            if ("1".equals(r.get("flag"))) {
                written(account);
                return Map.of("status", 203, "msg", "写卡完成");
            }
            int onCard = Integer.parseInt(r.require("ciphertext").substring(0, 8), 16);
            if (onCard > 0) {
                return Map.of("status", 208, "msg", "卡内还有气量，请先插表");
            }
            JsonObject recharge = GasAccounts.unwritten(account.get("gas_code_id").getAsString());
            if (recharge == null) {
                return Map.of("status", 207, "msg", "未找到写卡订单，请先充值");
            }
            return Map.of("status", 205, "msg", "", "data", String.format("%08X", recharge.get("gas_volum").getAsInt()));
        });
        BackendServer.register("gas_blecardnew", "gasSaveCardNotify", r -> {
            boundAccount(r).addProperty("last_write_failed", r.get("gas_status"));
            return "1";
        });
        BackendServer.register("gas_blecardnew", "XinAoCardActivateNotify", r -> {
            JsonObject account = boundAccount(r);
            account.addProperty("activate_status", "0");
            return Map.of("msg", "激活成功");
        });
    }

    private static JsonObject boundAccount(BackendServer.Request r) throws BackendServer.ApiError {
        GasAccounts.bindOf(Members.byKey(r.get("key")).get("member_id"), r.get("gas_code_id"));
        return GasAccounts.account(r.get("gas_code_id"));
    }

    private static void written(JsonObject account) {
        JsonObject recharge = GasAccounts.unwritten(account.get("gas_code_id").getAsString());
        if (recharge != null) {
            recharge.addProperty("written", true);
        }
    }
}
