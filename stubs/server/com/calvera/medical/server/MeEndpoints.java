/*
 * The stand-in backend's endpoints of the me tab: the slider captcha page and its results, SMS
 * codes, login, passwords (RSA with the key pair this server publishes), parcels and their
 * trails, news, medals and points, orders, evaluations, the help centre and account
 * cancellation. Every answer comes from the Store; WeChat binding is refused.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Registers one handler per path on the given server, and each handler reads request parameters
 * and headers and then reads or changes named lists in the server's shared Store. Some routes must
 * be called in order because they share that state. A param from yzmverify is consumed once by
 * popgetsms or newchangepassword. A code stored by popgetsms is consumed by login or
 * newforgotpassword. The "token-" plus user id that login returns is accepted in the Authorization
 * header by newchangepassword and evaluate. One RSA key pair is made per install call, published
 * by publickey and used to decrypt the password fields, and the static helpers build the reply
 * maps, cut pages from lists and keep medal ownership and points.
 */
final class MeEndpoints {
    private MeEndpoints() {}

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(StubServer server) {
        Store store = server.store;
        KeyPair keys = rsaKeys();

        // The slider captcha: a page whose script, once the slider is through, asks for a
        // verify param and hands it to the app's bridge window.testInterface.getVerifyResult.
        server.route("/appapi/yzm", (p, ex) -> {
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            return "<!DOCTYPE html><html><body><div id='slider'>请按住滑块，拖动到最右边</div>"
                    + "<input id='bar' type='range' min='0' max='100' value='0' onchange='done(this)'>"
                    + "<script>function done(b){if(b.value<100)return;"
                    + "fetch('yzmverify').then(function(r){return r.text();})"
                    + ".then(function(t){window.testInterface.getVerifyResult(t);"
                    + "document.getElementById('slider').innerText='验证通过';});}</script></body></html>";
        });
        // A passed slider: a fresh verify param, good for one SMS request or password change.
        server.route("/appapi/yzmverify", (p, ex) -> {
            String param = "captcha-" + Long.toHexString(RANDOM.nextLong());
            JsonObject c = new JsonObject();
            c.addProperty("param", param);
            c.addProperty("used", false);
            store.list("captchas").add(c);
            return param;
        });
        // The picture captcha with the session cookies the login screen keeps.
        server.route("/appapi/getloginyzm", (p, ex) -> {
            String session = Long.toHexString(RANDOM.nextLong());
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
            ex.getResponseHeaders().add("Set-Cookie", "captcha=" + session.substring(0, 4) + "; Path=/");
            ex.getResponseHeaders().add("Set-Cookie", "origin=app; Path=/");
            return png("FF6600");
        });

        // An SMS code for a registered phone (an unknown one keeps its slider pass), once the slider's
        // param is shown (and used up).
        server.route("/appapi/popgetsms", (p, ex) -> {
            String mobile = String.valueOf(p.get("mobile"));
            JsonObject u = store.find("users", "mobile", mobile);
            if (u == null || u.has("cancelled")) {
                return msg(404, "该手机号未注册");
            }
            if (!useCaptcha(store, p.get("captchaVerifyParam"))) {
                return msg(404, "滑动验证已失效，请重新验证");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            store.list("smsCodes").removeIf(s -> s.get("mobile").getAsString().equals(mobile));
            JsonObject s = new JsonObject();
            s.addProperty("mobile", mobile);
            s.addProperty("code", code);
            store.list("smsCodes").add(s);
            return msg(200, "验证码已发送");
        });
        // Login by SMS code: the token, the user's id and whether its password is weak.
        server.route("/appapi/login", (p, ex) -> {
            String mobile = String.valueOf(p.get("mobile"));
            if (!useSmsCode(store, mobile, p.get("telcode"))) {
                return msg(400, "短信验证码错误");
            }
            JsonObject u = store.find("users", "mobile", mobile);
            if (u == null || u.has("cancelled")) {
                return msg(404, "该手机号未注册");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", "token-" + u.get("id").getAsString());
            data.addProperty("uId", u.get("id").getAsString());
            data.addProperty("randCode", Long.toHexString(RANDOM.nextLong()));
            u.add("randCode", data.get("randCode"));
            data.addProperty("pic", u.has("pic") ? u.get("pic").getAsString() : "");
            data.addProperty("state", weak(u.get("password").getAsString()) ? "2" : "1");
            return Endpoints.envelope(200, data);
        });
        // Binding a WeChat account: the WeChat stand-in refuses; the attempt is kept.
        server.route("/appapi/wxbingurl", (p, ex) -> {
            JsonObject r = new JsonObject();
            r.addProperty("openid", p.get("openid"));
            r.addProperty("mobile", p.get("mobile"));
            r.addProperty("result", "refused");
            store.list("wxBindRequests").add(r);
            return msg(403, "微信授权失败，暂不能绑定");
        });

        server.route("/appapi/publickey", (p, ex) -> {
            JsonObject data = new JsonObject();
            data.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            return Endpoints.envelope(200, data);
        });
        // Change password: the token's user, its old password, two equal new ones, a passed slider.
        server.route("/appapi/newchangepassword", (p, ex) -> {
            JsonObject u = userOfToken(store, ex.getRequestHeaders().getFirst("Authorization"));
            if (u == null) {
                return msg(401, "登录已失效，请重新登录");
            }
            if (!useCaptcha(store, p.get("captchaVerifyParam"))) {
                return msg(400, "滑动验证已失效，请重新验证");
            }
            String old = decrypt(keys, p.get("password"));
            String newPass = decrypt(keys, p.get("newpass"));
            String again = decrypt(keys, p.get("againpass"));
            if (old == null || !old.equals(u.get("password").getAsString())) {
                return msg(400, "原密码错误");
            }
            return setPassword(u, newPass, again, "密码修改成功");
        });
        // Forgot password: the phone's SMS code and two equal new passwords.
        server.route("/appapi/newforgotpassword", (p, ex) -> {
            String mobile = String.valueOf(p.get("mobile"));
            if (!useSmsCode(store, mobile, p.get("telcode"))) {
                return msg(400, "短信验证码错误");
            }
            JsonObject u = store.find("users", "mobile", mobile);
            if (u == null) {
                return msg(404, "该手机号未注册");
            }
            return setPassword(u, decrypt(keys, p.get("newpass")), decrypt(keys, p.get("againpass")), "密码重置成功");
        });

        // A phone's parcels, by page.
        server.route("/appapi/getstudentquantity", (p, ex) -> {
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : store.filter("parcels", "mobile", String.valueOf(p.get("mobile")))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("trail");
                mine.add(o);
            }
            return Endpoints.envelope(200, page(mine, p.get("page"), p.get("pageSize")));
        });
        // A parcel's trail by its number and carrier.
        server.route("/appapi/gettrailquantity", (p, ex) -> {
            JsonObject parcel = store.find("parcels", "expressCard", String.valueOf(p.get("oddnumbers")));
            if (parcel == null || !parcel.get("express").getAsString().equals(p.get("expressname"))) {
                return Endpoints.envelope(200, null);
            }
            return Endpoints.envelope(200, parcel.get("trail"));
        });
        // A parcel of the user (header uId) opened: read.
        server.route("/appapi/modify", (p, ex) -> {
            JsonObject u = store.find("users", "id", String.valueOf(ex.getRequestHeaders().getFirst("uId")));
            JsonObject parcel = store.find("parcels", "id", String.valueOf(p.get("id")));
            if (u == null || parcel == null || !parcel.get("mobile").getAsString().equals(u.get("mobile").getAsString())) {
                return msg(400, "无此快递");
            }
            parcel.addProperty("isread", "已读");
            return Endpoints.envelope(200, parcel.get("id"));
        });

        server.route("/appapi/getzixuntitle", (p, ex) -> store.filter("newsCategories", null, null));
        // News: a category's list by page (action=list), or one article (action=show).
        server.route("/appapi/getzixunlist", (p, ex) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            if ("show".equals(p.get("action"))) {
                JsonObject a = store.find("news", "contentid", String.valueOf(p.get("contentid")));
                out.put("status", a == null ? 0 : 1);
                out.put("data", a);
                return out;
            }
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : store.filter("news", "catid", String.valueOf(p.get("catid")))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("content");
                items.add(o);
            }
            out.put("status", 1);
            out.put("data", page(items, p.get("page"), "10"));
            return out;
        });

