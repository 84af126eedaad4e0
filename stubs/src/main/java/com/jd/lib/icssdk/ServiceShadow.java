package com.jd.lib.icssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Stand-in for the host app's chat (DongDong) service: keeps the chat sessions in memory (seeded
 * from dongdong-sessions.json, times there in minutes before the first use), carries out each command the message centre sends, and answers
 * with the local broadcast "event-from-bundle-icssdk" in the shape the message centre parses.
 */
public class ServiceShadow extends Service {

    static final String ACTION = "event-from-bundle-icssdk";
    private static JSONArray sessions;
    static boolean foreground;

    static synchronized JSONArray sessions() {
        if (sessions == null) {
            try (InputStream in = ServiceShadow.class.getResourceAsStream("/dongdong-sessions.json")) {
                sessions = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (Object session : sessions) {
                    long minutesAgo = ((JSONObject) session).getLongValue("minutesAgo");
                    ((JSONObject) session).put("lastMsgDate", System.currentTimeMillis() - minutesAgo * 60000L);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sessions;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String param = intent == null ? null : intent.getStringExtra("msgCenterParam");
        JSONObject command = param == null ? new JSONObject() : JSON.parseObject(param);
        handle(this, command);
        return START_NOT_STICKY;
    }

    private static void handle(Context context, JSONObject command) {
        String cmd = command.getString("cmd");
        if (cmd == null || "req_session_log".equals(cmd)) {
            // A start without a command is the message centre connecting: it gets the sessions.
            reply(context, "req_session_log", sessionsCopy());
        } else if ("req_delete_item".equals(cmd)) {
            boolean removed;
            synchronized (ServiceShadow.class) {
                removed = false;
                for (Iterator<Object> it = sessions().iterator(); it.hasNext(); ) {
                    if (matches((JSONObject) it.next(), command)) {
                        it.remove();
                        removed = true;
                    }
                }
            }
            reply(context, "req_delete_item", removed ? "1" : "0");
        } else if ("req_delete_all".equals(cmd)) {
            synchronized (ServiceShadow.class) {
                sessions().clear();
            }
            reply(context, "req_delete_all", "1");
        } else if ("req_clear_all_unread".equals(cmd)) {
            synchronized (ServiceShadow.class) {
                for (Object session : sessions()) {
                    ((JSONObject) session).put("unread", 0);
                }
            }
            reply(context, "clear_all_redpoint", null);
        } else if ("req_chat".equals(cmd)) {
            // The chat screen is the host's; opening it reads the session.
            JSONObject opened = null;
            synchronized (ServiceShadow.class) {
                for (Object session : sessions()) {
                    if (matches((JSONObject) session, command)) {
                        ((JSONObject) session).put("unread", 0);
                        opened = (JSONObject) ((JSONObject) session).clone();
                    }
                }
            }
            if (opened != null) {
                reply(context, "req_update_item", opened);
            }
        } else if ("req_foreground_switch".equals(cmd) || "req_background_switch".equals(cmd)) {
            foreground = "req_foreground_switch".equals(cmd);
        }
    }

    /**
     * A new chat message arriving in the host: the session is created or updated (one more
     * unread) and sent as req_update_item.
     */
    public static void receiveMessage(Context context, JSONObject message) {
        JSONObject session = null;
        synchronized (ServiceShadow.class) {
            for (Object existing : sessions()) {
                if (matches((JSONObject) existing, message)) {
                    session = (JSONObject) existing;
                }
            }
            if (session == null) {
                session = new JSONObject();
                session.putAll(message);
                session.put("unread", 0);
                sessions().add(0, session);
            }
            session.put("lastMsg", message.getString("lastMsg"));
            session.put("lastMsgDate", message.getLongValue("lastMsgDate"));
            session.put("unread", session.getIntValue("unread") + 1);
            session = (JSONObject) session.clone();
        }
        reply(context, "req_update_item", session);
    }

    /** The unread totals the host reports: vendor chats counted, group chats as a flag. */
    public static synchronized String countUnread() {
        int venderUnread = 0;
        boolean groupUnread = false;
        for (Object item : sessions()) {
            JSONObject session = (JSONObject) item;
            if ("1".equals(session.getString("msgType"))) {
                groupUnread |= session.getIntValue("unread") > 0;
            } else {
                venderUnread += session.getIntValue("unread");
            }
        }
        JSONObject count = new JSONObject();
        count.put("venderChatUnreadCount", venderUnread);
        count.put("showGroupChatUnread", groupUnread);
        return count.toJSONString();
    }

    private static boolean matches(JSONObject session, JSONObject target) {
        if ("1".equals(target.getString("msgType"))) {
            return "1".equals(session.getString("msgType")) && String.valueOf(target.getString("groupId")).equals(session.getString("groupId"));
        }
        return !"1".equals(session.getString("msgType")) && String.valueOf(target.getString("venderId")).equals(session.getString("venderId"));
    }

    private static synchronized JSONArray sessionsCopy() {
        return JSON.parseArray(sessions().toJSONString());
    }

    private static void reply(Context context, String cmd, Object data) {
        JSONObject message = new JSONObject();
        message.put("cmd", cmd);
        if (data != null) {
            message.put("data", data);
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(ACTION).putExtra("message", message.toJSONString()));
    }
}
