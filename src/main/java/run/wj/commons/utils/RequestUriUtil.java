/*
 * Reads Spring MVC mapping annotations by reflection to rebuild a handler method's request path
 * and to name its HTTP verb. getMethodMappingValue joins the declaring class's path from
 * getClassMapping with the method's own path from getMethodMapping. Both helpers walk the same
 * five annotation types in a fixed order and keep the first non-empty first path they find.
 * getMethodMappingType reads no paths; it only reports which annotation is directly present.
 */
package run.wj.commons.utils;

import java.lang.reflect.Method;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @描述: 请求路径Util
 */

public class RequestUriUtil {

    /**
     * @描述: 获取method的Mapping 路径
     * @方法名: getMethodMappingValue
     * @参数: [method]
     * @返回值: java.lang.String
     */
    public static String getMethodMappingValue(Method method) {
        // This guard stops before any reflection is done, and an empty string is the result for a
        // method that cannot be inspected.
        if (ObjectUtils.isEmpty(method)) {
            return "";
        }

        // Class and method paths are concatenated with no separator added: a class path /user and
        // a method path /list give /user/list, but user and list give userlist.
        StringBuilder sb = new StringBuilder();

        // class 上 mapping
        String classMappingValue = getClassMapping(method.getDeclaringClass());
        // A class with no mapping path contributes nothing, so the result is just the method's own
        // path.
        if (!ObjectUtils.isEmpty(classMappingValue)) {
            sb.append(classMappingValue);
        }

        // method mapping
        String methodMappingValue = getMethodMapping(method);
        // A method annotation with no path leaves only the class path, so an unannotated handler
        // in a /user controller yields /user.
        if (!ObjectUtils.isEmpty(methodMappingValue)) {
            sb.append(methodMappingValue);
        }

        return sb.toString();
    }

    /**
     * @描述: 获取method的Mapping类型
     * @方法名: getMethodMappingType
     * @参数: [method]
     * @返回值: java.lang.String
     */
    public static String getMethodMappingType(Method method) {
        // A null method gives an empty type string, the same result as a method with no recognised
        // annotation.
        if (method == null) {
            return "";
        }

        // The checks run in a fixed order and the first present annotation wins, so a method
        // carrying both @RequestMapping and @GetMapping reports All.
        if (method.isAnnotationPresent(RequestMapping.class)) {
            return "All";
        }
        if (method.isAnnotationPresent(GetMapping.class)) {
            return "Get";
        }
        if (method.isAnnotationPresent(PostMapping.class)) {
            return "Post";
        }
        if (method.isAnnotationPresent(PutMapping.class)) {
            return "Put";
        }
        if (method.isAnnotationPresent(DeleteMapping.class)) {
            return "Delete";
        }
        // isAnnotationPresent sees only annotations placed directly on the method, so a custom
        // annotation that is itself meta-annotated with a mapping falls through to this empty
        // result.
        return "";
    }

    /**
     * @描述: 获取 method 上的 mapping
     * @方法名: getMethodMapping
     * @参数: [method]
     * @返回值: java.lang.String
     */
    private static String getMethodMapping(Method method) {
        if (method == null) {
            return "";
        }

        // Because value starts empty, the first branch always tests its annotation; each later
        // branch runs only while no path has been found yet.
        String value = "";
        if (org.springframework.util.ObjectUtils.isEmpty(value) && method.isAnnotationPresent(RequestMapping.class)) {
            RequestMapping annotation = AnnotationUtils.getAnnotation(method, RequestMapping.class);
            // isAnnotationPresent was true just above, so the annotation lookup here is not
            // expected to be null before value() is read.
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && method.isAnnotationPresent(GetMapping.class)) {
            GetMapping annotation = AnnotationUtils.getAnnotation(method, GetMapping.class);
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && method.isAnnotationPresent(PostMapping.class)) {
            PostMapping annotation = AnnotationUtils.getAnnotation(method, PostMapping.class);
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && method.isAnnotationPresent(PutMapping.class)) {
            PutMapping annotation = AnnotationUtils.getAnnotation(method, PutMapping.class);
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && method.isAnnotationPresent(DeleteMapping.class)) {
            DeleteMapping annotation = AnnotationUtils.getAnnotation(method, DeleteMapping.class);
            value = firstValue(annotation.value());
        }
        // An empty string here means either no mapping annotation or annotations that carry no
        // path.
        return value;
    }

    /**
     * @描述: 获取class 上的 mapping
     * @方法名: getClassMapping
     * @参数: [cla 类]
     * @返回值: java.lang.String
     */
    private static String getClassMapping(Class cla) {
        if (cla == null) {
            return "";
        }

        // This applies the same first-non-empty rule as getMethodMapping, but to annotations on
        // the controller class.
        String value = "";
        if (org.springframework.util.ObjectUtils.isEmpty(value) && cla.isAnnotationPresent(RequestMapping.class)) {
            RequestMapping annotation = AnnotationUtils.getAnnotation(cla, RequestMapping.class);
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && cla.isAnnotationPresent(GetMapping.class)) {
            GetMapping annotation = AnnotationUtils.getAnnotation(cla, GetMapping.class);
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && cla.isAnnotationPresent(PostMapping.class)) {
            PostMapping annotation = AnnotationUtils.getAnnotation(cla, PostMapping.class);
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && cla.isAnnotationPresent(PutMapping.class)) {
            PutMapping annotation = AnnotationUtils.getAnnotation(cla, PutMapping.class);
            value = firstValue(annotation.value());
        }
        if (org.springframework.util.ObjectUtils.isEmpty(value) && cla.isAnnotationPresent(DeleteMapping.class)) {
            DeleteMapping annotation = AnnotationUtils.getAnnotation(cla, DeleteMapping.class);
            value = firstValue(annotation.value());
        }
        // An empty result lets getMethodMappingValue skip the class prefix entirely.
        return value;
    }

    // 注解未配置路径时返回空串
    private static String firstValue(String[] values) {
        // Only index 0 is used, so values {"/a", "/b"} give /a and later paths are ignored.
        return values.length > 0 ? values[0] : "";
    }

}
