// Stand-in of the workflow engine that loads this plug-in: it creates the project's classes as the
// engine does, makes the one call named on the command line with the inputs given after it, and
// prints what comes back. The word null stands for a null input. The listener calls take key=value
// inputs: the fields of the WFProcessInst or WFWorkItem that the engine would pass, and appCode,
// title, receiptId, code and currentUserCode.
package stubs;

import com.eos.workflow.data.WFProcessInst;
import com.eos.workflow.data.WFWorkItem;
import com.eos.workflow.omservice.WFParticipant;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.primeton.workflow.api.PageCond;
import com.ralronix.wfbps.auth.SysOrg;
import com.ralronix.wfbps.auth.SysPermission;
import com.ralronix.wfbps.auth.WfParticipantOperator;
import com.ralronix.wfbps.listener.ProcessListener;
import com.ralronix.wfbps.listener.WFActivityListener;
import com.ralronix.wfbps.listener.WorkItemListener;
import com.ralronix.wfbps.servicemanager.WorkItemStartService;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Engine {

    /**
     * Keys that WFProcessInst and WFWorkItem lack, such as appCode or title, are skipped when the
     * inputs are mapped onto them, and any field left off the command line keeps 0 or null, so a
     * listener sees only the values typed here.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static void main(String[] args) throws Exception {
        String[] in = Arrays.copyOfRange(args, 1, args.length);
        for (int i = 0; i < in.length; i++) {
            in[i] = "null".equals(in[i]) ? null : in[i];
        }
        Map<String, String> values = new HashMap<>();
        for (String input : in) {
            if (input != null && input.contains("=")) {
                values.put(input.substring(0, input.indexOf('=')), input.substring(input.indexOf('=') + 1));
            }
        }
        SysOrg sysOrg = new SysOrg();
        SysPermission sysPermission = new SysPermission();
        Object result;
        switch (args[0]) {
            case "findParticipantByID": result = sysOrg.findParticipantByID(in[0], in[1]); break;
            case "findRootParticipants": result = sysOrg.findRootParticipants(in[0]); break;
            case "getAllChildParticipants": result = sysOrg.getAllChildParticipants(in[0], in[1]); break;
            case "getAllParentParticipants": result = sysOrg.getAllParentParticipants(in[0], in[1]); break;
            case "getParticipantScope": result = sysOrg.getParticipantScope(in[0], in[1]); break;
            case "getChildParticipants": result = sysOrg.getChildParticipants(in[0], in[1], in[2]); break;
            case "getJointChildParticipant":
                result = sysOrg.getJointChildParticipant(in[0], Arrays.asList(Arrays.copyOfRange(in, 1, in.length)));
                break;
            case "getParentParticipants": result = sysOrg.getParentParticipants(in[0], in[1], in[2]); break;
            case "getParticipantType": result = sysOrg.getParticipantType(in[0]); break;
            case "getParticipantTypes": result = sysOrg.getParticipantTypes(); break;
            // The PageCond passed here is the empty one of these stubs, so no paging condition
            // reaches getParticipants.
            case "getParticipants": result = sysOrg.getParticipants(in[0], new PageCond()); break;
            case "getPermissionList": result = sysPermission.getPermissionList(in[0]); break;
            case "hasPermission": result = sysPermission.hasPermission(in[0], in[1]); break;
            // validate always receives an empty attribute map.
            case "validate": result = sysPermission.validate(in[0], in[1], new HashMap<>()); break;
            // the three forms of the participant rules: ids, participants as id:name:type, a comma list
            case "getParticipantsOfIds": result = WfParticipantOperator.getParticipants(in); break;
            case "getParticipantListOfIds": result = WfParticipantOperator.getParticipantList(in); break;
            case "getParticipantListOfParticipants":
                WFParticipant[] participants = new WFParticipant[in.length];
                for (int i = 0; i < in.length; i++) {
                    String[] parts = in[i].split(":", 3);
                    participants[i] = new WFParticipant(parts[0], parts[1], parts[2]);
                }
                result = WfParticipantOperator.getParticipantList(participants);
                break;
            case "getParticipantList": result = WfParticipantOperator.getParticipantList(in[0]); break;
            case "workItemStartStrategy": result = WorkItemStartService.workItemStartStrategy(Boolean.parseBoolean(in[0])); break;
            case "processStart":
                result = new ProcessListener().processStart(MAPPER.convertValue(values, WFProcessInst.class), values.get("appCode"),
                        values.get("title"), values.get("receiptId"), values.get("code"), values.get("currentUserCode"));
                break;
            case "processCompleted":
                result = new ProcessListener().processCompleted(MAPPER.convertValue(values, WFProcessInst.class), values.get("appCode"),
                        values.get("title"), values.get("receiptId"), values.get("code"), values.get("currentUserCode"));
                break;
            case "workItemCreated":
                result = new WorkItemListener().workItemCreated(MAPPER.convertValue(values, WFWorkItem.class), values.get("appCode"),
                        values.get("title"), values.get("receiptId"), values.get("code"), values.get("currentUserCode"));
                break;
            case "workItemCompleted":
                result = new WorkItemListener().workItemCompleted(MAPPER.convertValue(values, WFWorkItem.class), values.get("appCode"),
                        values.get("currentUserCode"));
                break;
            case "wFActivityCreated": result = new WFActivityListener().wFActivityCreated(); break;
            case "wFActivityCompleted": result = new WFActivityListener().wFActivityCompleted(); break;
            default: throw new IllegalArgumentException("no such call: " + args[0]);
        }
        print(result);
    }

    private static void print(Object result) {
        if (result instanceof Object[]) {
            result = Arrays.asList((Object[]) result);
        }
        if (result instanceof Collection) {
            System.out.println("result: " + ((Collection<?>) result).size());
            ((Collection<?>) result).forEach(System.out::println);
        } else {
            System.out.println("result: " + result);
        }
    }
}
