/*
 * Subclasses the in-model generator and only sets modelTypeProperty to
 * "outModelFullyQualifiedJavaType" in its constructor.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

/**
 * 响应模型 Out&lt;Domain&gt;，继承基础实体
 */
public class JavaOutModelGenerator extends JavaInModelGenerator {

    public JavaOutModelGenerator() {
        modelTypeProperty = "outModelFullyQualifiedJavaType";
    }

}
