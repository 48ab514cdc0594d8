package run.wj.commons.utils;

import org.apache.commons.lang3.math.NumberUtils;

import run.wj.commons.utils.sql.ConditionUtil;

/**
 * @描述: 对象工具类
 */
public class ObjectUtils {

    /**
     * @描述: 是否为空（null、空白串、空集合、空 Map、空数组）
     * @方法名: isEmpty
     * @参数: [obj]
     * @返回值: boolean
     */
    public static boolean isEmpty(Object obj) {
        return ConditionUtil.isEmpty(obj);
    }

    /**
     * @描述: 转为 int，不是数字时返回 0
     * @方法名: toInt
     * @参数: [obj]
     * @返回值: int
     */
    public static int toInt(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        return NumberUtils.toInt(String.valueOf(obj).trim());
    }

}