        // Medals: the goods' ids, each one's state for a user (1 lacks points, 2 can exchange,
        // 3 owned, 4 worn), exchange for points and wear.
        server.route("/appapi/getgoods", (p, ex) -> {
            JsonArray ids = new JsonArray();
            for (JsonObject m : store.list("medals")) {
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                ids.add(o);
            }
            return ids;
        });
        server.route("/appapi/medalstatus", (p, ex) -> {
            String uid = String.valueOf(p.get("openid"));
            JsonArray data = new JsonArray();
            for (String id : String.valueOf(p.get("id")).split(",")) {
                JsonObject m = store.find("medals", "id", id);
                if (m == null) {
                    continue;
                }
                JsonObject owned = owned(store, uid, id);
                String type = owned != null ? (owned.get("worn").getAsBoolean() ? "4" : "3")
                        : points(store, uid) >= m.get("goods_use").getAsInt() ? "2" : "1";
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.add("goods_name", m.get("goods_name"));
                o.addProperty("type", type);
                o.add("goods_use", m.get("goods_use"));
                data.add(o);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", data);
            return out;
        });
        server.route("/appapi/prizeexchange", (p, ex) -> {
            String uid = String.valueOf(p.get("openid"));
            JsonObject m = store.find("medals", "id", String.valueOf(p.get("id")));
            if (m == null || store.find("users", "id", uid) == null) {
                return message("兑换失败");
            }
            if (owned(store, uid, m.get("id").getAsString()) != null) {
                return message("已拥有该勋章");
            }
            int price = m.get("goods_use").getAsInt();
            int have = points(store, uid);
            if (have < price) {
                return message("积分不足，兑换失败");
            }
            pointsOf(store, uid).addProperty("points", have - price);
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("medalId", m.get("id").getAsString());
            o.addProperty("worn", false);
            store.list("userMedals").add(o);
            return message("兑换成功");
        });
        server.route("/appapi/usemedal", (p, ex) -> {
            String uid = String.valueOf(p.get("openid"));
            JsonObject mine = owned(store, uid, String.valueOf(p.get("id")));
            if (mine == null) {
                return message("您还未拥有该勋章");
            }
            for (JsonObject o : store.list("userMedals")) {
                if (o.get("uid").getAsString().equals(uid)) {
                    o.addProperty("worn", false);
                }
            }
            mine.addProperty("worn", true);
            return message("穿戴成功");
        });

        // The user's (header uId) orders with their course, newest first, by page.
        server.route("/appapi/buyorder", (p, ex) -> {
            String uid = ex.getRequestHeaders().getFirst("uId");
            if (uid == null || store.find("users", "id", uid) == null) {
                return msg(401, "请先登录");
            }
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : store.filter("orders", "uid", uid)) {
                JsonObject order = e.getAsJsonObject();
                JsonObject course = store.find("courses", "id", order.get("courseId").getAsString());
                JsonObject o = new JsonObject();
                o.add("id", order.get("id"));
                o.add("orderStatus", order.get("orderStatus"));
                o.add("prices", order.get("prices"));
                JsonObject c = new JsonObject();
                c.addProperty("goodsPic", server.baseUrl() + "appapi/img?c=1E88E5");
                c.add("packageName", course == null ? null : course.get("packageName"));
                c.add("updatetime", order.get("time"));
                o.add("course", c);
                mine.add(0, o);
            }
            return Endpoints.envelope(200, page(mine, p.get("page"), p.get("page_size")));
        });

