/*
 * The stand-in backend's endpoints of downloads and of the older course pages: the player host's
 * video JSON of each lesson (encrypted as the download add-on decrypts it) and the lesson's video
 * file, the older course page's chapters by year, and the chapter tests (cg*) with their
 * submissions. Answers come from the Store.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves lesson video metadata, lesson video files, the older course and VIP pages, search,
 * chapter tests and clinical-skill sales, all built on each request from the in-memory Store.
 * Video routes are registered once for each lesson present when install runs, so a lesson added
 * later gets no route. Images are generated colour swatches from appapi/img rather than real
 * pictures. Chapter-test submissions are kept only in the Store and are replaced on each submit.
 * Payment for clinical skills is always refused.
 */
final class DownloadEndpoints {
    private DownloadEndpoints() {}

    /** Bytes of a lesson's video file: one kilobyte per second of the lesson. */
    static long fileSize(JsonObject lesson) {
        return lesson.get("duration").getAsLong() * 1024;
    }

    static void install(StubServer server) {
        Store store = server.store;
        for (JsonObject lesson : store.list("lessons")) {
            String vid = lesson.get("vid").getAsString();
            // The player host's video JSON: {code, body}, body the hex of AES(Base64(json)) keyed
            // by the MD5 of the video id; one MP4 quality level pointing at the file below.
            server.route("/videojson/" + vid, (p, ex) -> {
                JsonObject l = store.find("lessons", "vid", vid);
                if (l == null) {
                    return Endpoints.envelope(404, null);
                }
                JsonObject json = new JsonObject();
                json.addProperty("vid", vid);
                json.addProperty("title", l.get("cateName").getAsString());
                json.addProperty("durationSeconds", l.get("duration").getAsLong());
                json.addProperty("status", 60);
                json.addProperty("df_num", 1);
                JsonArray size = new JsonArray();
                size.add(fileSize(l));
                json.add("filesize", size);
                JsonArray mp4 = new JsonArray();
                mp4.add(server.baseUrl() + "videofile/" + vid + "_1.mp4");
                json.add("mp4", mp4);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("code", 200);
                out.put("body", encrypt(vid, Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8))));
                return out;
            });
            // The lesson's video file itself.
            server.route("/videofile/" + vid + "_1.mp4", (p, ex) -> {
                JsonObject l = store.find("lessons", "vid", vid);
                // The file body is a byte pattern computed from the index and the vid's hash,
                // sized at one kilobyte per second of the lesson. A download can therefore be
                // checked by its size but does not hold playable video.
                byte[] bytes = new byte[(int) fileSize(l)];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (i * 31 + vid.hashCode());
                }
                ex.getResponseHeaders().add("Content-Type", "video/mp4");
                return bytes;
            });
        }
        installCoursePages(server);
        installSearch(server);
        installShengYun(server);
        installVipCourse(server);
    }

    /** The older course page's chapters (classes with a parent) of a bought course, by year. */
    static void installCoursePages(StubServer server) {
        Store store = server.store;
        server.route("/appapi/getvipke", (p, ex) -> {
            String courseId = String.valueOf(p.get("Single_id"));
            String uid = String.valueOf(p.get("uid"));
            boolean owned = false;
            for (JsonObject b : store.list("purchases")) {
                owned |= uid.equals(b.get("uid").getAsString()) && "course".equals(b.get("kind").getAsString())
                        && courseId.equals(b.get("itemId").getAsString());
            }
            Map<String, Object> out = new LinkedHashMap<>();
            if (!owned) {
                out.put("success", 400);
                out.put("message", "未开通该课程");
                return out;
            }
            String year = p.getOrDefault("year", "");
            JsonArray data = new JsonArray();
            for (JsonObject c : store.list("courseClasses")) {
                if (!courseId.equals(c.get("courseId").getAsString()) || c.get("parent").getAsString().isEmpty()) {
                    continue;
                }
                JsonObject root = store.find("courseClasses", "id", c.get("parent").getAsString());
                String name = root.get("className").getAsString().substring(0, 5) + " " + c.get("className").getAsString();
                if (!year.isEmpty() && !name.startsWith(year)) {
                    continue;
                }
                JsonArray lessons = new JsonArray();
                int seen = 0;
                for (JsonObject l : store.list("lessons")) {
                    if (!c.get("id").getAsString().equals(l.get("classId").getAsString())) {
                        continue;
                    }
                    JsonObject v = new JsonObject();
                    v.addProperty("id", l.get("id").getAsString());
                    v.addProperty("pId", courseId);
                    v.addProperty("tid", c.get("id").getAsString());
                    v.addProperty("cateName", l.get("cateName").getAsString());
                    v.addProperty("disanfangmd5", l.get("vid").getAsString());
                    v.addProperty("menuurl", "");
                    v.addProperty("video_encryption_id", l.has("encryption") ? l.get("encryption").getAsString() : "");
                    v.addProperty("downUrl", "null");
                    v.addProperty("stateimg", server.baseUrl() + "appapi/img?c=43A047");
                    v.addProperty("newimg", "");
                    v.addProperty("yjimg", "");
                    for (JsonObject r : store.list("records")) {
                        if (uid.equals(r.get("uid").getAsString()) && r.has("urlid") && r.get("urlid").getAsString().equals(l.get("id").getAsString())) {
                            seen++;
                            break;
                        }
                    }
                    lessons.add(v);
                }
                if (lessons.size() == 0) {
                    // A chapter without lessons yet shows as in the making.
                    JsonObject v = new JsonObject();
                    v.addProperty("cateName", "正在制作中");
                    lessons.add(v);
                }
                JsonObject chapter = new JsonObject();
                chapter.addProperty("className", name);
                chapter.addProperty("is_finish", "1");
                chapter.addProperty("is_all", "yes");
                chapter.addProperty("paperid", c.has("paperid") ? c.get("paperid").getAsString() : "0");
                chapter.addProperty("setpicture", server.baseUrl() + "appapi/img?c=3949AB");
                chapter.addProperty("updatetime", "2025-03-01");
                chapter.addProperty("sectionyes", String.valueOf(seen));
                chapter.addProperty("sectionall", String.valueOf(lessons.size()));
                chapter.addProperty("newestnum", 0);
                chapter.add("hq_siteclass_tree", lessons);
                data.add(chapter);
            }
            JsonObject r = new JsonObject();
            r.add("data", data);
            out.put("success", 200);
            out.put("returnurl", r);
            return out;
        });
        // A chapter test (paper) with the user's answers when submitted: whether 1 = done.
        server.route("/appapi/getchuangguan", (p, ex) -> {
            String paper = String.valueOf(p.get("id"));
            JsonObject done = submission(store, String.valueOf(p.get("uid")), paper);
            JsonObject answers = done == null ? new JsonObject()
                    : com.google.gson.JsonParser.parseString(done.get("data").getAsString()).getAsJsonObject();
            JsonArray questions = new JsonArray();
            for (JsonObject q : store.list("chapterTestQuestions")) {
                if (paper.equals(q.get("paperid").getAsString())) {
                    JsonObject row = q.deepCopy();
                    row.remove("paperid");
                    if (done == null) {
                        row.remove("analysis");
                    }
                    row.addProperty("didit", answers.has(q.get("id").getAsString()) ? answers.get(q.get("id").getAsString()).getAsString() : "");
                    questions.add(row);
                }
            }
            // The app reads the character at offset 69 of this answer: "]" there means an empty
            // paper, so the list opens exactly at offset 68.
            String head = "{\"message\":\"";
            String list = "\",\"success\":200,\"returnurl\":{\"ertype\":[";
            StringBuilder fill = new StringBuilder();
            while (head.length() + fill.length() + list.length() < 69) {
                fill.append('.');
            }
            return head + fill + list + questions.toString().substring(1)
                    + ",\"bthrough\":{\"whether\":\"" + (done == null ? "0" : "1") + "\"}}}";
        });
        server.route("/appapi/cgsubmit", (p, ex) -> {
            String uid = String.valueOf(p.get("s_userid"));
            String paper = String.valueOf(p.get("paperid"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (store.find("users", "id", uid) == null || p.get("data") == null) {
                out.put("success", "400");
                out.put("message", "提交失败");
                return out;
            }
            synchronized (store) {
                store.list("chapterTestSubmissions").removeIf(s -> uid.equals(s.get("uid").getAsString()) && paper.equals(s.get("paperid").getAsString()));
                JsonObject s = new JsonObject();
                s.addProperty("uid", uid);
                s.addProperty("paperid", paper);
                s.addProperty("data", p.get("data"));
                store.list("chapterTestSubmissions").add(s);
            }
            out.put("success", "200");
            out.put("message", "提交成功");
            return out;
        });
        server.route("/appapi/cgresubmit", (p, ex) -> {
            String uid = String.valueOf(p.get("s_userid"));
            String paper = String.valueOf(p.get("paperid"));
            synchronized (store) {
                store.list("chapterTestSubmissions").removeIf(s -> uid.equals(s.get("uid").getAsString()) && paper.equals(s.get("paperid").getAsString()));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", 200);
            out.put("message", "可以重新作答");
            return out;
        });
    }

    /** The older VIP course page: its package and flat class list with videos, for a bought course. */
    static void installVipCourse(StubServer server) {
        Store store = server.store;
        server.route("/appapi/getcoursevip", (p, ex) -> {
            JsonObject user = store.find("users", "mobile", String.valueOf(p.get("mobile")));
            JsonObject course = store.find("courses", "id", String.valueOf(p.get("id")));
            Map<String, Object> out = new LinkedHashMap<>();
            boolean owned = false;
            for (JsonObject b : store.list("purchases")) {
                owned |= user != null && course != null && user.get("id").getAsString().equals(b.get("uid").getAsString())
                        && "course".equals(b.get("kind").getAsString()) && course.get("id").getAsString().equals(b.get("itemId").getAsString());
            }
            // Besides ownership, sign and ts are only checked for being present; their values are
            // never compared with anything. Any non-null pair passes for a user who owns the
            // course.
            if (!owned || p.get("sign") == null || p.get("ts") == null) {
                out.put("code", 403);
                out.put("msg", "您尚未开通该课程");
                return out;
            }
            String courseId = course.get("id").getAsString();
            JsonArray classes = new JsonArray();
            for (JsonObject c : store.list("courseClasses")) {
                if (!courseId.equals(c.get("courseId").getAsString()) || c.get("parent").getAsString().isEmpty()) {
                    continue;
                }
                JsonObject root = store.find("courseClasses", "id", c.get("parent").getAsString());
                JsonArray videos = new JsonArray();
                for (JsonObject l : store.list("lessons")) {
                    if (c.get("id").getAsString().equals(l.get("classId").getAsString())) {
                        JsonObject v = new JsonObject();
                        v.addProperty("id", l.get("id").getAsInt());
                        v.addProperty("tid", c.get("id").getAsInt());
                        v.addProperty("pid", courseId);
                        v.addProperty("cateName", l.get("cateName").getAsString());
                        v.addProperty("disanfangmd5", l.get("vid").getAsString());
                        v.addProperty("videoEncryptionId", l.has("encryption") ? l.get("encryption").getAsString() : "");
                        v.addProperty("menuurl", "");
                        v.addProperty("downUrl", "");
                        v.addProperty("is_finish", 0);
                        v.addProperty("state_img", server.baseUrl() + "appapi/img?c=43A047");
                        v.addProperty("yjimg", "");
                        v.addProperty("types", "video");
                        videos.add(v);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", c.get("id").getAsInt());
                row.addProperty("pid", Integer.parseInt(courseId));
                row.addProperty("className", root.get("className").getAsString().substring(0, 5) + " " + c.get("className").getAsString());
                row.addProperty("setpicture", server.baseUrl() + "appapi/img?c=3949AB");
                row.addProperty("paperid", c.has("paperid") ? c.get("paperid").getAsInt() : 0);
                row.addProperty("sectionall", videos.size());
                row.addProperty("newestnum", 0);
                row.addProperty("is_finish", 0);
                row.add("videoList", videos);
                row.add("teacherList", new JsonArray());
                classes.add(row);
            }
            JsonObject pkg = course.deepCopy();
            pkg.addProperty("id", course.get("id").getAsInt());
            JsonObject data = new JsonObject();
            data.add("package", pkg);
            data.add("teachclasslist", classes);
            out.put("code", 200);
            out.put("msg", "成功");
            out.put("data", data);
            return out;
        });
    }

    /** The course search: courses, free trials and news whose titles hold the keyword. */
    static void installSearch(StubServer server) {
        Store store = server.store;
        server.route("/appapi/searchmain", (p, ex) -> {
            String keyword = p.getOrDefault("keyword", "").trim();
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            if (keyword.isEmpty()) {
                return Endpoints.envelope(400, null);
            }
            JsonArray packages = new JsonArray();
            for (JsonObject c : store.list("courses")) {
                if (c.get("packageFullName").getAsString().contains(keyword)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", c.get("id").getAsInt());
                    row.addProperty("packagename", c.get("packageName").getAsString());
                    row.addProperty("packagefullname", c.get("packageFullName").getAsString());
                    row.addProperty("info", c.get("packageFullName").getAsString());
                    row.addProperty("price", c.get("price").getAsFloat());
                    row.addProperty("disprice", c.get("disPrice").getAsDouble());
                    row.addProperty("goodspic", server.baseUrl() + "appapi/img?c=3949AB");
                    packages.add(row);
                }
            }
            JsonArray trials = new JsonArray();
            for (JsonObject v : store.list("freeVideos")) {
                if (v.get("title").getAsString().contains(keyword)) {
                    JsonObject row = v.deepCopy();
                    row.addProperty("img2", server.baseUrl() + v.get("img2").getAsString());
                    trials.add(row);
                }
            }
            JsonArray news = new JsonArray();
            int matched = 0;
            for (JsonObject n : store.list("news")) {
                if (n.get("title").getAsString().contains(keyword)) {
                    if (matched >= (page - 1) * size && matched < page * size) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", n.get("contentid").getAsInt());
                        row.addProperty("catid", n.get("catid").getAsInt());
                        row.addProperty("title", n.get("title").getAsString());
                        row.addProperty("timestamp", n.get("inputtime").getAsString());
                        row.addProperty("url", server.baseUrl() + "appapi/news?id=" + n.get("contentid").getAsString());
                        news.add(row);
                    }
                    matched++;
                }
            }
            if (page == 1 && packages.size() + trials.size() + news.size() == 0) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("code", 201);
                none.put("msg", "暂无相关内容");
                return none;
            }
            // The question-bank block is always the first searchQuestionBank entry, whatever the
            // keyword. An empty list there throws instead of answering.
            JsonObject bank = store.list("searchQuestionBank").get(0).deepCopy();
            bank.addProperty("img", server.baseUrl() + bank.get("img").getAsString());
            JsonObject data = new JsonObject();
            data.add("question_bank", bank);
            data.add("news_list", news);
            data.add("package_list", packages);
            data.add("free_trial_list", trials);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("msg", "成功");
            out.put("data", data);
            return out;
        });
    }

    /** The clinical skills' sales page: its web page, the skills on sale, and their payment (refused). */
    static void installShengYun(StubServer server) {
        Store store = server.store;
        server.route("/appapi/selectcourse/skillPay.html", (p, ex) -> {
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            StringBuilder html = new StringBuilder("<html><body><h3>技能训练</h3><ul>");
            for (JsonObject k : store.list("shengYunSkills")) {
                html.append("<li>").append(k.get("name").getAsString()).append(" ￥").append(k.get("price").getAsString()).append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });
        server.route("/appapi/shengyunbuy", (p, ex) -> {
            JsonArray skills = store.filter("shengYunSkills", "subject", String.valueOf(p.get("id")));
            return skills.size() == 0 ? Endpoints.envelope(201, null) : Endpoints.envelope(200, skills);
        });
        // Payment is not available here: every order is refused, and nothing is bought.
        server.route("/appapi/postshengyun", (p, ex) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", store.find("shengYunSkills", "id", String.valueOf(p.get("sku_id"))) == null ? 404 : 402);
            out.put("msg", store.find("shengYunSkills", "id", String.valueOf(p.get("sku_id"))) == null ? "科目不存在" : "暂不支持支付");
            out.put("data", null);
            return out;
        });
    }

    private static JsonObject submission(Store store, String uid, String paper) {
        for (JsonObject s : store.list("chapterTestSubmissions")) {
            if (uid.equals(s.get("uid").getAsString()) && paper.equals(s.get("paperid").getAsString())) {
                return s;
            }
        }
        return null;
    }

    /** Hex of AES/CBC/PKCS5 of text, key and IV the two halves of the video id's MD5 hex. */
    private static String encrypt(String vid, String text) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(vid.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(md5.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(md5.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
