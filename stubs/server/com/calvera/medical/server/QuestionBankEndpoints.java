/*
 * The question bank's endpoints (tab 2 QuestionSugar.*, questionbank.*, the older second.*): the
 * categories, chapters and questions of the store, and what each user saved: answer records,
 * favourites, notes, corrections. Wrong questions are the user's recorded answers that differ from
 * the question's right answer; the app grades its own answers and gets no grading back.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuestionBankEndpoints {
    private QuestionBankEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // The tab's category list.
        server.route("/appapi/questionsort", (p, ex) -> Endpoints.envelope(200, store.filter("questionSorts", null, null)));

        // The chapters of a category (ChoiceExercisesActivity, second.DoTestActivity).
        server.route("/appapi/chapterexercises", (p, ex) -> {
            String category = p.get("category_id");
            if (category == null || category.isEmpty()) {
                return "缺少提交参数";
            }
            JsonArray entity = new JsonArray();
            for (JsonObject c : store.list("chapters")) {
                if (c.get("categoryId").getAsString().equals(category)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("id", c.get("id").getAsString());
                    e.addProperty("name", c.get("name").getAsString());
                    e.addProperty("num", chapterQuestions(store, c.get("id").getAsString()).size());
                    entity.add(e);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", true);
            out.put("entity", entity);
            return out;
        });

        // A chapter's questions, as the user left them (favourite, note).
        server.route("/appapi/questiondoingpage", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            List<JsonObject> qs = chapterQuestions(store, p.getOrDefault("mque_id", ""));
            return questionPage(store, mobile, qs, qs.size());
        });

        // The user's wrong questions, paged.
        server.route("/appapi/wrongquestion", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
            int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "10")));
            List<JsonObject> wrong = wrongQuestions(store, mobile);
            int from = Math.min(wrong.size(), (page - 1) * size);
            return questionPage(store, mobile, wrong.subList(from, Math.min(wrong.size(), from + size)), wrong.size());
        });

        // type 1: the questions the user wrote notes on; type 2: the user's favourites.
        server.route("/appapi/postnote", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            String list = "2".equals(p.get("type")) ? "questionCollects" : "questionNotes";
            List<JsonObject> qs = new ArrayList<>();
            for (JsonElement e : store.filter(list, "mobile", mobile)) {
                JsonObject q = store.find("questions", "id", e.getAsJsonObject().get("questionId").getAsString());
                if (q != null) {
                    qs.add(q);
                }
            }
            return questionPage(store, mobile, qs, qs.size());
        });

        // The daily set of a category.
        server.route("/appapi/postday", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            JsonObject set = store.find("dailySets", "categoryId", p.getOrDefault("category_id", ""));
            List<JsonObject> qs = new ArrayList<>();
            if (set != null) {
                for (JsonElement id : set.getAsJsonArray("questionIds")) {
                    qs.add(store.find("questions", "id", id.getAsString()));
                }
            }
            return questionPage(store, mobile, qs, qs.size());
        });

        // One answer of the user, as the app sends it.
        server.route("/appapi/postrecord", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            if (mobile.isEmpty() || store.find("questions", "id", p.getOrDefault("question_id", "")) == null) {
                return Endpoints.envelope(400, null);
            }
            JsonObject r = new JsonObject();
            r.addProperty("mobile", mobile);
            r.addProperty("questionId", p.get("question_id"));
            r.addProperty("mqueId", p.getOrDefault("mque_id", ""));
            r.addProperty("isHongxi", p.getOrDefault("is_hongxi", ""));
            r.addProperty("type", p.getOrDefault("type", ""));
            r.addProperty("answer", p.getOrDefault("answer", ""));
            store.list("answerRecords").add(r);
            return Endpoints.envelope(200, null);
        });

        // Favourite on, or off when it is on.
        server.route("/appapi/questioncollect", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            String id = p.getOrDefault("subquestion_id", "");
            if (mobile.isEmpty() || store.find("questions", "id", id) == null) {
                return Endpoints.envelope(400, null);
            }
            JsonObject existing = userItem(store, "questionCollects", mobile, id);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            if (existing != null) {
                store.list("questionCollects").remove(existing);
                out.put("msg", "取消收藏");
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("mobile", mobile);
                c.addProperty("questionId", id);
                c.addProperty("isHongxi", p.getOrDefault("is_hongxi", ""));
                store.list("questionCollects").add(c);
                out.put("msg", "收藏成功");
            }
            return out;
        });

        // The user's note on a question (replaces the earlier one).
        server.route("/appapi/getnote", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            String id = p.getOrDefault("subquestion_id", "");
            String note = p.getOrDefault("note", "").trim();
            if (mobile.isEmpty() || note.isEmpty() || store.find("questions", "id", id) == null) {
                return Endpoints.envelope(400, null);
            }
            JsonObject n = userItem(store, "questionNotes", mobile, id);
            if (n == null) {
                n = new JsonObject();
                n.addProperty("mobile", mobile);
                n.addProperty("questionId", id);
                store.list("questionNotes").add(n);
            }
            n.addProperty("note", p.get("note"));
            return Endpoints.envelope(200, null);
        });

        // A correction of a question.
        server.route("/appapi/correctionurl", (p, ex) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            String uid = p.getOrDefault("uid", "");
            String describe = p.getOrDefault("describe", "");
            if (uid.isEmpty() || store.find("users", "id", uid) == null || describe.trim().isEmpty()) {
                out.put("success", 400);
                out.put("message", "提交失败");
                return out;
            }
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("topicid", p.getOrDefault("topicid", ""));
            c.addProperty("project", p.getOrDefault("project", ""));
            c.addProperty("describe", describe);
            store.list("corrections").add(c);
            out.put("success", 200);
            out.put("message", "提交成功，感谢您的纠错");
            return out;
        });
        installBanks(server);
        installOld(server);
    }

    /** questionbank.*: the banks by type and subject, search, and the user's bought banks. */
    static void installBanks(StubServer server) {
        Store store = server.store;
        server.route("/appapi/zkquestion", (p, ex) -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject t : store.list("zkTypes")) {
                JsonObject g = groups.computeIfAbsent(t.get("group").getAsString(), name -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", name);
                    o.add("child", new JsonArray());
                    return o;
                });
                JsonObject two = new JsonObject();
                two.addProperty("id", t.get("id").getAsString());
                two.addProperty("title", t.get("title").getAsString());
                two.addProperty("keyword", t.get("keyword").getAsString());
                JsonArray banks = new JsonArray();
                for (JsonElement b : store.filter("zkBanks", "typeId", t.get("id").getAsString())) {
                    banks.add(bank(server, b.getAsJsonObject(), p.getOrDefault("uid", "")));
                }
                two.add("child", banks);
                g.getAsJsonArray("child").add(two);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "SUCCESS");
            out.put("data", groups.values());
            return out;
        });
        server.route("/appapi/zksearch", (p, ex) -> {
            String keyword = p.getOrDefault("keyword", "").trim();
            JsonArray found = new JsonArray();
            for (JsonObject b : store.list("zkBanks")) {
                if (!keyword.isEmpty() && (b.get("front_name").getAsString().contains(keyword)
                        || b.get("classification").getAsString().contains(keyword))) {
                    found.add(bank(server, b, p.getOrDefault("uid", "")));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "SUCCESS");
            out.put("data", found);
            return out;
        });
        server.route("/appapi/zkzxbuytk", (p, ex) -> {
            String uid = p.getOrDefault("agentUId", "");
            Map<String, Object> out = new LinkedHashMap<>();
            if (uid.isEmpty() || store.find("users", "id", uid) == null) {
                out.put("code", "FAIL");
                out.put("msg", "请先登录");
                return out;
            }
            out.put("code", "SUCCESS");
            // the user's banks of both lists: the home's question banks and the bank page's ones
            JsonArray homeBanks = HomeEndpoints.boughtItems(store, uid, "questionBanks", "bank");
            if ("updatePurchasedItemsApp".equals(p.get("sign"))) {
                int n = homeBanks.size();
                for (JsonObject b : store.list("zkBanks")) {
                    n += boughtBank(store, uid, b.get("id").getAsString()) ? 1 : 0;
                }
                out.put("msg", "已同步" + n + "个题库");
                return out;
            }
            JsonArray bought = new JsonArray();
            for (JsonElement e : homeBanks) {
                JsonObject b = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("img", b.has("img") ? b.get("img").getAsString() : "");
                row.addProperty("state_diagram", "");
                row.addProperty("url", b.has("url") ? server.baseUrl() + b.get("url").getAsString() : "");
                bought.add(row);
            }
            for (JsonObject b : store.list("zkBanks")) {
                if (boughtBank(store, uid, b.get("id").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("img", server.baseUrl() + b.get("img").getAsString());
                    o.addProperty("state_diagram", "");
                    o.addProperty("url", server.baseUrl() + b.get("url").getAsString());
                    o.addProperty("front_name", b.get("front_name").getAsString());
                    bought.add(o);
                }
            }
            out.put("data", bought);
            return out;
        });
    }

    /** The older second.* screens: categories, daily tests, chapter and id lists, search. */
    static void installOld(StubServer server) {
        Store store = server.store;
        server.route("/appapi/gettikusort", (p, ex) -> {
            JsonArray category = new JsonArray();
            for (JsonObject c : store.list("questionSorts")) {
                JsonObject o = new JsonObject();
                o.addProperty("name", c.get("categoryName").getAsString());
                o.addProperty("category_id", c.get("categoryId").getAsInt());
                category.add(o);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("category", category);
            return out;
        });
        // Daily test: pagesize questions of the category.
        server.route("/appapi/testurl", (p, ex) -> {
            List<JsonObject> qs = new ArrayList<>();
            for (JsonObject c : store.list("chapters")) {
                if (c.get("categoryId").getAsString().equals(p.getOrDefault("category_id", ""))) {
                    qs.addAll(chapterQuestions(store, c.get("id").getAsString()));
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pagesize", "10"));
            return oldPage(qs.subList(0, Math.min(size, qs.size())));
        });
        // A chapter's questions (mque_id) or the given ids (id=a,b,c), page `paging` of rowCount.
        server.route("/appapi/testurls", (p, ex) -> {
            List<JsonObject> qs = new ArrayList<>();
            if (p.containsKey("mque_id")) {
                qs = chapterQuestions(store, p.get("mque_id"));
            } else {
                for (String id : p.getOrDefault("id", "").split(",")) {
                    JsonObject q = store.find("questions", "id", id.trim());
                    if (q != null) {
                        qs.add(q);
                    }
                }
            }
            int rows = Math.max(1, Integer.parseInt(p.getOrDefault("rowCount", "500")));
            int from = Math.min(qs.size(), (Math.max(1, Integer.parseInt(p.getOrDefault("paging", "1"))) - 1) * rows);
            return oldPage(qs.subList(from, Math.min(qs.size(), from + rows)));
        });
        server.route("/appapi/gettikusearch", (p, ex) -> {
            String search = p.getOrDefault("search", "").trim();
            JsonArray result = new JsonArray();
            for (JsonObject q : store.list("questions")) {
                if (!search.isEmpty() && q.get("question").getAsString().contains(search)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", q.get("id").getAsString());
                    o.addProperty("question", q.get("question").getAsString());
                    result.add(o);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", result.size() > 0); // CorrectActivity reads the list only after "success":true,
            out.put("result", result);
            return out;
        });
    }

    /** The older question shape (bean.DayTestBean). */
    static Map<String, Object> oldPage(List<JsonObject> qs) {
        JsonArray data = new JsonArray();
        for (JsonObject q : qs) {
            JsonObject d = new JsonObject();
            d.addProperty("id", q.get("id").getAsString());
            d.addProperty("question", q.get("question").getAsString());
            d.addProperty("right_answer", q.get("rightAnswer").getAsString());
            d.addProperty("expound", q.get("expound").getAsString());
            d.add("answer", q.get("answerArr").deepCopy());
            data.add(d);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("data", data);
        return out;
    }

    static boolean boughtBank(Store store, String uid, String bankId) {
        for (JsonObject p : store.list("purchases")) {
            if (p.has("uid") && p.get("uid").getAsString().equals(uid) && "questionbank".equals(p.get("kind").getAsString())
                    && p.get("itemId").getAsString().equals(bankId)) {
                return true;
            }
        }
        return false;
    }

    /** A bank as the app shows it: absolute addresses, and opened or not for the user. */
    static JsonObject bank(StubServer server, JsonObject b, String uid) {
        JsonObject o = b.deepCopy();
        o.remove("typeId");
        for (String f : new String[]{"img", "url", "zkzx_url"}) {
            o.addProperty(f, server.baseUrl() + b.get(f).getAsString());
        }
        boolean open = boughtBank(server.store, uid, b.get("id").getAsString());
        o.addProperty("opening_status", open ? "已开通" : "未开通");
        o.addProperty("due_date", open ? "2099-12-31" : "");
        o.addProperty("pay_img", "");
        return o;
    }

    static List<JsonObject> chapterQuestions(Store store, String chapterId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : store.list("questions")) {
            if (q.get("chapterId").getAsString().equals(chapterId)) {
                out.add(q);
            }
        }
        return out;
    }

    static JsonObject userItem(Store store, String list, String mobile, String questionId) {
        for (JsonObject o : store.list(list)) {
            if (o.get("mobile").getAsString().equals(mobile) && o.get("questionId").getAsString().equals(questionId)) {
                return o;
            }
        }
        return null;
    }

    /** Questions whose latest recorded answer of the user is not the right one, first wrong first. */
    static List<JsonObject> wrongQuestions(Store store, String mobile) {
        Map<String, String> latest = new LinkedHashMap<>();
        for (JsonObject r : store.list("answerRecords")) {
            if (r.get("mobile").getAsString().equals(mobile)) {
                String id = r.get("questionId").getAsString();
                latest.remove(id);
                latest.put(id, r.get("answer").getAsString());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, String> e : latest.entrySet()) {
            JsonObject q = store.find("questions", "id", e.getKey());
            if (q != null && !plain(q.get("rightAnswer").getAsString()).equals(plain(e.getValue()))) {
                out.add(q);
            }
        }
        return out;
    }

    private static String plain(String answer) {
        return answer.replace(",", "").trim();
    }

    /** The question page shape (ChoiceItemBean), each question with the user's favourite and note. */
    static Map<String, Object> questionPage(Store store, String mobile, List<JsonObject> qs, int counts) {
        JsonArray data = new JsonArray();
        for (JsonObject q : qs) {
            JsonObject d = q.deepCopy();
            JsonObject chapter = store.find("chapters", "id", q.get("chapterId").getAsString());
            JsonObject sort = chapter == null ? null
                    : store.find("questionSorts", "categoryId", chapter.get("categoryId").getAsString());
            d.addProperty("multisubId", q.get("chapterId").getAsInt());
            d.addProperty("questionsId", q.get("chapterId").getAsInt());
            d.addProperty("isHongxi", sort == null ? 0 : sort.get("is_hongxi").getAsInt());
            d.addProperty("isCollect", userItem(store, "questionCollects", mobile, q.get("id").getAsString()) != null ? 2 : 1);
            JsonObject note = userItem(store, "questionNotes", mobile, q.get("id").getAsString());
            if (note != null) {
                JsonObject n = new JsonObject();
                n.addProperty("names", note.get("note").getAsString());
                d.add("examNotes", n);
            }
            data.add(d);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 200);
        out.put("msg", "成功");
        out.put("counts", counts);
        out.put("data", data);
        return out;
    }
}
