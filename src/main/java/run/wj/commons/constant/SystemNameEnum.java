/*
 * Enumerates the known systems, each constant carrying a numeric id, a short code name and a
 * Chinese display name, all fixed in the constructor and exposed through read-only getters.
 */
package run.wj.commons.constant;

public enum SystemNameEnum {


    /**
     * Ids run from 1 to 10 in declaration order, and the short names are camel-case codes that
     * differ from the constant names.
     */
    ACCOUNTS(1,"accounts","账号中心系统"),
    OMS(2,"oms","oms系统"),
    FLASH_RECRUITMENT_MANAGE_SERVICE(3,"flashRMS","闪电直聘后台系统"),
    DZT_OPERATION_CENTER(4,"dztOc","大中台运营中心系统"),
    DZT_ZUUL(5,"dztZuul","大中台网关系统"),
    DZT_LOGS(6,"dztLogs","大中台日志中心系统"),
    DZT_BUSINESS_INTELLIGENCE(7,"dztBi","大中台数据中心"),
    PINSHU_RESUME_ASSISTANT(8,"psRsumAsst","聘书伯乐助手"),
    PINSHU_RESUME_DZT_ASSISTANT(9,"dztRsumAsst","大中台派单系统"),
    DZT_FINANCE_CENTER(10,"dztFincCntr","大中台财务中心");

    SystemNameEnum(int id, String shortName, String systemName) {
        this.id = id;
        this.shortName = shortName;
        this.systemName = systemName;
    }

    private int id;
    private String shortName;
    private String systemName;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSystemName() {
        return systemName;
    }
}
