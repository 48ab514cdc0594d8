/*
 * Carries a result payload together with a text message.
 */
package run.wj.commons.model;

/**
 *
 * 远程服务（日志中心）返回结果
 */
public class CaseRes<T> {

    private T data; // 返回数据
    private String message; // 提示信息

    /**
     * 只带提示信息的结果
     */
    public static CaseRes message(String message) {
        CaseRes caseRes = new CaseRes();
        caseRes.setMessage(message);
        return caseRes;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns this rather than void, so message(...).setData(x) builds a result with both message
     * and data in one chained expression.
     */
    public CaseRes<T> setData(T data) {
        this.data = data;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
