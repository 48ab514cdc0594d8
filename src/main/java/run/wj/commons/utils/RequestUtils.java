/*
 * Reads the client IP and request URI of the HTTP request bound to the current thread through
 * Spring's RequestContextHolder. Both getters share getRequest and return an empty string instead
 * of null when no servlet request is bound, e.g. on a background thread.
 */
package run.wj.commons.utils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @描述: 当前线程所处理的 HTTP 请求，不在请求中时返回空串
 */
public class RequestUtils {

    /**
     * @描述: 请求的 IP
     * @方法名: getIp
     * @参数: []
     * @返回值: java.lang.String
     */
    public static String getIp() {
        HttpServletRequest request = getRequest();
        return request == null ? "" : request.getRemoteAddr();
    }

    /**
     * @描述: 请求的 URI
     * @方法名: getUri
     * @参数: []
     * @返回值: java.lang.String
     */
    public static String getUri() {
        HttpServletRequest request = getRequest();
        return request == null ? "" : request.getRequestURI();
    }

    private static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // instanceof is false for null too, so both missing attributes and non-servlet attributes
        // lead to the null return below.
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }

}
