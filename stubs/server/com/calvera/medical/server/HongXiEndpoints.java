/*
 * The stand-in backend's HongXi question bank (utils.HongXiApi, paths japi/...): banks and their
 * category trees, questions, daily/real/auto papers, each user's answers and submitted records,
 * and everything derived from them (statistics, wrong questions, rankings), favourites, cut
 * questions, VIP entries and the first-use questionnaire. All from the Store.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class HongXiEndpoints {
    private HongXiEndpoints() {}

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] LAYERS = {"question", "questionExam"};

    static void install(StubServer server) {
        Store store = server.store;

        // ---- the bank chooser ----
        server.route("/japi/questionTag/getCategoryList", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            boolean answered = !store.filter("hongxiProblemAnswers", "mobile", mobile).isEmpty();
            JsonArray out = new JsonArray();
            for (JsonObject bank : store.list("hongxiBanks")) {
                JsonObject b = bank.deepCopy();
                b.addProperty("img", server.baseUrl() + bank.get("img").getAsString());
                boolean open = hasVip(store, mobile, bank.get("id").getAsString());
                for (JsonElement sub : bank.getAsJsonArray("child")) {
                    open |= hasVip(store, mobile, sub.getAsJsonObject().get("id").getAsString());
                }
                b.addProperty("isOpen", open);
                JsonArray problems = new JsonArray();
                if (!answered && !mobile.isEmpty()) {
                    store.list("hongxiProblems").forEach(problems::add);
                }
                b.add("problem", problems);
                out.add(b);
            }
            return Endpoints.envelope(200, out);
        });
        server.route("/japi/questionProblem/saveNewProblemAnswer", (p, ex) -> {
            if (p.getOrDefault("mobile", "").isEmpty()) {
                return Endpoints.envelope(201, null);
            }
            JsonObject a = new JsonObject();
            a.addProperty("mobile", p.get("mobile"));
            a.addProperty("exam", p.getOrDefault("exam", ""));
            a.add("answers", com.google.gson.JsonParser.parseString(p.getOrDefault("answers", "[]")));
            store.list("hongxiProblemAnswers").add(a);
            return Endpoints.envelope(200, null);
        });
        server.route("/japi/questionProblem/examCountdown", (p, ex) -> {
            for (JsonObject d : store.list("hongxiExamDates")) {
                if (d.get("exam").getAsString().equals(p.get("exam")) && d.get("type").getAsString().equals(p.get("type"))) {
                    long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(d.get("date").getAsString()));
                    return Endpoints.envelope(200, Math.max(0, days));
                }
            }
            return Endpoints.envelope(201, null);
        });
        server.route("/japi/questionUserExpiration/getVIP", (p, ex) -> {
            JsonObject data = new JsonObject();
            data.add("vipinfo", store.filter("hongxiVip", "mobile", p.getOrDefault("mobile", "")));
            data.add("usedList", store.filter("hongxiUsed", "mobile", p.getOrDefault("mobile", "")));
            return Endpoints.envelope(200, data);
        });

        // ---- category trees ----
        server.route("/japi/questionTag/getCategoryListByid", (p, ex) -> {
            String cateId = p.getOrDefault("cateId", "");
            String sign = md5(p.getOrDefault("ts", "") + "YOUR_SIGN_SALT" + cateId + 4);
            if (!sign.equals(p.get("sign"))) {
                return Endpoints.envelope(403, null);
            }
            JsonObject root = node(store, cateId, null);
            return root == null ? Endpoints.envelope(404, null) : Endpoints.envelope(200, root);
        });
        server.route("/japi/questionTag/getDiseaseClassList", (p, ex) -> {
            JsonObject root = node(store, p.getOrDefault("tId", ""), p.getOrDefault("mobile", ""));
            return root == null ? Endpoints.envelope(404, null) : Endpoints.envelope(200, root);
        });
        // Star practice: the chapters under the bank (id) of its exam type, grouped by star.
        for (String layer : LAYERS) {
            server.route("/japi/" + layer + "/getFrequencyCategoryList", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                JsonObject root = new JsonObject();
                root.addProperty("tagvalue", "星级");
                JsonArray groups = new JsonArray();
                String[] names = {"", "★ 一星考点", "★★ 二星考点", "★★★ 三星考点", "★★★★ 四星考点", "★★★★★ 五星考点"};
                for (int star = 5; star >= 1; star--) {
                    JsonArray chapters = new JsonArray();
                    for (JsonObject c : store.list("hongxiCategories")) {
                        if (c.has("star") && c.get("star").getAsInt() == star && under(store, c.get("id").getAsString(), p.getOrDefault("id", ""))
                                && examType(store, c).equals(p.get("exam_type"))) {
                            chapters.add(node(store, c.get("id").getAsString(), mobile));
                        }
                    }
                    if (chapters.size() > 0) {
                        JsonObject g = new JsonObject();
                        g.addProperty("id", "star" + star);
                        g.addProperty("tagvalue", names[star]);
                        g.add("child", chapters);
                        groups.add(g);
                    }
                }
                root.add("child", groups);
                return Endpoints.envelope(200, root);
            });
        }
        // Chapter answers of a subject: per chapter the distinct questions answered and those right.
        server.route("/japi/questionTag/getMyAccuracy", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            JsonArray buckets = new JsonArray();
            for (JsonObject subject : store.list("hongxiCategories")) {
                if (!"学科".equals(subject.get("tagkey").getAsString()) || !subject.get("tagvalue").getAsString().equals(p.get("twosubject"))) {
                    continue;
                }
                for (JsonObject chapter : children(store, subject.get("id").getAsString())) {
                    Set<String> ids = questionIds(store, chapter.get("id").getAsString());
                    Map<String, JsonObject> latest = latest(store, mobile, a -> ids.contains(str(a, "questionId")));
                    int right = 0;
                    for (JsonObject a : latest.values()) {
                        right += "正确".equals(str(a, "isCorrect")) ? 1 : 0;
                    }
                    JsonObject mine = new JsonObject();
                    mine.add("cardinality#my_exam_records", value(latest.size()));
                    mine.add("filter#correct_answers", docCount(right));
                    JsonObject all = new JsonObject();
                    all.add("filter#my_all_exam_records", mine);
                    JsonObject b = new JsonObject();
                    b.addProperty("key", chapter.get("tagvalue").getAsString());
                    b.add("children#all_exam_records", all);
                    buckets.add(b);
                }
            }
            return aggregation("sterms#disease_category", buckets);
        });
        // Questions done per unit of one year.
        server.route("/japi/questionTag/getMyDoQuestionCount", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            JsonArray buckets = new JsonArray();
            for (JsonObject year : store.list("hongxiCategories")) {
                if (!year.get("tagkey").getAsString().equals(p.get("tagkey")) || !year.get("tagvalue").getAsString().equals(p.get("tagvalue"))) {
                    continue;
                }
                for (JsonObject unit : children(store, year.get("id").getAsString())) {
                    Set<String> ids = questionIds(store, unit.get("id").getAsString());
                    Map<String, JsonObject> latest = latest(store, mobile, a -> ids.contains(str(a, "questionId")));
                    JsonObject mine = new JsonObject();
                    mine.add("cardinality#deduplication", value(latest.size()));
                    JsonObject all = new JsonObject();
                    all.add("filter#my_all_exam_records", mine);
                    JsonObject b = new JsonObject();
                    b.addProperty("key", unit.get("tagvalue").getAsString());
                    b.addProperty("doc_count", ids.size());
                    b.add("children#all_exam_records", all);
                    buckets.add(b);
                }
            }
            return aggregation("sterms#disease", buckets);
        });
        server.route("/japi/question/getSearch", (p, ex) -> {
            Set<String> types = new LinkedHashSet<>();
            for (String id : questionIds(store, p.getOrDefault("tagid", ""))) {
                types.add(str(store.find("hongxiQuestions", "id", id), "types"));
            }
            JsonObject data = new JsonObject();
            data.add("cut", strings(Arrays.asList("全部", "已斩", "未斩")));
            List<String> type = new ArrayList<>();
            type.add("全部");
            type.addAll(types);
            data.add("type", strings(type));
            return Endpoints.envelope(200, data);
        });

        for (String layer : LAYERS) {
            String base = "/japi/" + layer + "/";
            // ---- daily practice ----
            server.route(base + "getDailyList", (p, ex) -> {
                JsonArray out = new JsonArray();
                for (JsonObject paper : dailies(store, p.getOrDefault("question_tag_id", ""))) {
                    JsonObject d = paper.deepCopy();
                    String first = paper.get("tids").getAsString().split(",")[0];
                    d.add("question", store.find("hongxiQuestions", "id", first));
                    Set<String> doers = new HashSet<>();
                    for (JsonObject r : store.list("hongxiRecords")) {
                        if (str(r, "exam_paper_id").equals(str(paper, "id"))) {
                            doers.add(str(r, "mobile"));
                        }
                    }
                    d.addProperty("doneNum", doers.size());
                    d.addProperty("finish", doers.contains(p.getOrDefault("mobile", "")));
                    out.add(d);
                }
                return Endpoints.envelope(200, out);
            });
            server.route(base + "getDailyExamList", (p, ex) -> {
                JsonObject paper = store.find("hongxiPapers", "id", p.getOrDefault("id", ""));
                if (paper == null || !paper.has("tids")) {
                    return Endpoints.envelope(404, null);
                }
                String mobile = p.getOrDefault("mobile", "");
                JsonArray out = new JsonArray();
                for (String id : paper.get("tids").getAsString().split(",")) {
                    JsonObject q = practiceQuestion(store, id);
                    JsonObject a = null;
                    for (JsonObject x : store.list("hongxiAnswers")) {
                        if (str(x, "mobile").equals(mobile) && str(x, "paperId").equals(str(paper, "id")) && str(x, "questionId").equals(id)) {
                            a = x;
                        }
                    }
                    q.addProperty("current_answer", a == null ? "" : str(a, "currentAnswer"));
                    out.add(q);
                }
                return Endpoints.envelope(200, out);
            });
            server.route(base + "saveQuestionCourseExam", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                JsonObject q = store.find("hongxiQuestions", "id", p.getOrDefault("question_id", ""));
                if (mobile.isEmpty() || q == null) {
                    return Endpoints.envelope(201, null);
                }
                answer(store, mobile, str(q, "id"), p.getOrDefault("current_answer", ""),
                        p.getOrDefault("question_paper_id", ""), p.getOrDefault("type", ""));
                // this question's answers by everyone (their latest each)
                JsonObject data = new JsonObject();
                int all = 0, allRight = 0, mine = 0, mineRight = 0;
                Map<String, Integer> options = new LinkedHashMap<>();
                for (JsonObject a : store.list("hongxiAnswers")) {
                    if (!str(a, "questionId").equals(str(q, "id"))) {
                        continue;
                    }
                    boolean right = "正确".equals(str(a, "isCorrect"));
                    all++;
                    allRight += right ? 1 : 0;
                    if (str(a, "mobile").equals(mobile)) {
                        mine++;
                        mineRight += right ? 1 : 0;
                    }
                    options.merge(str(a, "currentAnswer"), 1, Integer::sum);
                }
                data.addProperty("allNum", all);
                data.addProperty("allSuccessNum", allRight);
                data.addProperty("myAllNumber", mine);
                data.addProperty("myAllSuccessNumber", mineRight);
                JsonObject opt = new JsonObject();
                options.forEach(opt::addProperty);
                data.add("optionStatistics", opt);
                return Endpoints.envelope(200, data);
            });
            server.route(base + "saveMyPaperResult", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                JsonObject paper = store.find("hongxiPapers", "id", p.getOrDefault("id", ""));
                if (mobile.isEmpty() || paper == null) {
                    return Endpoints.envelope(201, null);
                }
                JsonArray result = com.google.gson.JsonParser.parseString(p.getOrDefault("result", "[]")).getAsJsonArray();
                JsonArray answers = new JsonArray();
                int right = 0;
                for (JsonElement e : result) {
                    JsonObject r = e.getAsJsonObject();
                    String qid = r.get("tid").getAsString();
                    JsonObject q = store.find("hongxiQuestions", "id", qid);
                    String mine = r.has("current_answer") ? r.get("current_answer").getAsString() : "";
                    boolean ok = q != null && !mine.isEmpty() && mine.equals(str(q, "right"));
                    right += ok ? 1 : 0;
                    answer(store, mobile, qid, mine, str(paper, "id"), p.getOrDefault("type", ""));
                    JsonObject a = new JsonObject();
                    a.addProperty("questionId", Integer.parseInt(qid));
                    a.addProperty("currentAnswer", mine);
                    a.addProperty("isCorrect", ok ? "正确" : "错误");
                    answers.add(a);
                }
                JsonObject rec = new JsonObject();
                rec.addProperty("id", String.valueOf(store.list("hongxiRecords").size() + 5001));
                rec.addProperty("mobile", mobile);
                rec.addProperty("exam_paper_id", str(paper, "id"));
                rec.addProperty("type", p.getOrDefault("type", ""));
                rec.addProperty("num", result.size());
                rec.addProperty("score", right);
                rec.addProperty("duration", Integer.parseInt(p.getOrDefault("duration", "0")));
                rec.addProperty("accuracy", result.size() == 0 ? 0d : right * 100d / result.size());
                rec.addProperty("create_time", LocalDateTime.now().format(TIME));
                rec.addProperty("assignDate", str(paper, "assignDate"));
                rec.addProperty("status", "1");
                rec.addProperty("exam_type", str(paper, "examType"));
                rec.add("answers", answers);
                store.list("hongxiRecords").add(rec);
                if ("auto".equals(str(paper, "kind"))) {
                    paper.addProperty("finish", true);
                }
                return Endpoints.envelope(200, str(rec, "id"));
            });
            server.route(base + "getQuestionRecordInfo", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                String paperId = p.getOrDefault("question_paper_id", "");
                String type = p.getOrDefault("type", "");
                JsonArray list = new JsonArray();
                for (JsonObject a : store.list("hongxiAnswers")) {
                    if (str(a, "mobile").equals(mobile) && str(a, "paperId").equals(paperId) && str(a, "type").equals(type)) {
                        JsonObject r = new JsonObject();
                        r.addProperty("questionId", Integer.parseInt(str(a, "questionId")));
                        r.addProperty("currentAnswer", str(a, "currentAnswer"));
                        r.addProperty("isCorrect", str(a, "isCorrect"));
                        r.addProperty("createTime", str(a, "createTime"));
                        r.addProperty("mobile", mobile);
                        list.add(r);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("question_record", list);
                return Endpoints.envelope(200, data);
            });
            // One submitted record (by its id), or the user's latest on a paper.
            server.route(base + "getStatistics2", (p, ex) -> statistics(store, store.find("hongxiRecords", "id", p.getOrDefault("questionRecordId", ""))));
            server.route(base + "getStatistics", (p, ex) -> {
                JsonObject last = null;
                for (JsonObject r : store.list("hongxiRecords")) {
                    if (str(r, "mobile").equals(p.get("mobile")) && str(r, "exam_paper_id").equals(p.get("id"))) {
                        last = r;
                    }
                }
                return statistics(store, last);
            });
            server.route(base + "getMyDailyList", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                List<JsonObject> papers = dailies(store, p.getOrDefault("question_tag_id", ""));
                Set<String> ids = new HashSet<>();
                papers.forEach(x -> ids.add(str(x, "id")));
                JsonObject data = new JsonObject();
                if (!papers.isEmpty()) {
                    JsonObject today = new JsonObject();
                    today.addProperty("id", str(papers.get(0), "id"));
                    today.addProperty("assignDate", str(papers.get(0), "assignDate"));
                    data.add("today", today);
                }
                JsonArray records = new JsonArray();
                for (JsonObject r : store.list("hongxiRecords")) {
                    if (str(r, "mobile").equals(mobile) && ids.contains(str(r, "exam_paper_id"))) {
                        JsonObject c = r.deepCopy();
                        c.remove("answers");
                        records.add(c);
                    }
                }
                data.add("recordList", records);
                return Endpoints.envelope(200, data);
            });
            // ---- chapter questions ----
            server.route(base + "getQuestionList", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                JsonArray list = new JsonArray();
                for (String id : questionIds(store, p.getOrDefault("question_tag_id", ""))) {
                    list.add(questionDto(store, id, mobile, p.get("question_tag_id")));
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", list.size());
                data.add("questionList", list);
                return Endpoints.envelope(200, data);
            });
            server.route(base + "saveCollect", (p, ex) -> mark(store, "hongxiCollects", p.get("mobile"), p.get("question_id"), "1".equals(p.get("collect"))));
            server.route(base + "getCollectCategoryList", (p, ex) -> {
                Map<String, List<String>> byCategory = new LinkedHashMap<>();
                for (JsonElement ce : store.filter("hongxiCollects", "mobile", p.getOrDefault("mobile", ""))) {
                    JsonObject c = ce.getAsJsonObject();
                    JsonObject q = store.find("hongxiQuestions", "id", str(c, "questionId"));
                    if (q != null && inPackage(q, p.get("packages"))) {
                        byCategory.computeIfAbsent(str(q, "疾病类别"), k -> new ArrayList<>()).add(str(q, "id"));
                    }
                }
                JsonArray out = new JsonArray();
                byCategory.forEach((name, ids) -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("category_id", name);
                    c.addProperty("category_name", name);
                    c.addProperty("category_num", ids.size());
                    out.add(c);
                });
                return Endpoints.envelope(200, out);
            });
            server.route(base + "getMyCollectQuestionList", (p, ex) -> {
                JsonArray out = new JsonArray();
                for (JsonElement e : store.filter("hongxiCollects", "mobile", p.getOrDefault("mobile", ""))) {
                    JsonObject q = store.find("hongxiQuestions", "id", str(e.getAsJsonObject(), "questionId"));
                    if (q != null && inPackage(q, p.get("packages"))
                            && (p.getOrDefault("category_id", "").isEmpty() || str(q, "疾病类别").equals(p.get("category_id")))) {
                        out.add(questionDto(store, str(q, "id"), p.get("mobile"), null));
                    }
                }
                return Endpoints.envelope(200, out);
            });
            // ---- statistics ----
            server.route(base + "getThisWeekStatistics", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                LocalDate weekStart = LocalDate.now().minusDays(6);
                int week = 0, weekRight = 0, all = 0, allRight = 0, before = 0, beforeRight = 0;
                for (JsonObject a : answersOf(store, mobile, p.get("packages"))) {
                    boolean right = "正确".equals(str(a, "isCorrect"));
                    all++;
                    allRight += right ? 1 : 0;
                    if (!LocalDate.parse(str(a, "createTime").substring(0, 10)).isBefore(weekStart)) {
                        week++;
                        weekRight += right ? 1 : 0;
                    } else {
                        before++;
                        beforeRight += right ? 1 : 0;
                    }
                }
                double expected = all == 0 ? 0 : allRight * 600d / all;
                double previous = before == 0 ? 0 : beforeRight * 600d / before;
                JsonObject data = new JsonObject();
                data.addProperty("total_group", week);
                data.addProperty("score_increase", Math.round(expected - previous));
                data.addProperty("pass_score", 360);
                data.addProperty("expected_score", String.format(Locale.ROOT, "%.1f", expected));
                data.addProperty("accuracy_group", String.format(Locale.ROOT, "%.2f", week == 0 ? 0d : weekRight / (double) week));
                return Endpoints.envelope(200, data);
            });
            server.route(base + "getAllStatistics", (p, ex) -> allStatistics(store, p));
            server.route(base + "getWeaknesses", (p, ex) -> {
                String field = p.getOrDefault("getWeaknesses", "疾病类别");
                Map<String, int[]> counts = new LinkedHashMap<>();
                for (JsonObject a : answersOf(store, p.getOrDefault("mobile", ""), p.get("packages"))) {
                    JsonObject q = store.find("hongxiQuestions", "id", str(a, "questionId"));
                    int[] c = counts.computeIfAbsent(str(q, field), k -> new int[2]);
                    c[0]++;
                    c[1] += "正确".equals(str(a, "isCorrect")) ? 1 : 0;
                }
                List<Map.Entry<String, int[]>> sorted = new ArrayList<>(counts.entrySet());
                sorted.sort(Comparator.comparingDouble((Map.Entry<String, int[]> e) -> e.getValue()[1] / (double) e.getValue()[0]).reversed());
                JsonArray buckets = new JsonArray();
                for (Map.Entry<String, int[]> e : sorted) {
                    JsonObject mine = new JsonObject();
                    mine.add("filter#mine", docCount(e.getValue()[0]));
                    JsonObject b = new JsonObject();
                    b.addProperty("key", e.getKey());
                    b.add("filter#records", mine);
                    b.add("bucket_script#real_accuracy", value(e.getValue()[1] / (double) e.getValue()[0]));
                    buckets.add(b);
                }
                Set<String> tags = new LinkedHashSet<>();
                for (JsonObject q : store.list("hongxiQuestions")) {
                    if (inPackage(q, p.get("packages"))) {
                        tags.add(str(q, field));
                    }
                }
                JsonArray tagList = new JsonArray();
                for (String t : tags) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tagvalue", t);
                    tagList.add(o);
                }
                JsonObject data = new JsonObject();
                data.addProperty("searchResponse", aggregation("sterms#category", buckets).toString());
                data.add("tagList", tagList);
                return Endpoints.envelope(200, data);
            });
            server.route(base + "rankingList", (p, ex) -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : store.list("users")) {
                    List<JsonObject> answers = answersOf(store, str(u, "mobile"), p.get("packages"));
                    int right = (int) answers.stream().filter(a -> "正确".equals(str(a, "isCorrect"))).count();
                    JsonObject r = new JsonObject();
                    r.addProperty("mobile", str(u, "mobile"));
                    r.addProperty("name", str(u, "name"));
                    r.addProperty("num", answers.size());
                    r.addProperty("accuracy", answers.isEmpty() ? 0d : right / (double) answers.size());
                    if (!answers.isEmpty()) {
                        rows.add(r);
                    }
                }
                rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("num").getAsInt()).reversed());
                JsonArray list = new JsonArray();
                int mine = 0;
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject r = rows.get(i);
                    r.addProperty("rank", i + 1);
                    if (str(r, "mobile").equals(p.get("mobile"))) {
                        mine = i + 1;
                    }
                    r.remove("mobile");
                    list.add(r);
                }
                JsonObject data = new JsonObject();
                data.addProperty("myRank", mine);
                data.add("list", list);
                return Endpoints.envelope(200, data);
            });
            // ---- wrong questions (the latest answer of a question was wrong) ----
            server.route(base + "getQuestionWrongCategoryList", (p, ex) -> {
                Map<String, Map<String, Integer>> tree = new LinkedHashMap<>();
                for (JsonObject q : wrong(store, p.getOrDefault("mobile", ""), p.get("packages"))) {
                    tree.computeIfAbsent(str(q, "疾病类别"), k -> new LinkedHashMap<>()).merge(str(q, "疾病"), 1, Integer::sum);
                }
                JsonArray out = new JsonArray();
                tree.forEach((cat, items) -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("category_id", cat);
                    c.addProperty("category_name", cat);
                    c.addProperty("category_num", items.values().stream().mapToInt(Integer::intValue).sum());
                    JsonArray list = new JsonArray();
                    items.forEach((name, n) -> {
                        JsonObject i = new JsonObject();
                        i.addProperty("id", cat + "/" + name);
                        i.addProperty("category_name", name);
                        i.addProperty("category_num", n);
                        list.add(i);
                    });
                    c.add("item", list);
                    out.add(c);
                });
                return Endpoints.envelope(200, out);
            });
            server.route(base + "getQuestionWrongList", (p, ex) -> {
                JsonArray out = new JsonArray();
                for (JsonObject q : wrong(store, p.getOrDefault("mobile", ""), p.get("packages"))) {
                    if (str(q, "疾病").equals(p.get("disease_name"))) {
                        out.add(q);
                    }
                }
                return Endpoints.envelope(200, out);
            });
            server.route(base + "getHandIdQuestionList", (p, ex) -> {
                JsonArray out = new JsonArray();
                for (String id : p.getOrDefault("questionIds", "").split(",")) {
                    if (store.find("hongxiQuestions", "id", id) != null) {
                        out.add(questionDto(store, id, p.get("mobile"), null));
                    }
                }
                return Endpoints.envelope(200, out);
            });
            // ---- papers ----
            server.route(base + "getPaperById", (p, ex) -> {
                JsonObject paper = paperWithUnits(store, p.getOrDefault("id", ""), p.getOrDefault("mobile", ""));
                return paper == null ? Endpoints.envelope(404, null) : Endpoints.envelope(200, paper);
            });
            server.route(base + "getRealPaperList", (p, ex) -> {
                JsonArray out = new JsonArray();
                for (JsonObject paper : store.list("hongxiPapers")) {
                    if ("real".equals(str(paper, "kind")) && str(paper, "qtId").equals(p.get("qtId"))) {
                        out.add(paperWithUnits(store, str(paper, "id"), p.getOrDefault("mobile", "")));
                    }
                }
                return Endpoints.envelope(200, out);
            });
            server.route(base + "createAutonomousPaper", (p, ex) -> {
                String mobile = p.getOrDefault("mobile", "");
                List<String> ids = new ArrayList<>(autoQuestions(store, p));
                int size = Integer.parseInt(p.getOrDefault("size", "10"));
                if (mobile.isEmpty() || ids.isEmpty()) {
                    return Endpoints.envelope(201, null);
                }
                int id = 7001 + store.filter("hongxiPapers", "kind", "auto").size();
                JsonObject paper = new JsonObject();
                paper.addProperty("id", String.valueOf(id));
                paper.addProperty("kind", "auto");
                paper.addProperty("mobile", mobile);
                paper.addProperty("packages", p.getOrDefault("packages", ""));
                paper.addProperty("types", "自主组卷");
                paper.addProperty("units", "自主组卷" + (store.filter("hongxiPapers", "mobile", mobile).size() + 1));
                paper.addProperty("tids", String.join(",", ids.subList(0, Math.min(size, ids.size()))));
                paper.addProperty("createTime", LocalDateTime.now().format(TIME));
                paper.addProperty("finish", false);
                store.list("hongxiPapers").add(paper);
                return Endpoints.envelope(200, id);
            });
            server.route(base + "getPaperList", (p, ex) -> {
                JsonArray out = new JsonArray();
                for (JsonObject paper : store.list("hongxiPapers")) {
                    if ("auto".equals(str(paper, "kind")) && str(paper, "mobile").equals(p.get("mobile"))
                            && str(paper, "packages").equals(p.getOrDefault("packages", ""))) {
                        JsonObject c = paper.deepCopy();
                        c.addProperty("id", Integer.parseInt(str(paper, "id")));
                        out.add(c);
                    }
                }
                return Endpoints.envelope(200, out);
            });
            server.route(base + "getPaperRecodeList", (p, ex) -> {
                JsonArray out = new JsonArray();
                for (JsonObject r : store.list("hongxiRecords")) {
                    JsonObject paper = store.find("hongxiPapers", "id", str(r, "exam_paper_id"));
                    if (str(r, "mobile").equals(p.get("mobile")) && paper != null && !"daily".equals(str(paper, "kind"))) {
                        JsonObject c = r.deepCopy();
                        c.remove("answers");
                        out.add(c);
                    }
                }
                return Endpoints.envelope(200, out);
            });
            server.route(base + "getPaperRecordStatistics", (p, ex) -> {
                JsonObject r = store.find("hongxiRecords", "id", p.getOrDefault("id", ""));
                if (r == null || !str(r, "mobile").equals(p.get("mobile"))) {
                    return Endpoints.envelope(404, null);
                }
                JsonObject data = new JsonObject();
                for (String k : new String[]{"score", "create_time", "exam_paper_id", "exam_type", "duration"}) {
                    data.add(k, r.get(k));
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : r.getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("questionCourseRecordId", str(r, "id"));
                    list.add(a);
                }
                data.add("recordList", list);
                return Endpoints.envelope(200, data);
            });
        }
        server.route("/japi/question/redoDailyPaper", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            String id = p.getOrDefault("id", "");
            store.list("hongxiAnswers").removeIf(a -> str(a, "mobile").equals(mobile) && str(a, "paperId").equals(id));
            return Endpoints.envelope(200, null);
        });
        server.route("/japi/question/saveCut", (p, ex) -> mark(store, "hongxiCuts", p.get("mobile"), p.get("question_id"), "1".equals(p.get("cut"))));
        server.route("/japi/questionTag/getAutonomousPaperQuery", (p, ex) -> {
            JsonObject data = new JsonObject();
            JsonObject subjects = null;
            for (JsonObject c : store.list("hongxiCategories")) {
                if ("按学科".equals(str(c, "tagvalue")) && under(store, str(c, "id"), p.getOrDefault("id", ""))) {
                    subjects = node(store, str(c, "id"), null);
                    break;
                }
            }
            data.add("questionTag", subjects);
            Set<String> years = new LinkedHashSet<>();
            for (JsonObject q : store.list("hongxiQuestions")) {
                years.add(str(q, "year"));
            }
            data.add("years", strings(new ArrayList<>(years)));
            data.add("origins", strings(Arrays.asList("历年真题", "模拟题")));
            data.add("starRating", strings(Arrays.asList("5", "4", "3", "2", "1")));
            return Endpoints.envelope(200, data);
        });
        for (String path : new String[]{"/japi/questionTag/getAutoPaperCount", "/japi/questionTag/getAutonomousPaperCount"}) {
            server.route(path, (p, ex) -> Endpoints.envelope(200, autoQuestions(store, p).size()));
        }
        // Today's answers on the skill page: count, right, accuracy and rank among all users.
        server.route("/japi/question/getDayStatistics", (p, ex) -> {
            String today = LocalDate.now().toString();
            Map<String, Integer> perUser = new LinkedHashMap<>();
            int right = 0;
            for (JsonObject u : store.list("users")) {
                int n = 0;
                for (JsonObject a : answersOf(store, str(u, "mobile"), p.get("packages"))) {
                    if (str(a, "createTime").startsWith(today)) {
                        n++;
                        if (str(u, "mobile").equals(p.get("mobile")) && "正确".equals(str(a, "isCorrect"))) {
                            right++;
                        }
                    }
                }
                perUser.put(str(u, "mobile"), n);
            }
            int mine = perUser.getOrDefault(p.getOrDefault("mobile", ""), 0);
            int rank = 0;
            if (mine > 0) {
                rank = 1 + (int) perUser.values().stream().filter(n -> n > mine).count();
            }
            JsonObject data = new JsonObject();
            data.addProperty("allNum", mine);
            data.addProperty("successNum", right);
            data.addProperty("accuracy", mine == 0 ? 0d : right / (double) mine);
            data.addProperty("rankingNum", rank);
            return Endpoints.envelope(200, data);
        });
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static boolean hasVip(Store store, String mobile, String qtId) {
        for (JsonElement e : store.filter("hongxiVip", "mobile", mobile)) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "qtId").equals(qtId) && LocalDateTime.parse(str(v, "vipendtime").replace('T', ' '), TIME).isAfter(LocalDateTime.now())) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> children(Store store, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.list("hongxiCategories")) {
            if (str(c, "pid").equals(id)) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean under(Store store, String id, String ancestor) {
        for (JsonObject c = store.find("hongxiCategories", "id", id); c != null; c = store.find("hongxiCategories", "id", str(c, "pid"))) {
            if (str(c, "id").equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    /** The exam type (综合笔试, 实践技能) a category is under, or "". */
    private static String examType(Store store, JsonObject c) {
        for (; c != null; c = store.find("hongxiCategories", "id", str(c, "pid"))) {
            if ("考试类型".equals(str(c, "tagkey"))) {
                return str(c, "tagvalue");
            }
        }
        return "";
    }

    /** Ids of the questions tagged with the category or any below it. */
    private static Set<String> questionIds(Store store, String categoryId) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject q : store.list("hongxiQuestions")) {
            for (JsonElement t : q.getAsJsonArray("tags")) {
                if (under(store, t.getAsString(), categoryId)) {
                    out.add(str(q, "id"));
                }
            }
        }
        return out;
    }

    /** The category with its subtree; with a mobile, accuracy is that user's (percent). */
    private static JsonObject node(Store store, String id, String mobile) {
        JsonObject c = store.find("hongxiCategories", "id", id);
        if (c == null) {
            return null;
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("tagkey", str(c, "tagkey"));
        n.addProperty("tagvalue", str(c, "tagvalue"));
        Set<String> ids = questionIds(store, id);
        n.addProperty("questionCount", ids.size());
        if (c.has("score")) {
            n.add("score", c.get("score"));
        }
        double accuracy = 0;
        if (mobile != null) {
            Map<String, JsonObject> latest = latest(store, mobile, a -> ids.contains(str(a, "questionId")));
            long right = latest.values().stream().filter(a -> "正确".equals(str(a, "isCorrect"))).count();
            accuracy = latest.isEmpty() ? 0 : right / (double) latest.size();
        }
        n.addProperty("accuracy", accuracy);
        JsonArray child = new JsonArray();
        for (JsonObject k : children(store, id)) {
            child.add(node(store, str(k, "id"), mobile));
        }
        n.add("child", child);
        return n;
    }

    private static boolean inPackage(JsonObject q, String packages) {
        return packages == null || packages.isEmpty() || packages.equals(str(q, "套餐"));
    }

    /** The user's answers (one per question, paper and type) of questions in the package. */
    private static List<JsonObject> answersOf(Store store, String mobile, String packages) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.list("hongxiAnswers")) {
            if (str(a, "mobile").equals(mobile) && inPackage(store.find("hongxiQuestions", "id", str(a, "questionId")), packages)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The user's latest answer of each question among those the filter keeps. */
    private static Map<String, JsonObject> latest(Store store, String mobile, Predicate<JsonObject> keep) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject a : store.list("hongxiAnswers")) {
            if (str(a, "mobile").equals(mobile) && keep.test(a)) {
                out.remove(str(a, "questionId"));
                out.put(str(a, "questionId"), a);
            }
        }
        return out;
    }

    private static List<JsonObject> wrong(Store store, String mobile, String packages) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : latest(store, mobile, x -> true).values()) {
            JsonObject q = store.find("hongxiQuestions", "id", str(a, "questionId"));
            if ("错误".equals(str(a, "isCorrect")) && inPackage(q, packages)) {
                out.add(q);
            }
        }
        return out;
    }

    /** Records an answer: replaces the user's earlier one of the question on that paper and type. */
    private static void answer(Store store, String mobile, String questionId, String current, String paperId, String type) {
        JsonObject q = store.find("hongxiQuestions", "id", questionId);
        List<JsonObject> answers = store.list("hongxiAnswers");
        answers.removeIf(a -> str(a, "mobile").equals(mobile) && str(a, "questionId").equals(questionId)
                && str(a, "paperId").equals(paperId) && str(a, "type").equals(type));
        if (current.isEmpty()) {
            return;
        }
        JsonObject a = new JsonObject();
        a.addProperty("mobile", mobile);
        a.addProperty("questionId", questionId);
        a.addProperty("currentAnswer", current);
        a.addProperty("isCorrect", current.equals(str(q, "right")) ? "正确" : "错误");
        a.addProperty("paperId", paperId);
        a.addProperty("type", type);
        a.addProperty("createTime", LocalDateTime.now().format(TIME));
        answers.add(a);
    }

    private static JsonObject practiceQuestion(Store store, String id) {
        JsonObject q = store.find("hongxiQuestions", "id", id).deepCopy();
        q.addProperty("id", Integer.parseInt(id));
        q.remove("tags");
        return q;
    }

    /** A question as the chapter/wrong/favourite screens read it, with the user's marks. */
    private static JsonObject questionDto(Store store, String id, String mobile, String chapter) {
        JsonObject q = store.find("hongxiQuestions", "id", id).deepCopy();
        q.remove("tags");
        String m = mobile == null ? "" : mobile;
        q.addProperty("isCut", has(store, "hongxiCuts", m, id));
        q.addProperty("isCollect", has(store, "hongxiCollects", m, id));
        String current = "";
        if (chapter != null) {
            for (JsonObject a : store.list("hongxiAnswers")) {
                if (str(a, "mobile").equals(m) && str(a, "questionId").equals(id) && str(a, "paperId").equals(chapter)) {
                    current = str(a, "currentAnswer");
                }
            }
        }
        q.addProperty("currentAnswer", current);
        return q;
    }

    private static boolean has(Store store, String list, String mobile, String questionId) {
        for (JsonObject o : store.list(list)) {
            if (str(o, "mobile").equals(mobile) && str(o, "questionId").equals(questionId)) {
                return true;
            }
        }
        return false;
    }

    private static Object mark(Store store, String list, String mobile, String questionId, boolean on) {
        if (mobile == null || mobile.isEmpty() || store.find("hongxiQuestions", "id", questionId == null ? "" : questionId) == null) {
            return Endpoints.envelope(201, null);
        }
        store.list(list).removeIf(o -> str(o, "mobile").equals(mobile) && str(o, "questionId").equals(questionId));
        if (on) {
            JsonObject o = new JsonObject();
            o.addProperty("mobile", mobile);
            o.addProperty("questionId", questionId);
            store.list(list).add(o);
        }
        return Endpoints.envelope(200, null);
    }

    /** Daily papers of a subject, newest first. */
    private static List<JsonObject> dailies(Store store, String qtId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject paper : store.list("hongxiPapers")) {
            if ("daily".equals(str(paper, "kind")) && str(paper, "qtId").equals(qtId)) {
                out.add(paper);
            }
        }
        out.sort(Comparator.comparing((JsonObject x) -> str(x, "assignDate")).reversed());
        return out;
    }

    private static JsonObject paperWithUnits(Store store, String id, String mobile) {
        JsonObject paper = store.find("hongxiPapers", "id", id);
        if (paper == null) {
            return null;
        }
        JsonObject out = paper.deepCopy();
        JsonArray child = new JsonArray();
        boolean finished = true;
        for (JsonObject unit : store.list("hongxiPapers")) {
            if (str(unit, "parent").equals(id)) {
                JsonObject u = unit.deepCopy();
                u.addProperty("doneNum", unit.get("tids").getAsString().split(",").length);
                boolean done = false;
                for (JsonObject r : store.list("hongxiRecords")) {
                    done |= str(r, "mobile").equals(mobile) && str(r, "exam_paper_id").equals(str(unit, "id"));
                }
                u.addProperty("finish", done);
                finished &= done;
                child.add(u);
            }
        }
        out.add("child", child);
        out.addProperty("finish", child.size() > 0 && finished);
        return out;
    }

    private static Set<String> autoQuestions(Store store, Map<String, String> p) {
        Set<String> tags = new HashSet<>();
        for (String t : p.getOrDefault("tagIds", "").split(",")) {
            if (!t.isEmpty()) {
                tags.add(t);
            }
        }
        Set<String> years = new HashSet<>();
        for (String y : p.getOrDefault("years", "").split(",")) {
            if (!y.isEmpty()) {
                years.add(y);
            }
        }
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject q : store.list("hongxiQuestions")) {
            if (!inPackage(q, p.get("packages"))) {
                continue;
            }
            boolean tagOk = tags.isEmpty();
            for (String t : tags) {
                tagOk |= questionIds(store, t).contains(str(q, "id"));
            }
            if (tagOk && (years.isEmpty() || years.contains(str(q, "year")))) {
                out.add(str(q, "id"));
            }
        }
        return out;
    }

    private static Object statistics(Store store, JsonObject record) {
        if (record == null) {
            return Endpoints.envelope(201, null);
        }
        JsonArray answers = new JsonArray();
        Set<String> points = new LinkedHashSet<>();
        for (JsonElement e : record.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("isCorrect", str(a, "isCorrect"));
            r.addProperty("currentAnswer", str(a, "currentAnswer"));
            answers.add(r);
            points.add(str(store.find("hongxiQuestions", "id", str(a, "questionId")), "考点名称"));
        }
        JsonObject data = new JsonObject();
        data.add("answerRecord", answers);
        data.addProperty("accuracy", record.get("accuracy").getAsDouble());
        data.addProperty("examPoints", String.join("、", points));
        return Endpoints.envelope(200, data);
    }

    private static Object allStatistics(Store store, Map<String, String> p) {
        List<JsonObject> answers = answersOf(store, p.getOrDefault("mobile", ""), p.get("packages"));
        String today = LocalDate.now().toString();
        int todayAll = 0, todayRight = 0, right = 0;
        Set<String> done = new HashSet<>();
        for (JsonObject a : answers) {
            boolean ok = "正确".equals(str(a, "isCorrect"));
            right += ok ? 1 : 0;
            done.add(str(a, "questionId"));
            if (str(a, "createTime").startsWith(today)) {
                todayAll++;
                todayRight += ok ? 1 : 0;
            }
        }
        JsonObject todayDoing = docCount(todayAll);
        todayDoing.add("sterms#today_accuracy", rightWrong(todayRight, todayAll - todayRight));
        // answers per day / week / month, oldest first
        String dateType = p.getOrDefault("dateType", "day");
        int num = Integer.parseInt(p.getOrDefault("num", "7"));
        JsonArray buckets = new JsonArray();
        LocalDate now = LocalDate.now();
        for (int i = num - 1; i >= 0; i--) {
            LocalDate start;
            LocalDate end;
            if ("week".equals(dateType)) {
                start = now.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(i);
                end = start.plusWeeks(1);
            } else if ("month".equals(dateType)) {
                start = now.withDayOfMonth(1).minusMonths(i);
                end = start.plusMonths(1);
            } else {
                start = now.minusDays(i);
                end = start.plusDays(1);
            }
            int all = 0, ok = 0;
            for (JsonObject a : answers) {
                LocalDate d = LocalDate.parse(str(a, "createTime").substring(0, 10));
                if (!d.isBefore(start) && d.isBefore(end)) {
                    all++;
                    ok += "正确".equals(str(a, "isCorrect")) ? 1 : 0;
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("key_as_string", start.toString());
            b.add("value_count#all", value(all));
            b.add("filter#correct", docCount(ok));
            buckets.add(b);
        }
        JsonObject histogram = new JsonObject();
        histogram.add("buckets", buckets);
        JsonObject byDate = new JsonObject();
        byDate.add("date_histogram#histogram", histogram);
        JsonObject mine = new JsonObject();
        mine.add("filter#today_doing", todayDoing);
        mine.add("value_count#my_doing_times", value(answers.size()));
        mine.add("sterms#my_accuracy", rightWrong(right, answers.size() - right));
        mine.add("cardinality#total_questions_done", value(done.size()));
        mine.add("filter#statistics_by_date", byDate);
        JsonObject doing = new JsonObject();
        doing.add("filter#my_doing_records", mine);
        int total = 0;
        for (JsonObject q : store.list("hongxiQuestions")) {
            total += inPackage(q, p.get("packages")) ? 1 : 0;
        }
        JsonObject aggs = new JsonObject();
        aggs.add("children#doing_records", doing);
        aggs.add("filter#total_questions", docCount(total));
        JsonObject out = new JsonObject();
        out.add("aggregations", aggs);
        return out;
    }

    private static JsonObject rightWrong(int right, int wrong) {
        JsonArray b = new JsonArray();
        JsonObject r = docCount(right);
        r.addProperty("key", "正确");
        JsonObject w = docCount(wrong);
        w.addProperty("key", "错误");
        b.add(r);
        b.add(w);
        JsonObject o = new JsonObject();
        o.add("buckets", b);
        return o;
    }

    private static JsonObject docCount(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("doc_count", n);
        return o;
    }

    private static JsonObject value(double v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", v);
        return o;
    }

    private static JsonObject value(int v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", v);
        return o;
    }

    private static JsonObject aggregation(String name, JsonArray buckets) {
        JsonObject agg = new JsonObject();
        agg.add("buckets", buckets);
        JsonObject aggs = new JsonObject();
        aggs.add(name, agg);
        JsonObject out = new JsonObject();
        out.add("aggregations", aggs);
        return out;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }
}
