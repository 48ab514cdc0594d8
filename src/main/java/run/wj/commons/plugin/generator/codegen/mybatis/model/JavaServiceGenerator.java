/*
 * Builds one public Java interface for the table being generated, named by the context property
 * serviceFullyQualifiedJavaType, that declares a single int addOrUpdate(record) method.
 * getCompilationUnits first resolves that type from the context, then assembles the interface and
 * returns it as a one-element list.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.api.dom.java.CompilationUnit;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.Interface;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.codegen.AbstractJavaGenerator;

public class JavaServiceGenerator extends AbstractJavaGenerator {
	/**
	 * Assigned from the context property on every getCompilationUnits call, not at construction.
	 */
	private FullyQualifiedJavaType serviceType;

	public JavaServiceGenerator() {
		super();
	}

	private void calculateFullyQualifiedJavaType() {
		serviceType = new FullyQualifiedJavaType(context.getProperty("serviceFullyQualifiedJavaType"));
	}

	@Override
	public List<CompilationUnit> getCompilationUnits() {

		// Must run before the Interface is built, because serviceType stays null until this call
		// sets it.
		calculateFullyQualifiedJavaType();
		Interface interfaze = new Interface(serviceType);
		interfaze.setVisibility(JavaVisibility.PUBLIC);

		interfaze.addImportedType(new FullyQualifiedJavaType(introspectedTable.getBaseRecordType()));

		// addOrUpdate 新增或更新
		Method method = new Method();
		method.setReturnType(FullyQualifiedJavaType.getIntInstance());
		method.setVisibility(JavaVisibility.PUBLIC);
		method.setName("addOrUpdate");
		// Built from the bare domain object name with no package, so the generated signature
		// refers to the record by its short name.
		FullyQualifiedJavaType parameterType = new FullyQualifiedJavaType(introspectedTable.getFullyQualifiedTable().getDomainObjectName());
		method.addParameter(new Parameter(parameterType, "record"));
		interfaze.addMethod(method);

		List<CompilationUnit> answer = new ArrayList<CompilationUnit>();
		answer.add(interfaze);

		return answer;
	}
}
