/*
 * Unchecked exception that carries a message together with its underlying cause.
 */
package cn.bratafen.app.module.download.network.exception;

/**
 * 自定义异常
 */
public class CustomizeException extends RuntimeException {

    public CustomizeException(String message, Throwable cause) {
        super(message, cause);
    }
}
