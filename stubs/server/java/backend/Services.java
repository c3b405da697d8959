package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The gas services: notices, service points found by keyword, area and distance, the region
 * table, stores, booking types and each member's bookings, consultation types and each member's
 * consultations. A reply to a consultation is the customer service's: the data file holds them.
 */
public class Services {

    static final List<JsonObject> BOOKINGS = new ArrayList<>();
    static final List<JsonObject> CONSULTS = new ArrayList<>();
    private static int lastBookId;
    private static int lastConsultId;

    static void register() {
        for (JsonElement consult : BackendServer.data.getAsJsonArray("consults")) {
            CONSULTS.add(consult.getAsJsonObject());
            lastConsultId = Math.max(lastConsultId, consult.getAsJsonObject().get("mc_id").getAsInt());
        }
        BackendServer.register("gas_article", "gasarticle_list", r -> {
            List<JsonElement> all = new ArrayList<>();
            BackendServer.data.getAsJsonArray("articles").forEach(all::add);
            return Map.of("article_list", r.page(all, 5));
        });
        BackendServer.register("gas_article", "gasarticle_info", r -> {
            JsonObject article = find("articles", "article_id", r.require("id"), "公告不存在");
            return Map.of("article_title", article.get("article_title").getAsString(),
                    "article_content", article.get("article_content").getAsString());
        });
        BackendServer.register("area", "area_list", r -> {
            JsonArray areas = new JsonArray();
            for (JsonElement area : BackendServer.data.getAsJsonArray("areas")) {
                if (area.getAsJsonObject().get("area_parent_id").getAsString().equals(r.require("area_id"))) {
                    areas.add(area);
                }
            }
            JsonObject datas = new JsonObject();
            datas.add("area_list", areas);
            return datas;
        });
        BackendServer.register("authority_service", "authorityservice_list", r -> {
            double lng = number(r.get("baidu_lng"));
            double lat = number(r.get("baidu_lat"));
            String keyword = r.get("keyword") == null ? "" : r.get("keyword");
            String area = r.get("area_id3") == null ? "" : r.get("area_id3");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : BackendServer.data.getAsJsonArray("service_points")) {
                JsonObject point = element.getAsJsonObject();
                boolean inArea = area.isEmpty() || point.get("area_id3").getAsString().equals(area);
                boolean matches = point.get("point_name").getAsString().contains(keyword) || point.get("point_address").getAsString().contains(keyword);
                if (inArea && matches) {
                    JsonObject row = point.deepCopy();
                    double km = distanceKm(lat, lng, number(point.get("baidu_lat").getAsString()), number(point.get("baidu_lng").getAsString()));
                    row.addProperty("km", km);
                    row.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                    found.add(row);
                }
            }
            found.sort(Comparator.comparingDouble(row -> row.get("km").getAsDouble()));
            return Map.of("authority_service_list", r.page(found, 10));
        });
        BackendServer.register("authority_service", "authorityservice_info", r -> {
            return Map.of("authority_service_info", find("service_points", "point_id", r.require("id"), "服务点不存在"));
        });
        BackendServer.register("store", "store_info", r -> {
            return Map.of("store_info", find("stores", "store_id", r.require("store_id"), "店铺不存在"));
        });
        BackendServer.register("gas_book", "gas_book_type_list", r -> {
            Members.byKey(r.get("key"));
            return Map.of("gas_book_type_list", BackendServer.data.getAsJsonArray("book_types"));
        });
        BackendServer.register("gas_book", "gas_book_type_info", r -> {
            Members.byKey(r.get("key"));
            JsonObject type = find("book_types", "gas_book_type_id", r.require("id"), "预约类型不存在");
            return Map.of("gas_book_type_body", type.get("gas_book_type_body").getAsString());
        });
        BackendServer.register("gas_book", "gas_book_list", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject booking : BOOKINGS) {
                if (booking.get("member_id").getAsString().equals(memberId)) {
                    mine.add(booking);
                }
            }
            return Map.of("gas_book_list", mine);
        });
        BackendServer.register("gas_book", "gas_book_add", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            JsonObject type = find("book_types", "gas_book_type_id", r.require("gas_book_type_id"), "预约类型不存在");
            JsonObject booking = new JsonObject();
            booking.addProperty("gas_book_id", ++lastBookId);
            booking.addProperty("member_id", memberId);
            booking.addProperty("gas_book_turename", r.require("true_name"));
            booking.addProperty("gas_book_phone", r.require("mob_phone"));
            booking.addProperty("gas_book_address", r.require("address"));
            booking.addProperty("gas_book_area_id3", r.require("gas_book_area_id3"));
            booking.addProperty("gas_book_area_info", r.get("area_info"));
            booking.addProperty("gas_book_type_id", type.get("gas_book_type_id").getAsString());
            booking.addProperty("gas_book_type_name", type.get("gas_book_type_name").getAsString());
            booking.addProperty("gas_book_remark", r.get("remark") == null ? "" : r.get("remark"));
            BOOKINGS.add(booking);
            return Map.of("gas_book_id", lastBookId);
        });
        BackendServer.register("member_mallconsult", "mallconsulttype_list", r -> {
            Members.byKey(r.get("key"));
            return Map.of("type_list", BackendServer.data.getAsJsonArray("consult_types"));
        });
        BackendServer.register("member_mallconsult", "mallconsult_list", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject consult : CONSULTS) {
                if (consult.get("member_id").getAsString().equals(memberId)) {
                    mine.add(0, consult);
                }
            }
            return Map.of("consult_list", r.page(mine, 10));
        });
        BackendServer.register("member_mallconsult", "mallconsult_info", r -> {
            JsonObject consult = mine(Members.byKey(r.get("key")).get("member_id"), r.get("id")).deepCopy();
            consult.addProperty("mct_name", find("consult_types", "mct_id", consult.get("mct_id").getAsString(), "").get("mct_name").getAsString());
            consult.addProperty("state", "1".equals(consult.get("is_reply").getAsString()) ? "已回复" : "未回复");
            return Map.of("consult_info", consult);
        });
        BackendServer.register("member_mallconsult", "del_mallconsult", r -> {
            CONSULTS.remove(mine(Members.byKey(r.get("key")).get("member_id"), r.get("id")));
            return "1";
        });
        BackendServer.register("member_mallconsult", "save_mallconsult", r -> {
            String memberId = Members.byKey(r.get("key")).get("member_id");
            find("consult_types", "mct_id", r.require("type_id"), "请选择咨询类型");
            JsonObject consult = new JsonObject();
            consult.addProperty("mc_id", String.valueOf(++lastConsultId));
            consult.addProperty("member_id", memberId);
            consult.addProperty("mct_id", r.get("type_id"));
            consult.addProperty("mc_content", r.require("consult_content"));
            consult.addProperty("phone", r.require("phone"));
            consult.addProperty("mc_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            consult.addProperty("is_reply", "0");
            consult.addProperty("mc_reply", "");
            consult.addProperty("mc_reply_time", "");
            CONSULTS.add(consult);
            return "1";
        });
    }

    private static JsonObject mine(String memberId, String mcId) throws BackendServer.ApiError {
        for (JsonObject consult : CONSULTS) {
            if (consult.get("mc_id").getAsString().equals(mcId) && consult.get("member_id").getAsString().equals(memberId)) {
                return consult;
            }
        }
        throw new BackendServer.ApiError("咨询不存在");
    }

    /** The row of the data file's list whose field has the value; otherwise the error. */
    static JsonObject find(String list, String field, String value, String error) throws BackendServer.ApiError {
        for (JsonElement row : BackendServer.data.getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(error);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A copy of the member's bookings and consultations, for a test to read. */
    public static List<Map<String, String>> of(String what, String memberId) {
        synchronized (BackendServer.class) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (JsonObject row : "bookings".equals(what) ? BOOKINGS : CONSULTS) {
                if (row.get("member_id").getAsString().equals(memberId)) {
                    Map<String, String> copy = new java.util.HashMap<>();
                    row.entrySet().forEach(e -> copy.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
                    rows.add(copy);
                }
            }
            return rows;
        }
    }
}
