/*
 * Tests SysOrg, the uums client HttpUumsDataUtil, WfParticipantOperator and the process and work
 * item listeners against a local HTTP server. UumsAppServer starts that server once for the class
 * from stubs/uums.json, on the port given by the stub.port system property. The listener tests
 * check what was posted by reading the requests that the server recorded, newest last. So each
 * check of lastEvent must come right after the listener call it belongs to.
 */
package com.ralronix.wfbps;

import com.eos.workflow.data.WFProcessInst;
import com.eos.workflow.data.WFWorkItem;
import com.eos.workflow.omservice.WFParticipant;
import com.ralronix.wfbps.auth.SysOrg;
import com.ralronix.wfbps.auth.WfParticipantOperator;
import com.ralronix.wfbps.listener.ProcessListener;
import com.ralronix.wfbps.listener.WorkItemListener;
import com.ralronix.wfbps.uums.HttpUumsDataUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.UumsAppServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The jobs that talk to uums and the business applications, against the stand-in of stubs/. */
class HttpJobsTest {

    private static UumsAppServer server;
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own SysOrg.
     */
    private final SysOrg sysOrg = new SysOrg();

    @BeforeAll
    static void startServer() throws Exception {
        // The server starts once for the whole class, so all tests share it and its growing list
        // of received requests.
        server = UumsAppServer.start(Integer.getInteger("stub.port"), Paths.get("stubs/uums.json"));
    }

    @AfterAll
    static void stopServer() {
        // Runs once, after the last test of the class.
        server.stop();
    }

    /**
     * Renders each participant as "id name type" and joins them with ", ", so one assertion checks
     * the order, the names and the type codes together.
     */
    private static String show(List<WFParticipant> participants) {
        return participants.stream().map(p -> p.getId() + " " + p.getName() + " " + p.getTypeCode())
                .collect(Collectors.joining(", "));
    }

    /**
     * Text parameters of a recorded request arrive URL-encoded, so names such as 请假流程 are decoded
     * as UTF-8 before comparing; numeric ids are read as they are.
     */
    private static String decoded(Map<String, String> event, String name) {
        return URLDecoder.decode(event.get(name), StandardCharsets.UTF_8);
    }

    /**
     * Each recorded request is a map of its parameters plus a "path" entry; this returns the most
     * recent one.
     */
    private static Map<String, String> lastEvent() {
        return server.received().get(server.received().size() - 1);
    }

    @Test
    void participantLookedUpByType() {
        assertEquals("zhangsan 张三 person", show(List.of(sysOrg.findParticipantByID("person", "zhangsan"))));
        assertEquals("dev 研发部 organization", show(List.of(sysOrg.findParticipantByID("organization", "dev"))));
        assertEquals("approver 审批人 role", show(List.of(sysOrg.findParticipantByID("role", "approver"))));
        // A type code other than person, organization or role gives null rather than an exception.
        assertNull(sysOrg.findParticipantByID("virtualPostion", "p1"));
    }

    @Test
    void rootAndChildParticipants() {
        assertEquals("hq 总部 organization", show(sysOrg.findRootParticipants("organization")));
        // Both root roles come back, approver before clerk.
        assertEquals("approver 审批人 role, clerk 办事员 role", show(sysOrg.findRootParticipants("role")));
        assertEquals("zhangsan 张三 person, lisi 李四 person", show(sysOrg.getAllChildParticipants("role", "approver")));
        assertEquals("dev 研发部 organization", show(sysOrg.getAllChildParticipants("organization", "dev")));
    }

    @Test
    void parentsAndScopeOfAPerson() {
        assertEquals("lisi 李四 person", show(sysOrg.getAllParentParticipants("person", "lisi")));
        // A null type code is accepted for a person's scope, while a role id gives null.
        assertEquals("lisi 李四 person", show(sysOrg.getParticipantScope(null, "lisi")));
        assertNull(sysOrg.getParticipantScope("role", "approver"));
    }

