/*
 * Jackson-mapped manager record with an id and a full name. Other JSON keys are ignored, and a key
 * that is absent leaves its field null.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The manager of a role's school.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TManger extends BaseModel {

    @JsonProperty("id")
    private String id;
    @JsonProperty("fullName")
    private String fullName;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }
}
