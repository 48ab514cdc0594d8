/*
 * Checks ModelFieldScanService.loadFields on a small Spring context. The subclass supplies the
 * marker annotation, a field label per field and a skip pattern, and the result maps each marked
 * bean's simple class name to a map of field name to label.
 */
package run.wj.commons.service.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ModelFieldScanServiceTest {

    @Retention(RetentionPolicy.RUNTIME)
    @interface Model {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Describe {
        String value();
    }

    @Model
    static class UserModel {
        private static final long serialVersionUID = 1L;
        private Long id;
        @Describe("用户名")
        private String name;
        private String tmpCache;
    }

    static class NotModel {
        private String name;
    }

    static class DescribeScanService extends ModelFieldScanService {
        @Override
        protected void addSkipRegular() {
            // The pattern tmp.* matches tmpCache, so that field is left out.
            skipRegulars.add("tmp.*");
        }

        @Override
        protected String getFieldDescribe(Field field) {
            Describe describe = field.getAnnotation(Describe.class);
            // Fields without @Describe fall back to their own name.
            return describe == null ? field.getName() : describe.value();
        }

        @Override
        protected Class<? extends Annotation> getModelClassByAnnotation() {
            return Model.class;
        }
    }

    @Test
    void scansAnnotatedBeansWithSkipRules() {
        // Both classes become beans, but only UserModel carries @Model.
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(UserModel.class, NotModel.class);
        Map<String, Map<String, String>> fields = new DescribeScanService().loadFields(context);
        Map<String, String> expected = new HashMap<>();
        expected.put("name", "用户名");
        // Only name remains for UserModel: serialVersionUID, id and tmpCache are all absent.
        assertEquals(1, fields.size());
        assertEquals(expected, fields.get("UserModel"));
        context.close();

        AnnotationConfigApplicationContext none = new AnnotationConfigApplicationContext(NotModel.class);
        // A context with no marked bean gives null, not an empty map, and so does a null context.
        assertNull(new DescribeScanService().loadFields(none));
        none.close();
        assertNull(new DescribeScanService().loadFields(null));
    }
}
