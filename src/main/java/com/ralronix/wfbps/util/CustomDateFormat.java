package com.ralronix.wfbps.util;

import java.text.SimpleDateFormat;

/**
 * The date format that CustomJsonDateDeseralizer reads a field's @JsonFormat pattern with.
 */
public class CustomDateFormat extends SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	public CustomDateFormat(String pattern) {
		super(pattern);
	}

}
