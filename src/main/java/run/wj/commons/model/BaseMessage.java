package run.wj.commons.model;

/**
 *
 * 消息定义
 */
public interface BaseMessage {

	/**
	 * 数据不存在
	 */
	public static final String RECORD_NOT_EXITS = "5001_记录不存在";
}
