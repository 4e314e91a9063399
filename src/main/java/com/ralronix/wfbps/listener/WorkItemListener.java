/*
 * Posts work-item events from the BPS engine to a business application when a work item is created
 * and when it completes. Each method builds the URL from SERVER_ADDRESS, appCode and a fixed path,
 * and copies the work item's fields into request parameters. It posts through HttpClientBps and
 * returns the errcode from the JSON reply, or -1 when the exchange fails or returns nothing.
 * Before posting, the completion callback may replace the participant name with a real name
 * fetched through the HttpUumsDataUtil created in the constructor. One text entity, also built
 * there, is reused as the body of every request.
 */
package com.ralronix.wfbps.listener;

import com.eos.workflow.data.WFWorkItem;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.JsonObject;
import com.ralronix.wfbps.exception.Exceptions;
import com.ralronix.wfbps.util.HttpClientBps;
import com.ralronix.wfbps.util.JacksonUtils;
import com.ralronix.wfbps.uums.HttpUumsDataUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ralronix.wfbps.constants.BpsListerenConstants.WORKITEM_LISTENER_COMPLETED_INTERFACE;
import static com.ralronix.wfbps.constants.BpsListerenConstants.WORKITEM_LISTENER_CREATED_INTERFACE;
import static com.ralronix.wfbps.constants.ServerUrlContants.SERVER_ADDRESS;

public class WorkItemListener {
    private static final Logger log = LoggerFactory.getLogger(WorkItemListener.class);
    /**
     * Used only by workItemCompleted, to turn a login-style participant name into the user's
     * truename.
     */
    private HttpUumsDataUtil httpUumsDataUtil;
    /**
     * One fixed body shared by both callbacks; as in ProcessListener, setting it makes
     * RequestBuilder carry the parameters in the query string.
     */
    private HttpEntity httpEntity;

    public WorkItemListener() {
        httpUumsDataUtil = new HttpUumsDataUtil();
        httpEntity = new StringEntity("这一个字符串实体", "UTF-8");
    }

