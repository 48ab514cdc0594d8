/*
 * Contract for storing one internal system log entry and returning the outcome.
 */
package run.wj.commons.service.log;

import run.wj.commons.model.CaseRes;
import run.wj.commons.model.InSystemsLogs;

/**
 * <p>日志存储服务</p>
 */
public interface LogSave {
    CaseRes addLogInside(InSystemsLogs logs);
}