        // The token's user's lessons to evaluate (status no) or evaluated (status yes), by page.
        server.route("/appapi/evaluate", (p, ex) -> {
            JsonObject u = userOfToken(store, ex.getRequestHeaders().getFirst("Authorization"));
            if (u == null) {
                return msg(401, "登录已过期，请重新登录");
            }
            List<JsonElement> mine = new ArrayList<>();
            for (JsonObject e : store.list("evaluations")) {
                if (e.get("mobile").getAsString().equals(u.get("mobile").getAsString())
                        && e.get("status").getAsString().equals(p.get("status"))) {
                    mine.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", mine.size());
            data.add("existingRecord", page(mine, p.get("page"), p.get("pageSize")));
            return Endpoints.envelope(200, data);
        });

        // The help centre: its tabs, each with its videos.
        server.route("/appapi/helpcenter", (p, ex) -> {
            JsonArray data = new JsonArray();
            JsonObject centre = new JsonObject();
            centre.addProperty("title", p.get("title"));
            JsonArray tabs = new JsonArray();
            for (JsonElement e : store.filter("help", null, null)) {
                JsonObject tab = e.getAsJsonObject().deepCopy();
                tabs.add(tab);
                // a video with an analysis page (helpPages) links to it
                for (JsonElement v : tab.getAsJsonArray("child")) {
                    String id = v.getAsJsonObject().get("id").getAsString();
                    if (store.find("helpPages", "id", id) != null) {
                        v.getAsJsonObject().addProperty("analysisUrl", server.baseUrl() + "appapi/helppage?id=" + id);
                    }
                }
            }
            centre.add("child", tabs);
            data.add(centre);
            return Endpoints.envelope(200, data);
        });

        // Account cancellation: the accounts bound to a uid, and cancelling them.
        server.route("/japi/hq-user/getlist", (p, ex) -> {
            JsonObject u = store.find("users", "id", String.valueOf(ex.getRequestHeaders().getFirst("uid")));
            if (u == null || u.has("cancelled")) {
                return msg(404, "未找到绑定的账号");
            }
            JsonArray data = new JsonArray();
            JsonObject o = new JsonObject();
            o.add("phone", u.get("mobile"));
            o.addProperty("pic", u.has("pic") ? u.get("pic").getAsString() : "");
            o.add("name", u.get("name"));
            o.add("nickname", u.get("name"));
            data.add(o);
            return Endpoints.envelope(200, data);
        });
        server.route("/japi/hq-user/cancel", (p, ex) -> {
            JsonObject u = store.find("users", "id", String.valueOf(ex.getRequestHeaders().getFirst("uid")));
            if (u == null || u.has("cancelled")) {
                return msg(404, "未找到该账号");
            }
            u.addProperty("cancelled", true);
            return msg(200, "账号已注销");
        });
    }

    private static Map<String, Object> msg(int code, String text) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", text);
        return out;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", text);
        return out;
    }

