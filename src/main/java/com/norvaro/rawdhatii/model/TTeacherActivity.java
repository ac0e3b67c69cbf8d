package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One resource of the teacher's enrichment: its name, its type (Constants.EnrichmentType) and its
 * path or link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TTeacherActivity extends BaseModel {

    @JsonProperty("name")
    private String name;
    @JsonProperty("activityType")
    private int activityType;
    @JsonProperty("activityPath")
    private String activityPath;

    public String getName() {
        return name;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityPath() {
        return activityPath;
    }
}
