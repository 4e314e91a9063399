/*
 * Checked exception that only forwards its message, cause and the suppression and
 * writable-stack-trace flags to Exception's constructors, adding no fields or behaviour.
 */
package com.ralronix.wfbps.exception;

public class BpsListerenOperateException extends Exception{

	public BpsListerenOperateException(String message) {
		super(message);
	}

	public BpsListerenOperateException(String message, Throwable cause) {
		super(message, cause);
	}

	public BpsListerenOperateException(Throwable cause) {
		super(cause);
	}

	public BpsListerenOperateException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
