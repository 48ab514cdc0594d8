package run.wj.commons.utils;

/**
 * @描述: 字符串工具类
 */
public class StringUtils {

    /**
     * @描述: 首字母大写
     * @方法名: getUpperCaseFirstCharacterCase
     * @参数: [str]
     * @返回值: java.lang.String
     */
    public static String getUpperCaseFirstCharacterCase(String str) {
        return org.apache.commons.lang3.StringUtils.capitalize(str);
    }

    /**
     * @描述: 首字母小写
     * @方法名: getLowerCaseFirstCharacterCase
     * @参数: [str]
     * @返回值: java.lang.String
     */
    public static String getLowerCaseFirstCharacterCase(String str) {
        return org.apache.commons.lang3.StringUtils.uncapitalize(str);
    }

}
