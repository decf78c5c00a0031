/*
 * The stand-in backend's circle (third/), AI assistant (Answering/) endpoints, answered from the
 * Store: circle categories, posts, topics, likes, comments, new-message notices, publishing; the
 * assistant's answers over a WebSocket, and complaints.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CircleEndpoints {
    /** Posts per page of a circle category or topic; the next page starts below lastid. */
    static final int PAGE = 5;
    /** The circle category that shows every post, with the topic grid and the message banner. */
    static final String ALL = "5";

    private CircleEndpoints() {}

    static void install(StubServer server) {
        Store store = server.store;

        // The circle: without catid its categories (the tabs); with catid a page of its posts,
        // and for the "all" category the recommended topics.
        server.route("/appapi/ykq", (p, ex) -> {
            String catid = p.get("catid");
            JsonObject r = new JsonObject();
            if (catid == null) {
                r.add("menu", store.filter("circleMenu", null, null));
                return success(200, null, r);
            }
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : store.list("circlePosts")) {
                if (ALL.equals(catid) || catid.equals(str(post, "catid"))) {
                    posts.add(post);
                }
            }
            r.add("list", page(server, posts, p.get("lastid"), p.get("userid")));
            if (ALL.equals(catid)) {
                JsonArray elite = new JsonArray();
                for (JsonObject t : store.list("circleTopics")) {
                    if (t.get("elite").getAsBoolean()) {
                        elite.add(topicShort(server, t));
                    }
                }
                r.add("iselite", elite);
            }
            return success(200, null, r);
        });
        // Topics ranked by their number of posts.
        server.route("/appapi/ykq_ht", (p, ex) -> {
            List<JsonObject> topics = new ArrayList<>(store.list("circleTopics"));
            topics.sort((a, b) -> postsOf(store, str(b, "id")) - postsOf(store, str(a, "id")));
            JsonArray out = new JsonArray();
            for (JsonObject t : topics) {
                out.add(topicShort(server, t));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", 200);
            m.put("returnurl", out);
            return m;
        });
        // One topic: its header and a page of its posts.
        server.route("/appapi/ykq_htxq", (p, ex) -> {
            JsonObject t = store.find("circleTopics", "id", String.valueOf(p.get("catid")));
            if (t == null) {
                return success(400, "话题不存在", null);
            }
            List<JsonObject> posts = new ArrayList<>();
            java.util.Set<String> people = new java.util.HashSet<>();
            for (JsonObject post : store.list("circlePosts")) {
                if (str(t, "id").equals(str(post, "father_id"))) {
                    posts.add(post);
                    people.add(str(post, "userid"));
                }
            }
            JsonObject head = new JsonObject();
            head.addProperty("pics", url(server, str(t, "pics")));
            head.addProperty("name", str(t, "name"));
            head.addProperty("peoples", String.valueOf(people.size()));
            head.addProperty("adduser", userName(store, str(t, "adduser")));
            head.addProperty("intro", str(t, "intro"));
            JsonArray category = new JsonArray();
            category.add(head);
            JsonObject r = new JsonObject();
            r.add("category", category);
            r.add("list", page(server, posts, p.get("lastid"), p.get("userid")));
            return success(200, null, r);
        });
        // A post with its comments and the users who like it.
        server.route("/appapi/ykq_xq", (p, ex) -> {
            JsonObject post = store.find("circlePosts", "id", String.valueOf(p.get("id")));
            if (post == null) {
                return success(400, "该动态不存在", null);
            }
            JsonObject article = row(server, post, p.get("userid"));
            article.addProperty("userid", str(post, "userid"));
            JsonArray comments = new JsonArray();
            for (JsonObject c : store.list("circleComments")) {
                if (str(c, "art_id").equals(str(post, "id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pic", avatar(server, str(c, "userid")));
                    o.addProperty("username", userName(store, str(c, "userid")));
                    o.addProperty("content", str(c, "content"));
                    o.addProperty("updatetime", str(c, "createtime"));
                    comments.add(o);
                }
            }
            JsonArray likes = new JsonArray();
            for (JsonObject l : store.list("circleLikes")) {
                if (str(l, "art_id").equals(str(post, "id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pic", avatar(server, str(l, "userid")));
                    o.addProperty("username", userName(store, str(l, "userid")));
                    likes.add(o);
                }
            }
            JsonObject r = new JsonObject();
            r.add("article", article);
            r.add("comment", comments);
            r.add("likes", likes);
            return success(200, null, r);
        });
        // Like, or unlike when already liked; the author gets a notice of someone else's like.
        server.route("/appapi/ykq_fabulous", (p, ex) -> {
            String uid = p.get("userid");
            JsonObject post = store.find("circlePosts", "id", String.valueOf(p.get("act_id")));
            if (store.find("users", "id", String.valueOf(uid)) == null) {
                return success(400, "请先登录", null);
            }
            if (post == null) {
                return success(400, "该动态不存在", null);
            }
            synchronized (store) {
                for (Iterator<JsonObject> it = store.list("circleLikes").iterator(); it.hasNext(); ) {
                    JsonObject l = it.next();
                    if (str(l, "art_id").equals(str(post, "id")) && str(l, "userid").equals(uid)) {
                        it.remove();
                        removeNotices(store, str(post, "userid"), str(post, "id"), "likes", uid);
                        return success(200, "已取消点赞", null);
                    }
                }
                JsonObject l = new JsonObject();
                l.addProperty("art_id", str(post, "id"));
                l.addProperty("userid", uid);
                store.list("circleLikes").add(l);
                notice(store, post, "likes", uid, null);
            }
            return success(200, "点赞成功", null);
        });
        // A comment on a post.
        server.route("/appapi/ykq_pl", (p, ex) -> {
            String uid = p.get("userid");
            JsonObject post = store.find("circlePosts", "id", String.valueOf(p.get("act_id")));
            String content = p.getOrDefault("content", "").trim();
            if (store.find("users", "id", String.valueOf(uid)) == null) {
                return success(400, "请先登录", null);
            }
            if (post == null) {
                return success(400, "该动态不存在", null);
            }
            if (content.isEmpty()) {
                return success(400, "请输入评论内容", null);
            }
            synchronized (store) {
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(store.list("circleComments").size() + 1));
                c.addProperty("art_id", str(post, "id"));
                c.addProperty("userid", uid);
                c.addProperty("content", content);
                c.addProperty("createtime", now());
                store.list("circleComments").add(c);
                notice(store, post, "comment", uid, content);
            }
            return success(200, "评论成功", null);
        });
        // The author deletes a post, with its likes, comments and notices.
        server.route("/appapi/ykq_delete", (p, ex) -> {
            String uid = p.get("userid");
            JsonObject post = store.find("circlePosts", "id", String.valueOf(p.get("act_id")));
            if (post == null) {
                return success(400, "该动态不存在", null);
            }
            if (!str(post, "userid").equals(uid)) {
                return success(400, "只能删除自己的动态", null);
            }
            synchronized (store) {
                store.list("circlePosts").remove(post);
                for (String list : new String[]{"circleLikes", "circleComments", "circleNotices"}) {
                    store.list(list).removeIf(o -> str(o, "art_id").equals(str(post, "id")));
                }
            }
            return success(200, "删除成功", null);
        });
        // Publishing: a multipart form of userid, content, father_id (topic), city, address and
        // "file[]" pictures; the pictures are kept and served by ykq_img.
        server.route("/appapi/ykq_fb", (p, ex) -> {
            Map<String, String> form = new LinkedHashMap<>(p);
            List<byte[]> files = new ArrayList<>();
            List<String> types = new ArrayList<>();
            multipart(ex, form, files, types);
            String uid = form.get("userid");
            String content = form.getOrDefault("content", "").trim();
            if (store.find("users", "id", String.valueOf(uid)) == null) {
                return success(400, "请先登录", null);
            }
            if (content.isEmpty() && files.isEmpty()) {
                return success(400, "请输入内容或选择图片", null);
            }
            synchronized (store) {
                JsonArray images = new JsonArray();
                for (int i = 0; i < files.size(); i++) {
                    JsonObject img = new JsonObject();
                    String id = String.valueOf(store.list("circleImages").size() + 1);
                    img.addProperty("id", id);
                    img.addProperty("type", types.get(i));
                    img.addProperty("data", Base64.getEncoder().encodeToString(files.get(i)));
                    store.list("circleImages").add(img);
                    images.add("appapi/ykq_img?id=" + id);
                }
                String topic = form.getOrDefault("father_id", "");
                JsonObject t = store.find("circleTopics", "id", topic);
                int max = 0;
                for (JsonObject o : store.list("circlePosts")) {
                    max = Math.max(max, Integer.parseInt(str(o, "id")));
                }
                JsonObject post = new JsonObject();
                post.addProperty("id", String.valueOf(max + 1));
                post.addProperty("catid", t == null ? "" : str(t, "catid"));
                post.addProperty("userid", uid);
                post.addProperty("content", content);
                post.addProperty("father_id", t == null ? "" : topic);
                post.add("images", images);
                post.addProperty("video", "");
                post.addProperty("city", form.getOrDefault("city", ""));
                post.addProperty("address", form.getOrDefault("address", ""));
                post.addProperty("updatetime", now());
                store.list("circlePosts").add(post);
            }
            return success(200, "发布成功", null);
        });
        // A published picture.
        server.route("/appapi/ykq_img", (p, ex) -> {
            JsonObject img = store.find("circleImages", "id", String.valueOf(p.get("id")));
            if (img == null) {
                throw new IllegalArgumentException("no picture " + p.get("id"));
            }
            return Base64.getDecoder().decode(str(img, "data"));
        });
        // New likes and comments on the user's posts, grouped by post; 400 when there are none.
        server.route("/appapi/newmessage", (p, ex) -> {
            String uid = String.valueOf(p.get("userid"));
            Map<String, JsonObject> byPost = new LinkedHashMap<>();
            for (JsonObject n : store.list("circleNotices")) {
                if (!str(n, "to").equals(uid)) {
                    continue;
                }
                JsonObject post = store.find("circlePosts", "id", str(n, "art_id"));
                if (post == null) {
                    continue;
                }
                JsonObject group = byPost.get(str(post, "id"));
                if (group == null) {
                    group = new JsonObject();
                    JsonObject article = new JsonObject();
                    article.addProperty("id", Integer.parseInt(str(post, "id")));
                    String thumb = thumbs(server, post);
                    article.addProperty("pic", thumb != null ? thumb : avatar(server, str(post, "userid")));
                    group.add("article", article);
                    group.add("comment", new JsonArray());
                    group.add("likes", new JsonArray());
                    byPost.put(str(post, "id"), group);
                }
                JsonObject from = store.find("users", "id", str(n, "from"));
                JsonObject o = new JsonObject();
                o.addProperty("pic", avatar(server, str(n, "from")));
                o.addProperty("userName", from == null ? "" : str(from, "name"));
                o.addProperty("createtime", str(n, "createtime"));
                o.addProperty("mobile", from == null ? "" : str(from, "mobile"));
                if ("comment".equals(str(n, "type"))) {
                    o.addProperty("content", str(n, "content"));
                    group.getAsJsonArray("comment").add(o);
                } else {
                    group.getAsJsonArray("likes").add(o);
                }
            }
            if (byPost.isEmpty()) {
                return success(400, "暂无新消息", null);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", 200);
            m.put("returnurl", new ArrayList<>(byPost.values()));
            return m;
        });
        // Deletes notices: of one post by type and sender phones, or all of the user's.
        server.route("/appapi/deletemessage", (p, ex) -> {
            String uid = String.valueOf(p.get("userid"));
            String type = String.valueOf(p.get("type"));
            if ("all".equals(type)) {
                store.list("circleNotices").removeIf(n -> str(n, "to").equals(uid));
                return success(200, "已清空", null);
            }
            List<String> mobiles = java.util.Arrays.asList(String.valueOf(p.get("mobile")).split(","));
            int before = store.list("circleNotices").size();
            store.list("circleNotices").removeIf(n -> {
                JsonObject from = store.find("users", "id", str(n, "from"));
                return str(n, "to").equals(uid) && str(n, "art_id").equals(p.get("art_id"))
                        && str(n, "type").equals(type) && from != null && mobiles.contains(str(from, "mobile"));
            });
            return before == store.list("circleNotices").size()
                    ? success(400, "消息不存在", null) : success(200, "删除成功", null);
        });

        // The AI assistant's complaint form: a logged-in phone and 1-500 characters.
        server.route("/appapi/postcomplaint", (p, ex) -> {
            String mobile = p.getOrDefault("mobile", "");
            String content = p.getOrDefault("content", "").trim();
            Map<String, Object> m = new LinkedHashMap<>();
            if (store.find("users", "mobile", mobile) == null) {
                m.put("code", 401);
                m.put("msg", "请先登录");
            } else if (content.isEmpty() || content.length() > 500) {
                m.put("code", 400);
                m.put("msg", "投诉内容为1-500字");
            } else {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"mobile", "content", "origin", "phone", "module"}) {
                    c.addProperty(k, p.getOrDefault(k, ""));
                }
                store.list("complaints").add(c);
                m.put("code", 200);
                m.put("msg", "成功");
            }
            return m;
        });
        // The assistant's WebSocket: the HTTP server can't switch protocols, so it sends the
        // client on to the stand-in's own WebSocket listener.
        try {
            AssistantSocket.serve(server);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.route("/japi/ws", (p, ex) -> {
            ex.getResponseHeaders().add("Location", AssistantSocket.socketUrl() + "?" + ex.getRequestURI().getRawQuery());
            ex.sendResponseHeaders(307, -1);
            ex.close();
            return null;
        });
    }

    // ---- rows ----

    /** A page of posts, newest first, below lastid when given, as the lists' ListBean rows. */
    private static JsonArray page(StubServer server, List<JsonObject> posts, String lastid, String userid) {
        List<JsonObject> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> Integer.parseInt(str(b, "id")) - Integer.parseInt(str(a, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject post : sorted) {
            if (lastid != null && !lastid.isEmpty() && Integer.parseInt(str(post, "id")) >= Integer.parseInt(lastid)) {
                continue;
            }
            if (out.size() < PAGE) {
                out.add(row(server, post, userid));
            }
        }
        return out;
    }

    /** One post as the lists show it: thumb only with pictures, video "" without one. */
    private static JsonObject row(StubServer server, JsonObject post, String userid) {
        Store store = server.store;
        JsonObject o = new JsonObject();
        String id = str(post, "id");
        o.addProperty("id", id);
        String thumbs = thumbs(server, post);
        if (thumbs != null) {
            o.addProperty("thumb", thumbs);
        }
        o.addProperty("video", str(post, "video").isEmpty() ? "" : url(server, str(post, "video")));
        int likes = 0;
        boolean mine = false;
        for (JsonObject l : store.list("circleLikes")) {
            if (str(l, "art_id").equals(id)) {
                likes++;
                mine |= str(l, "userid").equals(userid);
            }
        }
        int comments = 0;
        for (JsonObject c : store.list("circleComments")) {
            if (str(c, "art_id").equals(id)) {
                comments++;
            }
        }
        o.addProperty("isvote", mine ? 1 : 0);
        if (!str(post, "address").isEmpty()) {
            o.addProperty("address", str(post, "address"));
            o.addProperty("city", str(post, "city"));
        }
        o.addProperty("pic", avatar(server, str(post, "userid")));
        o.addProperty("username", userName(store, str(post, "userid")));
        o.addProperty("updatetime", str(post, "updatetime"));
        JsonObject topic = store.find("circleTopics", "id", str(post, "father_id"));
        o.addProperty("title", topic == null ? "" : str(topic, "name"));
        o.addProperty("father_id", str(post, "father_id"));
        o.addProperty("content", str(post, "content"));
        o.addProperty("commentnums", String.valueOf(comments));
        o.addProperty("votenums", String.valueOf(likes));
        return o;
    }

    /**
     * The post's pictures as the comma list "thumb": each the picture's address plus a 4-character
     * thumbnail marker, which the previews cut off to show the picture itself.
     */
    private static String thumbs(StubServer server, JsonObject post) {
        JsonArray images = post.has("images") ? post.getAsJsonArray("images") : new JsonArray();
        if (images.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : images) {
            sb.append(url(server, e.getAsString())).append("&t=1").append(',');
        }
        return sb.toString();
    }

    private static JsonObject topicShort(StubServer server, JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("name", str(t, "name"));
        o.addProperty("pics", url(server, str(t, "pics")));
        return o;
    }

    private static int postsOf(Store store, String topic) {
        return store.filter("circlePosts", "father_id", topic).size();
    }

    /** A notice for the post's author about someone else's like or comment. */
    private static void notice(Store store, JsonObject post, String type, String from, String content) {
        if (str(post, "userid").equals(from)) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("to", str(post, "userid"));
        n.addProperty("art_id", str(post, "id"));
        n.addProperty("type", type);
        n.addProperty("from", from);
        if (content != null) {
            n.addProperty("content", content);
        }
        n.addProperty("createtime", now());
        store.list("circleNotices").add(n);
    }

    private static void removeNotices(Store store, String to, String artId, String type, String from) {
        store.list("circleNotices").removeIf(n -> str(n, "to").equals(to) && str(n, "art_id").equals(artId)
                && str(n, "type").equals(type) && str(n, "from").equals(from));
    }

    private static String userName(Store store, String id) {
        JsonObject u = store.find("users", "id", id);
        return u == null ? "" : str(u, "name");
    }

    /** A user's avatar: a placeholder picture coloured by the user id. */
    private static String avatar(StubServer server, String id) {
        int h = Math.abs(String.valueOf(id).hashCode());
        return url(server, "appapi/img?c=" + String.format("%06X", h & 0xFFFFFF));
    }

    private static String url(StubServer server, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.baseUrl() + path;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Map<String, Object> success(int code, String message, Object returnurl) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", code);
        if (message != null) {
            m.put("message", message);
        }
        if (returnurl != null) {
            m.put("returnurl", returnurl);
        }
        return m;
    }

    /** The text fields (into form) and files of a multipart/form-data body. */
    private static void multipart(HttpExchange ex, Map<String, String> form, List<byte[]> files, List<String> types) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            if (head.contains("filename=")) {
                files.add(content);
                String ct = "image/jpeg";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        ct = line.substring(13).trim();
                    }
                }
                types.add(ct);
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The AI assistant's WebSocket (RFC 6455, text frames only) on a loopback port of its own: it
     * takes the question, finds the stored question that best matches it, and streams the answer
     * as "data:{json}" frames, each holding the answer so far with its pictures and references,
     * then "data:[done]", and closes.
     */
    static final class AssistantSocket {
        private static ServerSocket listener;
        /** The server whose store answers: the one installed last (one runs at a time). */
        private static volatile StubServer current;

        static synchronized void serve(StubServer server) throws IOException {
            current = server;
            if (listener != null) {
                return;
            }
            listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = listener.accept();
                        Thread c = new Thread(() -> session(s), "assistant-socket");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "assistant-listener");
            t.setDaemon(true);
            t.start();
        }

        static String socketUrl() {
            return "http://127.0.0.1:" + listener.getLocalPort() + "/japi/ws";
        }

        private static void session(Socket s) {
            try (Socket socket = s) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                String key = null;
                // Only Sec-WebSocket-Key is kept from the handshake headers; Upgrade, Connection
                // and Sec-WebSocket-Version are not checked, whereas under RFC 6455 a server stops
                // the handshake when a client's request lacks them.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                        key = line.substring(18).trim();
                    }
                }
                if (key == null) {
                    out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // The question is the payload of the first frame after the handshake, taken as a
                // whole message; a question that the client split over continuation frames would
                // arrive here only in part.
                String question = readText(in);
                if (question == null) {
                    return;
                }
                for (String frame : answer(current, question)) {
                    writeFrame(out, 0x1, frame.getBytes(StandardCharsets.UTF_8));
                    Thread.sleep(50);
                }
                writeFrame(out, 0x1, "data:[done]".getBytes(StandardCharsets.UTF_8));
                writeFrame(out, 0x8, new byte[]{0x03, (byte) 0xE8});
                readText(in); // the client's close
            } catch (Exception e) {
                // the client went away
            }
        }

        /**
         * The frames of the answer: the best-matching stored question (by the characters and
         * character pairs the two share), its answer and explanation after a short reasoning in
         * think-tags, its pictures and references; a plain reply when nothing matches.
         */
        static List<String> answer(StubServer server, String question) {
            JsonObject best = null;
            int bestScore = 0;
            for (JsonObject q : server.store.list("assistantQuestions")) {
                int score = score(question, str(q, "question"));
                if (score > bestScore) {
                    best = q;
                    bestScore = score;
                }
            }
            List<String> chunks = new ArrayList<>();
            JsonArray refs = new JsonArray();
            List<String> images = new ArrayList<>();
            if (best == null) {
                chunks.add("<think>题库中没有与“" + question + "”相近的问题。</think>");
                chunks.add("抱歉，暂未找到相关内容，请换个说法再问。");
            } else {
                chunks.add("<think>与题库中的“" + str(best, "question") + "”最接近。</think>");
                chunks.add("**答案**：" + str(best, "answer") + "\n\n");
                chunks.add("**解析**：" + str(best, "explanation"));
                for (JsonElement r : best.getAsJsonArray("references")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", r.getAsString());
                    refs.add(o);
                }
                for (JsonElement i : best.getAsJsonArray("images")) {
                    images.add(url(server, i.getAsString()));
                }
            }
            List<String> frames = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            for (String chunk : chunks) {
                text.append(chunk);
                JsonArray data = new JsonArray();
                JsonObject t = new JsonObject();
                t.addProperty("answer", text.toString());
                t.addProperty("type", "TEXT");
                t.add("reference", refs);
                data.add(t);
                for (String img : images) {
                    JsonObject o = new JsonObject();
                    o.addProperty("answer", img);
                    o.addProperty("type", "IMAGE");
                    data.add(o);
                }
                JsonObject result = new JsonObject();
                result.add("data", data);
                JsonObject root = new JsonObject();
                root.add("result", result);
                frames.add("data:" + root);
            }
            return frames;
        }

        private static int score(String asked, String stored) {
            int score = 0;
            for (int i = 0; i < stored.length(); i++) {
                char c = stored.charAt(i);
                if (Character.isLetterOrDigit(c) && asked.indexOf(c) >= 0) {
                    score++;
                }
                if (i + 1 < stored.length() && asked.contains(stored.substring(i, i + 2))) {
                    score += 2;
                }
            }
            return score;
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                if (c != '\r') {
                    sb.append((char) c);
                }
            }
            return sb.toString();
        }

        /** The payload of the next (masked, client-sent) frame as text; null at a close or EOF. */
        private static String readText(InputStream in) throws IOException {
            // Each call reads exactly one frame and looks only for the close opcode; the FIN bit
            // and other opcodes are ignored, so a ping or the first part of a fragmented message
            // comes back as text, unlike RFC 6455, where one message may span continuation frames
            // with control frames in between.
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0 || (b0 & 0x0F) == 0x8) {
                return null;
            }
            long len = b1 & 0x7F;
            if (len == 126) {
                len = (in.read() << 8) | in.read();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | in.read();
                }
            }
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) len);
            for (int i = 0; mask != null && i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            return new String(payload, StandardCharsets.UTF_8);
        }

        private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                }
            }
            out.write(payload);
            out.flush();
        }
    }
}
