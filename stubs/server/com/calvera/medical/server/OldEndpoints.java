/*
 * The stand-in backend's endpoints of the older generation (SchoolApp): the BaseApiRequestTask
 * actions under "appapi/" (each reply carries errbm {err, errname}), the course list of
 * ioscg2.php, the news service, the about page, and the SMS gateway the register and
 * forgot-password screens post to (it records each message and answers as the gateway does).
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

final class OldEndpoints {
    private OldEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // Login: pwd is md5("kingadmin" + password).
        server.route("/appapi/login2222.php", (p, ex) -> {
            JsonObject user = store.find("users", "mobile", String.valueOf(p.get("uname")));
            if (user == null || !oldHash(user).equals(p.get("pwd"))) {
                return errbm("201", "用户名或密码错误");
            }
            Map<String, Object> out = errbm("200", "登录成功");
            out.put("user", oldUser(store, user));
            out.put("err", "");
            return out;
        });
        // Register: a new user with the hashed password; a known phone is refused.
        server.route("/appapi/regin.php", (p, ex) -> {
            String phone = String.valueOf(p.get("phone"));
            if (store.find("users", "mobile", phone) != null) {
                return errbm("201", "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(1001 + store.list("users").size()));
            user.addProperty("mobile", phone);
            user.addProperty("oldPwd", p.get("pwd"));
            user.addProperty("name", p.get("tname"));
            user.addProperty("email", p.get("emails"));
            user.addProperty("profession", p.get("profession"));
            user.addProperty("address", p.get("adr"));
            store.list("users").add(user);
            Map<String, Object> out = errbm("200", "注册成功");
            out.put("user", oldUser(store, user));
            return out;
        });
        // New password of a phone (forgot password).
        server.route("/appapi/pwd.php", (p, ex) -> {
            JsonObject user = store.find("users", "mobile", String.valueOf(p.get("phone")));
            if (user == null) {
                return errbm("201", "该手机号未注册");
            }
            user.addProperty("oldPwd", p.get("pwd"));
            return errbm("200", "密码修改成功");
        });
        // Majors (num) or the codes under one code (code).
        server.route("/appapi/getvediocode.php", (p, ex) -> {
            JsonArray data = p.containsKey("code")
                    ? store.filter("oldVideoCodes", "bm", p.get("code"))
                    : store.filter("oldVideoCodes", "num", p.get("num"));
            return withData(data);
        });
        server.route("/appapi/freelist.php", (p, ex) -> withData(store.filter("oldFreeList", "code", p.get("code"))));
        server.route("/appapi/feelist.php", (p, ex) -> withData(store.filter("oldFeeList", "code", p.get("code"))));
        // A category's videos: {data:[{bigcag, subdata:[{subcag, tid}]}]}.
        server.route("/appapi/vediolist.php", (p, ex) -> {
            JsonObject cat = store.find("oldCategories", "cid", String.valueOf(p.get("cid")));
            JsonArray data = new JsonArray();
            if (cat != null) {
                JsonObject c = new JsonObject();
                c.addProperty("bigcag", cat.get("bigcag").getAsString());
                JsonArray sub = new JsonArray();
                for (JsonElement e : store.filter("oldVideos", "cid", cat.get("cid").getAsString())) {
                    JsonObject v = new JsonObject();
                    v.addProperty("subcag", e.getAsJsonObject().get("cateName").getAsString());
                    v.addProperty("tid", e.getAsJsonObject().get("id").getAsString());
                    sub.add(v);
                }
                c.add("subdata", sub);
                data.add(c);
            }
            return withData(data);
        });
        server.route("/appapi/tjvediolist.php", (p, ex) -> withData(store.filter("oldVideos", "cid", p.get("cid"))));
        server.route("/appapi/freevediolist.php", (p, ex) -> withData(store.filter("oldVideos", "cid", p.get("cid"))));
        server.route("/appapi/vedio.php", (p, ex) -> videoPlay(store, p.get("tid")));
        server.route("/appapi/freevedio.php", (p, ex) -> videoPlay(store, p.get("tid")));
        // The challenge courses of a user, by category; a passed paper turns its row to "look".
        StubServer.Handler courses = (p, ex) -> {
            String idu = String.valueOf(p.get("idu"));
            if (store.find("users", "id", idu) == null) {
                return errbm("201", "用户未登录");
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : store.list("oldChallenges")) {
                JsonObject g = groups.computeIfAbsent(c.get("bigname").getAsString(), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("bigname", k);
                    o.add("subdata", new JsonArray());
                    return o;
                });
                JsonObject row = c.deepCopy();
                row.remove("bigname");
                for (JsonObject s : store.list("oldScores")) {
                    if (s.get("idu").getAsString().equals(idu) && s.get("paperid").getAsString().equals(row.get("paperid").getAsString())
                            && !"fail".equals(s.get("state").getAsString())) {
                        row.addProperty("cgstate", "look");
                        row.addProperty("cgstatename", "已通关");
                    }
                }
                g.getAsJsonArray("subdata").add(row);
            }
            JsonArray data = new JsonArray();
            groups.values().forEach(data::add);
            Map<String, Object> out = errbm("200", "");
            out.put("data", data);
            return out;
        };
        server.route("/appapi/cg.php", courses);
        server.route("/appapi/ios/ioscg2.php", courses);
        // A paper: its time and questions, without their answers.
        server.route("/appapi/paper.php", (p, ex) -> {
            JsonObject paper = store.find("oldPapers", "paperid", String.valueOf(p.get("paperid")));
            if (paper == null) {
                return errbm("201", "试卷不存在");
            }
            JsonArray data = new JsonArray();
            JsonArray group = new JsonArray();
            for (JsonElement e : paper.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("answer");
                for (JsonElement x : q.getAsJsonArray("xiaoti")) {
                    x.getAsJsonObject().remove("answer");
                }
                group.add(q);
            }
            data.add(group);
            Map<String, Object> out = errbm("200", "");
            JsonObject info = new JsonObject();
            info.addProperty("time", paper.get("time").getAsInt());
            out.put("paperInfo", info);
            out.put("data", data);
            return out;
        });
        // Scores "qid_subid_X,…" against the paper's keys; 60 % passes. The score is stored.
        server.route("/appapi/papersave.php", (p, ex) -> {
            JsonObject paper = store.find("oldPapers", "paperid", String.valueOf(p.get("paperid")));
            if (paper == null) {
                return errbm("201", "试卷不存在");
            }
            Map<String, String> given = new LinkedHashMap<>();
            for (String a : String.valueOf(p.get("answer")).split(",")) {
                int cut = a.lastIndexOf('_');
                if (cut > 0) {
                    given.put(a.substring(0, cut), a.substring(cut + 1));
                }
            }
            int full = 0;
            int got = 0;
            for (JsonElement e : paper.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String qid = q.get("qid").getAsString();
                if (q.getAsJsonArray("xiaoti").size() == 0) {
                    full += q.get("score").getAsInt();
                    if (q.get("answer").getAsString().equals(given.get(qid + "_0"))) {
                        got += q.get("score").getAsInt();
                    }
                }
                for (JsonElement x : q.getAsJsonArray("xiaoti")) {
                    JsonObject s = x.getAsJsonObject();
                    full += s.get("score").getAsInt();
                    if (s.get("answer").getAsString().equals(given.get(qid + "_" + s.get("id").getAsString()))) {
                        got += s.get("score").getAsInt();
                    }
                }
            }
            JsonObject score = new JsonObject();
            score.addProperty("manfen", String.valueOf(full));
            score.addProperty("score", String.valueOf(got));
            score.addProperty("state", got * 10 >= full * 6 ? "success" : "fail");
            score.addProperty("v", "");
            JsonObject saved = score.deepCopy();
            saved.addProperty("idu", String.valueOf(p.get("idu")));
            saved.addProperty("paperid", String.valueOf(p.get("paperid")));
            saved.addProperty("answer", String.valueOf(p.get("answer")));
            saved.addProperty("starttime", String.valueOf(p.get("starttime")));
            store.list("oldScores").add(saved);
            Map<String, Object> out = errbm("200", "");
            out.put("score", score);
            return out;
        });
        // The practice questions (recordid / questionbelong filter when given).
        StubServer.Handler questions = (p, ex) -> {
            JsonArray all = store.filter("oldExamQuestions", null, null);
            JsonArray out = new JsonArray();
            for (JsonElement e : all) {
                String belong = p.get("questionbelong");
                if (belong == null || belong.isEmpty() || belong.equals(e.getAsJsonObject().get("questionBelong").getAsString())) {
                    out.add(e);
                }
            }
            Map<String, Object> r = errbm("200", "");
            r.put("entity", out);
            return r;
        };
        // BaseApiRequestTask puts "appapi/" before "/exam/questionlist": the path has "//".
        server.route("/appapi//exam/questionlist", questions);
        server.route("/appapi/exam/questionlist", questions);
        // News: a page of titles, newest first.
        server.route("/index.php/Home/Index/Index.shtml", (p, ex) -> {
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
            JsonArray list = new JsonArray();
            java.util.List<JsonObject> news = store.list("oldNews");
            for (int i = (page - 1) * limit; i < Math.min(news.size(), page * limit); i++) {
                JsonObject n = news.get(i).deepCopy();
                n.remove("content");
                list.add(n);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", list);
            return out;
        });
        // One news item's body as HTML.
        server.route("/index.php/Home/Index/newsContent.shtml", (p, ex) -> {
            JsonObject n = store.find("oldNews", "id", String.valueOf(p.get("news_id")));
            return n == null ? "<html><body>该资讯不存在</body></html>"
                    : "<html><body><h3>" + n.get("title").getAsString() + "</h3>" + n.get("content").getAsString() + "</body></html>";
        });
        server.route("/mweb/", (p, ex) -> "<html><body><h3>关于国家医学考试</h3><p>示例学苑 医考课堂</p></body></html>");
        // The SMS gateway: records the message; an 11-digit receiver is accepted.
        server.route("/utf8/interface/send_sms.aspx", (p, ex) -> {
            String receiver = String.valueOf(p.get("receiver"));
            if (!receiver.matches("1\\d{10}")) {
                return "<result>-2 手机号码格式错误</result>";
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", receiver);
            sms.addProperty("content", String.valueOf(p.get("content")));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})").matcher(sms.get("content").getAsString());
            sms.addProperty("code", m.find() ? m.group(1) : "");
            // the codes a phone has been sent: the last one, as the newer gateway keeps them
            store.list("smsCodes").removeIf(s -> s.get("mobile").getAsString().equals(receiver));
            store.list("smsCodes").add(sms);
            return "<result>1 短信提交成功</result>";
        });
    }

    /** The user as the old login answers it: ident 1 once a course is bought, else 0. */
    private static JsonObject oldUser(Store store, JsonObject user) {
        JsonObject u = new JsonObject();
        String id = user.get("id").getAsString();
        u.addProperty("idu", id);
        u.addProperty("ident", store.filter("purchases", "uid", id).size() > 0 ? 1 : 0);
        u.addProperty("name", user.has("name") ? user.get("name").getAsString() : "");
        return u;
    }

    private static String oldHash(JsonObject user) throws Exception {
        if (user.has("oldPwd")) {
            return user.get("oldPwd").getAsString();
        }
        byte[] d = MessageDigest.getInstance("MD5").digest(("kingadmin" + user.get("password").getAsString()).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static Object videoPlay(Store store, String tid) {
        JsonObject v = store.find("oldVideos", "id", String.valueOf(tid));
        if (v == null) {
            return errbm("201", "没有此视频");
        }
        JsonObject base = new JsonObject();
        base.addProperty("islisten", v.get("islisten").getAsString());
        base.addProperty("name", v.get("cateName").getAsString());
        base.addProperty("courseid", v.get("cid").getAsString());
        JsonObject nr = new JsonObject();
        nr.addProperty("mvedio", v.get("mvedio").getAsString());
        nr.addProperty("mvediotxt", "");
        nr.addProperty("vid", v.get("vid").getAsString());
        JsonObject our = store.list("oldShop").get(0);
        JsonObject data = new JsonObject();
        data.add("base", base);
        data.add("nr", nr);
        data.add("our", our);
        Map<String, Object> out = errbm("200", "");
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> withData(JsonArray data) {
        Map<String, Object> out = errbm("200", "");
        out.put("data", data);
        return out;
    }

    static Map<String, Object> errbm(String err, String errname) {
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, String> e = new LinkedHashMap<>();
        e.put("err", err);
        e.put("errname", errname);
        out.put("errbm", e);
        return out;
    }
}
