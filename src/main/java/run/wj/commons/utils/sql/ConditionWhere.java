package run.wj.commons.utils.sql;

import org.apache.commons.lang3.StringUtils;

/**
 * Title: 条件 where 子句工具类
 * <p>
 * Description: 用于构造 where 的查询条件子句
 * 支持链式调用
 * ConditionWhere.insT().k("id").setLink("=").v("1").setLogic("and")
 * <p>
 * id = 1
 */
public class ConditionWhere {

    /**
     * 默认逻辑符为 and，关联为 =
     *
     * @return
     */
    public static ConditionWhere insT() {
        return new ConditionWhere().setLogic("and").setLink("=");
    }

    /**
     * 键
     */
    private String key;
    /**
     * 键值之间的关系不一定是 = 也可能是 like < 等
     */
    private String link;
    /**
     * 值
     */
    private String value;
    /**
     * 与其他子条件之间的关系可以是 and or
     */
    private String logic;

    private ConditionWhere() {
    }

    /**
     * 设置键
     *
     * @param key
     * @return
     */
    public ConditionWhere k(String key) {
        this.key = " " + key + " ";
        return this;
    }

    public String getKey() {
        return key;
    }

    /**
     * 设置与值之间的关联
     *
     * @return
     */
    public ConditionWhere setLink(String link) {
        this.link = " " + link + " ";
        if (StringUtils.isBlank(link)) {
            this.link = "";
        }
        return this;
    }

    public String getLink() {
        return link;
    }

    /**
     * 设置值
     *
     * @param value
     * @return
     */
    public ConditionWhere v(String value) {
        if (StringUtils.isBlank(value)) {
            return this;
        }
        this.value = " " + value + " ";
        return this;
    }

    public String getValue() {
        return value;
    }

    /**
     * 设置逻辑符
     *
     * @param logic
     * @return
     */
    public ConditionWhere setLogic(String logic) {
        this.logic = " " + logic + " ";
        if (StringUtils.isBlank(logic)) {
            this.logic = "";
        }
        return this;
    }

    public String getLogic() {
        return logic;
    }
}
