/*
 * Uses MyBatis Generator to write one Spring @Repository class per introspected table, wrapping
 * that table's generated mapper. getCompilationUnits first calls init to resolve the repository,
 * mapper, record and condition types from context properties and the table, and to look up the id,
 * create-time, update-time and delete-flag columns. It then adds an @Autowired mapper field and
 * builds three methods whose bodies are source text that delegates to that field. The builders
 * read the state that init sets, so they only work after it runs.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.mybatis.generator.api.IntrospectedColumn;
import org.mybatis.generator.api.dom.java.CompilationUnit;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.codegen.AbstractJavaGenerator;

import run.wj.commons.plugin.generator.util.IntrospectUtil;
import run.wj.commons.utils.ObjectUtils;

public class JavaRepositoryGenerator extends AbstractJavaGenerator {

    /**
     * These types and the columns below are reset by init on each call of getCompilationUnits and
     * read by the method builders.
     */
    private FullyQualifiedJavaType repositoryType;
    private FullyQualifiedJavaType dao;
    private FullyQualifiedJavaType model;
    private FullyQualifiedJavaType inModel;
    private FullyQualifiedJavaType listModel;

    private IntrospectedColumn createTime;
    private IntrospectedColumn updateTime;
    private IntrospectedColumn wasDel;
    private IntrospectedColumn id;

    /**
     * repositoryFullyQualifiedJavaType names the generated class; when
     * inModelFullyQualifiedJavaType is empty it falls back to the table's record type, so
     * selectByCondition then takes the record itself. Each audit column is matched by any of
     * several conventional names.
     */
    private void init() {
        repositoryType = new FullyQualifiedJavaType(context.getProperty("repositoryFullyQualifiedJavaType"));
        if (ObjectUtils.isEmpty(context.getProperty("inModelFullyQualifiedJavaType"))) {
            inModel = new FullyQualifiedJavaType(introspectedTable.getBaseRecordType());
        } else {
            inModel = new FullyQualifiedJavaType(context.getProperty("inModelFullyQualifiedJavaType"));

        }
        dao = new FullyQualifiedJavaType(introspectedTable.getMyBatis3JavaMapperType());
        model = new FullyQualifiedJavaType(introspectedTable.getBaseRecordType());
        createTime = IntrospectUtil.getIntrospectedColumnByColumnName(introspectedTable.getAllColumns(), "create_time", "created_time");
        updateTime = IntrospectUtil.getIntrospectedColumnByColumnName(introspectedTable.getAllColumns(), "update_time", "updated_time");
        wasDel = IntrospectUtil.getIntrospectedColumnByColumnName(introspectedTable.getAllColumns(), "is_del", "was_del", "is_delete");
        // addSelectByPrimaryKey needs this column because it reads its Java type; a table without
        // a column named id leaves this null.
        id = IntrospectUtil.getIntrospectedColumnByColumnName(introspectedTable.getAllColumns(), "id");
    }

    @Override
    public List<CompilationUnit> getCompilationUnits() {
        init();
        introspectedTable.getBaseColumns();
        TopLevelClass clazz = new TopLevelClass(repositoryType);

        clazz.addImportedType(inModel);
        clazz.addImportedType(model);
        clazz.addImportedType("java.util.List");
        clazz.addImportedType("java.util.ArrayList");

        clazz.setVisibility(JavaVisibility.PUBLIC);
        clazz.addImportedType(model);
        clazz.addImportedType(dao);
        clazz.addImportedType("org.springframework.beans.factory.annotation.Autowired");
        clazz.addImportedType("org.springframework.stereotype.Repository");

        clazz.addAnnotation("@Repository");

        Field dao = new Field();
        dao.setVisibility(JavaVisibility.PRIVATE);
        dao.setType(this.dao);
        String name = this.dao.getShortName();
        // The field name is the mapper's short name with the contextPluginDaoNamePrefix property
        // removed from its start, then passed through getLowerCaseFirstCharacterCase; removeStart
        // leaves the name unchanged when the prefix is absent or unset.
        String replaceName = StringUtils.removeStart(name, context.getProperty("contextPluginDaoNamePrefix"));
        String caseName = run.wj.commons.utils.StringUtils.getLowerCaseFirstCharacterCase(replaceName);

        dao.setName(caseName);
        dao.addAnnotation("@Autowired");
        clazz.addField(dao);

        // 添加业务方法
        addMethodAddOrUpd(clazz, dao);
        // Each builder receives the field, so the generated bodies call the mapper by the name set
        // above.
        addSelectByPrimaryKey(clazz, dao);
        addSelectByCondition(clazz, dao);

        List answer = new ArrayList();
        answer.add(clazz);
        return answer;
    }

    private void addSelectByCondition(TopLevelClass clazz, Field dao) {
        Method method = new Method();
        // The annotation is emitted as literal text, so the generated source carries it exactly as
        // written here.
        method.addAnnotation("@ChooseDataSource(DataSources.?)");
        method.setVisibility(JavaVisibility.PUBLIC);
        method.setName("selectByCondition");
        String parameterName = "condition";
        FullyQualifiedJavaType listType = new FullyQualifiedJavaType("List<" + introspectedTable.getBaseRecordType() + ">");
        method.setReturnType(listType);
        method.addParameter(new Parameter(inModel, parameterName));
        // The generated method returns an empty list for a null condition and otherwise delegates
        // to the mapper's selectByCondition.
        method.addBodyLine("if (" + parameterName + " == null){");
        method.addBodyLine("  return new ArrayList();");
        method.addBodyLine("}");
        method.addBodyLine("  return " + dao.getName() + ".selectByCondition(" + parameterName + ");");
        clazz.addMethod(method);

    }

    private void addSelectByPrimaryKey(TopLevelClass clazz, Field dao) {
        Method method = new Method();
        method.addAnnotation("@ChooseDataSource(DataSources.?)");
        method.setReturnType(model);
        method.setVisibility(JavaVisibility.PUBLIC);
        method.setName("selectByPrimaryKey");
        String parameterName = "id";
        // The parameter takes the id column's Java type, and a null id yields null without calling
        // the mapper.
        method.addParameter(new Parameter(id.getFullyQualifiedJavaType(), parameterName));
        method.addBodyLine("if (id == null ){");
        method.addBodyLine("  return null;");
        method.addBodyLine("}");
        method.addBodyLine("  return " + dao.getName() + ".selectByPrimaryKey(" + parameterName + ");");
        clazz.addMethod(method);
    }

    /**
     * The generated addOrUpdate treats a record whose getId() is null as new: it sets the create
     * and update times and sets the delete flag to its zero value, then inserts. Otherwise it sets
     * only the update time and calls updateByPrimaryKeySelective. Both branches return the
     * mapper's int result, and a null record returns 0.
     */
    private void addMethodAddOrUpd(TopLevelClass clazz, Field dao) {
        Method method = new Method();
        method.addAnnotation("@ChooseDataSource(DataSources.?)");
        method.setReturnType(FullyQualifiedJavaType.getIntInstance());
        method.setVisibility(JavaVisibility.PUBLIC);
        method.setName("addOrUpdate");
        String parameterName = "record";
        method.addParameter(new Parameter(model, parameterName));

        method.addBodyLine("if (" + parameterName + "==null){");
        method.addBodyLine("return 0;");
        method.addBodyLine("}");

        method.addBodyLine("");
        method.addBodyLine("if(" + parameterName + ".getId()==null ){");
        // A setter line is emitted only when IntrospectUtil.putSetMethod yields non-empty text for
        // that column.
        if (!ObjectUtils.isEmpty(IntrospectUtil.putSetMethod(parameterName, createTime))) {
            method.addBodyLine(IntrospectUtil.putSetMethod(parameterName, createTime));
        }
        if (!ObjectUtils.isEmpty(IntrospectUtil.putSetMethod(parameterName, updateTime))) {
            method.addBodyLine(IntrospectUtil.putSetMethod(parameterName, updateTime));
        }
        if (!ObjectUtils.isEmpty(IntrospectUtil.putSetMethod(parameterName, wasDel, IntrospectUtil.getZeroValue(wasDel)))) {
            method.addBodyLine(IntrospectUtil.putSetMethod(parameterName, wasDel, IntrospectUtil.getZeroValue(wasDel)));
        }
        method.addBodyLine("return " + dao.getName() + ".insert(" + parameterName + ");");
        method.addBodyLine("}else{");
        if (!ObjectUtils.isEmpty(IntrospectUtil.putSetMethod(parameterName, updateTime))) {
            method.addBodyLine("  " + IntrospectUtil.putSetMethod(parameterName, updateTime));
        }
        method.addBodyLine("return " + dao.getName() + ".updateByPrimaryKeySelective(" + parameterName + ");");
        method.addBodyLine("}");

        clazz.addMethod(method);
    }
}
