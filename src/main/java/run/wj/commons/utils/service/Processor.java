package run.wj.commons.utils.service;

import java.util.List;

/**
 * 查询处理器
 *
 */
public interface Processor<E> {
    /**
     * 具体处理
     *
     * @param ids 用逗号分割的串
     * @return
     */
    List<E> def(String ids);
}
