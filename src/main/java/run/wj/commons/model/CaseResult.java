/*
 * Wraps a response payload with a success or failure state, a failure reason code and its creation
 * time in milliseconds. Instances come only from the static factories, and each one goes through
 * ToResult to set content, state and reason together. The state values are ResultStatesTypes
 * indices. Success results always carry reason 0, and failed results carry null content.
 */
package run.wj.commons.model;

import run.wj.commons.enums.ResultStatesTypes;
import run.wj.commons.utils.TimeUtils;
import run.wj.commons.utils.json.JsonUtils;

/**
 *
 * 公共返回结果
 */
public class CaseResult<E> {

    /**
     * Set once when the object is built, so it records when the result was created, not when it is
     * serialized.
     */
    public long nowTime = TimeUtils.currentTimeMillis(); // 当前时间

    private E content; // 返回结果
    private int failureReason = 0; // 失败原因
    private int resultStates = 0; // 成功失败

    private CaseResult() {
    }

    private static <E> CaseResult New() {
        return new CaseResult<E>();
    }

    public static CaseResult ToFailedResult(int failureReason) {
        return CaseResult.ToResult(null, ResultStatesTypes.FAILED.getIndex(), failureReason);
    }

    /**
     * failureReason is boxed here but unboxed by setFailureReason, so a null would throw; every
     * shown caller passes a literal or an int.
     */
    private static <E> CaseResult ToResult(E content, int states, Integer failureReason) {
        final CaseResult<E> caseResult = CaseResult.New();
        caseResult.setContent(content);
        caseResult.setFailureReason(failureReason);
        caseResult.setResultStates(states);
        return caseResult;
    }

    /**
     * Unlike ToSuccessResult, this one carries a payload; passing null gives the same result as
     * ToSuccessResult.
     */
    public static <E> CaseResult ToSucceededResult(E object) {
        return CaseResult.ToResult(object, ResultStatesTypes.SUCCEEDED.getIndex(), 0);
    }

    /**
     * 返回无内容的成功结果
     */
    public static CaseResult ToSuccessResult() {

        return CaseResult.ToResult(null, ResultStatesTypes.SUCCEEDED.getIndex(), 0);
    }

    public E getContent() {
        return content;
    }

    public void setContent(E content) {
        this.content = content;
    }

    public int getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(int failureReason) {
        this.failureReason = failureReason;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public int getResultStates() {
        return resultStates;
    }

    public void setResultStates(int resultStates) {
        this.resultStates = resultStates;
    }

    /**
     * Serializes the whole object, nowTime included, through JsonUtils.
     */
    public String toJson() {
        return JsonUtils.tojSON(this);
    }

}
