/*
 * Builds a public Spring @Service class that implements the interface named by
 * serviceFullyQualifiedJavaType and holds one autowired repository field, with no methods of its
 * own. Each getCompilationUnits call reads the class, interface and repository types from context
 * properties, then adds the imports, annotation and field. The class is returned as a one-element
 * list.
 */
package run.wj.commons.plugin.generator.codegen.mybatis.model;

import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.api.dom.java.CompilationUnit;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.codegen.AbstractJavaGenerator;

import run.wj.commons.utils.StringUtils;

public class JavaServiceImplGenerator4 extends AbstractJavaGenerator {

	private FullyQualifiedJavaType serviceType;
	private FullyQualifiedJavaType fieldRepositoryType;
	private FullyQualifiedJavaType implInterfaceType;// 实现的接口类;
	private FullyQualifiedJavaType repositoryType;

	public JavaServiceImplGenerator4() {
		super();
	}

	private void calculateFullyQualifiedJavaType() {
		serviceType = new FullyQualifiedJavaType(context.getProperty("serviceImplFullyQualifiedJavaType"));
		implInterfaceType = new FullyQualifiedJavaType(context.getProperty("serviceFullyQualifiedJavaType"));
		fieldRepositoryType = new FullyQualifiedJavaType(context.getProperty("repositoryFullyQualifiedJavaType"));
		repositoryType = new FullyQualifiedJavaType(context.getProperty("repositoryFullyQualifiedJavaType"));
	}

	@Override
	public List<CompilationUnit> getCompilationUnits() {
		calculateFullyQualifiedJavaType();
		TopLevelClass clazz = new TopLevelClass(serviceType);
		// This is the same property the interface generator reads, so the class implements the
		// interface that generator emits.
		clazz.addSuperInterface(implInterfaceType);
		clazz.setVisibility(JavaVisibility.PUBLIC);

		clazz.addImportedType(introspectedTable.getBaseRecordType());
		clazz.addImportedType(fieldRepositoryType);
		clazz.addImportedType("org.springframework.beans.factory.annotation.Autowired");
		clazz.addImportedType("org.springframework.stereotype.Service");
		clazz.addImportedType(implInterfaceType);
		clazz.addAnnotation("@Service");

		Field field = new Field();
		field.setVisibility(JavaVisibility.PRIVATE);
		field.setType(fieldRepositoryType);
		// No prefix is stripped here, unlike JavaServiceImplGenerator: the full repository short
		// name goes straight through StringUtils.getLowerCaseFirstCharacterCase.
		field.setName(StringUtils.getLowerCaseFirstCharacterCase(fieldRepositoryType.getShortName()));
		field.addAnnotation("@Autowired");
		clazz.addField(field);

		
		// The returned class holds only the imports, the annotation and the single field set
		// above.
		List<CompilationUnit> answer = new ArrayList<CompilationUnit>();
		answer.add(clazz);
		return answer;
	}
}
