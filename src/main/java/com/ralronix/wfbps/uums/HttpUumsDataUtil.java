/*
 * Looks up users in a remote user-management service over HTTP. Each lookup posts the username
 * twice, once plain and once encrypted as loginuser, along with a fixed app code, then turns the
 * response data into Gson objects. userLogin builds on getSysUserInfo and counts any non-null
 * result as success. One encryptor instance is held per object and shared by all of its calls.
 */
package com.ralronix.wfbps.uums;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mzlion.easyokhttp.HttpClient;
import com.ralronix.wfbps.util.JsonResponse;
import com.ralronix.wfbps.util.encryptor.Des3Encryptor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ralronix.wfbps.constants.HttpUumsConstants.BPS_LISTENER_APP_CODE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_USER_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_USER_ORG_INTERFACE;
import static com.ralronix.wfbps.constants.ServerUrlContants.UUMS_ADDRESS;

/**
 * 用户租组织管理的HTTP接口服务
 */
public class HttpUumsDataUtil {

	private static final Logger log = LoggerFactory.getLogger(HttpUumsDataUtil.class);
	private Des3Encryptor encryptor = new Des3Encryptor();                 //加密工具

	/**
	 * 功能描述: 根据用户名查询用户信息
	 * @param: userName
	 * @return: com.google.gson.JsonObject
	 */
	public JsonObject getSysUserInfo(String userName) {
		log.debug("HttpUumsDataUtil>>>>>>>>getSysUserInfo>>>>" + userName);
		String url = UUMS_ADDRESS + SYS_USER_INTERFACE;

		JsonResponse jsonResponse = HttpClient.post(url)
				.param("loginuser", encrypt(userName)).param("username", userName).param("appcode", BPS_LISTENER_APP_CODE).
						asBean(JsonResponse.class);

		// Null data gives null; other data is converted by getJsonObject.
		return getJsonObject(jsonResponse.getData());
	}

	/**
	 * 查询用户组织信息
	 * @param userName
	 * @return
	 */
	public JsonObject getSysUserOrgInfo(String userName) {
		log.debug("HttpUumsDataUtil>>>>>>>>getSysUserOrgInfo>>>>" + userName);
		String url = UUMS_ADDRESS + SYS_USER_ORG_INTERFACE;

		JsonResponse jsonResponse = HttpClient.post(url)
				.param("loginuser", encrypt(userName)).param("username", userName).param("appcode", BPS_LISTENER_APP_CODE).
						asBean(JsonResponse.class);

		// Missing data means no organisation is found, so the method returns null instead of
		// parsing.
		if (jsonResponse.getData() == null) {
			return null;
		}
		// The data is serialized to JSON text and reparsed as an array. Only the first element is
		// returned, and an empty array also yields null.
		JsonArray jsonArray =  new JsonParser().parse(new Gson().toJson(jsonResponse.getData())).getAsJsonArray();
		return jsonArray.size() == 0 ? null : jsonArray.get(0).getAsJsonObject();
	}

	//Object转JsonObject
	private JsonObject getJsonObject(Object obj){
		JsonObject jsonObject = null;
		if (obj != null) {
			// Serializing then reparsing turns a map-like data object into a JsonObject;
			// getAsJsonObject throws if the data serializes to an array or primitive.
			jsonObject = new JsonParser().parse(new Gson().toJson(obj)).getAsJsonObject();
		}
		return jsonObject;
	}

	/**
	 * 功能描述: 单点登录验证-> 根据用户名查询用户信息(若不报错则表示接口调用成功)
	 * @param: userCode
	 * @return: java.lang.Boolean
	 */
	public Boolean userLogin(String userCode) {
		// The false default covers three cases: an empty or null userCode, a null user lookup, and
		// any exception from the request.
		Boolean valid = false;
		try {
			// 获取用户信息
			if (StringUtils.isNotEmpty(userCode)) {
				JsonObject userObject = this.getSysUserInfo(userCode);
				if(userObject != null) {
					valid = true;
				}
			}
		} catch (Exception e) {
			// The failure is only logged, so callers see just false.
			log.error("user Login error===========>" + e.toString());
		}
		return valid;
	}

	private String encrypt(String param) {
		log.debug("HttpUumsDataUtil>>>>>>>>encrypt>>>>" + encryptor);
		return encryptor.encrypt(param);
	}

	public static void main(String[] args){
		HttpUumsDataUtil httpUumsDataUtil = new HttpUumsDataUtil();
		System.out.println(httpUumsDataUtil.encrypt("demo_user"));
	}
}