    /**
     * Returns the reply's errcode, or -1 when the exchange throws or returns an empty body. Unlike
     * the process callbacks, it also sends appCode as a parameter. workItemName, partiName,
     * processInstName, activityInstName, processDefName, processChName and title must be non-null,
     * because URLEncoder.encode is applied to them unconditionally.
     */
    public int workItemCreated(WFWorkItem workItem, String appCode, String title, String receiptId, String code, String currentUserCode) throws Exception {
        System.out.println("调用监听>>>>>Class:WorkItemListener>>>>>Method:workItemCreated>>>>Param  {workItemName:" + workItem.getWorkItemName() + ",rootProcessInstID:" + workItem.getRootProcInstID() + ",participant:" + workItem.getParticipant() + ",partiName:" + workItem.getPartiName() + "}");
        String json = "";
        // No separator is added: appCode "demo" gives SERVER_ADDRESS +
        // "demo/action/anonymous/bps/workItemlistener/created", with the mixed-case path segment
        // sent exactly as written.
        String url = SERVER_ADDRESS+appCode+WORKITEM_LISTENER_CREATED_INTERFACE;
        System.out.println("WorkItemListener>>>>>workItemCreated>>>BPS流程引擎回调业务应用地址>>>" + url);
        // When workItemDesc is null or empty, the encoded workItemName is sent in its place. When
        // catalogName is null or empty, the fixed literal is sent, and unlike the other text
        // values it does not go through URLEncoder.
        HttpUriRequest request = RequestBuilder.post().
                setUri(url)
                .addParameter("currentUserCode", currentUserCode)
                .addParameter("workItemID", String.valueOf(workItem.getWorkItemID()))
                .addParameter("workItemName", URLEncoder.encode(workItem.getWorkItemName(), "UTF-8"))
                .addParameter("workItemDesc", workItem.getWorkItemDesc() == null || "".equals(workItem.getWorkItemDesc()) ? URLEncoder.encode(workItem.getWorkItemName(), "UTF-8") : URLEncoder.encode(workItem.getWorkItemDesc(), "UTF-8"))
                .addParameter("currentState", String.valueOf(workItem.getCurrentState()))
                .addParameter("participant", workItem.getParticipant())
                .addParameter("partiName", URLEncoder.encode(workItem.getPartiName(), "UTF-8"))
                .addParameter("priority", String.valueOf(workItem.getPriority()))
                .addParameter("isTimeOut", workItem.getIsTimeOut())
                .addParameter("createTime", workItem.getCreateTime())
                .addParameter("startTime", workItem.getStartTime())
                .addParameter("endTime", workItem.getEndTime())
                .addParameter("finalTime", workItem.getFinalTime())
                .addParameter("remindTime", workItem.getRemindTime())
                .addParameter("actionURL", workItem.getActionURL())
                .addParameter("rootProcessInstID", String.valueOf(workItem.getRootProcInstID()))
                .addParameter("processInstID", String.valueOf(workItem.getProcessInstID()))
                .addParameter("processInstName", URLEncoder.encode(workItem.getProcessInstName(), "UTF-8"))
                .addParameter("activityInstID", String.valueOf(workItem.getActivityInstID()))
                .addParameter("activityInstName", URLEncoder.encode(workItem.getActivityInstName(), "UTF-8"))
                .addParameter("processDefID", String.valueOf(workItem.getProcessDefID()))
                .addParameter("processDefName", URLEncoder.encode(workItem.getProcessDefName(), "UTF-8"))
                .addParameter("processChName", URLEncoder.encode(workItem.getProcessChName(), "UTF-8"))
                .addParameter("activityDefID", workItem.getActivityDefID())
                .addParameter("assistant", workItem.getAssistant())
                .addParameter("bizState", String.valueOf(workItem.getBizState()))
                .addParameter("allowAgent", workItem.getAllowAgent())
                .addParameter("urlType", workItem.getUrlType())
                .addParameter("catalogUUID", workItem.getCatalogUUID())
                .addParameter("catalogName", workItem.getCatalogName() == null || "".equals(workItem.getCatalogName()) ? "无" : URLEncoder.encode(workItem.getCatalogName(), "UTF-8"))
                .addParameter("receiptTitle", URLEncoder.encode(title, "UTF-8"))
                .addParameter("receiptId", receiptId)
                .addParameter("receiptCode", code)
                .addParameter("appCode", appCode)
                .setEntity(httpEntity)
                .build();

        // The header only labels the request; the body is still the fixed text entity.
        request.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
        // Only the exchange is guarded, so its failure is printed and leaves json empty, giving -1
        // below.
        try {
            json = HttpClientBps.executeStringResult(request);
            System.out.println("WorkItemListener>>>>>workItemCreated>>>>>>>请求返回结果>>>" + json);
        } catch (Exception e) {
            Exceptions.printException(e);
        }
        if (StringUtils.isNotEmpty(json)) {
            Map<String, Object> map = JacksonUtils.readMapValue(json, new TypeReference<HashMap>() {
            });
            // errcode is read with toString: a parsed 0 or "0" both give "0" and a return of 0. A
            // missing errcode throws NullPointerException on this log line, before the parse
            // below.
            System.out.println("结束>>>>Class:WorkItemListener>>>>>Method:workItemCreated>>>>Result Param {workItemName:" + workItem.getWorkItemName() + ",errcode:" + map.get("errcode").toString() + "}");
            return Integer.parseInt(map.get("errcode").toString());
        }
        return -1;
    }

