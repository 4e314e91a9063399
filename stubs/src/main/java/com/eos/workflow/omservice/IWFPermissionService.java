// Stand-in of the workflow engine's API: the permission service that the engine calls.
package com.eos.workflow.omservice;

import java.util.List;
import java.util.Map;

public interface IWFPermissionService {

    List<String> getPermissionList(String participantID);

    boolean hasPermission(String participantID, String permissionID);

    boolean validate(String loginName, String password, Map attributes);
}
