/*
 * Builds a fresh string map on each call, filling it with operating system properties and
 * processor and memory figures from the Java runtime; nothing is kept between calls.
 */
package run.wj.commons.utils;

import java.util.HashMap;
import java.util.Map;

public class MonitorUtils {

    /**
     * @描述: 当前 JVM 所见的设备信息：操作系统名称、版本、架构，可用处理器数，总内存与空闲内存
     * @方法名: getDeviceInfo
     * @参数: []
     * @返回值: java.util.Map<java.lang.String, java.lang.String>
     */
    public static Map<String, String> getDeviceInfo() {
        Runtime runtime = Runtime.getRuntime();
        Map<String, String> info = new HashMap<>();
        // A missing system property gives null, which the HashMap stores as the value.
        info.put("osName", System.getProperty("os.name"));
        info.put("osVersion", System.getProperty("os.version"));
        info.put("osArch", System.getProperty("os.arch"));
        info.put("availableProcessors", String.valueOf(runtime.availableProcessors()));
        // Both memory figures are in bytes and describe the heap currently reserved, not its
        // maximum, so they can change between calls.
        info.put("totalMemory", String.valueOf(runtime.totalMemory()));
        info.put("freeMemory", String.valueOf(runtime.freeMemory()));
        return info;
    }

}
