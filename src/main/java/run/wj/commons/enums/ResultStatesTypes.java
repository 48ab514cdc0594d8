/*
 * Gives the two result states fixed integer indexes, failure 0 and success 1, read through
 * getIndex.
 */
package run.wj.commons.enums;

/**
 *
 * 结果状态类型
 */
public enum ResultStatesTypes {

    FAILED(0), // 失败
    SUCCEEDED(1); // 成功

    ResultStatesTypes(int index) {
        this.index = index;
    }

    private int index;

    public int getIndex() {
        return index;
    }
}
