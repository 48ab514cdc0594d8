/*
 * Adds a selectByCondition method to the generated annotated mapper interface, taking a record as
 * the condition and returning a list of records. It reuses the parent's selectByExample annotation
 * building, then swaps the first annotation so the SQL comes from the provider's selectByCondition
 * method. The provider method name written there must match the one
 * ProviderSelectByConditionMethodGenerator generates.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.Interface;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.codegen.mybatis3.javamapper.elements.annotated.AnnotatedSelectByExampleWithoutBLOBsMethodGenerator;

/**
 * mapper 接口的 selectByCondition：SQL 取自 provider 的 selectByCondition，结果映射同 selectByExample
 */
public class JavaMapperSelectByConditionMethodGenerator extends AnnotatedSelectByExampleWithoutBLOBsMethodGenerator {

    @Override
    public void addInterfaceElements(Interface interfaze) {
        // The record type is both the parameter and the list element, e.g. a base record User
        // gives List<User> selectByCondition(User condition).
        FullyQualifiedJavaType recordType = new FullyQualifiedJavaType(introspectedTable.getBaseRecordType());
        FullyQualifiedJavaType returnType = FullyQualifiedJavaType.getNewListInstance();
        returnType.addTypeArgument(recordType);

        Method method = new Method();
        method.setVisibility(JavaVisibility.PUBLIC);
        method.setReturnType(returnType);
        method.setName("selectByCondition");
        method.addParameter(new Parameter(recordType, "condition"));
        context.getCommentGenerator().addGeneralMethodComment(method, introspectedTable);

        addMapperAnnotations(interfaze, method);
        // 第一个注解为 @SelectProvider，改指 provider 的 selectByCondition
        FullyQualifiedJavaType provider = new FullyQualifiedJavaType(introspectedTable.getMyBatis3SqlProviderType());
        method.getAnnotations().set(0, "@SelectProvider(type=" + provider.getShortName() + ".class, method=\"selectByCondition\")");

        // The parent supplies the annotation imports; List and the record type are added here
        // because this method declares them itself.
        addExtraImports(interfaze);
        interfaze.addImportedType(FullyQualifiedJavaType.getNewListInstance());
        interfaze.addImportedType(recordType);
        interfaze.addMethod(method);
    }

}
