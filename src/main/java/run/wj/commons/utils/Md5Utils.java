package run.wj.commons.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5Utils {

    /**
     * @描述: 对字符串进行 MD5加密
     * @方法名: toMd5
     * @参数: [str]
     * @返回值: java.lang.String
     */
    public static String toMd5(String str) {
        final String def = "";

        if (ObjectUtils.isEmpty(str)) {
            return def;
        }

        return DigestUtils.md5Hex(str);
    }

    /**
     * @描述: 对字符串进行 MD5加密
     * @方法名: toMd5
     * @参数: [str]
     * @返回值: java.lang.String
     */
    public static String toMd5(String... str) {
        final String def = "";

        if (ObjectUtils.isEmpty(str)) {
            return def;
        }

        return DigestUtils.md5Hex(String.join("", str));
    }

}
