/*
 * Extends MyBatis Generator, per introspected table, with a mapper annotation, an optional generic
 * super-interface, a select-by-condition method on the mapper and its SQL provider, and up to five
 * extra Java files (repository, service, service impl, in and out models). Each extra file is
 * emitted only when its target-package plugin property is non-empty. Each hook first calls init,
 * which stores the current table, starts a fresh file list and writes default and derived fully
 * qualified type names into the shared context properties. After that, generators are built from
 * the same context and table.
 */
package run.wj.commons.plugin.generator.plugins;

import java.util.ArrayList;
import java.util.List;

import org.mybatis.generator.api.GeneratedJavaFile;
import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.java.CompilationUnit;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.Interface;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.codegen.AbstractJavaGenerator;
import org.mybatis.generator.codegen.mybatis3.javamapper.elements.AbstractJavaMapperMethodGenerator;
import org.mybatis.generator.codegen.mybatis3.javamapper.elements.sqlprovider.AbstractJavaProviderMethodGenerator;
import org.mybatis.generator.config.PropertyRegistry;

import run.wj.commons.plugin.generator.codegen.mybatis.model.JavaInModelGenerator;
import run.wj.commons.plugin.generator.codegen.mybatis.model.JavaMapperSelectByConditionMethodGenerator;
import run.wj.commons.plugin.generator.codegen.mybatis.model.JavaOutModelGenerator;
import run.wj.commons.plugin.generator.codegen.mybatis.model.JavaRepositoryGenerator;
import run.wj.commons.plugin.generator.codegen.mybatis.model.JavaServiceGenerator;
import run.wj.commons.plugin.generator.codegen.mybatis.model.JavaServiceImplGenerator;
import run.wj.commons.plugin.generator.codegen.mybatis.model.ProviderSelectByConditionMethodGenerator;
import run.wj.commons.plugin.generator.config.PropertyRegistryExt;
import run.wj.commons.utils.ObjectUtils;

/**
 * Holds state between calls, so one instance processes tables one after another and each hook
 * re-runs init for its own table.
 */
public class AdditionalJavaFilePlugin extends PluginAdapter {

    /**
     * Set by init; the table that generator setup and name derivation use, overwritten on every
     * hook call.
     */
    private IntrospectedTable introspectedTable;
    /**
     * Holds GeneratedJavaFile objects rather than generators; replaced by a new empty list in each
     * init and returned by contextGenerateAdditionalJavaFiles.
     */
    private List<GeneratedJavaFile> javaGenerators;

    private void addToJavaGenerators(List<CompilationUnit> units) {
        for (CompilationUnit unit : units) {
            // Every unit goes to the Java model generator's target project, whatever its package,
            // using the context's file encoding and Java formatter.
            GeneratedJavaFile generatedJavaFile = new GeneratedJavaFile(unit,
                    context.getJavaModelGeneratorConfiguration().getTargetProject(),
                    context.getProperty(PropertyRegistry.CONTEXT_JAVA_FILE_ENCODING),
                    context.getJavaFormatter());
            javaGenerators.add(generatedJavaFile);
        }
    }

