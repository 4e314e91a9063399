/*
 * Sends a business application an HTTP POST callback when a BPS process instance starts or
 * completes, and turns the application's JSON reply into an integer code. Each method builds the
 * URL from SERVER_ADDRESS, the caller's appCode and a fixed path, and copies the instance's fields
 * and the receipt data into request parameters. It then posts through HttpClientBps. Both methods
 * share one text entity created in the constructor, so every call sends the same body and the
 * fields travel as parameters. Failures of the exchange are printed and reported as -1 rather than
 * thrown.
 */
package com.ralronix.wfbps.listener;

import com.eos.workflow.data.WFProcessInst;
import com.fasterxml.jackson.core.type.TypeReference;
import com.ralronix.wfbps.exception.Exceptions;
import com.ralronix.wfbps.util.HttpClientBps;
import com.ralronix.wfbps.util.JacksonUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import static com.ralronix.wfbps.constants.BpsListerenConstants.PROCESS_LISTENER_COMPLETED_INTERFACE;
import static com.ralronix.wfbps.constants.BpsListerenConstants.PROCESS_LISTENER_START_INTERFACE;
import static com.ralronix.wfbps.constants.ServerUrlContants.SERVER_ADDRESS;

public class ProcessListener {
    /**
     * Built once per listener and reused by every request; StringEntity is repeatable, so sending
     * it again on later calls works.
     */
    private HttpEntity httpEntity;

    public ProcessListener() {
        // Fixed UTF-8 text body. Because an entity is set, RequestBuilder puts the added
        // parameters in the URI query string instead of turning them into a form body.
        httpEntity = new StringEntity("这一个字符串实体", "UTF-8");
    }

    /**
     * Returns the errcode from the application's JSON reply, or -1 when the call fails or the reply
     * is empty. processInstName, processDefName and title must not be null, because
     * URLEncoder.encode throws NullPointerException on null.
     */
    public int processStart(WFProcessInst wFProcessInst, String appCode, String title, String receiptId, String code, String currentUserCode) throws Exception {
        System.out.println("ProcessListener>>>>>processStart>>>>wFProcessInst>>>" + wFProcessInst.getProcessInstName() + ">>>>>appCode>>>" + appCode + ">>>>>title>>>" + title + ">>>>parentProcID>>>" + wFProcessInst.getParentProcID());
        System.out.println(">>>>receiptId>>>>" + receiptId + ">>>>>code>>>" + code + ">>>>>currentUserCode>>>" + currentUserCode + ">>>> 调用监听>>>>>");
        // Starts empty so that a failed exchange falls through to the -1 return.
        String json = "";
        // Plain concatenation with no separator added: appCode "demo" gives SERVER_ADDRESS +
        // "demo/action/anonymous/bps/processlistener/start", which relies on the default
        // SERVER_ADDRESS ending in '/'. A null appCode becomes the text "null".
        String url = SERVER_ADDRESS+appCode+PROCESS_LISTENER_START_INTERFACE;
        System.out.println("ProcessListener>>>>>processStart>>>BPS流程引擎回调业务应用地址>>>" + url);
        // Names and titles are pre-encoded with URLEncoder and escaped again by the builder when
        // it writes them into the query string. IDs and states go through String.valueOf.
        // processInstDesc and catalogName are sent as null when null or empty, since
        // URLEncoder.encode cannot take null.
        HttpUriRequest request = RequestBuilder.post().
                setUri(url)
                .addParameter("currentUserCode", currentUserCode)
                .addParameter("processInstID", String.valueOf(wFProcessInst.getProcessInstID()))
                .addParameter("processInstName", URLEncoder.encode(wFProcessInst.getProcessInstName(), "UTF-8"))
                .addParameter("processInstDesc", wFProcessInst.getProcessInstDesc() == null || "".equals(wFProcessInst.getProcessInstDesc()) ? null : URLEncoder.encode(wFProcessInst.getProcessInstDesc(), "UTF-8"))
                .addParameter("creator", wFProcessInst.getCreator())
                .addParameter("owner", wFProcessInst.getOwner())
                .addParameter("currentState", String.valueOf(wFProcessInst.getCurrentState()))
                .addParameter("createTime", wFProcessInst.getCreateTime())
                .addParameter("startTime", wFProcessInst.getStartTime())
                .addParameter("endTime", wFProcessInst.getEndTime())
                .addParameter("finalTime", wFProcessInst.getFinalTime())
                .addParameter("remindTime", wFProcessInst.getRemindTime())
                .addParameter("parentProcID", String.valueOf(wFProcessInst.getParentProcID()))
                .addParameter("parentActID", String.valueOf(wFProcessInst.getParentActID()))
                .addParameter("processDefID", String.valueOf(wFProcessInst.getProcessDefID()))
                .addParameter("isTimeOut", wFProcessInst.getIsTimeOut())
                .addParameter("timeOutNum", String.valueOf(wFProcessInst.getTimeOutNum()))
                .addParameter("timeOutNumDesc", wFProcessInst.getTimeOutNumDesc())
                .addParameter("updateVersion", wFProcessInst.getUpdateVersion())
                .addParameter("processDefName", URLEncoder.encode(wFProcessInst.getProcessDefName(), "UTF-8"))
                .addParameter("catalogUUID", wFProcessInst.getCatalogUUID())
                .addParameter("catalogName", wFProcessInst.getCatalogName() == null || "".equals(wFProcessInst.getCatalogName()) ? null : URLEncoder.encode(wFProcessInst.getCatalogName(), "UTF-8"))
                .addParameter("receiptTitle", URLEncoder.encode(title, "UTF-8"))
                .addParameter("receiptId", receiptId)
                .addParameter("receiptCode", code)
                .setEntity(httpEntity)
                .build();

        // The header only labels the request; the body is still the fixed text entity, not a form
        // built from the parameters.
        request.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
        // Only the exchange is guarded: its failure is printed and leaves json empty, while
        // exceptions thrown earlier while building the request reach the caller.
        try {
            json = HttpClientBps.executeStringResult(request);
            System.out.println("ProcessListener>>>>>processStart>>>>>>>请求返回结果>>>" + json);
        } catch (Exception e) {
            Exceptions.printException(e);
        }
        // isNotEmpty treats null like "", so a null result from the exchange also leads to -1.
        if (StringUtils.isNotEmpty(json)) {
            Map<String, Object> map = JacksonUtils.readMapValue(json, new TypeReference<HashMap>() {
            });
            // errcode is read with toString before parsing: a parsed value of 0 or "0" both give
            // "0" and a return of 0. If errcode is absent, this log line throws
            // NullPointerException; a non-integer value makes parseInt throw
            // NumberFormatException. Both reach the caller.
            System.out.println("ProcessListener>>>>>save>>>>" + wFProcessInst.getProcessInstName() + " 结束>>" + map.get("errcode").toString());
            return Integer.parseInt(map.get("errcode").toString());
        }
        return -1;
    }

