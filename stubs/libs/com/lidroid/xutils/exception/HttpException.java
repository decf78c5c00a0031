/*
 * Stand-in for xUtils 2's HttpException (not served): a failed request, with its HTTP status
 * (0 when none came back).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg, Throwable cause) {
        super(msg, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
