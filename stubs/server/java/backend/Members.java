package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Members, their login keys and the SMS captchas sent to their phones. The SMS gateway is an
 * outside party: a captcha is recorded here, and a test reads it with captchaSentTo.
 */
public class Members {

    private static final Map<String, Map<String, String>> BY_PHONE = new LinkedHashMap<>();
    /** phone -> "type:captcha" of the last SMS sent to it */
    private static final Map<String, String> CAPTCHAS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        if (BackendServer.data.has("members")) {
            for (JsonElement element : BackendServer.data.getAsJsonArray("members")) {
                Map<String, String> member = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : ((JsonObject) element).entrySet()) {
                    member.put(field.getKey(), field.getValue().getAsString());
                }
                BY_PHONE.put(member.get("member_mobile"), member);
            }
        }
        BackendServer.register("connect", "get_sms_captcha", r -> {
            String phone = r.require("phone");
            String type = r.require("type");
            if ("1".equals(type) && BY_PHONE.containsKey(phone)) {
                throw new BackendServer.ApiError("该手机号已被注册");
            }
            if ("3".equals(type) && !BY_PHONE.containsKey(phone)) {
                throw new BackendServer.ApiError("该手机号未注册");
            }
            CAPTCHAS.put(phone, type + ":" + String.format("%06d", RANDOM.nextInt(1000000)));
            return Map.of("sms_time", 60);
        });
        BackendServer.register("connect", "sms_register", r -> {
            String phone = r.require("phone");
            checkCaptcha(phone, "1", r.get("captcha"));
            String password = checkPassword(r.get("password"));
            if (BY_PHONE.containsKey(phone)) {
                throw new BackendServer.ApiError("该手机号已被注册");
            }
            Map<String, String> member = new LinkedHashMap<>();
            member.put("member_id", String.valueOf(BY_PHONE.size() + 1));
            member.put("member_name", phone);
            member.put("member_mobile", phone);
            member.put("password", password);
            member.put("invitecode", r.get("invitecode"));
            member.put("points", "0");
            member.put("available_pd", "0.00");
            member.put("available_rcb", "0.00");
            member.put("paypwd", "");
            member.put("key", UUID.randomUUID().toString().replace("-", ""));
            BY_PHONE.put(phone, member);
            CAPTCHAS.remove(phone);
            return Map.of("key", member.get("key"), "username", phone, "userid", member.get("member_id"));
        });
        BackendServer.register("connect", "find_password", r -> {
            String phone = r.require("phone");
            checkCaptcha(phone, "3", r.get("captcha"));
            Map<String, String> member = BY_PHONE.get(phone);
            if (member == null) {
                throw new BackendServer.ApiError("该手机号未注册");
            }
            member.put("password", checkPassword(r.get("password")));
            CAPTCHAS.remove(phone);
            return "1";
        });
        BackendServer.register("member_index", "index", r -> {
            Map<String, String> member = byKey(r.get("key"));
            return Map.of("member_info", Map.of("user_name", member.get("member_name"),
                    "member_id", member.get("member_id")));
        });
    }

    /** The member whose login key this is; an unknown key is refused as logged out. */
    public static Map<String, String> byKey(String key) throws BackendServer.ApiError {
        for (Map<String, String> member : BY_PHONE.values()) {
            if (member.get("key").equals(key)) {
                return member;
            }
        }
        throw new BackendServer.ApiError("请登录");
    }

    private static void checkCaptcha(String phone, String type, String captcha) throws BackendServer.ApiError {
        if (captcha == null || !(type + ":" + captcha).equals(CAPTCHAS.get(phone))) {
            throw new BackendServer.ApiError("验证码错误");
        }
    }

    private static String checkPassword(String password) throws BackendServer.ApiError {
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw new BackendServer.ApiError("请输入6-20位密码");
        }
        return password;
    }

    /** The captcha of the last SMS sent to the phone, as the member reads it there. */
    public static String captchaSentTo(String phone) {
        synchronized (BackendServer.class) {
            String sent = CAPTCHAS.get(phone);
            return sent == null ? null : sent.substring(sent.indexOf(':') + 1);
        }
    }

    /** A copy of the member with this phone, or null. */
    public static Map<String, String> member(String phone) {
        synchronized (BackendServer.class) {
            Map<String, String> member = BY_PHONE.get(phone);
            return member == null ? null : new HashMap<>(member);
        }
    }
}
