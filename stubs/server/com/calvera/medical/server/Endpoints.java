/*
 * The stand-in backend's endpoints, each answering from the Store (see StubServer). Paths are the
 * ones utils.Api and the code's own hosts name, under the one base URL of the app.server setting.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

final class Endpoints {
    private Endpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // The bottom bar's third tab: its title, icons and page, from the store's one config.
        server.route("/appapi/getBottomNav.php", (p, ex) -> {
            JsonObject config = store.list("bottomNav").get(0).deepCopy();
            for (String icon : new String[]{"img", "selected_img"}) {
                config.addProperty(icon, server.baseUrl() + config.get(icon).getAsString());
            }
            return envelope(200, config);
        });
        // The splash's ad: the first one of the store, its image and page under the base URL.
        server.route("/appapi/getStartAd.php", (p, ex) -> {
            if (store.list("splashAds").isEmpty()) {
                return envelope(201, null);
            }
            JsonObject ad = store.list("splashAds").get(0).deepCopy();
            for (String link : new String[]{"img", "url"}) {
                ad.addProperty(link, server.baseUrl() + ad.get(link).getAsString());
            }
            return envelope(200, ad);
        });
        server.route("/appapi/getAppVersionInfo.php", (p, ex) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "200");
            out.put("data", store.list("appVersion").get(0));
            return out;
        });
        // Unread parcels of a phone (appapi/modify marks one read).
        server.route("/appapi/getexpresslist", (p, ex) -> {
            int unread = 0;
            for (JsonElement e : store.filter("parcels", "mobile", String.valueOf(p.get("mobile")))) {
                if ("未读".equals(e.getAsJsonObject().get("isread").getAsString())) {
                    unread++;
                }
            }
            return envelope(200, unread);
        });
        // Whether the user has a formal (bought) course, and its download quota.
        server.route("/appapi/checkbean", (p, ex) -> {
            JsonArray bought = store.filter("purchases", "uid", String.valueOf(p.get("uid")));
            JsonArray courses = new JsonArray();
            int downloads = 0;
            for (int i = 0; i < bought.size(); i++) {
                JsonObject b = bought.get(i).getAsJsonObject();
                if ("course".equals(b.get("kind").getAsString())) {
                    JsonObject c = store.find("courses", "id", b.get("itemId").getAsString());
                    if (c != null) {
                        courses.add(c);
                        downloads += c.has("download_num") ? c.get("download_num").getAsInt() : 0;
                    }
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("is_formal_course", courses.size() > 0);
            r.addProperty("download_num", downloads);
            r.addProperty("tips", courses.size() > 0 ? "您可下载" + downloads + "个视频" : "开通正式课程后可下载视频");
            r.add("course_list", courses);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", 200);
            out.put("returnurl", r);
            return out;
        });
        // The HongXi question bank's VIP: its exam list (H5 pages under the base URL) when the phone has bought it.
        server.route("/appapi/hongxi", (p, ex) -> {
            JsonObject vip = store.find("purchases", "mobile", String.valueOf(p.get("mobile")));
            if (vip == null || !"hongxi".equals(vip.get("kind").getAsString())) {
                return envelope(201, null);
            }
            JsonObject data = new JsonObject();
            JsonArray exams = new JsonArray();
            for (JsonObject e : store.list("hongxiExams")) {
                JsonObject row = e.deepCopy();
                if (!row.get("url").getAsString().isEmpty()) {
                    row.addProperty("url", server.baseUrl() + row.get("url").getAsString());
                }
                exams.add(row);
            }
            data.add("examList", exams);
            return envelope(200, data);
        });
        // The player's danmu of a video, and sending one (the player SDK's add-on, under v2/).
        server.route("/v2/danmu", (p, ex) -> store.filter("danmu", "vid", p.get("vid")));
        server.route("/v2/danmu/add", (p, ex) -> {
            JsonObject d = new JsonObject();
            d.addProperty("id", store.list("danmu").size() + 1);
            d.addProperty("vid", p.get("vid"));
            d.addProperty("msg", p.get("msg"));
            d.addProperty("time", p.get("time"));
            d.addProperty("fontSize", p.get("fontSize"));
            d.addProperty("fontMode", p.get("fontMode"));
            d.addProperty("fontColor", p.get("fontColor"));
            store.list("danmu").add(d);
            return envelope(200, d.get("id").getAsInt());
        });
        // The Baidu location SDK's lookup of a position: the city of the nearest place (within
        // 50 km) and the places within 1 km, nearest first.
        server.route("/lbs/location", (p, ex) -> {
            double lat = Double.parseDouble(p.get("lat"));
            double lng = Double.parseDouble(p.get("lng"));
            TreeMap<Double, JsonObject> near = new TreeMap<>();
            for (JsonObject place : store.list("lbsPlaces")) {
                near.put(metres(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()), place);
            }
            JsonObject out = new JsonObject();
            Map.Entry<Double, JsonObject> nearest = near.firstEntry();
            if (nearest != null && nearest.getKey() < 50_000) {
                out.add("city", nearest.getValue().get("city"));
            }
            JsonArray pois = new JsonArray();
            for (Map.Entry<Double, JsonObject> e : near.headMap(1000.0).entrySet()) {
                JsonObject poi = new JsonObject();
                poi.add("id", e.getValue().get("id"));
                poi.add("name", e.getValue().get("name"));
                poi.add("addr", e.getValue().get("addr"));
                poi.addProperty("rank", 1 - e.getKey() / 1000);
                pois.add(poi);
            }
            out.add("pois", pois);
            return out;
        });
        // Placeholder images the configs point at: one solid colour each, named by its hex.
        server.route("/appapi/img", (p, ex) -> {
            String colour = p.getOrDefault("c", "888888");
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 48; x++) {
                    img.setRGB(x, y, Integer.parseInt(colour, 16));
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        });
        HomeEndpoints.install(server);
        MeEndpoints.install(server);
        QuestionBankEndpoints.install(server);
        CourseEndpoints.install(server);
        CircleEndpoints.install(server);
        ClinicalEndpoints.install(server);
        OldEndpoints.install(server);
        HongXiEndpoints.install(server);
        CoursePickerCommentEndpoints.install(server);
        PlayerEndpoints.install(server);
        PlayEndpoints.install(server);
        DownloadEndpoints.install(server);
    }

    /** Metres between two positions on the earth (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(a));
    }

    static Map<String, Object> envelope(int code, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", code == 200 ? "成功" : "失败");
        out.put("data", data);
        return out;
    }
}
