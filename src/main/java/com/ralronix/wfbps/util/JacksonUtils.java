/*
 * Parses a JSON reply into the type that the TypeReference names, using one shared ObjectMapper.
 * Any read failure is rethrown as BpsListerenOperateRuntimeException, with the whole JSON text in
 * its message.
 */
package com.ralronix.wfbps.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralronix.wfbps.exception.BpsListerenOperateRuntimeException;

import java.io.IOException;

/**
 * Reads the JSON replies of uums and the business applications.
 */
public final class JacksonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private JacksonUtils() {}

	public static <T> T readMapValue(String json, TypeReference<T> typeReference) {
		try {
			return MAPPER.readValue(json, typeReference);
		} catch (IOException e) {
			throw new BpsListerenOperateRuntimeException("unreadable JSON: " + json, e);
		}
	}

}
