/*
 * Writes a selectByCondition method into the generated SQL provider class; that method returns a
 * SELECT string built with the MyBatis SQL builder. Every non-BLOB column is selected from the
 * runtime table name. Each such column whose getter returns non-null on the condition record adds
 * an equality WHERE clause, so an all-null condition selects every row. The mapper's
 * selectByCondition annotation refers to this method by name.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

import static org.mybatis.generator.codegen.mybatis3.MyBatis3FormattingUtilities.getAliasedEscapedColumnName;
import static org.mybatis.generator.codegen.mybatis3.MyBatis3FormattingUtilities.getParameterClause;
import static org.mybatis.generator.codegen.mybatis3.MyBatis3FormattingUtilities.getSelectListPhrase;
import static org.mybatis.generator.internal.util.JavaBeansUtil.getGetterMethodName;
import static org.mybatis.generator.internal.util.StringUtility.escapeStringForJava;

import org.mybatis.generator.api.IntrospectedColumn;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.codegen.mybatis3.javamapper.elements.sqlprovider.AbstractJavaProviderMethodGenerator;

/**
 * provider 的 selectByCondition：查询基础字段，条件中不为 null 的属性逐个作为 = 条件
 */
public class ProviderSelectByConditionMethodGenerator extends AbstractJavaProviderMethodGenerator {

    public ProviderSelectByConditionMethodGenerator() {
        super(false);
    }

    @Override
    public void addClassElements(TopLevelClass topLevelClass) {
        FullyQualifiedJavaType recordType = new FullyQualifiedJavaType(introspectedTable.getBaseRecordType());

        Method method = new Method("selectByCondition");
        method.setVisibility(JavaVisibility.PUBLIC);
        method.setReturnType(FullyQualifiedJavaType.getStringInstance());
        method.addParameter(new Parameter(recordType, "condition"));
        context.getCommentGenerator().addGeneralMethodComment(method, introspectedTable);

        // The emitted lines form Java source for the provider class; builderPrefix from the parent
        // decides how each SQL builder call is written.
        method.addBodyLine("SQL sql = new SQL();");
        for (IntrospectedColumn column : introspectedTable.getNonBLOBColumns()) {
            method.addBodyLine(String.format("%sSELECT(\"%s\");", builderPrefix, escapeStringForJava(getSelectListPhrase(column))));
        }
        method.addBodyLine(String.format("%sFROM(\"%s\");", builderPrefix,
                escapeStringForJava(introspectedTable.getAliasedFullyQualifiedTableNameAtRuntime())));
        method.addBodyLine("");
        // Loops over the same non-BLOB columns as the select list, so BLOB properties never act as
        // conditions; e.g. a condition with only id and name set yields two WHERE calls, which the
        // SQL builder joins with AND.
        for (IntrospectedColumn column : introspectedTable.getNonBLOBColumns()) {
            method.addBodyLine(String.format("if (condition.%s() != null) {",
                    getGetterMethodName(column.getJavaProperty(), column.getFullyQualifiedJavaType())));
            // Names are escaped because they end up inside a Java string literal;
            // getParameterClause gives the #{...} placeholder bound to the condition's property.
            method.addBodyLine(String.format("%sWHERE(\"%s = %s\");", builderPrefix,
                    escapeStringForJava(getAliasedEscapedColumnName(column)), getParameterClause(column)));
            method.addBodyLine("}");
        }
        method.addBodyLine("");
        method.addBodyLine("return sql.toString();");

        // Imports the SQL builder class the generated body instantiates, plus the record type used
        // as the parameter.
        topLevelClass.addImportedType(NEW_BUILDER_IMPORT);
        topLevelClass.addImportedType(recordType);
        topLevelClass.addMethod(method);
    }

}
