/*
 * Tests the CaseResult factory methods and their JSON form, and how Res splits a coded message of
 * the form number_text into eCode and eMsg, whether set directly or through ResBuilder.
 */
package run.wj.commons.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import run.wj.commons.enums.ResultStatesTypes;

class ResultTest {

    @Test
    void caseResultStates() {
        CaseResult<String> succeeded = CaseResult.ToSucceededResult("ok");
        assertEquals("ok", succeeded.getContent());
        assertEquals(ResultStatesTypes.SUCCEEDED.getIndex(), succeeded.getResultStates());
        // A succeeded result carries failure reason 0.
        assertEquals(0, succeeded.getFailureReason());

        CaseResult failed = CaseResult.ToFailedResult(3);
        assertEquals(ResultStatesTypes.FAILED.getIndex(), failed.getResultStates());
        assertEquals(3, failed.getFailureReason());

        // With no content, ToSuccessResult still reports SUCCEEDED, and the content stays null.
        CaseResult empty = CaseResult.ToSuccessResult();
        assertNull(empty.getContent());
        assertEquals(ResultStatesTypes.SUCCEEDED.getIndex(), empty.getResultStates());

        // The JSON is checked with contains, so field order does not matter; the second argument
        // prints the whole JSON if an assertion fails.
        String json = succeeded.toJson();
        assertTrue(json.contains("\"content\":\"ok\""), json);
        assertTrue(json.contains("\"resultStates\":" + ResultStatesTypes.SUCCEEDED.getIndex()), json);
        assertTrue(json.contains("\"nowTime\":" + succeeded.getNowTime()), json);
    }

    @Test
    void codedAndPlainMessages() {
        Res res = new Res();
        res.seteMsg(BaseMessage.RECORD_NOT_EXITS);
        // Once an error message is set, getSuccess reports false even after setSuccess(null).
        res.setSuccess(null);
        assertEquals(5001, res.geteCode());
        assertEquals("记录不存在", res.geteMsg());
        assertFalse(res.getSuccess());

        // 下划线后为空、提示语中另有下划线
        res.seteMsg("5002_");
        // The text is split at the first underscore: "5002_" gives code 5002 and an empty message.
        assertEquals(5002, res.geteCode());
        assertEquals("", res.geteMsg());
        // Only the first underscore splits, so the remaining text keeps its own underscore.
        res.seteMsg("5003_库存_不足");
        assertEquals(5003, res.geteCode());
        assertEquals("库存_不足", res.geteMsg());

        Res built = ResBuilder.Res(BaseMessage.RECORD_NOT_EXITS).build();
        assertEquals(5001, built.geteCode());
        assertEquals("记录不存在", built.geteMsg());
        assertFalse(built.getSuccess());

        // 无错误码的提示语、下划线前不是数字的提示语，原样保留
        Res plain = ResBuilder.Res("出错了").build();
        assertNull(plain.geteCode());
        assertEquals("出错了", plain.geteMsg());
        // Any message, coded or not, makes the built Res unsuccessful.
        assertFalse(plain.getSuccess());
        Res notCoded = ResBuilder.Res("abc_出错了").build();
        assertNull(notCoded.geteCode());
        assertEquals("abc_出错了", notCoded.geteMsg());

        // 构建器自己设的错误码优先；无提示语时成功
        assertEquals(7, ResBuilder.Res().eCode(7).build().geteCode());
        // The cast to Object selects the data overload instead of the message overload, so "data"
        // lands in getData and success is true.
        Res data = ResBuilder.Res((Object) "data").build();
        assertEquals("data", data.getData());
        assertTrue(data.getSuccess());
    }
}
