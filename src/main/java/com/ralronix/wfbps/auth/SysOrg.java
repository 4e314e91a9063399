/*
 * Supplies the workflow engine's organization model by turning participant queries into HTTP POST
 * calls to the service at UUMS_ADDRESS and mapping the JSON replies into WFParticipant objects.
 * Three type codes are handled, person, role and organization, and getParticipantTypes declares
 * their hierarchy: roles contain persons, and organizations contain persons and organizations.
 * Each call builds its own request with the fixed login user, the app code and a code parameter.
 * It then reads the "data" member of the parsed reply and copies its code and name fields, while
 * person details come through HttpUumsDataUtil instead. The instance shares only the body entity
 * and the HttpUumsDataUtil, and no method depends on another having been called first.
 */
package com.ralronix.wfbps.auth;

import com.eos.workflow.omservice.IWFOMService;
import com.eos.workflow.omservice.WFParticipant;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.JsonObject;
import com.primeton.workflow.api.PageCond;
import com.primeton.workflow.api.ParticipantType;
import com.ralronix.wfbps.exception.BpsListerenOperateException;
import com.ralronix.wfbps.exception.Exceptions;
import com.ralronix.wfbps.util.HttpClientBps;
import com.ralronix.wfbps.util.JacksonUtils;
import com.ralronix.wfbps.uums.HttpUumsDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import static com.ralronix.wfbps.constants.HttpUumsConstants.BPS_LISTENER_APP_CODE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ORG_CODE_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ROLE_ALL_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ROLE_CODE_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ROOT_ORG_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_USER_ROLE_INTERFACE;
import static com.ralronix.wfbps.constants.ServerUrlContants.UUMS_ADDRESS;

/**
 * 用户组织机构服务接口
 */
public class SysOrg implements IWFOMService, Serializable{

	private static final long serialVersionUID = 6632058508231652392L;
	private static final String VIRTUAL_POSITION = "virtualPostion";
	private static final String ROLE = "role";
	private static final String ORGANIZATION = "organization";
	private static final String PERSON = "person";
	/**
	 * Body entity reused by every request; because an entity is set, RequestBuilder.build() puts
	 * the addParameter values in the URI query string instead of a form-encoded body.
	 */
	private HttpEntity httpEntity = new StringEntity("这一个字符串实体", "UTF-8");
	/**
	 * Used for person lookups in findParticipantByID, and through it in getParticipantScope.
	 */
	private HttpUumsDataUtil httpUumsDataUtil = new HttpUumsDataUtil();