    /**
     * 计算类的完全限定名称
     */
    private void calculateClazzFullyQualifiedJavaType() {
        //repository 完全类名，新增到上下文中
        String repositoryPackage = properties.getProperty(PropertyRegistryExt.PLUGIN_REPOSITORY_TARGET_PACKAGE);
        // Skipped when the package property is missing or empty; for package com.x.repo and domain
        // object User the value is com.x.repo.UserRepository.
        if (!ObjectUtils.isEmpty(repositoryPackage)) {
            String repositoryType = new StringBuffer(repositoryPackage)
                    .append(".")
                    .append(introspectedTable.getFullyQualifiedTable().getDomainObjectName())
                    .append("Repository")
                    .toString();
            context.addProperty(PropertyRegistryExt.PLUGIN_REPOSITORY_FULLY_QUALIFIED_JAVA_TYPE, repositoryType);
        }

        //service 类名，新增到上下文中
        String serviceTypePackage = properties.getProperty(PropertyRegistryExt.PLUGIN_SERVICE_TARGET_PACKAGE);
        if (!ObjectUtils.isEmpty(serviceTypePackage)) {
            // The prefix defaults to I, so package com.x.service and domain User give
            // com.x.service.IUserService.
            String serviceType = new StringBuffer(serviceTypePackage)
                    .append(".")
                    .append(properties.getProperty(PropertyRegistryExt.PLUGIN_SERVICE_NAME_PREFIX, "I"))
                    .append(introspectedTable.getFullyQualifiedTable().getDomainObjectName())
                    .append("Service")
                    .toString();
            context.addProperty(PropertyRegistryExt.PLUGIN_SERVICE_FULLY_QUALIFIED_JAVA_TYPE, serviceType);
        }

        //serviceImpl 类名，新增到上下文中
        String serviceImplPackage = properties.getProperty(PropertyRegistryExt.PLUGIN_SERVICE_IMPL_TARGET_PACKAGE);
        if (!ObjectUtils.isEmpty(serviceImplPackage)) {
            // Unlike the service name, no prefix is added: package com.x.impl and domain User give
            // com.x.impl.UserService.
            String serviceImpl = new StringBuffer(serviceImplPackage)
                    .append(".")
                    .append(introspectedTable.getFullyQualifiedTable().getDomainObjectName())
                    .append("Service")
                    .toString();
            context.addProperty(PropertyRegistryExt.PLUGIN_SERVICE_IMPL_FULLY_QUALIFIED_JAVA_TYPE, serviceImpl);
        }

        //Saas接口接参 类名，新增到上下文中
        String inModelPackage = properties.getProperty(PropertyRegistryExt.PLUGIN_IN_MODEL_TARGET_PACKAGE);
        if (!ObjectUtils.isEmpty(inModelPackage)) {
            // The In prefix goes before the domain name, so package com.x.in and User give
            // com.x.in.InUser.
            String inModel = new StringBuffer(inModelPackage)
                    .append(".")
                    .append("In")
                    .append(introspectedTable.getFullyQualifiedTable().getDomainObjectName())
                    .toString();
            context.addProperty(PropertyRegistryExt.PLUGIN_IN_MODEL_FULLY_QUALIFIED_JAVA_TYPE, inModel);
        }

        //Saas接口响应 类名，新增到上下文中
        String outModelPackage = properties.getProperty(PropertyRegistryExt.PLUGIN_OUT_MODEL_TARGET_PACKAGE);
        if (!ObjectUtils.isEmpty(outModelPackage)) {
            // Built like the in-model name, so User becomes OutUser in the configured package.
            String outModel = new StringBuffer(outModelPackage)
                    .append(".")
                    .append("Out")
                    .append(introspectedTable.getFullyQualifiedTable().getDomainObjectName())
                    .toString();
            context.addProperty(PropertyRegistryExt.PLUGIN_OUT_MODEL_FULLY_QUALIFIED_JAVA_TYPE, outModel);
        }
    }

