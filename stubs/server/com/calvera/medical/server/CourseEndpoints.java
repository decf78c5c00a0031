/*
 * The stand-in backend's course part (tab 4 "my courses", the course page, the player's checks
 * and records, downloads): answers from the Store's courses, classes, lessons, purchases,
 * watch-later sets, teacher choices, agreements, records and evaluations.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseEndpoints {
    private CourseEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // The free-course banner of tab 4.
        server.route("/appapi/freeclassurl", (p, ex) -> {
            JsonObject b = store.list("freeClass").get(0).deepCopy();
            b.addProperty("img", server.baseUrl() + b.get("img").getAsString());
            b.addProperty("url", server.baseUrl() + b.get("url").getAsString());
            return b;
        });
        // The courses a phone has bought, signed md5(mobile + origin + ts + salt).
        server.route("/appapi/getvipcourselistjava", (p, ex) -> {
            String mobile = p.get("mobile");
            if (!md5(mobile + p.get("origin") + p.get("ts") + "YOUR_SIGN_SALT").equals(p.get("sign"))) {
                return Endpoints.envelope(401, null);
            }
            JsonObject user = store.find("users", "mobile", String.valueOf(mobile));
            JsonArray out = new JsonArray();
            if (user != null) {
                List<String> later = laterIds(store, user);
                for (JsonObject c : boughtCourses(store, user)) {
                    JsonObject row = c.deepCopy();
                    row.addProperty("id", c.get("id").getAsInt());
                    row.addProperty("isLater", later.contains(c.get("id").getAsString()));
                    row.addProperty("goodsPic", server.baseUrl() + "appapi/img?c=3949AB");
                    out.add(row);
                }
            }
            return Endpoints.envelope(200, out);
        });
        // Courses on sale that the phone has not bought, with how many have bought each.
        server.route("/appapi/recommendcourse", (p, ex) -> {
            JsonObject user = store.find("users", "mobile", String.valueOf(p.get("mobile")));
            List<JsonObject> bought = user == null ? new ArrayList<>() : boughtCourses(store, user);
            JsonArray out = new JsonArray();
            for (JsonObject c : store.list("courses")) {
                if (!bought.contains(c)) {
                    JsonObject row = c.deepCopy();
                    row.addProperty("id", c.get("id").getAsInt());
                    row.addProperty("goodsPic", server.baseUrl() + "appapi/img?c=FB8C00");
                    int buyers = 0;
                    for (JsonObject b : store.list("purchases")) {
                        buyers += "course".equals(b.get("kind").getAsString()) && b.has("itemId")
                                && b.get("itemId").getAsString().equals(c.get("id").getAsString()) ? 1 : 0;
                    }
                    row.addProperty("payamount", buyers);
                    out.add(row);
                }
            }
            return Endpoints.envelope(200, out);
        });
        // The user's whole watch-later set (comma list), by the token.
        server.route("/appapi/watchlater", (p, ex) -> {
            JsonObject user = byToken(store, ex.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                return Endpoints.envelope(401, "登录已过期");
            }
            JsonObject set = store.find("watchLater", "uid", user.get("id").getAsString());
            if (set == null) {
                set = new JsonObject();
                set.addProperty("uid", user.get("id").getAsString());
                store.list("watchLater").add(set);
            }
            set.addProperty("pids", p.getOrDefault("pids", ""));
            return Endpoints.envelope(200, null);
        });
        // Question banks: the phone's opened banks among the named packages, and the others.
        server.route("/appapi/recommendjava", (p, ex) -> {
            JsonObject user = store.find("users", "mobile", String.valueOf(p.get("mobile")));
            JsonArray mine = new JsonArray();
            JsonArray others = new JsonArray();
            List<JsonObject> banks = new ArrayList<>(store.list("questionBanks"));
            banks.addAll(store.list("qbanks"));
            for (JsonObject bank : banks) {
                JsonObject row = bank.deepCopy();
                row.addProperty("img", server.baseUrl() + "appapi/img?c=00897B");
                // a recommended row's title and question count (an opened row's topic_quantity
                // may be a mini program's id)
                row.add("frontName", row.has("frontName") ? row.get("frontName") : row.get("front_name"));
                row.add("topicQuantity", row.has("topicQuantity") ? row.get("topicQuantity") : row.get("topic_quantity"));
                if (!row.has("isjumpWeChat") || row.get("isjumpWeChat").getAsInt() == 0) {
                    row.addProperty("url", server.baseUrl() + row.get("url").getAsString());
                }
                // a phone the app's users don't hold may still have bought a bank under its number
                JsonObject buyer = user;
                if (buyer == null) {
                    buyer = new JsonObject();
                    buyer.addProperty("id", "");
                    buyer.addProperty("mobile", String.valueOf(p.get("mobile")));
                }
                boolean opened = bought(store, buyer, "qbank", bank.get("id").getAsString());
                (opened ? mine : others).add(row);
            }
            JsonObject data = new JsonObject();
            data.add("examList", mine);
            data.add("productsSubjectList", others);
            return Endpoints.envelope(200, data);
        });
        // The clinical part's sign-in: its phone number for a known user.
        server.route("/appapi/shengyunlogin", (p, ex) -> {
            JsonObject user = store.find("users", "mobile", String.valueOf(p.get("mobile")));
            return user == null ? Endpoints.envelope(201, "") : Endpoints.envelope(200, p.get("mobile"));
        });
        // A course's page: its package and the class tree with lessons, locked unless bought.
        server.route("/appapi/treelist", (p, ex) -> {
            JsonObject user = byToken(store, ex.getRequestHeaders().getFirst("Authorization"));
            JsonObject course = store.find("courses", "id", String.valueOf(p.get("id")));
            if (user == null) {
                return Endpoints.envelope(401, "登录已过期，请重新登录");
            }
            if (course == null) {
                return Endpoints.envelope(404, "课程不存在");
            }
            boolean owned = bought(store, user, "course", course.get("id").getAsString());
            JsonObject pkg = course.deepCopy();
            pkg.addProperty("id", course.get("id").getAsInt());
            pkg.addProperty("goodsPic", server.baseUrl() + "appapi/img?c=3949AB");
            JsonObject data = new JsonObject();
            data.add("package", pkg);
            data.add("teachclasslist", classes(store, user, course.get("id").getAsString(), "", owned));
            return Endpoints.envelope(200, data);
        });
        server.route("/appapi/saveteacherselect", (p, ex) -> teacherChoice(store, p, ex, false));
        server.route("/appapi/editteacherselect", (p, ex) -> teacherChoice(store, p, ex, true));
        // The course agreement: read=2 until the user agrees (getreaddeal), then 1.
        server.route("/appapi/readornot", (p, ex) -> {
            JsonObject data = new JsonObject();
            data.addProperty("read", agreed(store, ex, p) ? 1 : 2);
            return Endpoints.envelope(200, data);
        });
        server.route("/appapi/getreaddeal", (p, ex) -> {
            if (!agreed(store, ex, p)) {
                JsonObject a = new JsonObject();
                a.addProperty("uid", String.valueOf(ex.getRequestHeaders().getFirst("uid")));
                a.addProperty("packageId", String.valueOf(p.get("hq_package_id")));
                store.list("agreements").add(a);
            }
            JsonObject data = new JsonObject();
            data.addProperty("read", 1);
            return Endpoints.envelope(200, data);
        });
        // The player's account checks: blacklisted phones get 401, unknown ones 400.
        server.route("/appapi/checkisblack", (p, ex) -> blackCheck(store, String.valueOf(p.get("mobile"))));
        server.route("/appapi/kickout", (p, ex) -> {
            JsonObject user = store.find("users", "id", String.valueOf(ex.getRequestHeaders().getFirst("uid")));
            if (user == null) {
                return Endpoints.envelope(400, "登录信息已失效");
            }
            JsonObject beat = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                beat.addProperty(e.getKey(), e.getValue());
            }
            beat.addProperty("uid", user.get("id").getAsString());
            store.list("heartbeats").add(beat);
            // one device at a time: a later login (its randCode) displaces this one
            if (user.has("randCode") && !user.get("randCode").getAsString().equals(p.get("randCode"))) {
                JsonObject data = new JsonObject();
                data.addProperty("isUnseal", false);
                data.addProperty("msg", "请重新登录后观看");
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("code", 401);
                out.put("msg", "您的账号在其他设备登录");
                out.put("data", data);
                return out;
            }
            return blackCheck(store, user.get("mobile").getAsString());
        });
        // The learning record of a lesson; data "yes" when the lesson's teacher is not yet rated.
        server.route("/appapi/recordclassviewing", (p, ex) -> {
            JsonObject r = new JsonObject();
            for (String k : Arrays.asList("uid", "vid", "urlid", "pid", "chapter_id")) {
                r.addProperty(k, p.getOrDefault(k, ""));
            }
            store.list("records").add(r);
            // the chapter's evaluation of the user (the me tab's reviews): pending until rated
            JsonObject user = store.find("users", "id", String.valueOf(p.get("uid")));
            JsonObject eval = null;
            for (JsonObject e : store.list("evaluations")) {
                if (user != null && e.get("mobile").getAsString().equals(user.get("mobile").getAsString())
                        && e.get("chapterId").getAsString().equals(p.get("chapter_id"))) {
                    eval = e;
                }
            }
            JsonObject cls = store.find("courseClasses", "id", String.valueOf(p.get("chapter_id")));
            JsonObject course = store.find("courses", "id", String.valueOf(p.get("pid")));
            if (eval == null && user != null && cls != null && course != null) {
                eval = new JsonObject();
                eval.addProperty("mobile", user.get("mobile").getAsString());
                eval.addProperty("status", "no");
                eval.addProperty("packageName", course.get("packageName").getAsString());
                eval.addProperty("className", cls.get("className").getAsString());
                eval.addProperty("img", "");
                eval.addProperty("videoid", p.get("urlid"));
                eval.addProperty("packageId", p.get("pid"));
                eval.addProperty("chapterId", p.get("chapter_id"));
                eval.add("evaluateList", new JsonArray());
                eval.add("recoredList", new JsonArray());
                store.list("evaluations").add(eval);
            }
            boolean rated = eval != null && "yes".equals(eval.get("status").getAsString());
            return Endpoints.envelope(200, rated ? "no" : "yes");
        });
    }

    private static Object blackCheck(Store store, String mobile) {
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null) {
            return Endpoints.envelope(400, "用户不存在");
        }
        if (user.has("black") && user.get("black").getAsBoolean()) {
            JsonObject data = new JsonObject();
            data.addProperty("isUnseal", false);
            data.addProperty("msg", "您的账号已被限制播放，请联系客服");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 401);
            out.put("msg", "账号异常");
            out.put("data", data);
            return out;
        }
        return Endpoints.envelope(200, "ok");
    }

    private static boolean agreed(Store store, com.sun.net.httpserver.HttpExchange ex, Map<String, String> p) {
        for (JsonObject a : store.list("agreements")) {
            if (a.get("uid").getAsString().equals(String.valueOf(ex.getRequestHeaders().getFirst("uid")))
                    && a.get("packageId").getAsString().equals(String.valueOf(p.get("hq_package_id")))) {
                return true;
            }
        }
        return false;
    }

    /** Choose (edit=false) or switch the teacher of a group; a group may switch once. */
    private static Object teacherChoice(Store store, Map<String, String> p, com.sun.net.httpserver.HttpExchange ex, boolean edit) {
        JsonObject user = byToken(store, ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            return message(401, "登录已过期，请重新登录");
        }
        String uid = user.get("id").getAsString();
        JsonObject choice = null;
        for (JsonObject c : store.list("teacherChoices")) {
            if (c.get("uid").getAsString().equals(uid) && c.get("courseId").getAsString().equals(p.get("courseId"))
                    && c.get("grouped").getAsString().equals(p.get("grouped"))) {
                choice = c;
            }
        }
        if (!edit && choice != null) {
            return message(400, "已选择过授课讲师");
        }
        if (edit) {
            if (choice == null || !choice.get("chapterId").getAsString().equals(p.get("oldChapterId"))) {
                return message(400, "当前讲师不一致，请刷新后重试");
            }
            if (choice.get("changes").getAsInt() >= 1) {
                return message(400, "每个课程仅可切换一次讲师");
            }
            choice.addProperty("chapterId", p.get("chapterId"));
            choice.addProperty("changes", choice.get("changes").getAsInt() + 1);
            return message(200, "切换成功");
        }
        choice = new JsonObject();
        choice.addProperty("uid", uid);
        choice.addProperty("courseId", p.get("courseId"));
        choice.addProperty("grouped", p.get("grouped"));
        choice.addProperty("chapterId", p.get("chapterId"));
        choice.addProperty("changes", 0);
        store.list("teacherChoices").add(choice);
        return message(200, "授课讲师选择成功");
    }

    /** The classes under parent (a tree), with their lessons and the user's teacher choices. */
    private static JsonArray classes(Store store, JsonObject user, String courseId, String parent, boolean owned) {
        JsonArray out = new JsonArray();
        String uid = user.get("id").getAsString();
        for (JsonObject c : store.list("courseClasses")) {
            if (!c.get("courseId").getAsString().equals(courseId) || !c.get("parent").getAsString().equals(parent)) {
                continue;
            }
            JsonObject node = new JsonObject();
            node.addProperty("id", c.get("id").getAsInt());
            node.addProperty("className", c.get("className").getAsString());
            node.addProperty("paperid", c.has("paperid") ? c.get("paperid").getAsInt() : 0);
            node.addProperty("packageName", c.get("className").getAsString());
            String grouped = c.has("grouped") ? c.get("grouped").getAsString() : null;
            if (grouped != null) {
                node.addProperty("grouped", grouped);
                node.addProperty("teacher", c.get("className").getAsString());
                JsonObject choice = null;
                for (JsonObject ch : store.list("teacherChoices")) {
                    if (ch.get("uid").getAsString().equals(uid) && ch.get("courseId").getAsString().equals(courseId)
                            && ch.get("grouped").getAsString().equals(grouped)) {
                        choice = ch;
                    }
                }
                boolean canChange = choice == null || choice.get("changes").getAsInt() < 1;
                node.addProperty("groupSelect", choice != null);
                node.addProperty("select", choice != null && choice.get("chapterId").getAsString().equals(c.get("id").getAsString()));
                node.addProperty("canChange", canChange);
                node.addProperty("changeDesc", canChange ? "" : "每个课程仅可切换一次讲师");
            }
            // The page shows a node's children as plain rows or, once one is grouped, only as groups
            // (NewPlayerTreeAdapter.manageChildrenContainer), and a paper only on a top row: a plain
            // chapter beside teacher groups comes as a row of its own after its node.
            JsonArray children = classes(store, user, courseId, c.get("id").getAsString(), owned);
            JsonArray rows = new JsonArray();
            boolean groups = false;
            for (JsonElement k : children) {
                groups |= k.getAsJsonObject().has("grouped");
            }
            for (JsonElement k : children) {
                if (groups && !k.getAsJsonObject().has("grouped")) {
                    rows.add(k);
                }
            }
            rows.forEach(children::remove);
            node.add("children", children);
            JsonArray videos = new JsonArray();
            int done = 0;
            for (JsonObject l : store.list("lessons")) {
                if (!l.get("classId").getAsString().equals(c.get("id").getAsString())) {
                    continue;
                }
                boolean trial = l.get("trial").getAsBoolean();
                boolean seen = false;
                for (JsonObject r : store.list("records")) {
                    seen |= r.has("urlid") && r.get("uid").getAsString().equals(uid) && r.get("urlid").getAsString().equals(l.get("id").getAsString());
                }
                done += seen ? 1 : 0;
                JsonObject v = new JsonObject();
                v.addProperty("id", l.get("id").getAsInt());
                v.addProperty("cateName", l.get("cateName").getAsString());
                v.addProperty("disanfangmd5", l.get("vid").getAsString());
                v.addProperty("videoEncryptionId", l.has("encryption") ? l.get("encryption").getAsString() : "");
                v.addProperty("pid", Integer.parseInt(courseId));
                v.addProperty("cid", c.get("id").getAsInt());
                v.addProperty("tid", c.get("id").getAsInt());
                v.addProperty("duration", l.get("duration").getAsInt());
                v.addProperty("isFree", trial);
                v.addProperty("is_finish", seen ? 1 : 0);
                v.addProperty("menuurl", "");
                // the player's middle tab shows this word (its own icon is jiucuo: 纠错)
                v.addProperty("types", "纠错");
                v.addProperty("selectStatus", owned ? "已开通" : trial ? "试听" : "未开通");
                videos.add(v);
            }
            node.add("videoList", videos);
            node.addProperty("rate", videos.size() == 0 ? 0 : done * 100 / videos.size());
            node.addProperty("newestnum", videos.size());
            out.add(node);
            out.addAll(rows);
        }
        return out;
    }

    /** {code, msg}: the answers whose msg the app shows. */
    private static Map<String, Object> message(int code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        return out;
    }

    static JsonObject byToken(Store store, String token) {
        for (JsonObject u : store.list("users")) {
            if (("token-" + u.get("id").getAsString()).equals(token)) {
                return u;
            }
        }
        return null;
    }

    static boolean bought(Store store, JsonObject user, String kind, String itemId) {
        for (JsonObject b : store.list("purchases")) {
            if (kind.equals(b.get("kind").getAsString()) && b.has("itemId") && b.get("itemId").getAsString().equals(itemId)
                    && ((b.has("uid") && b.get("uid").getAsString().equals(user.get("id").getAsString()))
                    || (b.has("mobile") && b.get("mobile").getAsString().equals(user.get("mobile").getAsString())))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> boughtCourses(Store store, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            if (bought(store, user, "course", c.get("id").getAsString())) {
                out.add(c);
            }
        }
        return out;
    }

    private static List<String> laterIds(Store store, JsonObject user) {
        JsonObject set = store.find("watchLater", "uid", user.get("id").getAsString());
        List<String> out = new ArrayList<>();
        if (set != null) {
            for (String id : set.get("pids").getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
