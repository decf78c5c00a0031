/*
 * The stand-in backend's endpoints of the clinical-training part (com.pridenor.doctor): its
 * services' paths under the one base URL of the app.server setting (YddHostConfig points every
 * host there), answered from the Store as the {code, msg, data} envelope NetManager unwraps; and
 * the app's own route into that part (utils.Api's question banks and SHENGYUNLOGIN).
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ClinicalEndpoints {
    private ClinicalEndpoints() {}

    /** Key and iv of the password field (utils.SecretUtil, as StartViewModel calls it). */
    private static final String AES_KEY = "AES_KEY_16_CHARS";

    static void install(StubServer server) {
        Store store = server.store;

        // --- the app's route in: my question banks (tab 4), and the clinical login phone ---


        // --- the clinical services ---

        // Agent login: the app has vouched for the phone; its clinical account is made on first use.
        server.route("/auth/agentPublicLogin", (p, ex) -> {
            String phone = str(body(ex), "phoneNumber");
            if (phone.isEmpty()) {
                return Endpoints.envelope(500, null);
            }
            JsonObject user = store.find("clinicalUsers", "phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", 3000 + store.list("clinicalUsers").size() + 1);
                user.addProperty("phone", phone);
                user.addProperty("userName", "学员" + phone.substring(Math.max(0, phone.length() - 4)));
                user.addProperty("avatar", "");
                user.addProperty("homeType", 1);
                store.list("clinicalUsers").add(user);
            }
            return Endpoints.envelope(200, login(store, user));
        });
        // Login by a one-time code that the platform issued to a user.
        server.route("/auth/getLoginInfoByCode", (p, ex) -> {
            JsonObject code = store.find("clinicalLoginCodes", "code", String.valueOf(p.get("code")));
            JsonObject user = code == null ? null : store.find("clinicalUsers", "userId", str(code, "userId"));
            if (user == null) {
                return error("登录码无效");
            }
            return Endpoints.envelope(200, login(store, user));
        });
        // Password login: the password comes AES-encrypted; an orgId, when sent, must be the user's.
        server.route("/auth/login", (p, ex) -> {
            JsonObject b = body(ex);
            JsonObject user = store.find("clinicalUsers", "phone", str(b, "username"));
            String password = decrypt(str(b, "password"));
            boolean orgOk = !b.has("orgId") || user != null && str(b, "orgId").equals(str(user, "orgId"));
            if (user == null || !password.equals(str(user, "password")) || !orgOk) {
                return error("用户名或密码错误");
            }
            JsonObject device = new JsonObject();
            device.addProperty("userId", str(user, "userId"));
            device.addProperty("phoneSystem", str(b, "phoneSystem"));
            device.addProperty("deviceType", str(b, "deviceType"));
            device.addProperty("mobileModel", str(b, "mobileModel"));
            store.list("clinicalLogins").add(device);
            return Endpoints.envelope(200, login(store, user));
        });
        server.route("/system/user/profile/app", (p, ex) -> {
            JsonObject user = user(store, ex);
            return user == null ? unauthorized(ex) : Endpoints.envelope(200, profile(user));
        });
        // The score report of one exam's skill: the user's practice records with their steps.
        server.route("/base/practiceRecord/searchRecord", (p, ex) -> {
            JsonObject user = user(store, ex);
            if (user == null) {
                return unauthorized(ex);
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : store.list("clinicalScoreRecords")) {
                if (str(r, "userId").equals(str(user, "userId"))
                        && str(r, "businessId").equals(p.getOrDefault("businessId", ""))
                        && str(r, "skillId").equals(p.getOrDefault("skillId", ""))) {
                    out.add(r);
                }
            }
            return Endpoints.envelope(200, out);
        });
        // 首购福利: the first-purchase offer of a type, for a user who has bought nothing here.
        server.route("/base/couponRecord/userSpecificCoupon", (p, ex) -> {
            JsonObject user = user(store, ex);
            if (user == null) {
                return unauthorized(ex);
            }
            JsonObject offer = store.find("clinicalOffers", "type", p.getOrDefault("type", ""));
            boolean bought = store.find("purchases", "clinicalUserId", str(user, "userId")) != null;
            return Endpoints.envelope(200, offer == null || bought ? new JsonObject() : offer);
        });
        // The popups waiting for the user (the home's recommend ad is the first).
        server.route("/base/popupUser/list", (p, ex) -> {
            JsonObject user = user(store, ex);
            if (user == null) {
                return unauthorized(ex);
            }
            JsonArray out = new JsonArray();
            for (JsonObject pop : store.list("clinicalPopups")) {
                if (!str(pop, "userId").isEmpty() && !str(pop, "userId").equals(str(user, "userId"))) {
                    continue;
                }
                out.add(pop);
            }
            return Endpoints.envelope(200, out);
        });
        // 消息中心: the notices of a release status, for all users or the one asking.
        server.route("/msgcenter/notice/user/list", (p, ex) -> {
            JsonObject user = user(store, ex);
            if (user == null) {
                return unauthorized(ex);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject n : store.list("clinicalNotices")) {
                boolean forUser = !n.has("userId") || str(n, "userId").equals(str(user, "userId"));
                if (forUser && str(n, "releaseStatus").equals(p.getOrDefault("releaseStatus", "1"))) {
                    rows.add(n);
                }
            }
            return Endpoints.envelope(200, page(rows, p));
        });
        // 意见反馈: the asking user's feedback with the replies given to it.
        server.route("/base/feedBack/app/page", (p, ex) -> {
            JsonObject user = user(store, ex);
            if (user == null) {
                return unauthorized(ex);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject f : store.list("clinicalFeedback")) {
                String knowledge = p.getOrDefault("medicalKnowledgeId", "");
                if (str(f, "userId").equals(str(user, "userId"))
                        && (knowledge.isEmpty() || knowledge.equals(str(f, "medicalKnowledgeId")))) {
                    rows.add(f);
                }
            }
            return Endpoints.envelope(200, page(rows, p));
        });
        // 用户协议 (type 1) / 隐私政策 (type 2): the latest text, as HTML.
        server.route("/platform/agreement/maintain/latest", (p, ex) -> {
            JsonObject a = store.find("clinicalAgreements", "type", p.getOrDefault("type", ""));
            return a == null ? error("协议不存在") : Endpoints.envelope(200, a);
        });
        // 埋点: each operation of the request is kept with its user.
        server.route("/base/point/location/add", (p, ex) -> {
            JsonObject b = body(ex);
            if (b.has("operationList")) {
                for (JsonElement op : b.getAsJsonArray("operationList")) {
                    JsonObject point = op.getAsJsonObject().deepCopy();
                    point.addProperty("userId", str(b, "userId"));
                    store.list("clinicalPoints").add(point);
                }
            }
            return Endpoints.envelope(200, "");
        });
    }

    private static boolean bought(Store store, String mobile, String kind, String itemId) {
        for (JsonObject b : store.list("purchases")) {
            if (mobile.equals(str(b, "mobile")) && kind.equals(str(b, "kind")) && itemId.equals(str(b, "itemId"))) {
                return true;
            }
        }
        return false;
    }

    /** A new session of the user: the token the app sends back as "Bearer <token>". */
    private static JsonObject login(Store store, JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("userId", str(user, "userId"));
        store.list("clinicalSessions").add(session);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", str(session, "token"));
        out.addProperty("expires_in", 43200);
        out.add("userInfo", profile(user));
        return out;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("userId", user.get("userId"));
        out.add("userName", user.get("userName"));
        out.add("avatar", user.get("avatar"));
        out.add("homeType", user.get("homeType"));
        return out;
    }

    /** The user of the request's token, or null. */
    private static JsonObject user(Store store, HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        JsonObject session = store.find("clinicalSessions", "token", auth.substring(7));
        return session == null ? null : store.find("clinicalUsers", "userId", str(session, "userId"));
    }

    /** No or an unknown token: code 401, which the app takes as logged out. */
    private static Map<String, Object> unauthorized(HttpExchange ex) {
        Map<String, Object> out = Endpoints.envelope(401, null);
        out.put("msg", "登录已过期");
        return out;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> out = Endpoints.envelope(500, null);
        out.put("msg", msg);
        return out;
    }

    /** One page of rows (pageNum from 1). */
    private static JsonObject page(JsonArray rows, Map<String, String> p) {
        int num = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            out.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("rows", out);
        page.addProperty("total", rows.size());
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        return page;
    }

    private static JsonObject body(HttpExchange ex) throws java.io.IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_KEY.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
