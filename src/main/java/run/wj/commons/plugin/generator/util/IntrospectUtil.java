/*
 * Builds Java source fragments for MyBatis Generator plugins from introspected columns:
 * default-value expressions, zero literals and setter-call statements. The two-argument
 * putSetMethod passes the expression from getColumnDefaultValue to the three-argument form. The
 * varargs column lookup tries each name in turn through the private single-name lookup. No state
 * is kept, and a null column yields an empty string.
 */
package run.wj.commons.plugin.generator.util;

import java.util.List;

import org.mybatis.generator.api.IntrospectedColumn;

import run.wj.commons.utils.ObjectUtils;
import run.wj.commons.utils.StringUtils;

/**
 * <p>
 * 生成文件内容工具
 * </p>
 */
public class IntrospectUtil {

    /**
     * Compares the short type name ignoring case. A Long column gives a current-millis expression,
     * a Date column gives "new Date()" (the generated code must import Date), and any other type
     * gives "".
     */
    public static String getColumnDefaultValue(IntrospectedColumn column) {
        if (column == null) {
            return "";
        }
        if ("Long".equalsIgnoreCase(column.getFullyQualifiedJavaType().getShortNameWithoutTypeArguments())) {
            return "System.currentTimeMillis()";
        }
        if ("Date".equalsIgnoreCase(column.getFullyQualifiedJavaType().getShortNameWithoutTypeArguments())) {
            return "new Date()";
        }
        return "";
    }


    /**
     * Returns the first column whose actual column name equals columnName ignoring case. Returns
     * null when the list or the name is empty or nothing matches.
     */
    private static IntrospectedColumn getIntrospectedColumnByColumnName(List<IntrospectedColumn> columns, String columnName) {
        if (ObjectUtils.isEmpty(columns) || ObjectUtils.isEmpty(columnName)) {
            return null;
        }
        for (IntrospectedColumn column : columns) {
            // 按实际列名匹配，忽略大小写
            if (column.getActualColumnName().equalsIgnoreCase(columnName)) {
                return column;
            }
        }
        return null;
    }

    /**
     * 取字段，以输入的第一个为准
     */
    public static IntrospectedColumn getIntrospectedColumnByColumnName(List<IntrospectedColumn> columns, String... columnName) {
        if (ObjectUtils.isEmpty(columns) || ObjectUtils.isEmpty(columnName)) {
            return null;
        }
        // Names are tried in argument order, so for ("update_time", "modify_time") a match on
        // update_time wins even when both columns exist.
        for (String name : columnName) {
            IntrospectedColumn column = getIntrospectedColumnByColumnName(columns, name);
            if (column != null) {
                return column;
            }
        }
        return null;
    }

    public static String getZeroValue(IntrospectedColumn column) {
        if (column == null) {
            return "";
        }
        // Long gives "0L", and every other type, Integer included, gives "0".
        switch (column.getFullyQualifiedJavaType().getFullyQualifiedNameWithoutTypeParameters()) {
            case "java.lang.Long":
                return "0L";
            case "java.lang.Integer":
                return "0";
            default:
                return "0";
        }
    }

    public static String putSetMethod(String obj, IntrospectedColumn column, String value) {
        if (column == null) {
            return "";
        }
        StringBuffer setMethod = new StringBuffer();
        setMethod.append(obj);
        // For obj "entity", property "createTime" and value "new Date()", this builds
        // "entity.setCreateTime(new Date());".
        setMethod.append(".set" + StringUtils.getUpperCaseFirstCharacterCase(column.getJavaProperty()));
        setMethod.append("(");
        setMethod.append(value);
        setMethod.append(");");
        return setMethod.toString();
    }

    /**
     * 用字段的默认值生成 set 语句
     */
    public static String putSetMethod(String obj, IntrospectedColumn column) {
        // When the column is neither Long nor Date the value is "", so the result is an
        // argument-less call such as "obj.setName();".
        return putSetMethod(obj, column, getColumnDefaultValue(column));
    }

}
