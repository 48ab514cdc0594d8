/*
 * Runs MyBatis Generator on the example config and checks the text of the generated mapper, SQL
 * provider, repository, service and in/out model classes. generate parses a config string, runs
 * the generator and maps each generated type's fully qualified name to its formatted source. With
 * writeFiles true the files are also written under TARGET, which the first test reads back from
 * disk. The other tests first edit the config text with regular expressions, dropping
 * target-package or name-prefix properties, and then inspect only the returned map.
 */
package run.wj.commons.plugin.generator.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.mybatis.generator.api.GeneratedJavaFile;
import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.mybatis.generator.internal.DefaultShellCallback;

class AdditionalJavaFilePluginTest {

    private static final String TARGET = "target/generated-sources/mbg";

    /**
     * The path is relative to the working directory, so the tests must run from the project root.
     */
    private static String exampleConfig() throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/test/resources/mbg/generatorConfig.xml")), StandardCharsets.UTF_8);
    }

    /**
     * 运行 MyBatis Generator，返回 类名 -> 生成的源码
     */
    private static Map<String, String> generate(String config, boolean writeFiles) throws Exception {
        List<String> warnings = new ArrayList<>();
        // Parse warnings are collected into the list but never asserted.
        Configuration configuration = new ConfigurationParser(warnings).parseConfiguration(new StringReader(config));
        // DefaultShellCallback(true) allows existing files to be overwritten, so repeated runs
        // replace earlier output under TARGET.
        MyBatisGenerator generator = new MyBatisGenerator(configuration, new DefaultShellCallback(true), warnings);
        // The nulls mean no progress callback and no filter on context ids or table names, so
        // every context and table is generated.
        generator.generate(null, null, null, writeFiles);
        Map<String, String> sources = new HashMap<>();
        for (GeneratedJavaFile file : generator.getGeneratedJavaFiles()) {
            sources.put(file.getCompilationUnit().getType().getFullyQualifiedName(), file.getFormattedContent());
        }
        return sources;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(TARGET, path)), StandardCharsets.UTF_8);
    }

    @Test
    void generatesRepositoryServiceAndModels() throws Exception {
        // The output root is created up front; the return value of mkdirs is ignored, so an
        // existing folder is fine.
        new File(TARGET).mkdirs();
        generate(exampleConfig(), true);

        String repository = read("example/repository/UserInfoRepository.java");
        assertTrue(repository.contains("@Repository"));
        assertTrue(repository.contains("private UserInfoMapper userInfoMapper;"));
        // Only substrings are checked, so addOrUpdate must contain the insert-side defaults
        // (current time, isDel 0) and the selective update call, but their order and branching are
        // not tested.
        assertTrue(repository.contains("public int addOrUpdate(UserInfo record)"));
        assertTrue(repository.contains("record.setCreateTime(System.currentTimeMillis());"));
        assertTrue(repository.contains("record.setIsDel(0);"));
        assertTrue(repository.contains("return userInfoMapper.updateByPrimaryKeySelective(record);"));
        assertTrue(repository.contains("public UserInfo selectByPrimaryKey(Long id)"));
        assertTrue(repository.contains("public List<UserInfo> selectByCondition(InUserInfo condition)"));

        assertTrue(read("example/service/IUserInfoService.java").contains("int addOrUpdate(UserInfo record);"));
        String serviceImpl = read("example/service/impl/UserInfoService.java");
        assertTrue(serviceImpl.contains("public class UserInfoService implements IUserInfoService"));
        // Split with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
        // occurrences: "a X b" split on "X" gives 2 pieces, so 1 occurrence. Exactly one
        // repository field must be injected.
        assertEquals(1, serviceImpl.split("private UserInfoRepository ", -1).length - 1, serviceImpl);
        assertTrue(serviceImpl.contains("return userInfoRepository.addOrUpdate(record);"));

        assertTrue(read("example/model/in/InUserInfo.java").contains("public class InUserInfo extends UserInfo"));
        assertTrue(read("example/model/out/OutUserInfo.java").contains("public class OutUserInfo extends UserInfo"));

        String mapper = read("example/mapper/UserInfoMapper.java");
        // The annotation must sit on the line right before the interface declaration, so the exact
        // formatted layout is checked.
        assertTrue(mapper.contains("import org.apache.ibatis.annotations.Mapper;") && mapper.contains("@Mapper\npublic interface UserInfoMapper"));
        // The provider method and the first result mapping (ID as the id column) are matched with
        // their exact indentation.
        assertTrue(mapper.contains("@SelectProvider(type=UserInfoSqlProvider.class, method=\"selectByCondition\")\n"
                + "    @Results({\n        @Result(column=\"ID\", property=\"id\", jdbcType=JdbcType.BIGINT, id=true),"));
        assertTrue(mapper.contains("List<UserInfo> selectByCondition(UserInfo condition);"));

        String provider = read("example/mapper/UserInfoSqlProvider.java");
        assertTrue(provider.contains("import org.apache.ibatis.jdbc.SQL;"));
        assertTrue(provider.contains("public String selectByCondition(UserInfo condition) {\n        SQL sql = new SQL();\n"
                + "        sql.SELECT(\"ID\");"));
        assertTrue(provider.contains("sql.FROM(\"USER_INFO\");"));
        // Each row holds the getter suffix, column, property and JDBC type, in the order the
        // format string uses them, so each column must get its own null-checked WHERE line.
        for (String[] column : new String[][] {{"Id", "ID", "id", "BIGINT"}, {"UserName", "USER_NAME", "userName", "VARCHAR"},
                {"Mobile", "MOBILE", "mobile", "VARCHAR"}, {"IsDel", "IS_DEL", "isDel", "INTEGER"},
                {"CreateTime", "CREATE_TIME", "createTime", "BIGINT"}, {"UpdateTime", "UPDATE_TIME", "updateTime", "BIGINT"}}) {
            // The cast to Object[] passes the row as the varargs array instead of as a single
            // argument.
            assertTrue(provider.contains(String.format("if (condition.get%s() != null) {\n            sql.WHERE(\"%s = #{%s,jdbcType=%s}\");",
                    (Object[]) column)), column[1]);
        }
    }

    @Test
    void packageLeftOutGeneratesNoFileOfThatKind() throws Exception {
        // The dot does not match a newline, so each replaceAll removes just the one config line
        // that holds the property.
        String config = exampleConfig()
                .replaceAll(".*contextPluginServiceImplTargetPackage.*\n", "")
                .replaceAll(".*contextPluginOutModelTargetPackage.*\n", "");
        Map<String, String> sources = generate(config, false);
        assertTrue(sources.containsKey("example.service.IUserInfoService"));
        assertTrue(sources.containsKey("example.model.in.InUserInfo"));
        // Files of a kind whose target package is removed are not generated, while other kinds
        // still are.
        assertFalse(sources.containsKey("example.service.impl.UserInfoService"));
        assertFalse(sources.containsKey("example.model.out.OutUserInfo"));
    }

    @Test
    void namePrefixesDefaultToIAndAreCutOnlyAtTheStart() throws Exception {
        // 默认前缀 I：名中的 I 不被去掉
        String config = exampleConfig().replaceAll(".*contextPlugin(Dao|Service)NamePrefix.*\n", "");
        Map<String, String> defaults = generate(config, false);
        assertTrue(defaults.get("example.repository.UserInfoRepository").contains("private UserInfoMapper userInfoMapper;"));
        assertTrue(defaults.get("example.service.impl.UserInfoService").contains("public class UserInfoService implements IUserInfoService"));

        // 插件属性中设的前缀生效
        config = exampleConfig().replace("name=\"contextPluginDaoNamePrefix\" value=\"I\"", "name=\"contextPluginDaoNamePrefix\" value=\"User\"");
        // With Dao prefix User, the leading User is cut from the mapper and repository names,
        // giving fields infoMapper and infoRepository.
        Map<String, String> sources = generate(config, false);
        assertTrue(sources.get("example.repository.UserInfoRepository").contains("private UserInfoMapper infoMapper;"));
        assertTrue(sources.get("example.service.impl.UserInfoService").contains("return infoRepository.addOrUpdate(record);"));
    }
}
