/*
 * The stand-in backend's endpoints of the players and web containers the home tab opens: the live
 * pages (a subject's live list, a class's page, its room), the room's kick check and playback
 * list, the splash ad's pages, the older free list (FREEMORE), the help videos' analysis pages,
 * the exam pages ExaminationActivity shows, the HongXi VIP's H5 bank, and the player SDK's
 * subtitles of a video and list of the account's videos. Answers come from the Store.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlayEndpoints {
    private PlayEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // The live classes of a subject (the home tab's "more" page): a link to each class page.
        server.route("/appapi/mszbkmore", (p, ex) -> {
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : store.filter("liveClasses", "keyword", p.getOrDefault("keyword", ""))) {
                JsonObject c = e.getAsJsonObject();
                rows.append("<li><a href=\"live?roomNo=").append(str(c, "id")).append("\">").append(str(c, "title"))
                        .append("</a> ").append(str(c, "time")).append("</li>");
            }
            return page(ex, "名师直播课", rows.length() == 0 ? "<p>暂无直播课</p>" : "<ul>" + rows + "</ul>");
        });
        // A live class's page, with the way into its room.
        server.route("/appapi/live", (p, ex) -> {
            JsonObject c = store.find("liveClasses", "id", p.getOrDefault("roomNo", ""));
            if (c == null) {
                return page(ex, "直播间不存在", "<p>直播间不存在</p>");
            }
            return page(ex, str(c, "title"), "<p>开播时间：" + str(c, "time") + "</p><a href=\"watch?roomNo="
                    + str(c, "id") + "\">进入直播间</a>");
        });
        // A live room (the player is the vendor's; the page shows its cover).
        server.route("/appapi/watch", (p, ex) -> {
            JsonObject c = store.find("liveClasses", "id", p.getOrDefault("roomNo", ""));
            if (c == null) {
                return page(ex, "直播间不存在", "<p>直播间不存在</p>");
            }
            return page(ex, str(c, "title"), "<img src=\"" + server.baseUrl() + str(c, "img") + "\"><div id=\"player\">"
                    + str(c, "title") + "</div>");
        });
        // A question bank's page (the bank's web app is the vendor's; the page names the bank).
        server.route("/appapi/bank", (p, ex) -> {
            JsonObject b = store.find("questionBanks", "id", p.getOrDefault("id", ""));
            return b == null ? page(ex, "题库不存在", "<p>题库不存在</p>")
                    : page(ex, str(b, "front_name"), "<p>" + str(b, "classification") + "</p>");
        });
        // The HongXi VIP's H5 bank (its web app is the vendor's; the page names the bank of this address).
        server.route("/appapi/hongxi/h5", (p, ex) -> {
            JsonObject b = store.find("hongxiExams", "url", "appapi/hongxi/h5");
            return b == null ? page(ex, "题库不存在", "<p>题库不存在</p>") : page(ex, str(b, "name"), "<p>H5题库</p>");
        });
        // The room's check every minute: a user the room removed (liveKicks) is told to leave.
        server.route("/appapi/livekicking", (p, ex) -> {
            String room = p.getOrDefault("roomNo", "");
            String uid = p.getOrDefault("appuid", "");
            JsonObject check = new JsonObject();
            check.addProperty("roomNo", room);
            check.addProperty("uid", uid);
            check.addProperty("authcode", p.getOrDefault("authcode", ""));
            store.list("liveChecks").add(check);
            if (store.find("liveClasses", "id", room) == null) {
                return post(404, "直播间不存在");
            }
            for (JsonElement e : store.filter("liveKicks", "roomNo", room)) {
                if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                    return post(403, str(e.getAsJsonObject(), "message"));
                }
            }
            return post(200, "成功");
        });
        // The recorded sessions of a room.
        server.route("/appapi/playbackurl", (p, ex) -> {
            String room = p.getOrDefault("roomNo", "");
            JsonArray contents = store.filter("playbacks", "roomNo", room);
            Map<String, Object> out = new LinkedHashMap<>();
            if (contents.size() == 0) {
                out.put("code", "404");
                out.put("message", "暂无回放");
                return out;
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : contents) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("firstImage", server.baseUrl() + str(r, "firstImage"));
                rows.add(r);
            }
            JsonObject data = new JsonObject();
            data.add("contents", rows);
            out.put("code", "200");
            out.put("message", "成功");
            out.put("tabapi", server.baseUrl().substring("http://".length()) + "appapi/playbackmenu?roomNo=" + room);
            out.put("data", data);
            return out;
        });
        // The splash ads' pages: what the ad offers, with the way into its live room.
        for (JsonObject ad : store.list("adPages")) {
            server.route("/" + str(ad, "url"), (p, ex) -> page(ex, str(ad, "title"), "<p>" + str(ad, "text")
                    + "</p><a href=\"" + server.baseUrl() + "appapi/watch?roomNo=" + str(ad, "roomNo") + "\">进入直播间</a>"));
        }

        // The older free list: the sections (freeMore) with their subjects and the subject's free
        // videos of the chosen keyword; sections and subjects without videos are left out.
        server.route("/appapi/freemore", (p, ex) -> {
            String keyword = p.getOrDefault("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonObject section : store.list("freeMore")) {
                JsonArray subjects = new JsonArray();
                for (JsonElement s : section.getAsJsonArray("subjects")) {
                    JsonObject subject = s.getAsJsonObject();
                    JsonArray videos = new JsonArray();
                    for (JsonElement e : store.filter("freeVideos", "keyword", keyword)) {
                        JsonObject v = e.getAsJsonObject();
                        if (str(section, "title").equals(str(v, "levelOne")) && str(subject, "title").equals(str(v, "subject"))) {
                            JsonObject video = new JsonObject();
                            for (String k : new String[]{"id", "pid", "title", "num", "url"}) {
                                video.addProperty(k, str(v, k));
                            }
                            video.addProperty("img2", server.baseUrl() + str(v, "img2"));
                            videos.add(video);
                        }
                    }
                    if (videos.size() > 0) {
                        JsonObject child = new JsonObject();
                        child.addProperty("title", str(subject, "title"));
                        child.addProperty("img", server.baseUrl() + str(subject, "img"));
                        child.addProperty("updatetime", str(subject, "updatetime"));
                        child.add("child", videos);
                        subjects.add(child);
                    }
                }
                if (subjects.size() > 0) {
                    JsonObject s = new JsonObject();
                    s.addProperty("title", str(section, "title"));
                    s.addProperty("bgimage", server.baseUrl() + str(section, "bgimage"));
                    s.addProperty("scolor", str(section, "scolor"));
                    s.addProperty("notsscolor", str(section, "notsscolor"));
                    s.addProperty("colour", str(section, "colour"));
                    s.add("child", subjects);
                    out.add(s);
                }
            }
            return out;
        });

        // A help video's analysis page: its steps, each sending the player to its second.
        server.route("/appapi/helppage", (p, ex) -> {
            JsonObject h = store.find("helpPages", "id", p.getOrDefault("id", ""));
            if (h == null) {
                return page(ex, "帮助", "<p>暂无帮助内容</p>");
            }
            StringBuilder steps = new StringBuilder();
            for (JsonElement e : h.getAsJsonArray("steps")) {
                JsonObject s = e.getAsJsonObject();
                steps.append("<li data-time=\"").append(str(s, "time")).append("\" onclick=\"window.PlayActivity.Android_photoInteraction(this.dataset.time)\">")
                        .append(str(s, "text")).append("</li>");
            }
            return page(ex, str(h, "title"), "<ol>" + steps + "</ol><script>function receiveAndroidVideoTime(t){"
                    + "document.querySelectorAll('li').forEach(function(li){li.className=(+li.dataset.time<=t)?'done':'';});}</script>");
        });

        // An exam page: its question, and the next page when there is one.
        server.route("/appapi/examination", (p, ex) -> {
            JsonObject e = store.find("examPages", "id", p.getOrDefault("id", ""));
            if (e == null) {
                return page(ex, "考试", "<p>考试不存在</p>");
            }
            String next = str(e, "next");
            return page(ex, str(e, "title"), "<p>" + str(e, "question") + "</p>"
                    + (next.isEmpty() ? "" : "<a href=\"examination?id=" + next + "\">下一页</a>"));
        });

        // The player SDK's cloud list of the account's videos (the lessons'), a page at a time.
        server.route("/v2/video/list", (p, ex) -> {
            List<JsonElement> videos = new ArrayList<>();
            for (JsonObject l : store.list("lessons")) {
                if (l.has("encryption")) {
                    continue; // a CC lesson, on the other video cloud
                }
                JsonObject v = new JsonObject();
                v.add("vid", l.get("vid"));
                v.add("title", l.get("cateName"));
                v.add("duration", l.get("duration"));
                videos.add(v);
            }
            return Endpoints.envelope(200, MeEndpoints.page(videos, p.get("page"), p.get("pageSize")));
        });
        // The player SDK's subtitles of a video: their look and their lines (ms from the start).
        server.route("/v2/srt", (p, ex) -> {
            JsonObject s = store.find("videoSubtitles", "vid", p.getOrDefault("vid", ""));
            return s == null ? Endpoints.envelope(404, null) : Endpoints.envelope(200, s);
        });
        // The CC player's play info of a lesson by its CC id (the lesson's "encryption").
        server.route("/ccplayinfo", (p, ex) -> {
            JsonObject l = store.find("lessons", "encryption", p.getOrDefault("videoid", ""));
            if (l == null) return Endpoints.envelope(404, null);
            JsonObject info = new JsonObject();
            info.addProperty("videoid", l.get("encryption").getAsString());
            info.addProperty("title", l.get("cateName").getAsString());
            info.addProperty("duration", l.get("duration").getAsLong());
            return Endpoints.envelope(200, info);
        });
    }

    private static String page(com.sun.net.httpserver.HttpExchange ex, String title, String body) {
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static Map<String, Object> post(int success, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", success);
        out.put("message", message);
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
