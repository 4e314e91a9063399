// Stand-in of the workflow engine's API: a process instance, as the engine hands it to the process listener.
package com.eos.workflow.data;

public class WFProcessInst {

    private long processInstID;
    private String processInstName;
    private String processInstDesc;
    private String creator;
    private String owner;
    private int currentState;
    private String createTime;
    private String startTime;
    private String endTime;
    private String finalTime;
    private String remindTime;
    private long parentProcID;
    private long parentActID;
    private long processDefID;
    private String processDefName;
    private String isTimeOut;
    private int timeOutNum;
    private String timeOutNumDesc;
    private String updateVersion;
    private String catalogUUID;
    private String catalogName;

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

    public String getProcessInstDesc() {
        return processInstDesc;
    }

    public void setProcessInstDesc(String processInstDesc) {
        this.processInstDesc = processInstDesc;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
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

    public long getParentProcID() {
        return parentProcID;
    }

    public void setParentProcID(long parentProcID) {
        this.parentProcID = parentProcID;
    }

    public long getParentActID() {
        return parentActID;
    }

    public void setParentActID(long parentActID) {
        this.parentActID = parentActID;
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

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public int getTimeOutNum() {
        return timeOutNum;
    }

    public void setTimeOutNum(int timeOutNum) {
        this.timeOutNum = timeOutNum;
    }

    public String getTimeOutNumDesc() {
        return timeOutNumDesc;
    }

    public void setTimeOutNumDesc(String timeOutNumDesc) {
        this.timeOutNumDesc = timeOutNumDesc;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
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