    @Override
    public boolean clientGenerated(Interface interfaze, TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {

        // Stores this table so the method generator set up below targets it.
        init(introspectedTable);

        //新增 @Mapper 注解
        interfaze.addImportedType(new FullyQualifiedJavaType("org.apache.ibatis.annotations.Mapper"));
        interfaze.addAnnotation("@Mapper");

        // 泛型继承：配置了根接口时，以实体类为泛型参数继承该接口
        String pluginRootInterface = introspectedTable.getContext().getJavaClientGeneratorConfiguration().getProperty(PropertyRegistryExt.PLUGIN_ANY_ROOT_INTERFACE);
        // Read from the Java client generator configuration, not from the plugin's own properties.
        if (!ObjectUtils.isEmpty(pluginRootInterface)) {
            // For root interface com.x.BaseMapper and domain User this builds
            // com.x.BaseMapper<User>.
            String addGeneralize = pluginRootInterface +
                    "<" +
                    introspectedTable.getFullyQualifiedTable().getDomainObjectName() +
                    ">";

            FullyQualifiedJavaType fqjt = new FullyQualifiedJavaType(addGeneralize);
            // The import takes the base type, so the super-interface can be written by its short
            // name with the type argument, e.g. BaseMapper<User>.
            interfaze.addImportedType(fqjt);
            interfaze.addSuperInterface(new FullyQualifiedJavaType(fqjt.getShortName()));
        }


        JavaMapperSelectByConditionMethodGenerator javaMapperSelectByConditionMethodGenerator = new JavaMapperSelectByConditionMethodGenerator();
        // Adds the select-by-condition method declaration to the mapper interface.
        initializeAndExecuteGenerator(javaMapperSelectByConditionMethodGenerator, interfaze);

        // The adapter's default result keeps the interface in the output.
        return super.clientGenerated(interfaze, topLevelClass, introspectedTable);
    }

    /**
     * Called once per table by the generator; the order of the create calls fixes the order of
     * files in the returned list, which is empty when none of the five packages is set.
     */
    public List<GeneratedJavaFile> contextGenerateAdditionalJavaFiles(IntrospectedTable introspectedTable) {
        init(introspectedTable);

        // 声明生成额外的java文件
        createRepositoryGenerators();
        createServiceGenerators();
        createServiceImplGenerators();
        // 生成request/response java文件
        createInModelGenerators();
        createOutModelGenerators();

        return javaGenerators;
    }

    /**
     * Each create method follows one pattern: return early without a package property, otherwise
     * configure the generator and wrap its compilation units as files.
     */
    private void createInModelGenerators() {
        if (ObjectUtils.isEmpty(properties.getProperty(PropertyRegistryExt.PLUGIN_IN_MODEL_TARGET_PACKAGE))) return;
        AbstractJavaGenerator javaGenerator = new JavaInModelGenerator();
        initJavaGenerator(javaGenerator);
        addToJavaGenerators(javaGenerator.getCompilationUnits());
    }

    private void createOutModelGenerators() {
        if (ObjectUtils.isEmpty(properties.getProperty(PropertyRegistryExt.PLUGIN_OUT_MODEL_TARGET_PACKAGE))) return;
        AbstractJavaGenerator javaGenerator = new JavaOutModelGenerator();
        initJavaGenerator(javaGenerator);
        addToJavaGenerators(javaGenerator.getCompilationUnits());
    }

    private void createRepositoryGenerators() {
        if (ObjectUtils.isEmpty(properties.getProperty(PropertyRegistryExt.PLUGIN_REPOSITORY_TARGET_PACKAGE))) return;
        AbstractJavaGenerator javaGenerator = new JavaRepositoryGenerator();
        initJavaGenerator(javaGenerator);
        addToJavaGenerators(javaGenerator.getCompilationUnits());
    }

    private void createServiceGenerators() {
        if (ObjectUtils.isEmpty(properties.getProperty(PropertyRegistryExt.PLUGIN_SERVICE_TARGET_PACKAGE))) return;
        AbstractJavaGenerator javaGenerator = new JavaServiceGenerator();
        initJavaGenerator(javaGenerator);
        addToJavaGenerators(javaGenerator.getCompilationUnits());
    }

    private void createServiceImplGenerators() {
        if (ObjectUtils.isEmpty(properties.getProperty(PropertyRegistryExt.PLUGIN_SERVICE_IMPL_TARGET_PACKAGE))) return;
        AbstractJavaGenerator javaGenerator = new JavaServiceImplGenerator();
        initJavaGenerator(javaGenerator);
        addToJavaGenerators(javaGenerator.getCompilationUnits());
    }


    /**
     * Must run before any generator is built, since name derivation and generator setup read the
     * table field, and results from an earlier table are dropped with the old list.
     */
    private void init(IntrospectedTable introspectedTable) {
        this.introspectedTable = introspectedTable;
        javaGenerators = new ArrayList<>();
        //初始化配置变量
        initDefaultProperty();
        //根据变量申明需要生成的类
        calculateClazzFullyQualifiedJavaType();
    }

    /**
     * 初始化默认参数
     */
    private void initDefaultProperty() {
        context.addProperty(PropertyRegistryExt.PLUGIN_DAO_NAME_PREFIX, properties.getProperty(PropertyRegistryExt.PLUGIN_DAO_NAME_PREFIX, "I"));
    }

    private void initJavaGenerator(AbstractJavaGenerator javaGenerator) {
        // The generator reads configuration and the table from what is set here, so both must be
        // set before getCompilationUnits.
        javaGenerator.setContext(context);
        javaGenerator.setIntrospectedTable(introspectedTable);
    }


    /**
     * Overload for mapper methods: configures the generator, then adds its declarations to the
     * interface.
     */
    protected void initializeAndExecuteGenerator(AbstractJavaMapperMethodGenerator methodGenerator, Interface interfaze) {
        methodGenerator.setContext(context);
        methodGenerator.setIntrospectedTable(introspectedTable);
        methodGenerator.addInterfaceElements(interfaze);
    }

    /**
     * Overload for provider methods: same setup, but adds elements to the provider class instead.
     */
    public void initializeAndExecuteGenerator(AbstractJavaProviderMethodGenerator methodGenerator, TopLevelClass topLevelClass) {
        methodGenerator.setContext(context);
        methodGenerator.setIntrospectedTable(introspectedTable);
        methodGenerator.addClassElements(topLevelClass);
    }

    @Override
    public boolean modelBaseRecordClassGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
        // Adds only an import of an annotation type named F to every base record class; no
        // annotation is applied here.
        topLevelClass.addImportedType("com.aoshu.api.annoatation.F");
        return super.modelBaseRecordClassGenerated(topLevelClass, introspectedTable);
    }

    @Override
    public boolean providerGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
        // Re-initialises for this table, which also resets the file list and re-derives the
        // context names.
        init(introspectedTable);

        ProviderSelectByConditionMethodGenerator selectByConditionMethodGenerator = new ProviderSelectByConditionMethodGenerator();
        // Adds the select-by-condition SQL builder method to the provider class.
        initializeAndExecuteGenerator(selectByConditionMethodGenerator, topLevelClass);
        return super.providerGenerated(topLevelClass, introspectedTable);
    }


    @Override
    public boolean validate(List<String> list) {
        // Always accepting means the plugin runs for every context, with or without its
        // properties; missing packages only skip the matching files.
        return true;
    }
}
