package run.wj.commons.utils;

/**
 * @描述: 时间工具类
 */
public class TimeUtils {

    /**
     * @描述: 当前时间毫秒数
     * @方法名: currentTimeMillis
     * @参数: []
     * @返回值: long
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

}
