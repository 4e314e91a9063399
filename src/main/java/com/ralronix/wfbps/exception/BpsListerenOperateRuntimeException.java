/*
 * Unchecked counterpart of BpsListerenOperateException: the same four constructors forward to
 * RuntimeException, so callers need neither declare nor catch it.
 */
package com.ralronix.wfbps.exception;

public class BpsListerenOperateRuntimeException extends RuntimeException{

	public BpsListerenOperateRuntimeException(String message) {
		super(message);
	}

	public BpsListerenOperateRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public BpsListerenOperateRuntimeException(Throwable cause) {
		super(cause);
	}

	public BpsListerenOperateRuntimeException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}


}
