// Stand-in of the workflow engine's API: a participant (person, role or organisation).
package com.eos.workflow.omservice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WFParticipant implements Serializable {

    private String id;
    private String name;
    private String typeCode;
    private final Map<String, String> attributes = new HashMap<>();

    public WFParticipant() {
    }

    public WFParticipant(String id, String name, String typeCode) {
        this.id = id;
        this.name = name;
        this.typeCode = typeCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return id + " " + name + " " + typeCode;
    }
}
