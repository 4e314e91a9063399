/*
 * Answers the workflow engine's permission queries from constants in BpsListerenConstants rather
 * than per-user data, and accepts logins for a single fixed account.
 */
package com.ralronix.wfbps.auth;

import com.eos.workflow.omservice.IWFPermissionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import static com.ralronix.wfbps.constants.BpsListerenConstants.BPS_LOGIN_MANAGER_PERMISSION;
import static com.ralronix.wfbps.constants.BpsListerenConstants.BPS_LOGIN_MANAGER_PWD;

/**
 * 用户权限服务接口：
 * 使用内置的权限点集合
 */
public class SysPermission implements IWFPermissionService, Serializable {

	private HttpEntity httpEntity = new StringEntity("这一个字符串实体", "UTF-8");

	/**
	 * Every participant gets the same list: the comma-separated constant split into its entries,
	 * e.g. "a,b" gives ["a", "b"].
	 */
	public List<String> getPermissionList(String participantID){
        System.out.println("获取用户具有的权限列表>>>>>"+participantID);
		List<String> list = new ArrayList<String>();
		String[] idArr = BPS_LOGIN_MANAGER_PERMISSION.split(",");
		for(int i=0;i<idArr.length;i++) {
			list.add(idArr[i]);
		}
		System.out.println("获取用户具有的权限列表个数>>>>>"  + list.size());
		return list;
	}

	public boolean hasPermission(String participantID, String permissionID){
		boolean flag = false;

        if(StringUtils.isNotEmpty(participantID)){
			// Case-insensitive substring match on the whole comma-separated string, so a
			// permissionID that is part of a longer entry also matches; a null permissionID yields
			// false.
			if(StringUtils.containsIgnoreCase(BPS_LOGIN_MANAGER_PERMISSION, permissionID)){
                flag = true;
            }
        }

		return flag;
	}


	public boolean validate(String loginName, String password, Map attributes){

		boolean flag = false;

		if(StringUtils.isNotEmpty(loginName)&& StringUtils.isNotEmpty(password)){
			// Only the "svcoperator" login with the password constant passes; attributes are not
			// read.
			if("svcoperator".equals(loginName) && BPS_LOGIN_MANAGER_PWD.equals(password)){
				flag = true;
			}
		}

		return flag;

	}

}
