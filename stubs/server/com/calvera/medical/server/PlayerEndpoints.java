/*
 * The stand-in backend's player part: the teacher evaluation of a lesson (the player's rating tab
 * and TeacherEvaluateActivity) and the lessons still to evaluate, from the Store's evaluations
 * (the same list the me tab's reviews read; a watched lesson's chapter adds a pending one, see
 * CourseEndpoints' recordclassviewing).
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlayerEndpoints {
    private PlayerEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // A rating of a lesson's teacher: the pending evaluation of that chapter becomes evaluated
        // with its scores and comment (a new one when none was pending).
        server.route("/appapi/evaluateget", (p, ex) -> {
            JsonObject user = store.find("users", "id", String.valueOf(p.get("uid")));
            if (user == null) {
                return msg(400, "用户不存在");
            }
            JsonArray scores;
            try {
                scores = JsonParser.parseString(String.valueOf(p.get("scoreJson"))).getAsJsonArray();
            } catch (RuntimeException e) {
                return msg(400, "评分格式错误");
            }
            String mobile = user.get("mobile").getAsString();
            String chapterId = String.valueOf(p.get("chapterId"));
            JsonObject e = null;
            for (JsonObject o : store.list("evaluations")) {
                if (mobile.equals(o.get("mobile").getAsString()) && chapterId.equals(o.get("chapterId").getAsString())) {
                    e = o;
                }
            }
            if (e != null && "yes".equals(e.get("status").getAsString())) {
                return msg(400, "该课程已评价");
            }
            if (e == null) {
                e = new JsonObject();
                e.addProperty("mobile", mobile);
                e.addProperty("packageName", "");
                e.addProperty("className", "");
                e.addProperty("img", "");
                e.addProperty("chapterId", chapterId);
                store.list("evaluations").add(e);
            }
            e.addProperty("status", "yes");
            e.addProperty("videoid", String.valueOf(p.get("videoId")));
            e.addProperty("packageId", String.valueOf(p.get("packageId")));
            e.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JsonArray comments = new JsonArray();
            JsonObject comment = new JsonObject();
            comment.addProperty("comment", p.getOrDefault("evaluateContent", ""));
            comments.add(comment);
            // the lecture feeling is the list's second entry, where the reviews read it
            JsonObject feel = new JsonObject();
            feel.addProperty("comment", p.getOrDefault("evaluateFeel", ""));
            comments.add(feel);
            e.add("evaluateList", comments);
            JsonArray recored = new JsonArray();
            for (JsonElement s : scores) {
                JsonObject r = new JsonObject();
                r.add("menus", s.getAsJsonObject().get("menus"));
                r.addProperty("score", Double.parseDouble(s.getAsJsonObject().get("score").getAsString()));
                recored.add(r);
            }
            e.add("recoredList", recored);
            return msg(200, "评价成功");
        });
        // The phone's lessons still to evaluate, by page.
        server.route("/appapi/evaluateno", (p, ex) -> {
            List<JsonElement> pending = new ArrayList<>();
            for (JsonObject o : store.list("evaluations")) {
                if (o.get("mobile").getAsString().equals(p.get("mobile")) && "no".equals(o.get("status").getAsString())) {
                    pending.add(o);
                }
            }
            int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
            int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : pending.size();
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(pending.size(), page * size); i++) {
                rows.add(pending.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", pending.size());
            data.add("existingRecord", rows);
            return Endpoints.envelope(200, data);
        });
    }

    private static Map<String, Object> msg(int code, String text) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", text);
        return out;
    }
}
