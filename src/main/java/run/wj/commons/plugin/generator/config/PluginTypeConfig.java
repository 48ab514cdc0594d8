/*
 * Holds the fully qualified Long and Integer wrapper class names as string constants.
 */
package run.wj.commons.plugin.generator.config;

/**
 * @description:字段类型别名
 */
public class PluginTypeConfig {
    public static final String LONG = "java.lang.Long";
    public static final String INTEGER = "java.lang.Integer";
}
