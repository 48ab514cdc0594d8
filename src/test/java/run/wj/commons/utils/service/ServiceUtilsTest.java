/*
 * Checks that ServiceUtils splits comma-separated ids into batches of at most twenty, calls the
 * processor once per batch and joins the results into one list.
 */
package run.wj.commons.utils.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ServiceUtilsTest {

    /**
     * Builds the set 1..count.
     */
    private static Set<Integer> ids(int count) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 1; i <= count; i++) {
            ids.add(i);
        }
        return ids;
    }

    @Test
    void querySeparateInBatchesOfTwenty() {
        List<Integer> batchSizes = new ArrayList<>();
        // The processor gets each batch as a comma-joined string; 45 ids give batches of 20, 20
        // and 5.
        List<String> result = ServiceUtils.querySeparateInteger(ids(45), batch -> {
            List<String> got = Arrays.asList(batch.split(","));
            batchSizes.add(got.size());
            return got;
        });
        assertEquals(Arrays.asList(20, 20, 5), batchSizes);
        assertEquals(45, result.size());
        // No id appears in two batches.
        assertEquals(45, new HashSet<>(result).size());

        // A blank id string gives an empty result.
        assertTrue(ServiceUtils.querySeparate(" ", batch -> Collections.singletonList(batch)).isEmpty());
        // 处理器返回 null 时按空结果计
        assertTrue(ServiceUtils.querySeparate("1,2", batch -> null).isEmpty());
    }

    @Test
    void querySeparateMap() {
        List<Integer> batchSizes = new ArrayList<>();
        // An anonymous class is used because def declares its own type parameter E, and a lambda
        // cannot implement a generic method.
        ProcessorMap<Map<String, Object>> processor = new ProcessorMap<Map<String, Object>>() {
            @Override
            public <E extends Map> List<Map<String, Object>> def(String batch) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String id : batch.split(",")) {
                    rows.add(Collections.singletonMap("id", id));
                }
                batchSizes.add(rows.size());
                return rows;
            }
        };
        StringBuilder ids = new StringBuilder();
        // The string keeps a trailing comma after the last id, yet the batch sizes stay 20, 20 and
        // 5.
        for (int id : ids(45)) {
            ids.append(id).append(',');
        }
        List<Map<String, Object>> rows = ServiceUtils.querySeparateMap(ids.toString(), processor);
        assertEquals(Arrays.asList(20, 20, 5), batchSizes);
        Set<Object> seen = new HashSet<>();
        rows.forEach(row -> seen.add(row.get("id")));
        assertEquals(45, seen.size());
    }
}
