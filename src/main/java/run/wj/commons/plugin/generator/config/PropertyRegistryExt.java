/*
 * Defines only string key constants, with no state or methods; each literal is distinct, so no two
 * keys can be confused.
 */
package run.wj.commons.plugin.generator.config;

/**
 * @description:上下文扩展Property
 */
public class PropertyRegistryExt {
    /**
     * Keys ending in FullyQualifiedJavaType have no contextPlugin prefix, unlike the
     * target-package and name-prefix keys, so match the literal rather than the constant name.
     */
    public static final String PLUGIN_DAO_FULLY_QUALIFIED_JAVA_TYPE="daoFullyQualifiedJavaType";
    public static final String PLUGIN_REPOSITORY_TARGET_PACKAGE="contextPluginRepositoryTargetPackage";
    public static final String PLUGIN_REPOSITORY_FULLY_QUALIFIED_JAVA_TYPE="repositoryFullyQualifiedJavaType";
    public static final String PLUGIN_SERVICE_TARGET_PACKAGE="contextPluginServiceTargetPackage";
    public static final String PLUGIN_SERVICE_NAME_PREFIX="contextPluginServiceNamePrefix";
    public static final String PLUGIN_SERVICE_FULLY_QUALIFIED_JAVA_TYPE="serviceFullyQualifiedJavaType";
    public static final String PLUGIN_SERVICE_IMPL_TARGET_PACKAGE="contextPluginServiceImplTargetPackage";
    public static final String PLUGIN_SERVICE_IMPL_FULLY_QUALIFIED_JAVA_TYPE="serviceImplFullyQualifiedJavaType";
    /**
     * This literal starts with plugin rather than contextPlugin and breaks the naming pattern of
     * the other keys.
     */
    public static final String PLUGIN_ANY_ROOT_INTERFACE = "pluginAnyRootInterface";
    /**
     * Its literal follows the same contextPlugin NamePrefix form as the service prefix key.
     */
    public static final String PLUGIN_DAO_NAME_PREFIX="contextPluginDaoNamePrefix";
    public static final String PLUGIN_IN_MODEL_TARGET_PACKAGE="contextPluginInModelTargetPackage";
    public static final String PLUGIN_IN_MODEL_FULLY_QUALIFIED_JAVA_TYPE="inModelFullyQualifiedJavaType";
    public static final String PLUGIN_OUT_MODEL_TARGET_PACKAGE="contextPluginOutModelTargetPackage";
    public static final String PLUGIN_OUT_MODEL_FULLY_QUALIFIED_JAVA_TYPE="outModelFullyQualifiedJavaType";

}
