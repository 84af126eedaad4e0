package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.UserUtil;
import com.weltetia.jdsdk.config.HostConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's request pool: sends each setting as a real HTTP request (functionId,
 * the signed-in user's pin and the JSON params) to the host it names, on a worker thread, and
 * calls its listener there with the parsed reply, or onError on a failed connection or a reply
 * that is not a JSON object.
 */
public class HttpGroup {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public interface OnEndListener {
        void onEnd(HttpResponse response);
    }

    public interface OnCommonListener extends OnEndListener {
        void onReady(HttpSettingParams params);

        void onError(HttpError error);
    }

    public static class HttpSettingParams {
        public final HttpSetting setting;

        HttpSettingParams(HttpSetting setting) {
            this.setting = setting;
        }
    }

    public void add(final HttpSetting setting) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                send(setting);
            }
        });
    }

    private void send(HttpSetting setting) {
        OnEndListener listener = setting.listener;
        OnCommonListener common = listener instanceof OnCommonListener ? (OnCommonListener) listener : null;
        if (common != null) {
            common.onReady(new HttpSettingParams(setting));
        }
        HttpResponse response;
        try {
            response = request(setting);
        } catch (IOException e) {
            if (common != null) {
                common.onError(new HttpError(-1, e.toString()));
            }
            return;
        }
        JDJSONObject json = JDJSONObject.parseObject(response.string);
        if (response.status != HttpURLConnection.HTTP_OK || json == null) {
            if (common != null) {
                common.onError(new HttpError(json == null ? -1 : json.optInt("code", -1), response.string));
            }
            return;
        }
        if (setting.useFastJsonParser) {
            response.fastJsonObject = json;
        }
        response.code = json.optInt("code", -1);
        if (listener != null) {
            listener.onEnd(response);
        }
    }

    private static HttpResponse request(HttpSetting setting) throws IOException {
        String host = setting.host != null ? setting.host : HostConfig.getInstance().getHost(null);
        String body = JSON.toJSONString(setting.params);
        String pin = UserUtil.getWJLoginHelper().getPin();
        StringBuilder url = new StringBuilder("http://").append(host).append("/client.action?functionId=")
                .append(encode(setting.functionId));
        if (pin != null) {
            url.append("&pin=").append(encode(pin));
        }
        if (!setting.post) {
            url.append("&body=").append(encode(body));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(setting.connectTimeout);
            connection.setReadTimeout(setting.connectTimeout);
            if (setting.post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new HttpResponse(status, bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
