/*
 * The stand-in backend's endpoints of the home tab and the screens it opens: the subject tree,
 * the home lists of a subject, watch records, free courses, the question-bank shelves, the
 * purchased banks and the guide's opened/free lists. Answers come from the Store.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class HomeEndpoints {
    private HomeEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // The subject tree of the home subject picker.
        server.route("/appapi/selmajor", (p, ex) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("faceverify", store.filter("majors", null, null));
            return out;
        });

        // The home lists of one subject: free videos, live classes, quality courses, banks.
        server.route("/appapi/homepage", (p, ex) -> {
            String keyword = p.get("keyword");
            if (keyword == null || keyword.isEmpty()) {
                return Endpoints.envelope(400, null);
            }
            JsonObject data = new JsonObject();
            data.add("free", absolute(server, store.filter("freeVideos", "keyword", keyword), "img2"));
            data.add("live", absolute(server, store.filter("liveClasses", "keyword", keyword), "url"));
            data.add("course", store.filter("qualityCourses", "keyword", keyword));
            data.add("bank", absolute(server, store.filter("questionBanks", "keyword", keyword), "url"));
            return Endpoints.envelope(200, data);
        });

        // Watch records of a user by type (pack = videos, zbo = live); sign=2 deletes them all.
        server.route("/appapi/records", (p, ex) -> {
            String uid = p.get("uid");
            String type = p.get("type");
            if (uid == null || uid.isEmpty() || type == null) {
                return code("FAIL", null);
            }
            if ("2".equals(p.get("sign"))) {
                synchronized (store) {
                    store.list("records").removeIf(r -> uid.equals(str(r, "uid")) && type.equals(str(r, "type")));
                }
                return code("SUCCESS", null);
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.filter("records", "uid", uid)) {
                if (type.equals(str(e.getAsJsonObject(), "type"))) {
                    mine.add(e);
                }
            }
            return code("SUCCESS", "zbo".equals(type) ? absolute(server, mine, "url") : mine);
        });

        // Free courses: the category strip, the videos of a sub-category, and search.
        server.route("/appapi/freesort", (p, ex) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("data", store.filter("freeSorts", null, null));
            return out;
        });
        server.route("/appapi/freelist", (p, ex) -> {
            String one = p.getOrDefault("levelOne", "");
            String two = p.getOrDefault("levelTwo", "");
            JsonArray hits = new JsonArray();
            for (JsonElement e : store.filter("freeVideos", null, null)) {
                JsonObject v = e.getAsJsonObject();
                if ((one.isEmpty() || one.equals(str(v, "levelOne"))) && (two.isEmpty() || two.equals(str(v, "subject")))) {
                    hits.add(v);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("data", absolute(server, page(hits, p), "img2"));
            return out;
        });
        server.route("/appapi/freesearch", (p, ex) -> {
            String name = p.getOrDefault("searchname", "");
            String two = p.getOrDefault("levelTwo", "");
            if (name.isEmpty()) {
                return Endpoints.envelope(400, null);
            }
            JsonArray hits = new JsonArray();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement e : store.filter("freeVideos", null, null)) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "title").contains(name)) {
                    counts.merge(str(v, "subject"), 1, Integer::sum);
                    if (two.isEmpty() || "全部".equals(two) || two.equals(str(v, "subject"))) {
                        JsonObject hit = v.deepCopy();
                        hit.addProperty("id", Integer.parseInt(str(v, "id")));
                        hit.addProperty("pid", Integer.parseInt(str(v, "pid")));
                        hits.add(hit);
                    }
                }
            }
            JsonArray subjects = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("subject", c.getKey());
                s.addProperty("count", c.getValue());
                subjects.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("list", absolute(server, page(hits, p), "img2"));
            data.add("subjectlist", subjects);
            return Endpoints.envelope(200, data);
        });

        // Question-bank shelves: sign=2 the types, sign=3 the banks of a type (with the user's
        // purchase badge).
        server.route("/appapi/zkzxtk", (p, ex) -> {
            if ("2".equals(p.get("sign"))) {
                return code("SUCCESS", absolute(server, store.filter("questionBankTypes", null, null), "img"));
            }
            if ("3".equals(p.get("sign"))) {
                JsonArray banks = new JsonArray();
                for (JsonElement e : absolute(server, store.filter("questionBanks", "classification", p.getOrDefault("category", "")), "img")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("pay_img", bought(store, p.get("uid"), "bank", str(b, "id")) ? b.get("img").getAsString() : "");
                    b.addProperty("url", server.baseUrl() + str(b, "url"));
                    banks.add(b);
                }
                return code("SUCCESS", banks);
            }
            return code("FAIL", null);
        });

        // The banks a user has bought; updatePurchasedItemsApp re-syncs them.
        // The guide's lists: what the user has opened, or (nothing bought) the free class and room.
        server.route("/appapi/openinfo", (p, ex) -> {
            String uid = p.getOrDefault("uid", "");
            JsonArray courses = boughtItems(store, uid, "courses", "course");
            JsonArray rooms = boughtItems(store, uid, "liveClasses", "live");
            JsonArray banks = boughtItems(store, uid, "questionBanks", "bank");
            JsonObject r = new JsonObject();
            Map<String, Object> out = new LinkedHashMap<>();
            if (courses.size() + rooms.size() + banks.size() > 0) {
                out.put("is_pay", 1);
                r.add("couse_list", courses);
                JsonArray opened = new JsonArray();
                for (JsonElement e : rooms) {
                    JsonObject room = new JsonObject();
                    room.addProperty("thumbnail", str(e.getAsJsonObject(), "img"));
                    room.addProperty("roomName", str(e.getAsJsonObject(), "title"));
                    opened.add(room);
                }
                r.add("opened_live_room", opened);
                r.add("test_purchased", banks);
            } else {
                out.put("is_pay", 2);
                JsonArray free = new JsonArray();
                JsonArray live = new JsonArray();
                for (JsonElement e : store.filter("freeVideos", null, null)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("img", str(e.getAsJsonObject(), "img2"));
                    free.add(c);
                    break;
                }
                for (JsonElement e : store.filter("liveClasses", null, null)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("thumbnail", str(e.getAsJsonObject(), "img"));
                    live.add(c);
                    break;
                }
                r.add("free_class", free);
                r.add("opened_live_room", live);
            }
            out.put("returnurl", r);
            return out;
        });
    }

    private static Map<String, Object> code(String code, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("data", data);
        return out;
    }

    /** Copies of the rows with that field (a path under the base URL) as a full URL. */
    private static JsonArray absolute(StubServer server, JsonArray rows, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty(field, server.baseUrl() + str(r, field));
            out.add(r);
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean bought(Store store, String uid, String kind, String itemId) {
        if (uid == null) {
            return false;
        }
        for (JsonElement e : store.filter("purchases", "uid", uid)) {
            JsonObject b = e.getAsJsonObject();
            if (kind.equals(str(b, "kind")) && itemId.equals(str(b, "itemId"))) {
                return true;
            }
        }
        return false;
    }

    static JsonArray boughtItems(Store store, String uid, String list, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.filter(list, null, null)) {
            if (bought(store, uid, kind, str(e.getAsJsonObject(), "id"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The page of a list that page (from 1) and pageSize ask for. */
    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        JsonArray out = new JsonArray();
        Iterator<JsonElement> it = all.iterator();
        for (int i = 0; it.hasNext(); i++) {
            JsonElement e = it.next();
            if (i >= (page - 1) * size && i < page * size) {
                out.add(e);
            }
        }
        return out;
    }
}
