/*
 * Finds Spring beans that carry an annotation chosen by a subclass. For each bean class simple
 * name it builds a map from each declared field name to the description the subclass extracts.
 * Before each scan the skip hooks add exact names, serialVersionUID and id by default, and regular
 * expressions; matching fields are left out. For AOP proxies the target class is resolved and
 * generated CGLIB subclasses are climbed so the real class's fields are read.
 */
package run.wj.commons.service.model;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ObjectUtils;

/**
 * <p>字段赋值扫描服务</p>
 */
public abstract class ModelFieldScanService {
    // 忽略描述字段定义
    protected List<String> skipField = new ArrayList<>();
    /**
     * Patterns are applied with String.matches, which must match the whole name, so .*Temp skips
     * valueTemp but not tempValue.
     */
    protected List<String> skipRegulars = new ArrayList<>();

    /**
     * Returns null when the context is null or no bean has the annotation; otherwise returns the
     * map keyed by class simple name.
     */
    public Map<String, Map<String, String>> loadFields(ApplicationContext context) {
        return scanModelLoadFields(context);
    }

    /**
     * 初始所有的字段
     */
    private Map<String, Map<String, String>> scanModelLoadFields(ApplicationContext context) {
        if (context == null) {
            return null;
        }
        // The hooks run on every loadFields call, before the bean lookup, so subclass additions to
        // the skip lists take effect for this scan.
        addSkipFieldName();
        addSkipRegular();
        String beans[] = context.getBeanNamesForAnnotation(getModelClassByAnnotation());
        if (ObjectUtils.isEmpty(beans)) {
            return null;
        }
        Map<String, Map<String, String>> clazzMaps = new HashMap<>();
        for (String beanName : beans) {
            Object bean = context.getBean(beanName);
            // 获取真实的Class，如果是AOP，则获取目标类的Class
            Class beanClass = bean.getClass();
            if (AopUtils.isAopProxy(bean)) {
                beanClass = AopUtils.getTargetClass(bean);
                // 跳过 CGLIB 生成的子类
                while (beanClass.getName().contains("$$")) {
                    beanClass = beanClass.getSuperclass();
                }
            }
            Map<String, String> map = new HashMap<>();
            // Only fields declared on the class itself are described; superclass fields are not
            // included.
            for (Field field : beanClass.getDeclaredFields()) {
                // 忽略的字段
                String fieldName = field.getName();
                if (needSkip(fieldName)) {
                    continue;
                }
                String fieldDescribe = getFieldDescribe(field);
                map.put(fieldName, fieldDescribe);
            }
            String clazzName = beanClass.getSimpleName();
            // Two annotated classes sharing a simple name in different packages share one key, and
            // the one processed later replaces the earlier.
            clazzMaps.put(clazzName, map);
        }
        return clazzMaps;
    }

    /**
     * A field is skipped on an exact name in skipField or a full match of any pattern in
     * skipRegulars.
     */
    private boolean needSkip(String fieldName) {
        if (skipField.contains(fieldName)) {
            return true;
        }
        for (String skipRegular : skipRegulars) {
            if (fieldName.matches(skipRegular)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same test as needSkip, but subclasses can call it.
     */
    protected boolean skipField(String fieldName) {
        if (skipField.contains(fieldName)) {
            return true;
        }
        for (String skipRegular : skipRegulars) {
            if (fieldName.matches(skipRegular)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses that override this and still want these two names skipped must call the super
     * method.
     */
    protected void addSkipFieldName() {
        skipField.add("serialVersionUID");
        skipField.add("id");
    }

    /**
     * Empty by default; subclasses add their patterns to skipRegulars here.
     */
    protected void addSkipRegular() {

    }

    /**
     * Supplies the description stored for each kept field.
     */
    protected abstract String getFieldDescribe(Field field);

    /**
     * Names the annotation used to select which beans are scanned.
     */
    protected abstract Class<? extends Annotation> getModelClassByAnnotation();
}
