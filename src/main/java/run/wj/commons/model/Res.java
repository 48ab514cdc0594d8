/*
 * Carries a uniform result: payload data, a list, an error code and message, a role, a value, a
 * success flag and a creation time in epoch milliseconds. seteMsg may also set eCode from a
 * numeric prefix, and setSuccess(null) works out success from the eCode and eMsg already set, so
 * set those first.
 */
package run.wj.commons.model;

import java.time.Instant;
import java.util.List;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;

import run.wj.commons.utils.ObjectUtils;

/**
 * 公共结果
 */
public class Res {

	// 具体可以序列化的数据对象
	private Object data;
	// 错误码
	private Integer eCode;
	// 错误信息
	private String eMsg;
	// 序列化的数据结构
	private List<Object> list = Lists.newArrayList();
	// 角色信息
	private String role;
	// 是否成功
	private Boolean success;
	// 时间戳
	private Long time = Instant.now().toEpochMilli();
	// 值
	private String value;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Boolean getSuccess() {
		return success;
	}

	/**
	 * A non-null argument is kept as given; null becomes false when eCode is non-zero or eMsg is
	 * non-blank, and true otherwise.
	 */
	public void setSuccess(Boolean success) {
		this.success = success;
		if (this.success == null) {
			if (this.eCode != null && this.eCode != 0) {
				this.success = false;
			}
			if (!StringUtils.isBlank(eMsg)) {
				this.success = false;
			}
		}
		if (this.success == null) {
			this.success = true;
		}
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer geteCode() {
		return eCode;
	}

	public void seteCode(Integer eCode) {
		this.eCode = eCode;
	}

	public String geteMsg() {
		return eMsg;
	}

	/**
	 * For example "5001_记录不存在" yields eCode from "5001" via ObjectUtils.toInt and eMsg "记录不存在",
	 * while null or empty text sets eCode from 0.
	 */
	public void seteMsg(String eMsg) {
		Object[] splitMsg = splitMsg(eMsg);
		if (splitMsg[0] != null) {
			this.eCode = ObjectUtils.toInt(splitMsg[0]);
		}
		if (splitMsg[1] != null) {
			eMsg = String.valueOf(splitMsg[1]);
		}
		this.eMsg = eMsg;
	}

	/**
	 * 按下划线拆分为错误码和提示语
	 *
	 * @param eMsg
	 *
	 * @return 错误码与提示语
	 */
	private Object[] splitMsg(String eMsg) {
		Object[] def = { null, null };
		if (StringUtils.isEmpty(eMsg)) {
			return new Object[] { 0, null };
		}
		// Text with no underscore, or with its first one at index 0, is all message and leaves
		// eCode unchanged.
		if (eMsg.indexOf("_") <= 0) {
			def[1] = eMsg;
			return def;
		}
		String[] temp = { null, null };
		try {
			temp = eMsg.split("_", 2);
			if (ObjectUtils.toInt(temp[0]) == 0) {
				def[1] = eMsg;
				return def;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		def[0] = temp[0];
		def[1] = temp[1];
		return def;
	}

}
