/*
 * Callback contract: given comma-joined ids, return the matching rows as string-keyed maps.
 */
package run.wj.commons.utils.service;

import java.util.List;
import java.util.Map;

public interface ProcessorMap<E extends Map<String, Object>> {
    /**
     * 具体处理
     *
     * @param ids 用逗号分割的串
     * @return
     */
    <E extends Map> List<Map<String, Object>> def(String ids);
}