	/**
	 * Resolves one participant by code. A null typeCode or "person" fetches the user and takes
	 * "truename" as the name. "organization" and "role" query their single-item interfaces and
	 * expect "data" to be an object carrying orgCode/orgName or roleCode/roleName.
	 */
	public WFParticipant findParticipantByID(String typeCode, String participantID){
		System.out.println("调用findParticipantByID开始>>>>>>>typeCode>>>" + typeCode + ">>>>>participantID>>>" + participantID);
        WFParticipant wFParticipant = new WFParticipant();

		// A null type code falls through to the person branch, so callers that pass no type get a
		// user lookup.
		if (typeCode != null && !typeCode.equals(PERSON)){
			if (typeCode.equals(ORGANIZATION)){
				HttpUriRequest httpUriRequest = RequestBuilder.post()
						.setUri(UUMS_ADDRESS + SYS_ORG_CODE_INTERFACE)
						.addParameter("loginuser", "svcoperator")
						.addParameter("orgCode",participantID)
						.addParameter("appcode",BPS_LISTENER_APP_CODE)
						.setEntity(httpEntity)
						.build();
				httpUriRequest.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
				String json = HttpClientBps.executeStringResult(httpUriRequest);
				// The reply must contain a "data" object; if it is missing, the get calls below
				// throw NullPointerException, which nothing in this method catches.
				Map<String,Object> map = JacksonUtils.readMapValue(json,new TypeReference<HashMap>(){});
				Map<String,Object> data = (Map<String, Object>) map.get("data");
				// The id comes from the reply's orgCode, not from participantID, and the name
				// doubles as the description attribute.
				wFParticipant.setId(data.get("orgCode").toString());
				wFParticipant.setName(data.get("orgName").toString());
				wFParticipant.setTypeCode(ORGANIZATION);
				wFParticipant.setAttribute("description", data.get("orgName").toString());
				return wFParticipant;
			}else if (typeCode.equals(ROLE)){
                HttpUriRequest httpUriRequest = RequestBuilder.post()
                        .setUri(UUMS_ADDRESS + SYS_ROLE_CODE_INTERFACE)
                        .addParameter("loginuser", "svcoperator")
                        .addParameter("roleCode",participantID)
                        .addParameter("appcode",BPS_LISTENER_APP_CODE)
                        .setEntity(httpEntity)
                        .build();
                httpUriRequest.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
                String json = HttpClientBps.executeStringResult(httpUriRequest);
                Map<String,Object> map = JacksonUtils.readMapValue(json,new TypeReference<HashMap>(){});
                Map<String,Object> data = (Map<String, Object>) map.get("data");
                wFParticipant.setId(data.get("roleCode").toString());
                wFParticipant.setName(data.get("roleName").toString());
                wFParticipant.setTypeCode(ROLE);
                wFParticipant.setAttribute("description", data.get("roleName").toString());
                return wFParticipant;
            }else {
                new BpsListerenOperateException("not supported type code");
                // Any code other than organization and role, VIRTUAL_POSITION's value included,
                // ends here with null.
                return null;
            }


		}else{
			// The reply is expected to hold a "truename" member; the id stays the participantID
			// passed in.
			JsonObject userObject = httpUumsDataUtil.getSysUserInfo(participantID);
			System.out.println("调用findParticipantByID开始>>>>>>>userObject>>>" + userObject.toString());
			wFParticipant.setId(participantID);
			wFParticipant.setName(userObject.get("truename").getAsString());
			wFParticipant.setTypeCode(PERSON);
			return wFParticipant;
		}
	}

	/**
	 * Lists the entries shown at the top of a participant tree. For "organization" the root
	 * interface returns one object, giving a one-element list. For "role" the all-roles interface
	 * returns an array, and each element becomes a role participant. Other codes return an empty
	 * list.
	 */
	public List<WFParticipant> findRootParticipants(String typeCode){
		System.out.println("调用findRootParticipants开始");
		List<WFParticipant> participants = new ArrayList<WFParticipant>();
		// Every failure, including a null typeCode or a malformed reply, is caught and printed, so
		// callers get whatever was added before the error: possibly an empty or partial role list.
		try {
			if (typeCode.equals(ORGANIZATION)){
				HttpUriRequest httpUriRequest = RequestBuilder.post()
						.setUri(UUMS_ADDRESS + SYS_ROOT_ORG_INTERFACE)
						.addParameter("loginuser", "svcoperator")
						.addParameter("appcode",BPS_LISTENER_APP_CODE)
						.setEntity(httpEntity)
						.build();
				httpUriRequest.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
				String json = HttpClientBps.executeStringResult(httpUriRequest);
				Map<String,Object> map = JacksonUtils.readMapValue(json,new TypeReference<HashMap>(){});
				Map<String, Object> data = (Map<String, Object>) map.get("data");
				WFParticipant wFParticipant = new WFParticipant();
				wFParticipant.setId(data.get("orgCode").toString());
				wFParticipant.setName(data.get("orgName").toString());
				wFParticipant.setTypeCode(ORGANIZATION);
				wFParticipant.setAttribute("description", data.get("orgName").toString());
				participants.add(wFParticipant);
			}else if (typeCode.equals(ROLE)){
				HttpUriRequest httpUriRequest = RequestBuilder.post()
						.setUri(UUMS_ADDRESS + SYS_ROLE_ALL_INTERFACE)
						.addParameter("loginuser", "svcoperator")
						.addParameter("appcode",BPS_LISTENER_APP_CODE)
						.setEntity(httpEntity)
						.build();
				httpUriRequest.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
				String json = HttpClientBps.executeStringResult(httpUriRequest);
				Map<String,Object> map = JacksonUtils.readMapValue(json,new TypeReference<HashMap>(){});
				// Here "data" is a JSON array, unlike the single object returned by the
				// organization and single-role interfaces.
				List<Map<String,Object>> dataList = (List<Map<String, Object>>) map.get("data");
				for (Map<String,Object> m:dataList){
					WFParticipant wFParticipant = new WFParticipant();
					wFParticipant.setId(m.get("roleCode").toString());
					wFParticipant.setName(m.get("roleName").toString());
					wFParticipant.setTypeCode(ROLE);
					wFParticipant.setAttribute("description", m.get("roleName").toString());
					participants.add(wFParticipant);
				}
			}

		} catch (Exception e) {
			Exceptions.printException(e);
		}
		System.out.println("调用findRootParticipants成功");
		return participants;
	}

