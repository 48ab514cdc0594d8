/*
 * Sends a log entry as JSON by POST to the base URL from the subclass plus logUri, and decodes the
 * reply into a Boolean result. If the URL is empty, no request is sent.
 */
package run.wj.commons.service.log;

import com.fasterxml.jackson.core.type.TypeReference;

import run.wj.commons.model.CaseRes;
import run.wj.commons.model.InSystemsLogs;
import run.wj.commons.utils.HttpUtil;
import run.wj.commons.utils.ObjectUtils;
import run.wj.commons.utils.json.JsonUtils;

/**
 * <p>日志存储服务实现</p>
 */
public abstract class LogSaveHttpUtil {
    /**
     * Public, static and mutable, so a change here affects every subclass. It is appended directly
     * to getLogSystemUrl().
     */
    public static String logUri = "/logs/add";

    public abstract String getLogSystemUrl();

    public CaseRes<Boolean> addLogInside(InSystemsLogs logs) {
        if (ObjectUtils.isEmpty(getLogSystemUrl())) {
            return CaseRes.message("getLogSystemUrl 不能为空").setData(false);
        }
        String response = HttpUtil.getInstance().sendHttpPostJson(getLogSystemUrl() + logUri, JsonUtils.tojSON(logs));
        CaseRes<Boolean> res = JsonUtils.toObj(response, new TypeReference<CaseRes<Boolean>>() {
        });
        return res;
    }
}
