// Stand-in of the workflow engine's API: a work item, as the engine hands it to the work item listener.
package com.eos.workflow.data;

public class WFWorkItem {

    private long workItemID;
    private String workItemName;
    private String workItemDesc;
    private int currentState;
    private String participant;
    private String partiName;
    private int priority;
    private String isTimeOut;
    private String createTime;
    private String startTime;
    private String endTime;
    private String finalTime;
    private String remindTime;
    private String actionURL;
    private long rootProcInstID;
    private long processInstID;
    private String processInstName;
    private long activityInstID;
    private String activityInstName;
    private long processDefID;
    private String processDefName;
    private String processChName;
    private String activityDefID;
    private String assistant;
    private int bizState;
    private String allowAgent;
    private String urlType;
    private String catalogUUID;
    private String catalogName;

    public long getWorkItemID() {
        return workItemID;
    }

    public void setWorkItemID(long workItemID) {
        this.workItemID = workItemID;
    }

    public String getWorkItemName() {
        return workItemName;
    }

    public void setWorkItemName(String workItemName) {
        this.workItemName = workItemName;
    }

    public String getWorkItemDesc() {
        return workItemDesc;
    }

    public void setWorkItemDesc(String workItemDesc) {
        this.workItemDesc = workItemDesc;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getPartiName() {
        return partiName;
    }

    public void setPartiName(String partiName) {
        this.partiName = partiName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFinalTime() {
        return finalTime;
    }

    public void setFinalTime(String finalTime) {
        this.finalTime = finalTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public long getRootProcInstID() {
        return rootProcInstID;
    }

    public void setRootProcInstID(long rootProcInstID) {
        this.rootProcInstID = rootProcInstID;
    }

    public long getProcessInstID() {
        return processInstID;
    }

    public void setProcessInstID(long processInstID) {
        this.processInstID = processInstID;
    }

    public String getProcessInstName() {
        return processInstName;
    }

    public void setProcessInstName(String processInstName) {
        this.processInstName = processInstName;
    }

    public long getActivityInstID() {
        return activityInstID;
    }

    public void setActivityInstID(long activityInstID) {
        this.activityInstID = activityInstID;
    }

    public String getActivityInstName() {
        return activityInstName;
    }

    public void setActivityInstName(String activityInstName) {
        this.activityInstName = activityInstName;
    }

    public long getProcessDefID() {
        return processDefID;
    }

    public void setProcessDefID(long processDefID) {
        this.processDefID = processDefID;
    }

    public String getProcessDefName() {
        return processDefName;
    }

    public void setProcessDefName(String processDefName) {
        this.processDefName = processDefName;
    }

    public String getProcessChName() {
        return processChName;
    }

    public void setProcessChName(String processChName) {
        this.processChName = processChName;
    }

    public String getActivityDefID() {
        return activityDefID;
    }

    public void setActivityDefID(String activityDefID) {
        this.activityDefID = activityDefID;
    }

    public String getAssistant() {
        return assistant;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public int getBizState() {
        return bizState;
    }

    public void setBizState(int bizState) {
        this.bizState = bizState;
    }

    public String getAllowAgent() {
        return allowAgent;
    }

    public void setAllowAgent(String allowAgent) {
        this.allowAgent = allowAgent;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getCatalogUUID() {
        return catalogUUID;
    }

    public void setCatalogUUID(String catalogUUID) {
        this.catalogUUID = catalogUUID;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }
}
