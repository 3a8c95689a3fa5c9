/*
 * Stand-in for the app's backend server, which cannot be had here: a small working replacement
 * written from the app's own requests. It keeps its state in memory, loaded from a JSON seed file
 * (seed.json beside this file unless another path is given), and computes every reply from that
 * state and the request. Run alone (after mvn -q compile): mvn -q exec:java
 * -Dexec.mainClass=backend.BackendServer -Dexec.args="PORT [SEED]". It serves no web pages: the main page's HTML is not part of it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";
    /** Open clues: the app reads these statuses as "still being followed". */
    static final List<String> OPEN = Arrays.asList("200000", "200001", "200002");
    static final String WAITING = "100000", UNDER_CHECK = "300000", CLOSED = "400000";
    private static final Map<String, String> STATUS_NAMES = Map.of(WAITING, "待分配", "200000", "待跟进",
            "200001", "跟进中", "200002", "待到店", UNDER_CHECK, "申请战败", CLOSED, "已终结");
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    public final State state;
    private final HttpServer server;
    private final Map<String, User> sessions = new HashMap<>();

    public static class State {
        public Version version;
        public List<User> users;
        public List<Option> advisers, grades, products, channels;
        public List<Clue> clues;
        public List<Message> messages;
        public List<String> feedback = new ArrayList<>();
    }

    public static class Version {
        public String version, url, content;
    }

    public static class User {
        public String userName, password, type, customer_id, o_uid, table_suffix, url, name, tel, registration_id;
        public List<Integer> data_item;
    }

    public static class Option {
        public String id, name;
    }

    public static class Clue {
        public String clue_id, o_uid, username, mobile, want_id, product_id, channel_id, o_status, content;
        /** Seconds the clue had waited when the seed was loaded; time is when it arrived. */
        public long waited, time;
        public List<Map<String, String>> log = new ArrayList<>();
    }

    public static class Message {
        public String id, user, type, title, theme, is_read;
        /** Seconds since it was sent when the seed was loaded; sendtime in epoch seconds. */
        public long age, sendtime;
        public Map<String, String> content;
    }

    public BackendServer(int port, String seedPath) throws IOException {
        state = GSON.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), State.class);
        long now = System.currentTimeMillis() / 1000;
        for (Clue clue : state.clues) {
            clue.time = now - clue.waited;
        }
        for (Message message : state.messages) {
            message.sendtime = now - message.age;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("backend listening on http://127.0.0.1:" + backend.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        String action = exchange.getRequestURI().getPath().replaceFirst("^/app/(App_api|clue_app)/", "");
        JsonObject reply;
        try {
            reply = answer(action, params);
        } catch (IllegalArgumentException e) {
            reply = result(201, e.getMessage(), null);
        }
        byte[] body = (reply == null ? "{\"code\":404,\"msg\":\"not found\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject result(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", GSON.toJsonTree(data));
        }
        return reply;
    }

    private static JsonObject ok(Object data) {
        return result(200, "操作成功", data);
    }

    private JsonObject answer(String action, Map<String, String> p) {
        switch (action) {
            case "login":
                return login(p.get("userName"), p.get("password"), p.get("registration_id"));
            case "getVersion":
                return ok(state.version);
            case "get_dsa_clue_assign_list":
                return assignList(p);
            case "get_dsa_clue_examine_list":
                return examineList(p);
        }
        User user = sessions.get(p.get("key"));
        if (user == null) {
            return result(202, "登录已失效，请重新登录", null);
        }
        switch (action) {
            case "logout":
                sessions.remove(p.get("key"));
                return ok(null);
            case "getStatus": {
                Clue clue = clue(p.get("id"));
                Map<String, String> data = new LinkedHashMap<>();
                data.put("o_uid", clue.o_uid);
                data.put("o_status", clue.o_status);
                return ok(data);
            }
            case "feedback":
                if (p.getOrDefault("message", "").trim().isEmpty()) {
                    throw new IllegalArgumentException("反馈内容不能为空");
                }
                state.feedback.add(user.userName + ": " + p.get("message"));
                return ok(null);
            case "getNum": {
                int num = 0;
                for (Message message : state.messages) {
                    if (message.user.equals(user.userName) && "0".equals(message.is_read)) {
                        num++;
                    }
                }
                return ok(Collections.singletonMap("num", String.valueOf(num)));
            }
            case "getMsgList":
                return messageList(user);
            case "getRead":
                for (Message message : state.messages) {
                    if (message.user.equals(user.userName) && message.id.equals(p.get("id"))) {
                        message.is_read = "1";
                        return ok(null);
                    }
                }
                throw new IllegalArgumentException("消息不存在");
            case "get_clue_info":
                return clueInfo(clue(p.get("cid")));
            case "get_user_work_list":
                List<Map<String, String>> advisers = new ArrayList<>();
                for (Option adviser : state.advisers) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("m_id", adviser.id);
                    row.put("m_name", adviser.name);
                    advisers.add(row);
                }
                return ok(advisers);
            case "save_assign":
                return saveAssign(clue(p.get("cid")), p.get("uid"), p.get("type"), user);
            case "save_examine": {
                Clue clue = clue(p.get("cid"));
                if (!UNDER_CHECK.equals(clue.o_status)) {
                    throw new IllegalArgumentException("该线索不在待审核状态");
                }
                clue.o_status = CLOSED;
                log(clue, user.name + "审核通过，线索已终结");
                return result(200, "审核成功", null);
            }
        }
        return null;
    }

    private JsonObject login(String userName, String password, String registrationId) {
        for (User user : state.users) {
            if (user.userName.equals(userName) && user.password.equals(password)) {
                // One session per user: an older key stops working.
                sessions.values().removeIf(u -> u == user);
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, user);
                user.registration_id = registrationId;
                JsonObject data = GSON.toJsonTree(user).getAsJsonObject();
                data.remove("userName");
                data.remove("password");
                data.remove("registration_id");
                data.addProperty("key", key);
                return result(200, "登录成功", data);
            }
        }
        return result(201, "用户名或密码错误", null);
    }

    private Clue clue(String id) {
        for (Clue clue : state.clues) {
            if (clue.clue_id.equals(id)) {
                return clue;
            }
        }
        throw new IllegalArgumentException("线索不存在");
    }

    private static String name(List<Option> options, String id) {
        for (Option option : options) {
            if (option.id.equals(id)) {
                return option.name;
            }
        }
        return "";
    }

    /** How long the clue has waited, e.g. "2天3小时". */
    private static String waited(Clue clue) {
        long seconds = System.currentTimeMillis() / 1000 - clue.time;
        long days = seconds / 86400, hours = seconds % 86400 / 3600, minutes = seconds % 3600 / 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    private static void log(Clue clue, String detail) {
        Map<String, String> line = new LinkedHashMap<>();
        line.put("detail", detail);
        line.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        clue.log.add(0, line);
    }

    /** The clues in that status, filtered, sorted by time in asc_desc order, and one page of them. */
    private Map<String, Object> page(String status, Map<String, String> p, Map<String, String> search) {
        List<Clue> found = new ArrayList<>();
        int assign = 0, examine = 0;
        for (Clue clue : state.clues) {
            assign += WAITING.equals(clue.o_status) ? 1 : 0;
            examine += UNDER_CHECK.equals(clue.o_status) ? 1 : 0;
            if (clue.o_status.equals(status)
                    && matches(search.get("want_contact"), clue.want_id)
                    && matches(search.get("product_id"), clue.product_id)
                    && matches(search.get("channel_id"), clue.channel_id)) {
                found.add(clue);
            }
        }
        Comparator<Clue> byTime = Comparator.comparingLong(c -> c.time);
        found.sort("asc".equals(p.get("asc_desc")) ? byTime : byTime.reversed());
        String sizeParam = p.getOrDefault("page_size", "");
        int size = sizeParam.isEmpty() ? PAGE_SIZE : Integer.parseInt(sizeParam);
        int index = Integer.parseInt(p.getOrDefault("page_index", "1"));
        Map<String, String> count = new LinkedHashMap<>();
        count.put("assign", String.valueOf(assign));
        count.put("examine", String.valueOf(examine));
        count.put("totalpages", String.valueOf((found.size() + size - 1) / size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", count);
        data.put("found", found.subList(Math.min(found.size(), (index - 1) * size), Math.min(found.size(), index * size)));
        return data;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    @SuppressWarnings("unchecked")
    private JsonObject assignList(Map<String, String> p) {
        Map<String, String> search = new HashMap<>();
        if (p.get("search_arr") != null && !p.get("search_arr").isEmpty()) {
            JsonObject arr = JsonParser.parseString(p.get("search_arr")).getAsJsonObject();
            for (String field : arr.keySet()) {
                search.put(field, arr.get(field).getAsString());
            }
        }
        Map<String, Object> data = page(WAITING, p, search);
        List<Map<String, String>> list = new ArrayList<>();
        for (Clue clue : (List<Clue>) data.remove("found")) {
            Map<String, String> row = row(clue);
            row.put("product_name", name(state.products, clue.product_id));
            row.put("channel_name", name(state.channels, clue.channel_id));
            row.put("want_contact", name(state.grades, clue.want_id));
            list.add(row);
        }
        data.put("list", list);
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("want_contact", state.grades);
        condition.put("product_id", state.products);
        condition.put("channel_id", state.channels);
        data.put("search_condt", condition);
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private JsonObject examineList(Map<String, String> p) {
        Map<String, Object> data = page(UNDER_CHECK, p, new HashMap<>());
        List<Map<String, String>> list = new ArrayList<>();
        for (Clue clue : (List<Clue>) data.remove("found")) {
            Map<String, String> row = row(clue);
            row.put("content", clue.content);
            row.put("status", STATUS_NAMES.get(clue.o_status));
            list.add(row);
        }
        data.put("list", list);
        return ok(data);
    }

    private static Map<String, String> row(Clue clue) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("clue_id", clue.clue_id);
        row.put("o_uid", clue.o_uid);
        row.put("username", clue.username);
        row.put("mobile", clue.mobile);
        row.put("now_time", waited(clue));
        return row;
    }

    private JsonObject clueInfo(Clue clue) {
        String[][] fields = {
                {"客户姓名", clue.username}, {"手机号码", clue.mobile},
                {"意向等级", name(state.grades, clue.want_id)}, {"意向车型", name(state.products, clue.product_id)},
                {"来源渠道", name(state.channels, clue.channel_id)}, {"所属顾问", name(state.advisers, clue.o_uid)},
                {"线索状态", STATUS_NAMES.get(clue.o_status)}, {"等待时间", waited(clue)}};
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] field : fields) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", field[0]);
            row.put("value", field[1]);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("log", clue.log);
        return ok(data);
    }

    private JsonObject saveAssign(Clue clue, String uid, String type, User user) {
        String adviser = name(state.advisers, uid);
        if (adviser.isEmpty()) {
            throw new IllegalArgumentException("顾问不存在");
        }
        if ("1".equals(type) && WAITING.equals(clue.o_status)) {
            clue.o_status = OPEN.get(0);
            log(clue, user.name + "将线索分配给" + adviser);
        } else if ("2".equals(type) && UNDER_CHECK.equals(clue.o_status)) {
            clue.o_status = OPEN.get(1);
            log(clue, user.name + "驳回战败申请，交给" + adviser + "继续跟进");
        } else {
            throw new IllegalArgumentException("该线索当前不能进行此操作");
        }
        clue.o_uid = uid;
        return result(200, "分配成功", null);
    }

    private JsonObject messageList(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message message : state.messages) {
            if (message.user.equals(user.userName)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", message.id);
                row.put("type", message.type);
                row.put("title", message.title);
                row.put("theme", message.theme);
                row.put("sendtime", String.valueOf(message.sendtime));
                row.put("is_read", message.is_read);
                row.put("content", message.content);
                list.add(row);
            }
        }
        list.sort(Comparator.comparing(row -> -Long.parseLong((String) row.get("sendtime"))));
        return ok(list);
    }
}
