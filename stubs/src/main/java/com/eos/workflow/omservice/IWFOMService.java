// Stand-in of the workflow engine's API: the organisation model service that the engine calls.
package com.eos.workflow.omservice;

import com.primeton.workflow.api.PageCond;
import com.primeton.workflow.api.ParticipantType;

import java.util.List;

public interface IWFOMService {

    WFParticipant findParticipantByID(String typeCode, String participantID);

    List<WFParticipant> findRootParticipants(String typeCode);

    List<WFParticipant> getAllChildParticipants(String typeCode, String participantID);

    List<WFParticipant> getAllParentParticipants(String typeCode, String participantID);

    List<WFParticipant> getChildParticipants(String typeCode, String participantID, String childType);

    List<WFParticipant> getJointChildParticipant(String participantTypeCode, List<String> IDs);

    List<WFParticipant> getParentParticipants(String typeCode, String participantID, String parentCode);

    List<WFParticipant> getParticipantScope(String typeCode, String participantID);

    ParticipantType getParticipantType(String typeCode);

    List<ParticipantType> getParticipantTypes();

    List<WFParticipant> getParticipants(String participantTypeCode, PageCond page);
}
