/*
 * Path suffixes for user, role and organisation lookups on the UUMS service, each ending in /sso,
 * plus the application code used there. The class is final and its constructor is private, so it
 * can only carry constants and can be neither subclassed nor instantiated.
 */
package com.ralronix.wfbps.constants;

public final class HttpUumsConstants {

	public static final String SYS_USER_INTERFACE = "/action/user/user/findByUsername/sso";//查询某用户的信息
	public static final String SYS_USER_ROLE_INTERFACE = "/action/user/user/queryUserByRoleNoPage/sso";//查询某个角色的用户
	public static final String SYS_USER_ORG_INTERFACE = "/action/org/org/queryOneOrgByUser/sso";//查询某用户离本人最近的单位
	public static final String SYS_ORG_CODE_INTERFACE = "/action/org/org/queryByOrgCode/sso";//查询某单位信息
	public static final String SYS_ROOT_ORG_INTERFACE = "/action/org/org/queryRoot/sso";//查询平台根级节点单位
	public static final String SYS_ROLE_ALL_INTERFACE = "/action/sys/role/findAll/sso";//查询所有的角色
	public static final String SYS_ROLE_CODE_INTERFACE = "/action/sys/role/findRoleByRoleCode/sso";//根据角色编码查询角色
	public static final String BPS_LISTENER_APP_CODE = "BPSAPP";//bps在uums授权系统的应用编码
	
	private HttpUumsConstants() {}

}
