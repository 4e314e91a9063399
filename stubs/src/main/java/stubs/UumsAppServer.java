// Stand-in of uums (the user, organisation and role service) under /uums, and of the business
// applications under /{appCode}/ that the listeners post to, served together on 127.0.0.1 as one
// application server does. Its users, organisations, roles and appCodes come from stubs/uums.json.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ralronix.wfbps.constants.BpsListerenConstants.PROCESS_LISTENER_COMPLETED_INTERFACE;
import static com.ralronix.wfbps.constants.BpsListerenConstants.PROCESS_LISTENER_START_INTERFACE;
import static com.ralronix.wfbps.constants.BpsListerenConstants.WORKITEM_LISTENER_COMPLETED_INTERFACE;
import static com.ralronix.wfbps.constants.BpsListerenConstants.WORKITEM_LISTENER_CREATED_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ORG_CODE_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ROLE_ALL_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ROLE_CODE_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_ROOT_ORG_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_USER_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_USER_ORG_INTERFACE;
import static com.ralronix.wfbps.constants.HttpUumsConstants.SYS_USER_ROLE_INTERFACE;

public class UumsAppServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final List<String> LISTENER_PATHS = Arrays.asList(PROCESS_LISTENER_START_INTERFACE,
            PROCESS_LISTENER_COMPLETED_INTERFACE, WORKITEM_LISTENER_CREATED_INTERFACE, WORKITEM_LISTENER_COMPLETED_INTERFACE);

    private final JsonNode data;
    private final HttpServer server;
    /** Every event a business application received: its parameters and, under "path", its path. */
    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    private UumsAppServer(int port, Path dataFile) throws IOException {
        data = MAPPER.readTree(dataFile.toFile());
        // Bound to the loopback address only, so only clients on the same machine reach it; a
        // backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Arguments: the port (8088) and the data file (stubs/uums.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/uums.json"));
        System.out.println("uums and the business applications on http://127.0.0.1:" + port);
    }

    public static UumsAppServer start(int port, Path dataFile) throws IOException {
        return new UumsAppServer(port, dataFile);
    }

    public List<Map<String, String>> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String[] parts = path.split("/", 3);
        JsonNode answer;
        if (path.startsWith("/uums/")) {
            answer = uums(path.substring("/uums".length()), params);
        } else if (parts.length == 3 && has(data.path("apps"), parts[1]) && LISTENER_PATHS.contains("/" + parts[2])) {
            params.put("path", path);
            received.add(params);
            System.out.println("received " + params);
            answer = MAPPER.createObjectNode().put("errcode", 0);
        } else {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        // An unknown path gets 404 with no body, which HttpClientBps reports as
        // BpsListerenOperateRuntimeException.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The uums reply {"errcode","errmsg","data"}; null for a path that uums doesn't have. */
    private JsonNode uums(String path, Map<String, String> params) {
        JsonNode found;
        switch (path) {
            case SYS_USER_INTERFACE:
                found = find("users", "loginuser", params.get("username"));
                break;
            case SYS_USER_ORG_INTERFACE:
                JsonNode user = find("users", "loginuser", params.get("username"));
                found = user == null ? null : orgsUp(user.path("orgCode").asText());
                break;
            case SYS_ORG_CODE_INTERFACE:
                found = find("orgs", "orgCode", params.get("orgCode"));
                break;
            case SYS_ROOT_ORG_INTERFACE:
                // The root is the first organisation whose parentCode is missing or null.
                found = find("orgs", "parentCode", null);
                break;
            case SYS_ROLE_ALL_INTERFACE:
                found = data.path("roles");
                break;
            case SYS_ROLE_CODE_INTERFACE:
                found = find("roles", "roleCode", params.get("roleCode"));
                break;
            case SYS_USER_ROLE_INTERFACE:
                JsonNode role = find("roles", "roleCode", params.get("roleCode"));
                found = role == null ? null : usersOf(role);
                break;
            default:
                return null;
        }
        ObjectNode reply = MAPPER.createObjectNode();
        reply.put("errcode", found == null ? 1 : 0).put("errmsg", found == null ? "not found" : "ok");
        reply.set("data", found);
        return reply;
    }

    /** The user's organisation, then each one above it up to the root. */
    private ArrayNode orgsUp(String orgCode) {
        ArrayNode orgs = MAPPER.createArrayNode();
        for (JsonNode org = find("orgs", "orgCode", orgCode); org != null;
             org = find("orgs", "orgCode", org.path("parentCode").textValue())) {
            orgs.add(org);
        }
        return orgs;
    }

    private ArrayNode usersOf(JsonNode role) {
        ArrayNode users = MAPPER.createArrayNode();
        for (JsonNode loginuser : role.path("users")) {
            JsonNode user = find("users", "loginuser", loginuser.asText());
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /** The first entry of the list whose field has the value (a null value finds a missing or null field). */
    private JsonNode find(String list, String field, String value) {
        for (JsonNode entry : data.path(list)) {
            String text = entry.path(field).textValue();
            if (value == null ? text == null : value.equals(text)) {
                return entry;
            }
        }
        return null;
    }

    private static boolean has(JsonNode array, String value) {
        for (JsonNode entry : array) {
            if (entry.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
