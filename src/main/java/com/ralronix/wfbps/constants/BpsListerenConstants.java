/*
 * Shared constants: a manager login name, password and permission list, and the callback path
 * suffixes that ProcessListener and WorkItemListener append to SERVER_ADDRESS and an app code to
 * reach an application's listener endpoints. The private constructor keeps the class from being
 * instantiated.
 */
package com.ralronix.wfbps.constants;

public class BpsListerenConstants {
	
	
	//单点登录系统用户
	public static final String BPS_LOGIN_MANAGER_USER = "hadmin";
	public static final String BPS_LOGIN_MANAGER_PWD = "<BPS_MANAGER_PASSWORD>";
	public static final String BPS_LOGIN_MANAGER_PERMISSION = "bpsclient,bpsmanager,bpscustom,bpsconfig,bpsbizcat";
	
	
	public static final String PROCESS_LISTENER_START_INTERFACE = "/action/anonymous/bps/processlistener/start";//流程启动监听
	public static final String PROCESS_LISTENER_COMPLETED_INTERFACE = "/action/anonymous/bps/processlistener/completed";//流程完成监听
	public static final String WORKITEM_LISTENER_CREATED_INTERFACE = "/action/anonymous/bps/workItemlistener/created";//活动创建监听
	public static final String WORKITEM_LISTENER_COMPLETED_INTERFACE = "/action/anonymous/bps/workItemlistener/completed";//活动完成监听
	
	
	private BpsListerenConstants() {}

}
