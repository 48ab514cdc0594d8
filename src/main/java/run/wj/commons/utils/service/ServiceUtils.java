/*
 * Splits a set of ids into batches of at most 20 and hands each batch to a caller-supplied
 * processor as one comma-joined string. It then concatenates every batch's results into one list.
 * The Integer, Long and comma-separated String entry points first turn their input into a
 * Set<String> and delegate to the Set version, and querySeparateMap repeats the same steps for
 * processors that return maps. Duplicate ids collapse in the set, so each distinct id is sent
 * once.
 */
package run.wj.commons.utils.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 查询工具类
 *
 */
public class ServiceUtils {
    private ServiceUtils(){}
    /**
     * 分离查询的 id，每批 20 个
     *
     * @param ids
     * @param processor
     * @param <E>
     * @return
     */
    public static <E> List<E> querySeparate(Set<String> ids, Processor<E> processor) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        int pageSize = 20;
        List<E> models = new ArrayList<>();
        // Collects one page number per id index, giving ceil(size/20) distinct pages: for 45 ids,
        // i/20 yields 0, 1 and 2, so pages = {1, 2, 3}.
        Set<Integer> pages = new HashSet<>();
        for (int i = 0; i < ids.size(); i++) {
            pages.add((int) Math.floor(i / pageSize) + 1);
        }
        for (int i = 0; i < pages.size(); i++) {
            // 查询
            String tids = ids.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.joining(","));
            List<E> def = processor.def(tids);
            // A null or empty batch result becomes an empty list, so addAll never receives null
            // and that batch adds nothing.
            if (CollectionUtils.isEmpty(def)) {
                def = new ArrayList<>();
            }
            models.addAll(def);
        }
        return models;
    }

    /**
     * 分离式
     *
     * @param ids
     * @param processor
     * @param <E>
     * @return
     */
    public static <E> List<E> querySeparateInteger(Set<Integer> ids, Processor<E> processor) {
        Set<String> convert = new HashSet<>();
        // ids itself must be non-null; null elements are dropped and the rest become decimal
        // strings.
        for (Integer id : ids) {
            if (id == null) {
                continue;
            }
            convert.add(String.valueOf(id));
        }
        return querySeparate(convert, processor);
    }

    /**
     * 分离式
     *
     * @param ids
     * @param processor
     * @param <E>
     * @return
     */
    public static <E> List<E> querySeparateLong(Set<Long> ids, Processor<E> processor) {
        Set<String> convert = new HashSet<>();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            convert.add(String.valueOf(id));
        }
        return querySeparate(convert, processor);
    }

    /***
     * 提供字符串
     *
     * @param ids
     * @param processor
     * @param <E>
     * @return
     */
    public static <E> List<E> querySeparate(String ids, Processor<E> processor) {
        if (StringUtils.isBlank(ids)) {
            return new ArrayList<>();
        }
        // split drops empty tokens without trimming, so 1,,2 gives [1, 2] while a leading space
        // stays in the id; a string of only commas passes the blank check but yields no ids.
        String[] spIds = StringUtils.split(ids, ",");
        Set<String> idsT = Arrays.stream(spIds).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(idsT)) {
            return new ArrayList<>();
        }
        return querySeparate(idsT, processor);
    }

    /**
     * 分离查询的 id，每批 20 个
     *
     * @param ids
     * @param processor
     * @return
     */
    public static <E extends Map<String, Object>> List<Map<String, Object>> querySeparateMap(Set<String> ids, ProcessorMap<E> processor) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        // Same batching as querySeparate, so batch size and batch order must be kept in step
        // between the two copies.
        int pageSize = 20;
        List<Map<String, Object>> models = new ArrayList<>();
        Set<Integer> pages = new HashSet<>();
        for (int i = 0; i < ids.size(); i++) {
            pages.add((int) Math.floor(i / pageSize) + 1);
        }
        for (int i = 0; i < pages.size(); i++) {
            // 查询
            String tids = ids.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.joining(","));
            List<Map<String, Object>> def = processor.def(tids);
            if (CollectionUtils.isEmpty(def)) {
                def = new ArrayList<>();
            }
            models.addAll(def);
        }
        return models;
    }

    /***
     * 提供字符串
     *
     * @param ids
     * @param processor
     * @param <E>
     * @return
     */
    public static <E extends Map<String, Object>> List<Map<String, Object>> querySeparateMap(String ids, ProcessorMap<E> processor) {
        if (StringUtils.isBlank(ids)) {
            return new ArrayList<>();
        }
        String[] spIds = StringUtils.split(ids, ",");
        Set<String> idsT = Arrays.stream(spIds).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(idsT)) {
            return new ArrayList<>();
        }
        return querySeparateMap(idsT, processor);
    }
}
