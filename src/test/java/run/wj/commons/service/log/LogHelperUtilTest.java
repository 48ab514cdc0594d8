/*
 * Tests LogHelperUtil: saving an event log through a LogSave lambda and over HTTP to a local log
 * server process, mapping method names to operation types, and describing field changes between
 * two objects. The lambda captures the InSystemsLogs it receives so each field can be checked. IP
 * and URI come from the request bound to the current thread, so the tests bind and reset one
 * around the calls that need it.
 */
package run.wj.commons.service.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import run.wj.commons.constant.OperationTypeEnum;
import run.wj.commons.constant.SystemNameEnum;
import run.wj.commons.model.CaseRes;
import run.wj.commons.model.InSystemsLogs;

class LogHelperUtilTest {

    @Test
    void saveEventLogThroughLogSave() {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/users/add");
        // Binding the mock request to the thread lets saveEventLog read IP and URI; the finally
        // block unbinds it so later calls see no request.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        // A one-element array lets the lambda store its argument, since captured locals must be
        // effectively final.
        InSystemsLogs[] received = new InSystemsLogs[1];
        LogSave api = logs -> {
            received[0] = logs;
            return new CaseRes<Boolean>().setData(true);
        };
        try {
            assertTrue(LogHelperUtil.saveEventLog(api, SystemNameEnum.OMS, OperationTypeEnum.ADD, 7L, "新增用户"));
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
        InSystemsLogs logs = received[0];
        assertEquals(SystemNameEnum.OMS.getId(), logs.getSource());
        // The overload without a type argument records type 20000.
        assertEquals(20000, logs.getType());
        assertEquals(OperationTypeEnum.ADD.getId(), logs.getOperationType());
        assertEquals(7L, logs.getUserId());
        assertEquals("新增用户", logs.getLogDescription());
        assertEquals(request.getRemoteAddr(), logs.getIp());
        // The URI is the system's prefix joined to the request path: OMS with /users/add gives
        // oms/users/add.
        assertEquals("oms/users/add", logs.getRequestUri());

        // 不在请求中时 IP 与 URI 为空串；未给 api 时不记录
        assertTrue(LogHelperUtil.saveEventLog(api, SystemNameEnum.OMS, 30000, OperationTypeEnum.DELETE, 8L, "删除"));
        // With no request bound, IP and URI are empty strings.
        assertEquals("", received[0].getIp());
        assertEquals("", received[0].getRequestUri());
        assertEquals(30000, received[0].getType());
        // A null api saves nothing and returns false.
        assertFalse(LogHelperUtil.saveEventLog((LogSave) null, SystemNameEnum.OMS, OperationTypeEnum.ADD, 7L, "x"));
    }

    private static LogSaveHttpUtil logCenter(String url) {
        return new LogSaveHttpUtil() {
            @Override
            public String getLogSystemUrl() {
                return url;
            }
        };
    }

    @Test
    void saveEventLogOverHttpToStandIn() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed so the server process can bind
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The java launcher runs the source file directly; merged stderr means any startup error
        // also shows on the read stream.
        Process stub = new ProcessBuilder(java, "stubs/LogCenterStub.java", String.valueOf(port)).redirectErrorStream(true).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8))) {
            // Waiting for the listening line keeps the log request from being sent before the
            // server is ready.
            assertTrue(out.readLine().contains("listening"));
            LogSaveHttpUtil center = logCenter("http://127.0.0.1:" + port);
            assertTrue(LogHelperUtil.saveEventLog(center, SystemNameEnum.DZT_LOGS, OperationTypeEnum.UPDATE, 9L, "修改订单"));
            // The server prints one line per log it receives; with no request bound, requestUri is
            // only the system prefix dztLogs.
            String line = out.readLine();
            assertTrue(line.contains("\"logDescription\":\"修改订单\"") && line.contains("\"requestUri\":\"dztLogs\""), line);
        } finally {
            stub.destroy();
        }
        // An empty log system URL makes the save return false.
        assertFalse(LogHelperUtil.saveEventLog(logCenter(""), 1, SystemNameEnum.DZT_LOGS, OperationTypeEnum.UPDATE, 9L, "x"));
    }

    @Test
    void operationTypeFromMethodName() {
        // The first word of the name picks the type: add or insert give ADD; get, select, find or
        // search give SELECT; update and delete map directly; anything else, including remove and
        // the empty string, gives UN_KNOW.
        assertEquals(OperationTypeEnum.ADD, LogHelperUtil.getOperationTypeEnum("addUser"));
        assertEquals(OperationTypeEnum.ADD, LogHelperUtil.getOperationTypeEnum("insertOrder"));
        for (String select : new String[] {"getUser", "selectById", "findAll", "searchByName"}) {
            assertEquals(OperationTypeEnum.SELECT, LogHelperUtil.getOperationTypeEnum(select));
        }
        assertEquals(OperationTypeEnum.UPDATE, LogHelperUtil.getOperationTypeEnum("updateUser"));
        assertEquals(OperationTypeEnum.DELETE, LogHelperUtil.getOperationTypeEnum("deleteUser"));
        assertEquals(OperationTypeEnum.UN_KNOW, LogHelperUtil.getOperationTypeEnum("removeUser"));
        assertEquals(OperationTypeEnum.UN_KNOW, LogHelperUtil.getOperationTypeEnum(""));
    }

    static class Order {
        private String status;
        private Integer amount;
        private String remark;

        Order(String status, Integer amount, String remark) {
            this.status = status;
            this.amount = amount;
            this.remark = remark;
        }
    }

    @Test
    void objectFieldDifference() {
        // Field names map to the labels shown in the difference text.
        Map<String, String> describe = new HashMap<>();
        describe.put("status", "状态");
        describe.put("amount", "金额");
        describe.put("remark", "备注");
        // 未变的字段、任一边为空的字段不计
        assertEquals("状态:NEW 改为 PAID,金额:10 改为 12",
                LogHelperUtil.getObjectFieldDifference(describe, new Order("PAID", 12, null), new Order("NEW", 10, "r")));
        // Identical objects give an empty string, as does a null first object.
        assertEquals("", LogHelperUtil.getObjectFieldDifference(describe, new Order("NEW", 10, "r"), new Order("NEW", 10, "r")));
        assertEquals("", LogHelperUtil.getObjectFieldDifference(describe, null, new Order("NEW", 10, "r")));
    }
}
