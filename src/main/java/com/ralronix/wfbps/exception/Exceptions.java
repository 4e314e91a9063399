package com.ralronix.wfbps.exception;

/**
 * Shows a failure that a caller catches and goes on from.
 */
public final class Exceptions {

	private Exceptions() {}

	public static void printException(Throwable e) {
		e.printStackTrace();
	}

}
