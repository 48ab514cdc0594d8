/*
 * Maps each kind of operation to a fixed integer id, read back through getId.
 */
package run.wj.commons.constant;

public enum OperationTypeEnum {


    UN_KNOW(0), // 未知
    ADD(1), // 新增
    SELECT(2), // 查询
    UPDATE(3), // 修改
    DELETE(4); // 删除

    OperationTypeEnum(int id) {
        this.id = id;
    }

    private int id;

    public int getId() {
        return id;
    }
}
