/*
 * Sends a JSON body by HTTP POST and returns the response body as a UTF-8 string, through one
 * shared instance. Any failure, including connection errors or an error status that makes
 * HttpURLConnection throw on reading, is printed and returned as null, so callers must check for
 * null.
 */
package run.wj.commons.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * @描述: HTTP 请求工具类
 */
public class HttpUtil {

    private static final HttpUtil instance = new HttpUtil();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        return instance;
    }

    /**
     * @描述: POST 发送 JSON，返回响应体
     * @方法名: sendHttpPostJson
     * @参数: [url, json]
     * @返回值: java.lang.String
     */
    public String sendHttpPostJson(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // The body must be written and its stream closed before getInputStream, which
            // completes the request and reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return IOUtils.toString(in, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike; connection is still null when opening failed,
            // hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
