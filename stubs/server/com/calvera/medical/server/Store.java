/*
 * The stand-in backend's store: its lists start from seed.json beside this file and change only
 * through the server's endpoints (and a test's own calls). Nobody in the seed has bought anything.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Store {
    private final Map<String, List<JsonObject>> lists = new TreeMap<>();

    public static Store seeded() {
        Store s = new Store();
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    s.list(e.getKey()).add(item.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        return s;
    }

    /** The named list (users, subjects, courses, ...), created empty when absent. */
    public synchronized List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first item of a list whose field equals value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonObject o : list(list)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The items of a list whose field equals value (all items when value is null). */
    public synchronized JsonArray filter(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list(list)) {
            if (value == null || (o.has(field) && o.get(field).getAsString().equals(value))) {
                out.add(o);
            }
        }
        return out;
    }
}
