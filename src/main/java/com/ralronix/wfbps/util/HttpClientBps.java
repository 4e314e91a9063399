package com.ralronix.wfbps.util;

import com.ralronix.wfbps.exception.BpsListerenOperateRuntimeException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Runs HTTP requests to uums and the business applications and returns the reply body as text.
 */
public final class HttpClientBps {

	private static final CloseableHttpClient HTTP_CLIENT = HttpClients.createDefault();

	private HttpClientBps() {}

	/**
	 * Returns the reply body as UTF-8 text; an I/O error or a status that isn't 2xx is thrown as
	 * BpsListerenOperateRuntimeException.
	 */
	public static String executeStringResult(HttpUriRequest request) {
		try (CloseableHttpResponse response = HTTP_CLIENT.execute(request)) {
			int status = response.getStatusLine().getStatusCode();
			String body = response.getEntity() == null ? ""
					: EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			if (status < 200 || status >= 300) {
				throw new BpsListerenOperateRuntimeException(request.getURI() + " answered " + status);
			}
			return body;
		} catch (IOException e) {
			throw new BpsListerenOperateRuntimeException(request.getURI() + " failed", e);
		}
	}

}
