/*
 * Result codes for callbacks such as OnUploadCallback.complete. Each constant carries a fixed
 * integer from 0x00 to 0x03, returned by getValue, and no lookup from integer back to constant is
 * defined here.
 */
package cn.bratafen.model.symbol;

/**
 * 回调事件、完成事件中返回的状态码。
 */
public enum ResultState {
    /**
     * 什么事情都没有发生
     */
    NOTHING(0x00),
    /**
     * 完成事件的状态码。
     */
    OK(0x01),
    /**
     * 错误事件的状态码
     */
    ERROR(0x02),
    /**
     * 数据校验失败
     */
    ERROR_CHECKSUM(0x03);

    // 状态码
    private final int value;

    ResultState(int value) {
        this.value = value;
    }

    /**
     * 获取状态码
     *
     * @return 状态码
     */
    public final int getValue() {
        return value;
    }
}
