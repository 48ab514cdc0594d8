/*
 * Emits one extra empty public class that extends the table's base record class. Its name comes
 * from the context property inModelFullyQualifiedJavaType. getCompilationUnits resolves both types
 * through init, then offers the class to the plugin chain.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.api.dom.java.CompilationUnit;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.codegen.AbstractJavaGenerator;

public class JavaInModelGenerator extends AbstractJavaGenerator {

    private FullyQualifiedJavaType inModelType;
    FullyQualifiedJavaType baseModel;
    // 上下文中模型完全类名的属性名
    protected String modelTypeProperty = "inModelFullyQualifiedJavaType";

    /**
     * Reads context and introspectedTable, so it runs only once the generator has been given them;
     * it is called on every getCompilationUnits call.
     */
    private void init() {
        inModelType = new FullyQualifiedJavaType(context.getProperty(modelTypeProperty));
        baseModel = new FullyQualifiedJavaType(introspectedTable.getBaseRecordType());

    }

    @Override
    public List<CompilationUnit> getCompilationUnits() {
        init();
        TopLevelClass topLevelClass = new TopLevelClass(inModelType);
        topLevelClass.setVisibility(JavaVisibility.PUBLIC);
        topLevelClass.setSuperClass(baseModel);
        topLevelClass.addImportedType(baseModel);
        List<CompilationUnit> answer = new ArrayList<>();


        // If any plugin returns false, the class is dropped and an empty list is returned.
        if (context.getPlugins().modelBaseRecordClassGenerated(
                topLevelClass, introspectedTable)) {
            answer.add(topLevelClass);
        }

        return answer;
    }

}
