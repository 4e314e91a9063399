/*
 * Spring component that loads httpConfig.properties from the classpath and injects its
 * tong.server.address entry into a public field for other beans to read.
 */
package com.ralronix.wfbps.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * @Description:    用户组织结构HTTP接口调用服务器地址
 */
@Component
@PropertySource("classpath:httpConfig.properties")
public class HttpConfig {
    @Value("${tong.server.address}")
    public String serverAddress;
}
