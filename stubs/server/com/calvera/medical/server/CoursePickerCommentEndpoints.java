/*
 * Two of the stand-in backend's endpoints: the three-level course picker's tree
 * (CourseSelection.CourseSeletionActivity) and the comments with likes under a question of the
 * older question bank (second.DailyTestListFragment, Api.KYHD). Answers come from the Store.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the course picker's tree and a question's comments from the in-memory Store, not from a
 * real database. The comment route picks its action from sign. Listing needs no login. Every other
 * action needs the uid to exist among users and runs while holding the Store's lock.
 */
final class CoursePickerCommentEndpoints {
    private CoursePickerCommentEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // The course tree: categories → groups → subjects {title, keyword, examkeyword}.
        server.route("/appapi/courseseletion", (p, ex) -> Endpoints.envelope(200, store.filter("courseSelection", null, null)));

        // A question's comments (sign picks the action): list, add, like, unlike, delete one's own.
        server.route("/appapi/kyhd", (p, ex) -> {
            String sign = p.getOrDefault("sign", "");
            String uid = p.getOrDefault("uid", "");
            if ("getCommentsByQuestionIdApp".equals(sign)) {
                JsonArray data = new JsonArray();
                synchronized (store) {
                    for (JsonObject c : store.list("questionComments")) {
                        if (!str(c, "questionid").equals(p.getOrDefault("questionid", ""))) {
                            continue;
                        }
                        JsonObject user = store.find("users", "id", str(c, "uid"));
                        int likes = 0;
                        boolean mine = false;
                        for (JsonObject l : store.list("questionCommentLikes")) {
                            if (str(l, "reviewid").equals(str(c, "id"))) {
                                likes++;
                                mine |= str(l, "uid").equals(uid);
                            }
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("id", str(c, "id"));
                        o.addProperty("name", user == null ? null : str(user, "name"));
                        o.addProperty("pic", server.baseUrl() + "appapi/img?c=" + String.format("%06X", Math.abs(str(c, "uid").hashCode()) & 0xFFFFFF));
                        o.addProperty("comment", str(c, "comment"));
                        o.addProperty("fabulous_num", String.valueOf(likes));
                        o.addProperty("is_fabulous", mine ? "1" : "0");
                        o.addProperty("is_owner", str(c, "uid").equals(uid) ? "1" : "0");
                        data.add(o);
                    }
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("msg", data.size() == 0 ? "暂无评论" : "查询成功");
                out.put("data", data);
                return out;
            }
            if (store.find("users", "id", uid) == null) {
                return result("FAIL", "请先登录！");
            }
            synchronized (store) {
                if ("insertCommentsByQuestionIdApp".equals(sign)) {
                    String text = p.getOrDefault("comment", "").trim();
                    if (text.isEmpty()) {
                        return result("FAIL", "评论的内容不能为空");
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("id", String.valueOf(System.nanoTime()));
                    c.addProperty("questionid", p.getOrDefault("questionid", ""));
                    c.addProperty("uid", uid);
                    c.addProperty("comment", text);
                    store.list("questionComments").add(c);
                    return result("SUCCESS", "评论成功");
                }
                String review = p.getOrDefault("reviewid", "");
                JsonObject c = store.find("questionComments", "id", review);
                if (c == null) {
                    return result("FAIL", "评论不存在");
                }
                boolean liked = store.list("questionCommentLikes").removeIf(l -> str(l, "reviewid").equals(review) && str(l, "uid").equals(uid));
                if ("giveTheThumbsUpApp".equals(sign)) {
                    JsonObject l = new JsonObject();
                    l.addProperty("reviewid", review);
                    l.addProperty("uid", uid);
                    store.list("questionCommentLikes").add(l);
                    return result("SUCCESS", "点赞成功");
                }
                if ("cancelLikeApp".equals(sign)) {
                    return result(liked ? "SUCCESS" : "FAIL", liked ? "取消点赞" : "未点赞");
                }
                if ("deleteCommentsApp".equals(sign) && str(c, "uid").equals(uid)) {
                    store.list("questionComments").remove(c);
                    store.list("questionCommentLikes").removeIf(l -> str(l, "reviewid").equals(review));
                    return result("SUCCESS", "删除成功");
                }
                return result("FAIL", "操作失败");
            }
        });
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
