/*
 * Holds one parsed uums reply; of its three fields, only data has a getter.
 */
package com.ralronix.wfbps.util;

/**
 * A uums reply: {"errcode":…,"errmsg":…,"data":…}.
 */
public class JsonResponse {

	private int errcode;
	private String errmsg;
	private Object data;

	public Object getData() {
		return data;
	}

}
