package cn.brimetec.chat.kit.common;

/** The result of an operation on the IM service: a value, or the error code it failed with. */
public class OperateResult<T> {
    private final T result;
    private final int errorCode;

    public OperateResult(T result, int errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        // An error code of 0 means success. The result can be null either way.
        return errorCode == 0;
    }

    public T getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
