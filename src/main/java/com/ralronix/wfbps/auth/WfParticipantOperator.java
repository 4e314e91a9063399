/*
 * Static helpers that turn user ids into WFParticipant objects of type "person", as arrays or
 * lists, or copy existing participants. The comma-separated-string variant also fetches each
 * user's display name through HttpUumsDataUtil. Null or empty input makes every helper return null
 * rather than an empty collection.
 */
package com.ralronix.wfbps.auth;

import com.eos.workflow.omservice.WFParticipant;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.ralronix.wfbps.uums.HttpUumsDataUtil;

import java.util.List;

public class WfParticipantOperator {

    private WfParticipantOperator(){

    }

    /**
     * Each id serves as both id and name, since no lookup is made; the result is a WFParticipant
     * array typed as Object.
     */
    public static Object getParticipants(String[] userIds) {
        if (userIds == null || userIds.length ==0){
            return null;
        }
        WFParticipant[] wfParticipants = new WFParticipant[userIds.length];

        for (int i = 0; i < userIds.length; i++) {
            wfParticipants[i] = new WFParticipant(userIds[i], userIds[i], "person");
        }

        return wfParticipants ;
    }

    /**
     * Builds the same participants as getParticipants, but returns them as a List typed as Object.
     */
    public static Object getParticipantList(String[] userIds) {

        if (userIds == null || userIds.length ==0){
            return null;
        }
        List<WFParticipant> wfParticipants = Lists.newArrayList();
        for (int i = 0; i < userIds.length; i++) {
            wfParticipants.add(new WFParticipant(userIds[i], userIds[i], "person"));
        }

        return wfParticipants ;
    }

    /**
     * Builds new participants from each element's id, name and type code; a null element throws
     * NullPointerException.
     */
    public static List<WFParticipant> getParticipantList(WFParticipant[] participants) {
        System.out.println("WfParticipantOperator>>>>>>>>>>>>getParticipantList>>>>"
                + (participants == null ? null : participants.length));
        if (participants == null || participants.length ==0){
            return null;
        }
        List<WFParticipant> wfParticipants = Lists.newArrayList();
        for (int i = 0; i < participants.length; i++) {
            WFParticipant participant = new WFParticipant(participants[i].getId(), participants[i].getName(),
                    participants[i].getTypeCode());
            System.out.println("WfParticipantOperator>>>>>>>>>>>>getParticipantList>>>>"
                    + participant);
            wfParticipants.add(participant);


        }

        return wfParticipants ;
    }


	/**
	 * Splits on commas and fetches each user with a new HttpUumsDataUtil, so "u1,u2" makes two
	 * remote lookups. String.split drops trailing empty segments, so "u1,u2," also gives two, but
	 * an inner empty segment is still looked up.
	 */
	public static List<WFParticipant> getParticipantList(String userIds) {
        System.out.println("WfParticipantOperator>>>>>>>>>>>>getParticipantList>>>>"
                + userIds);
		if (userIds == null || "".equals(userIds) ){
			return null;
		}
		String[] userIdArr = userIds.split(",");
		List<WFParticipant> wfParticipants = Lists.newArrayList();
		for (int i = 0; i < userIdArr.length; i++) {
            JsonObject userObject = new HttpUumsDataUtil().getSysUserInfo(userIdArr[i]);
			wfParticipants.add(new WFParticipant(userIdArr[i], userObject.get("truename").getAsString(), "person"));
		}
        System.out.println("WfParticipantOperator>>>>>>>>>>>>getParticipantList>>>>"
                + wfParticipants.size());
		return wfParticipants ;
	}

}