    /** One page (1-based) of a list; the whole list without paging parameters. */
    static JsonArray page(List<JsonElement> items, String page, String size) {
        int p = page == null ? 1 : Integer.parseInt(page);
        int n = size == null ? items.size() : Integer.parseInt(size);
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(items.size(), p * n); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** Marks a slider's param used; false when unknown or already used. */
    private static boolean useCaptcha(Store store, String param) {
        JsonObject c = param == null ? null : store.find("captchas", "param", param);
        if (c == null || c.get("used").getAsBoolean()) {
            return false;
        }
        c.addProperty("used", true);
        return true;
    }

    /** Whether this is the code last sent to the phone; a matching code is used up. */
    private static boolean useSmsCode(Store store, String mobile, String code) {
        JsonObject s = store.find("smsCodes", "mobile", mobile);
        if (s == null || !s.get("code").getAsString().equals(code)) {
            return false;
        }
        store.list("smsCodes").remove(s);
        return true;
    }

    private static JsonObject userOfToken(Store store, String token) {
        if (token == null || !token.startsWith("token-")) {
            return null;
        }
        JsonObject u = store.find("users", "id", token.substring("token-".length()));
        return u == null || u.has("cancelled") ? null : u;
    }

    /** The rules the app checks: at least 8 characters of at least two kinds. */
    private static boolean weak(String password) {
        boolean digit = false, letter = false, other = false;
        for (char c : password.toCharArray()) {
            if (Character.isDigit(c)) {
                digit = true;
            } else if (Character.isLetter(c)) {
                letter = true;
            } else {
                other = true;
            }
        }
        return password.length() < 8 || (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0) < 2;
    }

    private static Map<String, Object> setPassword(JsonObject u, String newPass, String again, String ok) {
        if (newPass == null || !newPass.equals(again)) {
            return msg(400, "两次输入的新密码不一致");
        }
        if (weak(newPass)) {
            return msg(400, "密码必须至少8位，且包含数字、字母、特殊符号中的至少两种");
        }
        u.addProperty("password", newPass);
        return msg(200, ok);
    }

    private static JsonObject owned(Store store, String uid, String medalId) {
        for (JsonObject o : store.list("userMedals")) {
            if (o.get("uid").getAsString().equals(uid) && o.get("medalId").getAsString().equals(medalId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject pointsOf(Store store, String uid) {
        JsonObject p = store.find("points", "uid", uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("uid", uid);
            p.addProperty("points", 0);
            store.list("points").add(p);
        }
        return p;
    }

    private static int points(Store store, String uid) {
        return pointsOf(store, uid).get("points").getAsInt();
    }

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value the app encrypted with the published key (Base64, PKCS#1), or null. */
    private static String decrypt(KeyPair keys, String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] png(String colour) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(90, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 90; x++) {
                img.setRGB(x, y, Integer.parseInt(colour, 16));
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
