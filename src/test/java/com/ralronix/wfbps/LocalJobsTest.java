/*
 * Tests the parts that need no server: the permission list and checks, the three input forms of
 * the participant rules, the start strategy, the activity listener's return codes, the participant
 * type table, a date field read with its own @JsonFormat pattern, HttpConfig's server address
 * under Spring, and Des3Encryptor, checked by decrypting its output.
 */
package com.ralronix.wfbps;

import com.eos.workflow.omservice.WFParticipant;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.primeton.workflow.api.ParticipantType;
import com.ralronix.wfbps.auth.SysOrg;
import com.ralronix.wfbps.auth.SysPermission;
import com.ralronix.wfbps.auth.WfParticipantOperator;
import com.ralronix.wfbps.constants.BpsListerenConstants;
import com.ralronix.wfbps.listener.WFActivityListener;
import com.ralronix.wfbps.servicemanager.WorkItemStartService;
import com.ralronix.wfbps.util.CustomJsonDateDeseralizer;
import com.ralronix.wfbps.util.HttpConfig;
import com.ralronix.wfbps.util.encryptor.Des3Encryptor;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The jobs that need no server. */
class LocalJobsTest {

    @Test
    void permissions() {
        SysPermission permission = new SysPermission();
        // The permission list comes back in a fixed order, and hasPermission is true only for ids
        // in it.
        assertEquals(Arrays.asList("bpsclient", "bpsmanager", "bpscustom", "bpsconfig", "bpsbizcat"),
                permission.getPermissionList("zhangsan"));
        assertTrue(permission.hasPermission("zhangsan", "bpsmanager"));
        assertFalse(permission.hasPermission("zhangsan", "bpsdelete"));
        // An empty participant id has no permissions.
        assertFalse(permission.hasPermission("", "bpsmanager"));
        // validate accepts only svcoperator with the manager password constant; a wrong password,
        // another user or an empty password all give false.
        assertTrue(permission.validate("svcoperator", BpsListerenConstants.BPS_LOGIN_MANAGER_PWD, Collections.emptyMap()));
        assertFalse(permission.validate("svcoperator", "secret", Collections.emptyMap()));
        assertFalse(permission.validate("zhangsan", "secret", Collections.emptyMap()));
        assertFalse(permission.validate("svcoperator", "", Collections.emptyMap()));
    }

    @Test
    void participantRulesFromIdsAndParticipants() {
        // The cast is needed because getParticipants does not declare WFParticipant[] as its
        // return type; the ids come back in input order, typed as person.
        WFParticipant[] fromIds = (WFParticipant[]) WfParticipantOperator.getParticipants(new String[] {"zhangsan", "lisi"});
        assertArrayEquals(new String[] {"zhangsan", "lisi"}, Arrays.stream(fromIds).map(WFParticipant::getId).toArray());
        assertEquals("person", fromIds[1].getTypeCode());
        List<WFParticipant> list = (List<WFParticipant>) WfParticipantOperator.getParticipantList(new String[] {"lisi"});
        // A participant built from a bare id gets the id as its name.
        assertEquals("lisi", list.get(0).getName());
        // A participant array becomes a list that keeps each id, name and type code.
        List<WFParticipant> copied = WfParticipantOperator.getParticipantList(new WFParticipant[] {new WFParticipant("hq", "总部", "organization")});
        assertEquals("hq 总部 organization", copied.get(0).getId() + " " + copied.get(0).getName() + " " + copied.get(0).getTypeCode());
        // Each empty or null input tested here gives null, not an empty collection.
        assertNull(WfParticipantOperator.getParticipants(new String[0]));
        assertNull(WfParticipantOperator.getParticipantList((String[]) null));
        assertNull(WfParticipantOperator.getParticipantList(new WFParticipant[0]));
        assertNull(WfParticipantOperator.getParticipantList(""));
    }

    @Test
    void startStrategyAndActivityEvents() {
        assertTrue(WorkItemStartService.workItemStartStrategy(true));
        assertFalse(WorkItemStartService.workItemStartStrategy(false));
        assertEquals(0, new WFActivityListener().wFActivityCreated());
        assertEquals(0, new WFActivityListener().wFActivityCompleted());
    }

    @Test
    void participantTypes() {
        SysOrg sysOrg = new SysOrg();
        List<ParticipantType> types = sysOrg.getParticipantTypes();
        // Types come in the order person, role, organization, each with a one-letter prefix; the
        // junior codes list the types allowed below: none (null) for person, persons under roles,
        // and persons and organizations under organizations.
        assertEquals("person P null, role R [person], organization O [person, organization]", types.stream()
                .map(t -> t.getCode() + " " + t.getPrefix() + " " + t.getJuniorParticipantTypeCodes())
                .collect(Collectors.joining(", ")));
        // A null code falls back to person, while an unknown code gives null.
        assertEquals("person", sysOrg.getParticipantType(null).getCode());
        assertEquals("role", sysOrg.getParticipantType("role").getCode());
        assertNull(sysOrg.getParticipantType("virtualPostion"));
    }

    static class Leave {
        @JsonFormat(pattern = "yyyy/MM/dd HH:mm")
        @JsonDeserialize(using = CustomJsonDateDeseralizer.class)
        public Date start;
    }

    @Test
    void dateFieldReadWithItsPattern() throws Exception {
        Leave leave = new ObjectMapper().readValue("{\"start\":\"2026/12/17 09:30\"}", Leave.class);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-17 09:30"), leave.start);
    }

    @Test
    void serverAddressSetting() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(HttpConfig.class)) {
            // The bean's serverAddress must equal the tong.server.address system property, which
            // Spring's environment exposes.
            assertEquals(System.getProperty("tong.server.address"), context.getBean(HttpConfig.class).serverAddress);
        }
    }

    @Test
    void loginNameEncryptedWithTripleDes() throws Exception {
        // Decrypting with the same transformation and key must give back the original name, which
        // checks the cipher settings and the Base64 step together.
        String encrypted = new Des3Encryptor().encrypt("demo_user");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("wfbpsUumsLoginKey2026Dse".getBytes(StandardCharsets.UTF_8), "DESede"));
        assertEquals("demo_user", new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
    }
}