    @Test
    void uumsClient() {
        HttpUumsDataUtil uums = new HttpUumsDataUtil();
        assertEquals("张三", uums.getSysUserInfo("zhangsan").get("truename").getAsString());
        assertEquals("dev", uums.getSysUserOrgInfo("zhangsan").get("orgCode").getAsString());
        // Login succeeds only for a name the server knows; an unknown or empty name returns false
        // instead of throwing.
        assertTrue(uums.userLogin("zhangsan"));
        assertFalse(uums.userLogin("nobody"));
        assertFalse(uums.userLogin(""));
    }

    @Test
    void participantListWithTrueNames() {
        // The comma list is split into ids, and each participant carries the true name from uums,
        // unlike the array form in LocalJobsTest, which keeps the id as its name.
        assertEquals("zhangsan 张三 person, lisi 李四 person", show(WfParticipantOperator.getParticipantList("zhangsan,lisi")));
    }

    @Test
    void processEventsPosted() throws Exception {
        WFProcessInst process = new WFProcessInst();
        process.setProcessInstID(7);
        process.setProcessInstName("请假流程");
        process.setProcessDefName("leave");
        // A listener returns 0 once its event has been posted; the path is
        // /<appCode>/action/anonymous/bps/processlistener/<event>, so here appCode oa and event
        // start.
        assertEquals(0, new ProcessListener().processStart(process, "oa", "请假单", "R1", "C1", "zhangsan"));
        assertEquals("/oa/action/anonymous/bps/processlistener/start", lastEvent().get("path"));
        assertEquals("请假流程 7 请假单 R1", decoded(lastEvent(), "processInstName") + " " + lastEvent().get("processInstID")
                + " " + decoded(lastEvent(), "receiptTitle") + " " + lastEvent().get("receiptId"));
        assertEquals(0, new ProcessListener().processCompleted(process, "oa", "请假单", "R1", "C1", "zhangsan"));
        assertEquals("/oa/action/anonymous/bps/processlistener/completed", lastEvent().get("path"));
        // Counting the requests first lets the test prove that the rejected call sends nothing.
        int received = server.received().size();
        // For appCode crm the listener returns -1, and the request count stays the same.
        assertEquals(-1, new ProcessListener().processStart(process, "crm", "请假单", "R1", "C1", "zhangsan"));
        assertEquals(received, server.received().size());
    }

    @Test
    void workItemEventsPosted() throws Exception {
        WFWorkItem workItem = new WFWorkItem();
        workItem.setWorkItemID(9);
        workItem.setWorkItemName("审批");
        workItem.setPartiName("lisi");
        workItem.setProcessInstName("请假流程");
        workItem.setActivityInstName("部门审批");
        workItem.setProcessDefName("leave");
        workItem.setProcessChName("请假");
        WorkItemListener listener = new WorkItemListener();
        assertEquals(0, listener.workItemCreated(workItem, "oa", "请假单", "R1", "C1", "zhangsan"));
        assertEquals("/oa/action/anonymous/bps/workItemlistener/created", lastEvent().get("path"));
        // On creation the raw partiName lisi is sent, together with the work item id and the
        // receipt id.
        assertEquals("lisi 9 R1", decoded(lastEvent(), "partiName") + " " + lastEvent().get("workItemID") + " " + lastEvent().get("receiptId"));
        assertEquals(0, listener.workItemCompleted(workItem, "oa", "zhangsan"));
        assertEquals("/oa/action/anonymous/bps/workItemlistener/completed", lastEvent().get("path"));
        // On completion the partiName sent is lisi's true name, 李四, not the raw id.
        assertEquals("李四", decoded(lastEvent(), "partiName"));
        workItem.setPartiName("王五");
        // A partiName that the server does not know as an id is sent unchanged.
        assertEquals(0, listener.workItemCompleted(workItem, "oa", "zhangsan"));
        assertEquals("王五", decoded(lastEvent(), "partiName"));
        // As with process events, appCode crm gives -1.
        assertEquals(-1, listener.workItemCreated(workItem, "crm", "请假单", "R1", "C1", "zhangsan"));
    }
}
