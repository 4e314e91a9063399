// Stand-in of the workflow engine's API: a participant type as the organisation model declares it.
package com.primeton.workflow.api;

import java.util.List;

public class ParticipantType {

    private String code;
    private char prefix;
    private String displayName;
    private boolean leafParticipant;
    private boolean showAtRootArea;
    private List<String> juniorParticipantTypeCodes;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public char getPrefix() {
        return prefix;
    }

    public void setPrefix(char prefix) {
        this.prefix = prefix;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLeafParticipant(boolean leafParticipant) {
        this.leafParticipant = leafParticipant;
    }

    public void setShowAtRootArea(boolean showAtRootArea) {
        this.showAtRootArea = showAtRootArea;
    }

    public List<String> getJuniorParticipantTypeCodes() {
        return juniorParticipantTypeCodes;
    }

    public void setJuniorParticipantTypeCodes(List<String> juniorParticipantTypeCodes) {
        this.juniorParticipantTypeCodes = juniorParticipantTypeCodes;
    }

    @Override
    public String toString() {
        return code + " " + prefix + " " + displayName + " " + juniorParticipantTypeCodes;
    }
}