	/**
	 * Expands a participant. For a role, the user-role interface lists the members, and each
	 * becomes a person built from its loginuser and truename. For an organization only the
	 * organization itself is fetched, so the list holds one entry of that type. Other codes give
	 * an empty list. Unlike in findRootParticipants, request or parsing errors propagate to the
	 * caller.
	 */
	public List<WFParticipant> getAllChildParticipants(String typeCode, String participantID){
		System.out.println("调用getAllChildParticipants开始");
	    List<WFParticipant> list = new ArrayList<WFParticipant>();
	    // A null typeCode throws NullPointerException here, since equals is called on it.
	    if (typeCode.equals(ROLE)){
            HttpUriRequest httpUriRequest = RequestBuilder.post()
                    .setUri(UUMS_ADDRESS + SYS_USER_ROLE_INTERFACE)
                    .addParameter("loginuser", "svcoperator")
                    .addParameter("appcode", BPS_LISTENER_APP_CODE)
                    .addParameter("roleCode", participantID)
                    .setEntity(httpEntity)
                    .build();
            httpUriRequest.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
            String json = HttpClientBps.executeStringResult(httpUriRequest);
            Map<String,Object> map = JacksonUtils.readMapValue(json,new TypeReference<HashMap>(){});
            List<Map<String,Object>> dataList = (List<Map<String, Object>>) map.get("data");
            for (Map<String,Object> m:dataList){
                WFParticipant wFParticipant = new WFParticipant();
                wFParticipant.setId(m.get("loginuser").toString());
                wFParticipant.setName(m.get("truename").toString());
                wFParticipant.setTypeCode(PERSON);
                list.add(wFParticipant);
            }
        }else if (typeCode.equals(ORGANIZATION)){
            HttpUriRequest httpUriRequest = RequestBuilder.post()
                    .setUri(UUMS_ADDRESS + SYS_ORG_CODE_INTERFACE)
                    .addParameter("loginuser", "svcoperator")
                    .addParameter("appcode", BPS_LISTENER_APP_CODE)
                    .addParameter("orgCode", participantID)
                    .setEntity(httpEntity)
                    .build();
            httpUriRequest.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
            String json = HttpClientBps.executeStringResult(httpUriRequest);
            Map<String,Object> map = JacksonUtils.readMapValue(json,new TypeReference<HashMap>(){});
            Map<String,Object> m = (Map<String, Object>) map.get("data");
            WFParticipant wFParticipant = new WFParticipant();
            wFParticipant.setId(m.get("orgCode").toString());
            wFParticipant.setName(m.get("orgName").toString());
            // The type is copied from the argument, which on this branch is always "organization".
            wFParticipant.setTypeCode(typeCode);
            list.add(wFParticipant);
        }
		return list;
	}



	public List<WFParticipant> getAllParentParticipants(String typeCode, String participantID){
		System.out.println("调用getAllParentParticipants");
		// Parents are resolved through getParticipantScope, so only a person or a null type yields
		// a result, and that result is the participant itself.
		return this.getParticipantScope(typeCode, participantID);
	}