    /**
     * Returns the errcode as workItemCreated does, but sends no receipt title, id or code. It may
     * replace partiName with a real name before building the request. The lookup is not inside the
     * try, so its failure propagates and no callback is posted.
     */
    public int workItemCompleted(WFWorkItem workItem, String appCode, String currentUserCode) throws Exception {
        System.out.println("调用监听>>>>>Class:WorkItemListener>>>>>Method:workItemCompleted>>>>Param  {workItemName:" + workItem.getWorkItemName() + ",rootProcessInstID:" + workItem.getRootProcInstID() + ",participant:" + workItem.getParticipant() + ",partiName:" + workItem.getPartiName() + "}");
        String json = "";
        // partiName must be non-empty: a null value throws NullPointerException, and an empty one
        // throws ArrayIndexOutOfBoundsException when its first character is read.
        String partiName = workItem.getPartiName();
        char[] partiNameChar = partiName.toLowerCase().toCharArray();
        // Lowercasing first lets upper-case latin initials match as well. For example, "Zhangsan"
        // gives 'z' (122) and is looked up, while a name starting with a Chinese character or a
        // digit such as '1' (49) falls outside 97..122 and is sent unchanged.
        int firstWordChar = partiNameChar[0];
        // a name starting with a latin letter is a login name; look up the user's real name
        if (firstWordChar >= 97 && firstWordChar <= 122) {
            // Gson's get returns null when the reply has no truename member, and getAsString then
            // throws NullPointerException, which reaches the caller.
            JsonObject userObject = httpUumsDataUtil.getSysUserInfo(partiName);
            partiName = userObject.get("truename").getAsString();
        }
        // appCode "demo" gives SERVER_ADDRESS +
        // "demo/action/anonymous/bps/workItemlistener/completed".
        String url = SERVER_ADDRESS+appCode+WORKITEM_LISTENER_COMPLETED_INTERFACE;
        System.out.println("WorkItemListener>>>>>workItemCompleted>>>BPS流程引擎回调业务应用地址>>>" + url);
        // Same fields as workItemCreated, except that partiName carries the possibly resolved name
        // and the receipt parameters are left out.
        HttpUriRequest request = RequestBuilder.post().
                setUri(url)
                .addParameter("currentUserCode", currentUserCode)
                .addParameter("workItemID", String.valueOf(workItem.getWorkItemID()))
                .addParameter("workItemName", URLEncoder.encode(workItem.getWorkItemName(), "UTF-8"))
                .addParameter("workItemDesc", workItem.getWorkItemDesc() == null || "".equals(workItem.getWorkItemDesc()) ? URLEncoder.encode(workItem.getWorkItemName(), "UTF-8") : URLEncoder.encode(workItem.getWorkItemDesc(), "UTF-8"))
                .addParameter("currentState", String.valueOf(workItem.getCurrentState()))
                .addParameter("participant", workItem.getParticipant())
                .addParameter("partiName", URLEncoder.encode(partiName, "UTF-8"))
                .addParameter("priority", String.valueOf(workItem.getPriority()))
                .addParameter("isTimeOut", workItem.getIsTimeOut())
                .addParameter("createTime", workItem.getCreateTime())
                .addParameter("startTime", workItem.getStartTime())
                .addParameter("endTime", workItem.getEndTime())
                .addParameter("finalTime", workItem.getFinalTime())
                .addParameter("remindTime", workItem.getRemindTime())
                .addParameter("actionURL", workItem.getActionURL())
                .addParameter("rootProcessInstID", String.valueOf(workItem.getRootProcInstID()))
                .addParameter("processInstID", String.valueOf(workItem.getProcessInstID()))
                .addParameter("processInstName", URLEncoder.encode(workItem.getProcessInstName(), "UTF-8"))
                .addParameter("activityInstID", String.valueOf(workItem.getActivityInstID()))
                .addParameter("activityInstName", URLEncoder.encode(workItem.getActivityInstName(), "UTF-8"))
                .addParameter("processDefID", String.valueOf(workItem.getProcessDefID()))
                .addParameter("processDefName", URLEncoder.encode(workItem.getProcessDefName(), "UTF-8"))
                .addParameter("processChName", URLEncoder.encode(workItem.getProcessChName(), "UTF-8"))
                .addParameter("activityDefID", workItem.getActivityDefID())
                .addParameter("assistant", workItem.getAssistant())
                .addParameter("bizState", String.valueOf(workItem.getBizState()))
                .addParameter("allowAgent", workItem.getAllowAgent())
                .addParameter("urlType", workItem.getUrlType())
                .addParameter("catalogUUID", workItem.getCatalogUUID())
                .addParameter("catalogName", workItem.getCatalogName() == null || "".equals(workItem.getCatalogName()) ? "无" : URLEncoder.encode(workItem.getCatalogName(), "UTF-8"))
                .addParameter("appCode", appCode)
                .setEntity(httpEntity)
                .build();

        request.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
        // As in workItemCreated, a failed exchange is printed and yields -1.
        try {
            json = HttpClientBps.executeStringResult(request);
            System.out.println("WorkItemListener>>>>>workItemCompleted>>>>>>>请求返回结果>>>" + json);
        } catch (Exception e) {
            Exceptions.printException(e);
        }
        if (StringUtils.isNotEmpty(json)) {
            Map<String, Object> map = JacksonUtils.readMapValue(json, new TypeReference<HashMap>() {
            });
            // A missing errcode throws NullPointerException here, before parseInt runs.
            System.out.println("结束>>>>Class:WorkItemListener>>>>>Method:workItemCompleted>>>>Result Param>>>>>{workItemName:" + workItem.getWorkItemName() + ",errcode:" + map.get("errcode").toString() + "}");
            return Integer.parseInt(map.get("errcode").toString());
        }
        return -1;
    }
}
