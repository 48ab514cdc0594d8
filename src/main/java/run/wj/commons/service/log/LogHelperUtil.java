/*
 * Builds InSystemsLogs records from the current request and hands them to a LogSave or
 * LogSaveHttpUtil sender. Each saveEventLog returns the sender's Boolean result, or false when the
 * sender is null or any step throws. The four overloads differ in sender type, in whether the type
 * code is fixed at 20000 or passed in, and in whether the system short name is prefixed to the
 * request URI. getOperationTypeEnum maps a method name to an operation type by prefix through the
 * private is*Method checks. getObjectFieldDifference compares two objects field by field via
 * reflection and builds a readable change summary.
 */
package run.wj.commons.service.log;

import java.lang.reflect.Field;
import java.util.Map;

import run.wj.commons.constant.OperationTypeEnum;
import run.wj.commons.constant.SystemNameEnum;
import run.wj.commons.model.CaseRes;
import run.wj.commons.model.InSystemsLogs;
import run.wj.commons.utils.ObjectUtils;
import run.wj.commons.utils.RequestUtils;

public class LogHelperUtil {
    /**
     * Fixes the type code at 20000 and stores the URI as system.getShortName() followed by
     * RequestUtils.getUri(), so short name A and URI /x give A/x.
     */
    public static boolean saveEventLog(LogSave api, SystemNameEnum system, OperationTypeEnum operationType, long userId, String logDescription) {
        // A missing sender is reported as a failed save rather than an exception.
        if (api == null) {
            return false;
        }
        // 记录日志
        CaseRes<Boolean> caseRes;
        // Any exception is printed and becomes false, so logging problems never reach the caller.
        // This covers a null system or operationType, a null CaseRes, or a null Boolean in
        // getData() failing to unbox on return.
        try {
            InSystemsLogs logs = new InSystemsLogs();
            logs.setSource(system.getId());
            logs.setIp(RequestUtils.getIp());
            logs.setUserId(userId);
            logs.setType(20000);
            logs.setOperationType(operationType.getId());
            logs.setLogDescription(logDescription);
            logs.setRequestUri(system.getShortName() + RequestUtils.getUri());
            caseRes = api.addLogInside(logs);
            return caseRes.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Takes the type code from the caller and stores the bare request URI without the system short
     * name prefix.
     */
    public static boolean saveEventLog(LogSave api, SystemNameEnum system,
                                       Integer type, OperationTypeEnum operationType,
                                       Long userId, String logDescription) {
        if (api == null) {
            return false;
        }
        // 记录日志
        CaseRes<Boolean> caseRes;
        try {
            InSystemsLogs logs = new InSystemsLogs();
            logs.setSource(system.getId());
            logs.setIp(RequestUtils.getIp());
            logs.setUserId(userId);
            logs.setType(type);
            logs.setOperationType(operationType.getId());
            logs.setLogDescription(logDescription);
            logs.setRequestUri(RequestUtils.getUri());
            caseRes = api.addLogInside(logs);
            return caseRes.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the same record as the first overload, with type 20000 and the prefixed URI, but
     * sends it through a LogSaveHttpUtil.
     */
    public static boolean saveEventLog(LogSaveHttpUtil httpRequest, SystemNameEnum system, OperationTypeEnum operationType, long userId, String logDescription) {
        if (httpRequest == null) {
            return false;
        }
        // 记录日志
        CaseRes<Boolean> caseRes;
        try {
            InSystemsLogs logs = new InSystemsLogs();
            logs.setSource(system.getId());
            logs.setIp(RequestUtils.getIp());
            logs.setUserId(userId);
            logs.setType(20000);
            logs.setOperationType(operationType.getId());
            logs.setLogDescription(logDescription);
            logs.setRequestUri(system.getShortName() + RequestUtils.getUri());
            caseRes = httpRequest.addLogInside(logs);
            return caseRes.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Like the overload above, but the caller supplies the type code; the URI is still prefixed
     * with the system short name.
     */
    public static boolean saveEventLog(LogSaveHttpUtil httpRequest, int type, SystemNameEnum system, OperationTypeEnum operationType, long userId, String logDescription) {
        if (httpRequest == null) {
            return false;
        }
        // 记录日志
        CaseRes<Boolean> caseRes;
        try {
            InSystemsLogs logs = new InSystemsLogs();
            logs.setSource(system.getId());
            logs.setIp(RequestUtils.getIp());
            logs.setUserId(userId);
            logs.setType(type);
            logs.setOperationType(operationType.getId());
            logs.setLogDescription(logDescription);
            logs.setRequestUri(system.getShortName() + RequestUtils.getUri());
            caseRes = httpRequest.addLogInside(logs);
            return caseRes.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks run in the order add, get, update, delete, and the first matching prefix wins.
     * insertOrUpdate gives ADD and findAndDelete gives SELECT. Matching is case sensitive, so
     * GetUser falls through to UN_KNOW.
     */
    public static OperationTypeEnum getOperationTypeEnum(String methodName) {
        // 根据方法名前缀判断操作类型
        if (ObjectUtils.isEmpty(methodName)) {
            return OperationTypeEnum.UN_KNOW;
        }
        if (isAddMethod(methodName)) {
            return OperationTypeEnum.ADD;
        }
        if (isGetMethod(methodName)) {
            return OperationTypeEnum.SELECT;
        }
        if (isUpdateMethod(methodName)) {
            return OperationTypeEnum.UPDATE;
        }
        if (isDeleteMethod(methodName)) {
            return OperationTypeEnum.DELETE;
        }
        return OperationTypeEnum.UN_KNOW;
    }

    private static boolean isDeleteMethod(String name) {
        if (ObjectUtils.isEmpty(name)) {
            return false;
        }
        if (name.startsWith("delete")) {
            return true;
        }
        return false;
    }

    private static boolean isUpdateMethod(String name) {
        if (ObjectUtils.isEmpty(name)) {
            return false;
        }
        // Only the three-letter prefix upd is tested, so update, updateAll and updStatus all count
        // as updates.
        if (name.startsWith("upd")) {
            return true;
        }
        return false;
    }

    /**
     * Both add and insert prefixes mark a create operation.
     */
    private static boolean isAddMethod(String name) {
        if (ObjectUtils.isEmpty(name)) {
            return false;
        }
        if (name.startsWith("add")) {
            return true;
        }
        if (name.startsWith("insert")) {
            return true;
        }
        return false;
    }

    /**
     * Any of four prefixes marks a read: get, select, find or search.
     */
    private static boolean isGetMethod(String name) {
        if (ObjectUtils.isEmpty(name)) {
            return false;
        }
        if (name.startsWith("get")) {
            return true;
        }
        if (name.startsWith("select")) {
            return true;
        }
        if (name.startsWith("find")) {
            return true;
        }
        if (name.startsWith("search")) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个对象中的字段，返回有变化的字段描述
     */
    public static String getObjectFieldDifference(Map<String, String> fieldNameDescribe, Object now, Object before) {
        // 如果对象为空,则返回空字符串
        if (fieldNameDescribe == null || now == null || before == null) {
            return "";
        }
        // A reflection failure ends the whole comparison and returns an empty string, discarding
        // differences already collected. For example, this happens when before's class does not
        // declare a field that now's class has.
        try {
            // Each change is appended as description:old 改为 new followed by a comma. Old "a" and
            // new "b" under description 名称 give 名称:a 改为 b. A name missing from fieldNameDescribe
            // is written as null.
            StringBuffer sb = new StringBuffer();
            // 循环遍历对象的属性
            Field[] nowFields = now.getClass().getDeclaredFields();
            // Only fields declared directly on now's class are compared; inherited fields are not
            // visited.
            for (Field nowField : nowFields) {
                //nowField为以后的字段
                nowField.setAccessible(true);
                //取出以后字段值
                Object nowValue = nowField.get(now);
                //不能为空或空串啥的
                if (ObjectUtils.isEmpty(nowValue)) {
                    // A field cleared to empty in now is not reported, since empty new values are
                    // skipped here.
                    continue;
                }
                //拿到nowField的名字,去取老的字段值
                Field beforeField = before.getClass().getDeclaredField(nowField.getName());
                //取过来为空的不管
                if (beforeField == null) {
                    continue;
                }
                //设置可以获取 这个属性
                beforeField.setAccessible(true);
                //获取此字段值
                Object beforeValue = beforeField.get(before);
                //不能为空或空串啥的
                if (ObjectUtils.isEmpty(beforeValue)) {
                    // Changes from an empty old value are likewise skipped, so only edits between
                    // two non-empty values appear.
                    continue;
                }
                //相同的不是更新字段
                if (beforeValue.equals(nowValue)) {
                    // The old value's equals decides, so Integer 5 against Long 5 counts as a
                    // change.
                    continue;
                }
                sb.append(fieldNameDescribe.get(beforeField.getName()) + ":" + beforeValue.toString() + " 改为 " + nowValue.toString() + ",");
            }

            if (sb.length() > 0) {
                // Drops the trailing comma, turning a,b, into a,b.
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (Exception e) {
        }
        // Reached only after an exception in the comparison.
        return "";
    }

}
