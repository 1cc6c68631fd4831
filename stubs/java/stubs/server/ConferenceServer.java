// Stand-in for the conference and area-directory server, keeping its data in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConferenceServer {

    private static final String HOST = "127.0.0.1";
    // X-Api name of each POST /conf/{id}/<op>.
    private static final Map<String, String> CONF_APIS = Map.of("ginfo", "conf.modify.toPPT.model",
            "myinfo", "conf.member.myinfo", "type", "conf.member.type", "members", "conf.member.add",
            "leave", "conf.leave", "end", "conf.end", "chaircontrol", "conf.chaircontrol",
            "applyfloor", "conf.applyfloor", "mute", "conf.member.mute");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final JsonObject data;

    private ConferenceServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ConferenceServer start(int port, File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        for (JsonElement conf : data.getAsJsonArray("conferences")) {
            if (!conf.getAsJsonObject().has("startTime")) {
                conf.getAsJsonObject().addProperty("startTime", System.currentTimeMillis());
            }
        }
        ConferenceServer result = new ConferenceServer(HttpServer.create(new InetSocketAddress(HOST, port), 0), data);
        result.server.createContext("/", result::handle);
        result.server.setExecutor(result.executor);
        result.server.start();
        return result;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ConferenceServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("conference server on http://" + HOST + ":" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JsonObject reply;
        byte[] bytes;
        synchronized (data) {
            try {
                // Path only: proxied requests arrive with an absolute URI.
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath().split("/"),
                        exchange.getRequestHeaders().getFirst("X-Api"), body);
            } catch (Refusal e) {
                status = e.status;
                reply = reply(status, e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                reply = reply(status, "bad body: " + e.getClass().getSimpleName());
            }
            bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject route(String method, String[] p, String api, String text) {
        if (p.length >= 3 && method.equals("GET") && p[1].equals("conf") && "conf.get".equals(api)) {
            JsonObject conf = lookup("conferences", p[2]);
            JsonObject result = new JsonObject();
            result.add("conf", conf);
            result.add("me", data.get("me"));
            result.add("contacts", data.get("contacts"));
            JsonElement gid = conf.get("groupId");
            result.add("group", gid == null || gid.isJsonNull() ? JsonNull.INSTANCE
                    : find(data.getAsJsonArray("groups"), "id", gid.getAsString()));
            return ok(result);
        }
        check(p.length >= 3 && method.equals("POST"), 404, "not found");
        if (String.join("/", p).equals("/industry2/query") && ".industry2.query".equals(api)) {
            return query(body(text));
        }
        if (p.length == 4 && p[1].equals("group") && p[3].equals("members") && "group.member.add".equals(api)) {
            JsonArray memberIds = lookup("groups", p[2]).getAsJsonArray("memberIds");
            Set<Long> uids = longs(body(text).getAsJsonArray("uids"));
            memberIds.forEach(uid -> uids.remove(uid.getAsLong()));
            uids.forEach(memberIds::add);
            return reply(0, "ok");
        }
        boolean typeOp = p.length == 6 && p[3].equals("member") && p[5].equals("type");
        String op = typeOp ? "type" : p.length == 4 ? p[3] : "";
        check(p[1].equals("conf") && api != null && api.equals(CONF_APIS.get(op)), 404, "not found");
        JsonObject conf = lookup("conferences", p[2]);
        JsonObject body = body(text);
        check(!conf.get("status").getAsString().equals("END"), 403, "conference ended");
        JsonObject reply = writeConf(conf, op, body, typeOp ? p[4] : null);
        int count = 0;
        for (JsonElement m : conf.getAsJsonArray("members")) {
            count += flag(m, "appliedFloor") ? 1 : 0;
        }
        conf.addProperty("applyFloorCount", count);
        return reply;
    }

    private JsonObject writeConf(JsonObject conf, String op, JsonObject body, String mid) {
        String me = data.get("me").getAsString();
        JsonArray members = conf.getAsJsonArray("members");
        JsonObject mine = find(members, "uid", me);
        boolean chairman = conf.get("chairmanUid").getAsString().equals(me);
        JsonObject reply = reply(0, "ok");
        switch (op) {
            case "ginfo":
                boolean ppt = body.get("ppt").getAsBoolean();
                conf.addProperty("pptUid", ppt ? body.get("pptUid").getAsLong() : 0L);
                conf.addProperty("ppt", ppt);
                break;
            case "myinfo":
                int myMid = need(mine, me).get("mid").getAsInt();
                if (myMid != 0) {
                    reply.addProperty("mid", myMid);
                }
                break;
            case "type":
                JsonElement type = body.get("type");
                check(type != null, 400, "missing type");
                need(mid.matches("[1-9][0-9]*") ? find(members, "mid", mid) : null, mid).add("type", type);
                break;
            case "members":
                JsonArray contacts = data.getAsJsonArray("contacts");
                Set<Long> uids = longs(body.getAsJsonArray("uids"));
                uids.removeIf(uid -> find(members, "uid", uid) != null);
                uids.forEach(uid -> need(find(contacts, "id", uid), uid));
                int max = 0;
                for (JsonElement m : members) {
                    max = Math.max(max, m.getAsJsonObject().get("mid").getAsInt());
                }
                for (long uid : uids) {
                    members.add(JsonParser.parseString(String.format("{\"mid\":%d,\"uid\":%d,\"name\":%s,"
                            + "\"inConf\":false,\"mute\":true,\"video\":true,\"appliedFloor\":false,\"type\":\"NORMAL\"}",
                            ++max, uid, find(contacts, "id", uid).get("name"))));
                }
                break;
            case "leave":
                need(mine, me);
                mine.addProperty("inConf", false);
                mine.addProperty("appliedFloor", false);
                boolean anyone = false;
                for (JsonElement m : members) {
                    anyone |= flag(m, "inConf");
                }
                if (!anyone || conf.get("type").getAsString().equals("P2P")) {
                    conf.addProperty("status", "END");
                }
                break;
            case "end":
                JsonObject chair = find(members, "uid", conf.get("chairmanUid").getAsString());
                boolean chairAway = chair == null || !flag(chair, "inConf");
                check(chairman || chairAway && mine != null && flag(mine, "inConf"), 403,
                        "only the chairman may end, or a member while the chairman is away");
                conf.addProperty("status", "END");
                members.forEach(m -> m.getAsJsonObject().addProperty("inConf", false));
                break;
            case "chaircontrol":
                boolean enable = body.get("enable").getAsBoolean();
                check(chairman, 403, "only the chairman may do this");
                conf.addProperty("chairControl", enable);
                members.forEach(m -> m.getAsJsonObject().addProperty("appliedFloor", enable && flag(m, "appliedFloor")));
                break;
            case "applyfloor":
                boolean apply = body.get("apply").getAsBoolean();
                check(flag(conf, "chairControl"), 403, "chair control is off");
                need(mine, me).addProperty("appliedFloor", apply);
                break;
            default: // mute
                boolean mute = body.get("mute").getAsBoolean();
                long uid = body.get("uid").getAsLong();
                need(find(members, "uid", uid), uid).addProperty("mute", mute);
        }
        return reply;
    }

    private JsonObject query(JsonObject body) {
        String dn = body.get("dn").getAsString();
        JsonObject condition = body.getAsJsonObject("condition");
        String wanted = condition == null || !condition.has("type") ? null : condition.get("type").getAsString();
        JsonObject result = new JsonObject();
        for (JsonElement t : body.getAsJsonArray("types")) {
            String type = t.getAsString();
            JsonArray entries = data.getAsJsonObject("directory").getAsJsonArray(type);
            check(entries != null, 400, "unknown type " + type);
            JsonArray found = new JsonArray();
            for (JsonElement e : entries) {
                String entryDn = e.getAsJsonObject().get("dn").getAsString();
                if (dn.equals(entryDn.substring(entryDn.indexOf(',') + 1)) && (wanted == null
                        || !type.equals("APP") || wanted.equals(e.getAsJsonObject().get("type").getAsString()))) {
                    found.add(e);
                }
            }
            result.add(type, found);
        }
        return ok(result);
    }

    private static void check(boolean ok, int status, String msg) {
        if (!ok) {
            throw new Refusal(status, msg);
        }
    }

    private JsonObject lookup(String list, String id) {
        return need(find(data.getAsJsonArray(list), "id", id), id);
    }

    private static JsonObject find(JsonArray list, String key, Object value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject need(JsonObject found, Object what) {
        check(found != null, 404, "unknown " + what);
        return found;
    }

    private static boolean flag(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsBoolean();
    }

    private static Set<Long> longs(JsonArray array) {
        Set<Long> result = new LinkedHashSet<>();
        array.forEach(e -> result.add(e.getAsLong()));
        return result;
    }

    private static JsonObject body(String text) {
        JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
        check(e != null && e.isJsonObject(), 400, "body must be a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject o = reply(0, "ok");
        o.add("data", result);
        return o;
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
