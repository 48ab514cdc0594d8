/*
 * Accumulates WHERE conditions in insertion order through chainable where calls, then toStr
 * renders them, plus optional order by and limit clauses, as one SQL fragment. Each condition is a
 * ConditionWhere holding key, link, value and logic. The two-argument where skips empty input,
 * while the four-argument form adds whatever it is given. The where prefix is added only when at
 * least one condition exists.
 */
package run.wj.commons.utils.sql;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Title: 条件工具类
 * <p>
 * Description: 用于构造 where 的查询条件
 * 支持链式调用
 * ConditionUtil.insT()
 * .where("id", "=", "1", "and")
 * .where("code", ">", "2", "or")
 * .toString()
 * <p>
 * " where  id  =  1  or  code  >  2 "
 */
public class ConditionUtil {

    public ConditionUtil() {
    }

    public static ConditionUtil insT() {
        return new ConditionUtil();
    }

    /**
     * 内部条件集
     */
    List<ConditionWhere> conds = Lists.newArrayList();

    private String limit;
    private String orderBy;

    public static void main(String[] args) {

        System.out.println(insT().where("key", "value").toString());
        System.out.println(insT().where("key", "like", "value", "and").toString());

    }

    /**
     * Treats null, whitespace-only text, and empty collections, maps or arrays as empty; any other
     * object is non-empty, and an exception during the check counts as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        try {
            if (obj instanceof CharSequence) {
                CharSequence cs = (CharSequence) obj;
                return StringUtils.isEmpty(cs.toString().trim());
            } else if (obj instanceof Collection) {
                return CollectionUtils.isEmpty((Collection) obj);
            } else if (obj instanceof Map) {
                return MapUtils.isEmpty((Map) obj);
            } else if (obj.getClass().isArray()) {
                return ArrayUtils.getLength(obj) <= 0;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<ConditionWhere> getConds() {
        return conds;
    }

    /**
     * 添加条件
     *
     * @param cond
     * @return
     */
    public ConditionUtil where(ConditionWhere cond) {
        // A null condition is ignored and the chain continues unchanged.
        if (cond != null) {
            conds.add(cond);
        }
        return this;
    }

    public ConditionUtil where(String k, String v) {
        // A blank key or value drops the condition, e.g. where("name", " ") adds nothing.
        if (isEmpty(k) || isEmpty(v)) {
            return this;
        }
        conds.add(ConditionWhere.insT()
                .k(k)
                .v(v));
        return this;
    }

    /**
     * 添加条件
     *
     * @param k
     * @param link
     * @param v
     * @param logic
     * @return
     */
    public ConditionUtil where(String k, String link, String v, String logic) {
        // No emptiness check here: null or blank arguments still produce a condition.
        conds.add(ConditionWhere.insT()
                .k(k)
                .setLink(link)
                .v(v)
                .setLogic(logic));
        return this;
    }

    /**
     * 转字符串
     *
     * @return
     */
    public String toStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getConds().size(); i++) {
            ConditionWhere cond = getConds().get(i);
            // The logic joiner goes before every condition except the first, so the first
            // condition's logic is never rendered; key, link and value are appended as
            // ConditionWhere returns them, with no separators added here.
            if (i > 0) {
                sb.append(cond.getLogic());
            }
            sb.append(cond.getKey());
            if (!StringUtils.isBlank(cond.getLink())) {
                sb.append(cond.getLink());
            }
            if (!StringUtils.isBlank(cond.getValue())) {
                sb.append(cond.getValue());
            }
        }
        if (!StringUtils.isBlank(getOrderBy())) {
            sb.append(" order by " + getOrderBy());
        }
        if (!StringUtils.isBlank(getLimit())) {
            sb.append(" limit " + getLimit());
        }
        // Without conditions the result is only the order by and limit text, or an empty string
        // when neither is set.
        if (conds.size() > 0) {
            return " where " + sb.toString();
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toStr();
    }
}
