/*
 * Builds a public Spring @Service class that implements the generated service interface and
 * delegates addOrUpdate to an autowired repository field. getCompilationUnits reads the class,
 * interface and repository types from context properties, adds imports and the annotation, then
 * creates the field and a method whose body calls through that field. The field's name comes from
 * the repository type's short name, so the body line is written only after the field is named.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.api.dom.java.CompilationUnit;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.codegen.AbstractJavaGenerator;

import run.wj.commons.utils.StringUtils;

public class JavaServiceImplGenerator extends AbstractJavaGenerator {

	private FullyQualifiedJavaType serviceType;
	private FullyQualifiedJavaType fieldRepositoryType;
	private FullyQualifiedJavaType implInterfaceType;// 实现的接口类;
	private FullyQualifiedJavaType repositoryType;

	public JavaServiceImplGenerator() {
		super();
	}

	private void calculateFullyQualifiedJavaType() {
		serviceType = new FullyQualifiedJavaType(context.getProperty("serviceImplFullyQualifiedJavaType"));
		// This reads the same property JavaServiceGenerator uses for its interface, so the
		// generated class implements that very type.
		implInterfaceType = new FullyQualifiedJavaType(context.getProperty("serviceFullyQualifiedJavaType"));
		fieldRepositoryType = new FullyQualifiedJavaType(context.getProperty("repositoryFullyQualifiedJavaType"));
		repositoryType = new FullyQualifiedJavaType(context.getProperty("repositoryFullyQualifiedJavaType"));
	}

	@Override
	public List<CompilationUnit> getCompilationUnits() {
		calculateFullyQualifiedJavaType();
		TopLevelClass clazz = new TopLevelClass(serviceType);
		clazz.addSuperInterface(implInterfaceType);
		clazz.setVisibility(JavaVisibility.PUBLIC);

		clazz.addImportedType(introspectedTable.getBaseRecordType());
		clazz.addImportedType(fieldRepositoryType);
		// The annotations below are added as raw strings, so these imports are what let @Autowired
		// and @Service resolve in the generated source.
		clazz.addImportedType("org.springframework.beans.factory.annotation.Autowired");
		clazz.addImportedType("org.springframework.stereotype.Service");
		clazz.addImportedType(implInterfaceType);
		clazz.addAnnotation("@Service");

		// addOrUpdate 新增或更新
		Method method = new Method();
		method.addAnnotation("@Override");
		method.setReturnType(FullyQualifiedJavaType.getIntInstance());
		method.setVisibility(JavaVisibility.PUBLIC);
		method.setName("addOrUpdate");
		FullyQualifiedJavaType parameterType = new FullyQualifiedJavaType(introspectedTable.getFullyQualifiedTable().getDomainObjectName());
		method.addParameter(new Parameter(parameterType, "record"));
		String parameterName = "record";
		Field repository = new Field();
		repository.setVisibility(JavaVisibility.PRIVATE);
		repository.setType(repositoryType);
		String name = repositoryType.getShortName();
		// removeStart drops contextPluginDaoNamePrefix only when the short name begins with it,
		// and keeps the name unchanged if the property is unset. For example, with prefix Dao,
		// DaoUser becomes User, while UserDao stays UserDao.
		String replaceName = org.apache.commons.lang3.StringUtils.removeStart(name, context.getProperty("contextPluginDaoNamePrefix"));
		String caseName = StringUtils.getLowerCaseFirstCharacterCase(replaceName);
		repository.setName(caseName);
		repository.addAnnotation("@Autowired");
		clazz.addField(repository);
		// Reading repository.getName() keeps the call in step with the field name computed above,
		// and the repository's result is returned as the int.
		method.addBodyLine("return " + repository.getName() + ".addOrUpdate(" + parameterName + ");");

		clazz.addMethod(method);

		List<CompilationUnit> answer = new ArrayList<CompilationUnit>();
		answer.add(clazz);
		return answer;
	}
}
