/*
 * Plain mutable holder for one operation log entry, exposed only through getters and setters.
 * Every field is a nullable wrapper set independently, so any field never set stays null rather
 * than taking a default such as 0.
 */
package run.wj.commons.model;

/**
 *
 * 系统操作日志
 */
public class InSystemsLogs {

    private Integer source; // 来源系统
    private String ip; // 请求 IP
    /**
     * Boxed Long, so an unknown or anonymous user can be left as null.
     */
    private Long userId; // 操作用户
    private Integer type; // 日志类型
    /**
     * A plain Integer code rather than an enum type; the id of an OperationTypeEnum constant fits
     * here, but nothing in this class restricts the value.
     */
    private Integer operationType; // 操作类型
    private String logDescription; // 日志描述
    private String requestUri; // 请求路径

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public String getLogDescription() {
        return logDescription;
    }

    public void setLogDescription(String logDescription) {
        this.logDescription = logDescription;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }
}
