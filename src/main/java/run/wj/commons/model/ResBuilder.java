/*
 * Builds a Res response object in fluent style. Start from one of the static Res factories (empty,
 * data, list or message), chain the setters, each of which returns this, then call build to copy
 * every field into a new Res. The list defaults to an empty list for every constructor. The time
 * defaults to the moment the builder was created.
 */
package run.wj.commons.model;

import java.time.Instant;
import java.util.List;

import org.apache.commons.compress.utils.Lists;

/**
 * 公共结果 生成器
 */
public final class ResBuilder {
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

	private ResBuilder() {
	}

	public ResBuilder(List<Object> list) {
		this.list = list;
	}

	public ResBuilder(Object data) {
		this.data = data;
	}

	public ResBuilder(String eMsg) {
		this.eMsg = eMsg;
	}

	public static ResBuilder Res() {
		return new ResBuilder();
	}

	/**
	 * Overload choice is static: a List<String> argument lands here as data, not in the list
	 * overload. An untyped null does not compile, because both the List and String overloads
	 * match.
	 */
	public static ResBuilder Res(Object data) {
		return new ResBuilder(data);
	}

	public static ResBuilder Res(List<Object> list) {
		return new ResBuilder(list);
	}

	/**
	 * A String argument always becomes the error message, never data.
	 */
	public static ResBuilder Res(String eMsg) {
		return new ResBuilder(eMsg);
	}

	/**
	 * eCode falls back to whatever default Res holds. success stays null unless it was set. The
	 * list is handed over as the same reference.
	 */
	public Res build() {
		Res res = new Res();
		res.seteMsg(eMsg);
		res.setTime(time);
		res.setData(data);
		res.setList(list);
		res.setValue(value);
		res.setRole(role);
		res.seteCode(eCode != null ? eCode : res.geteCode());
		res.setSuccess(success);
		return res;
	}

	public ResBuilder data(Object data) {
		this.data = data;
		return this;
	}

	public ResBuilder eCode(Integer eCode) {
		this.eCode = eCode;
		return this;
	}

	public ResBuilder eMsg(String eMsg) {
		this.eMsg = eMsg;
		return this;
	}

	public ResBuilder list(List<Object> list) {
		this.list = list;
		return this;
	}

	public ResBuilder role(String role) {
		this.role = role;
		return this;
	}

	public ResBuilder success(Boolean success) {
		this.success = success;
		return this;
	}

	public ResBuilder time(Long time) {
		this.time = time;
		return this;
	}

	public ResBuilder value(String value) {
		this.value = value;
		return this;
	}

}