    /**
     * Uses the same parameters, encoding and reply handling as processStart, sent to the completed
     * path. Also returns -1 on failure or an empty reply.
     */
    public int processCompleted(WFProcessInst wFProcessInst, String appCode, String title, String receiptId, String code, String currentUserCode) throws Exception {
        System.out.println("ProcessListener>>>>>ProcessCompleted>>>>" + wFProcessInst.getProcessInstName() + ">>>调用监听>>>>>" +
                ">>>>parentProcID>>>" + wFProcessInst.getParentProcID());
        String json = "";
        // Same concatenation as processStart: appCode "demo" gives SERVER_ADDRESS +
        // "demo/action/anonymous/bps/processlistener/completed".
        String url = SERVER_ADDRESS+appCode+PROCESS_LISTENER_COMPLETED_INTERFACE;
        System.out.println("ProcessListener>>>>>processCompleted>>>BPS流程引擎回调业务应用地址>>>" + url);
        // The parameter list and encoding are identical to processStart's, so the application
        // receives the same fields for both events.
        HttpUriRequest request = RequestBuilder.post().
                setUri(url)
                .addParameter("currentUserCode", currentUserCode)
                .addParameter("processInstID", String.valueOf(wFProcessInst.getProcessInstID()))
                .addParameter("processInstName", URLEncoder.encode(wFProcessInst.getProcessInstName(), "UTF-8"))
                .addParameter("processInstDesc", wFProcessInst.getProcessInstDesc() == null || "".equals(wFProcessInst.getProcessInstDesc()) ? null : URLEncoder.encode(wFProcessInst.getProcessInstDesc(), "UTF-8"))
                .addParameter("creator", wFProcessInst.getCreator())
                .addParameter("owner", wFProcessInst.getOwner())
                .addParameter("currentState", String.valueOf(wFProcessInst.getCurrentState()))
                .addParameter("createTime", wFProcessInst.getCreateTime())
                .addParameter("startTime", wFProcessInst.getStartTime())
                .addParameter("endTime", wFProcessInst.getEndTime())
                .addParameter("finalTime", wFProcessInst.getFinalTime())
                .addParameter("remindTime", wFProcessInst.getRemindTime())
                .addParameter("parentProcID", String.valueOf(wFProcessInst.getParentProcID()))
                .addParameter("parentActID", String.valueOf(wFProcessInst.getParentActID()))
                .addParameter("processDefID", String.valueOf(wFProcessInst.getProcessDefID()))
                .addParameter("isTimeOut", wFProcessInst.getIsTimeOut())
                .addParameter("timeOutNum", String.valueOf(wFProcessInst.getTimeOutNum()))
                .addParameter("timeOutNumDesc", wFProcessInst.getTimeOutNumDesc())
                .addParameter("updateVersion", wFProcessInst.getUpdateVersion())
                .addParameter("processDefName", URLEncoder.encode(wFProcessInst.getProcessDefName(), "UTF-8"))
                .addParameter("catalogUUID", wFProcessInst.getCatalogUUID())
                .addParameter("catalogName", wFProcessInst.getCatalogName() == null || "".equals(wFProcessInst.getCatalogName()) ? null : URLEncoder.encode(wFProcessInst.getCatalogName(), "UTF-8"))
                .addParameter("receiptTitle", URLEncoder.encode(title, "UTF-8"))
                .addParameter("receiptId", receiptId)
                .addParameter("receiptCode", code)
                .setEntity(httpEntity)
                .build();

        // Same header and fixed body as processStart.
        request.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
        // Exchange failures are printed and turned into -1; only errors from building the request
        // above are thrown.
        try {
            json = HttpClientBps.executeStringResult(request);
            System.out.println("ProcessListener>>>>>processCompleted>>>>>>>请求返回结果>>>" + json);
        } catch (Exception e) {
            Exceptions.printException(e);
        }
        if (StringUtils.isNotEmpty(json)) {
            Map<String, Object> map = JacksonUtils.readMapValue(json, new TypeReference<HashMap>() {
            });
            // A missing errcode throws NullPointerException here, before the parse on the next
            // line.
            System.out.println("ProcessListener>>>>>ProcessCompleted>>>>" + wFProcessInst.getProcessInstName() + " 结束" + map.get("errcode").toString());
            return Integer.parseInt(map.get("errcode").toString());
        }
        return -1;
    }
}