	/**
	 * This query, getJointChildParticipant, getParentParticipants and getParticipants return null
	 * for every input, so callers must handle a null list.
	 */
	public List<WFParticipant> getChildParticipants(String typeCode, String participantID, String childType){
		System.out.println("调用getChildParticipants空");
		return null;
	}

	public List<WFParticipant> getJointChildParticipant(String participantTypeCode, List<String> IDs){
        System.out.println("调用getJointChildParticipant空");
        return null;
	}

	public List<WFParticipant> getParentParticipants(String typeCode, String participantID, String parentCode){
		System.out.println("调用getParentParticipants空");
		return null;
	}
	
	/**
	 * Returns a one-element list holding the participant itself for "person" or a null type code,
	 * and null for any other type. Example: ("person", "u1") calls findParticipantByID("person",
	 * "u1") and yields [u1 named by its truename].
	 */
	public List<WFParticipant> getParticipantScope(String typeCode, String participantID){
		System.out.println("调用findRootParticipants开始");
		// PERSON.equals tolerates null, so checking null second raises no exception;
		// findParticipantByID then also treats null as a person.
		if(PERSON.equals(typeCode) || typeCode==null ){ //自己
			List<WFParticipant> participants = new ArrayList<>();
			participants.add(this.findParticipantByID(typeCode, participantID));
			return participants;
		}
		
		return null;
	}


	/**
	 * Finds a type definition by code in a freshly built list, with null mapped to "person".
	 * Example: "role" matches the second entry, prefix 'R'; an unrecognized code returns null.
	 */
	public ParticipantType getParticipantType(String typeCode){
		System.out.println("调用getParticipantType");
		if(typeCode==null){
			typeCode = PERSON;
		}
		List<ParticipantType> ptList = this.getParticipantTypes();
		ParticipantType pt = null;
		for(ParticipantType participantType:ptList){
			if(participantType.getCode().equals(typeCode)){
				pt = participantType;
				break;
			}
		}
		return pt;
	}

	/**
	 * Builds the three supported type definitions anew on each call, in the order person, role,
	 * organization. Person is a leaf. Role lists person as its junior type, matching the person
	 * members getAllChildParticipants returns for a role. Role and organization are shown at the
	 * root area, the two codes findRootParticipants answers.
	 */
	public List<ParticipantType> getParticipantTypes(){
		System.out.println("调用getParticipantTypes");
		List<ParticipantType> ptList = new ArrayList<ParticipantType>();
		try{
			ParticipantType pt = new ParticipantType();
			pt.setCode(PERSON);
			pt.setPrefix('P');
			pt.setDisplayName("用户");
			pt.setLeafParticipant(true);
			ptList.add(pt);
			
			//角色
			ParticipantType ptRole = new ParticipantType();
			ptRole.setCode(ROLE);
			ptRole.setPrefix('R');
			ptRole.setDisplayName("角色");
			List<String> ltRole = new ArrayList<String>();
			ltRole.add(PERSON);
			ptRole.setJuniorParticipantTypeCodes(ltRole);
			ptRole.setShowAtRootArea(true);
			ptList.add(ptRole);

			ParticipantType ptOrg = new ParticipantType();
			ptOrg.setCode(ORGANIZATION);
			ptOrg.setPrefix('O');
			ptOrg.setDisplayName("组织机构");
			ptOrg.setShowAtRootArea(true);
			List<String> ltOrg = new ArrayList<String>();
			ltOrg.add(PERSON);
			ltOrg.add(ORGANIZATION);
			ptOrg.setJuniorParticipantTypeCodes(ltOrg);
			ptList.add(ptOrg);
			System.out.println("getParticipantTypes调用成功");
		}catch(Exception e){
		    e.printStackTrace();
		}
		return ptList;
	}


	public List<WFParticipant> getParticipants(String participantTypeCode, PageCond page){
		System.out.println("调用findRootParticipants空");
		return null;
	}

}
