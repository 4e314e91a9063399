/*
 * Base server addresses, read once from JVM system properties when the class loads, with built-in
 * defaults when a property is unset.
 */
package com.ralronix.wfbps.constants;

public class ServerUrlContants {
    public static final String SERVER_ADDRESS = System.getProperty("server.address", "http://203.0.113.10:8088/");
    public static final String UUMS_ADDRESS = System.getProperty("tong.server.address", "http://203.0.113.10:8088/uums");//根据实际情况改

    private ServerUrlContants() {
    }
}
