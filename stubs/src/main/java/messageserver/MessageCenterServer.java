package messageserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the message-centre server: answers every functionId the module sends from
 * in-memory state seeded from message-center-data.json (times there are minutes before the start),
 * and keeps the changes the user makes. A message-centre request without a signed-in user's pin
 * gets code 3.
 * Start: MessageCenterServer <port>.
 */
public class MessageCenterServer {

    private static final int PAGE_SIZE = 4;
    private static final int FOLLOW_PAGE_SIZE = 20;
    private static final int RECOMMEND_PAGE_SIZE = 3;

    private final HttpServer http;
    private final JSONObject data;
    private final long startMillis = System.currentTimeMillis();

    private MessageCenterServer(int port) throws IOException {
        try (InputStream in = MessageCenterServer.class.getResourceAsStream("/message-center-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static MessageCenterServer start(int port) throws IOException {
        return new MessageCenterServer(port);
    }

    public static void main(String[] args) throws IOException {
        MessageCenterServer server = start(Integer.parseInt(args[0]));
        System.out.println("message-centre server on 127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = query.get("body");
        if ("POST".equals(exchange.getRequestMethod())) {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject params = body == null || body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        JSONObject reply;
        // Recommendations are for everyone; the message centre needs a signed-in user.
        if (query.get("pin") == null && !"recommendList".equals(query.get("functionId"))) {
            reply = new JSONObject();
            reply.put("code", "3");
        } else {
            synchronized (this) {
                reply = answer(query.get("functionId"), params);
            }
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.containsKey("error") ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String functionId, JSONObject params) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        switch (String.valueOf(functionId)) {
            case "firstLevelV710":
                JSONArray boxes = new JSONArray();
                for (JSONObject account : accounts()) {
                    if (!account.getBooleanValue("shielded") && !account.getBooleanValue("deleted")) {
                        JSONObject box = pick(account, "bubblesCount", "accountName", "accountType", "content", "iconUrl", "isMute", "redPoint");
                        box.put("newMsgTime", time(account) / 1000);
                        boxes.add(box);
                    }
                }
                reply.put("msgBoxList", boxes);
                break;
            case "deleteMsgV704":
                JSONObject deleteFrom = account(params.getString("accountType"));
                String msgId = params.getString("msgId");
                if (deleteFrom == null) {
                    reply.put("code", -1);
                } else if (msgId == null) {
                    deleteFrom.put("deleted", true);
                } else {
                    deleteFrom.getJSONArray("messages").removeIf(m -> msgId.equals(((JSONObject) m).getString("msg_id")));
                }
                break;
            case "updateReadedStatusV7012":
                for (JSONObject account : accounts()) {
                    account.put("bubblesCount", 0);
                    account.put("redPoint", false);
                }
                for (Object icon : data.getJSONObject("top").getJSONArray("iconList")) {
                    ((JSONObject) icon).put("unreadCount", 0);
                }
                break;
            case "messageTop":
                reply.putAll(data.getJSONObject("top"));
                break;
            case "redDot":
                long since = Long.parseLong(params.getString("timeStamp"));
                long newest = startMillis - data.getLongValue("redDotMinutesAgo") * 60000L;
                reply.put("code", "0");
                reply.put("value", "{\"isShow\":" + (newest > since ? 1 : 0) + "}");
                break;
            case "storyListV726":
                List<String> showed = List.of(String.valueOf(params.getString("showed")).split(","));
                JSONArray stories = new JSONArray();
                for (Object item : data.getJSONArray("stories")) {
                    JSONObject story = (JSONObject) ((JSONObject) item).clone();
                    story.put("styleType", showed.contains(story.getString("storyId")) ? 1 : 2);
                    stories.add(story);
                }
                reply.put("storyList", stories);
                break;
            case "discoveryFollowList":
                JSONArray followed = new JSONArray();
                for (JSONObject author : authors()) {
                    if (author.getBooleanValue("followed")) {
                        JSONObject item = new JSONObject();
                        item.put("authorId", author.getString("id"));
                        item.put("authorName", author.getString("name"));
                        item.put("authorPic", author.getString("pic"));
                        item.put("followNumStr", author.getString("fans"));
                        item.put("releaseCount", author.getIntValue("releaseCount"));
                        // This list reads hasFollow the other way round: false is a followed author.
                        item.put("hasFollow", false);
                        followed.add(item);
                    }
                }
                int offset = params.getIntValue("offSet");
                int end = Math.min(followed.size(), offset + FOLLOW_PAGE_SIZE);
                JSONObject page = new JSONObject();
                page.put("offSet", end);
                page.put("itemList", offset < end ? followed.subList(offset, end) : new JSONArray());
                reply.put("itemList", page);
                break;
            case "divinerV700":
                JSONArray recommended = data.getJSONArray("recommended");
                int pages = (recommended.size() + RECOMMEND_PAGE_SIZE - 1) / RECOMMEND_PAGE_SIZE;
                int first = (Math.max(1, Integer.parseInt(params.getString("page"))) - 1) % pages * RECOMMEND_PAGE_SIZE;
                JSONArray dataList = new JSONArray();
                for (Object id : recommended.subList(first, Math.min(recommended.size(), first + RECOMMEND_PAGE_SIZE))) {
                    JSONObject author = author((String) id);
                    JSONObject item = new JSONObject();
                    item.put("recommendId", author.getString("id"));
                    item.put("recommendName", author.getString("name"));
                    item.put("recommendPic", author.getString("pic"));
                    item.put("authorFollowedCount", author.getIntValue("fans"));
                    item.put("contentNum", author.getIntValue("releaseCount"));
                    item.put("hasFollow", author.getBooleanValue("followed"));
                    JSONObject jump = new JSONObject();
                    jump.put("des", "author");
                    jump.put("params", "{\"authorId\":\"" + author.getString("id") + "\"}");
                    item.put("topJump", jump);
                    dataList.add(item);
                }
                reply.put("dataList", dataList);
                break;
            case "discoveryFollow":
                boolean follow = "1".equals(params.getString("action"));
                String result = "fail";
                for (Object id : params.getJSONArray("authorIDList")) {
                    JSONObject author = author(String.valueOf(id));
                    if (author == null) {
                        result = "fail";
                    } else if (follow) {
                        result = author.getBooleanValue("followed") ? "hasFollowed" : "success";
                        author.put("followed", true);
                    } else {
                        result = author.getBooleanValue("followed") ? "success" : "fail";
                        author.put("followed", false);
                    }
                }
                reply.put("msg", result);
                break;
            case "subShield":
                reply.put("code", -1);
                for (JSONObject account : accounts()) {
                    if (account.getString("subId").equals(params.getString("subId"))) {
                        account.put("shielded", true);
                        reply.put("code", 0);
                    }
                }
                break;
            case "modifyAccountSub":
                JSONObject subscribed = account(params.getString("accountType"));
                if (subscribed == null) {
                    reply.put("code", -1);
                } else {
                    subscribed.put("shielded", !"1".equals(params.getString("isSub")));
                }
                break;
            case "shieldList":
                JSONArray shielded = new JSONArray();
                for (JSONObject account : accounts()) {
                    if (account.getBooleanValue("shielded")) {
                        shielded.add(pick(account, "accountType", "accountName", "iconUrl"));
                    }
                }
                reply.put("shieldList", shielded);
                break;
            case "secondLevelList":
                JSONObject opened = account(params.getString("accountType"));
                JSONArray messages = new JSONArray();
                int start = params.getString("pageId") == null || params.getString("pageId").isEmpty() ? 0 : Integer.parseInt(params.getString("pageId"));
                int stop = start;
                if (opened != null && !opened.getBooleanValue("shielded")) {
                    opened.put("bubblesCount", 0);
                    opened.put("redPoint", false);
                    JSONArray all = opened.getJSONArray("messages");
                    stop = Math.min(all.size(), start + PAGE_SIZE);
                    for (Object item : all.subList(Math.min(start, stop), stop)) {
                        messages.add(message((JSONObject) item, opened));
                    }
                    stop = stop < all.size() ? stop : 0;
                } else {
                    stop = 0;
                }
                reply.put("secondLevelList", messages);
                reply.put("nextPageId", String.valueOf(stop));
                break;
            case "accountButton":
                JSONObject withButtons = account(params.getString("accountType"));
                reply.put("button", withButtons == null || withButtons.getJSONArray("buttons") == null ? new JSONArray() : withButtons.getJSONArray("buttons"));
                break;
            case "recommendList":
                reply.put("wareList", data.getJSONArray("products"));
                break;
            default:
                reply.put("code", -1);
                reply.put("error", "unknown functionId " + functionId);
        }
        return reply;
    }

    private JSONObject message(JSONObject stored, JSONObject account) {
        JSONObject message = (JSONObject) stored.clone();
        message.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(stored))));
        message.put("current", String.valueOf(System.currentTimeMillis()));
        message.put("containerType", account.getString("accountType"));
        message.put("extra_attribute", stored.getJSONObject("extra_attribute").toJSONString());
        return message;
    }

    private long time(JSONObject item) {
        return startMillis - item.getLongValue("minutesAgo") * 60000L;
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> accounts() {
        return (List<JSONObject>) (List<?>) data.getJSONArray("accounts");
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> authors() {
        return (List<JSONObject>) (List<?>) data.getJSONArray("authors");
    }

    private JSONObject account(String accountType) {
        for (JSONObject account : accounts()) {
            if (account.getString("accountType").equals(accountType)) {
                return account;
            }
        }
        return null;
    }

    private JSONObject author(String id) {
        for (JSONObject author : authors()) {
            if (author.getString("id").equals(id)) {
                return author;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }
}
