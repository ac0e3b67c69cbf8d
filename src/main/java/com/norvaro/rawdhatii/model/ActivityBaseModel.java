/*
 * Jackson-mapped response wrapper holding two activity lists, teacher resources, a status and a
 * note, with unknown JSON keys skipped.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityBaseModel extends BaseModel {

    /**
     * Filled from the "results" key, while list below comes from "list"; both hold TActivity and
     * are read separately.
     */
    @JsonProperty("results")
    private List<TActivity> results;

    @JsonProperty("list")
    private List<TActivity> list;

    @JsonProperty("status")
    private Status status;

    /**
     * Like the other lists, this stays null, not empty, when its key is missing, so check it
     * before iterating.
     */
    @JsonProperty("resourceList")
    private List<TTeacherActivity> resourceList;

    /**
     * Plain text as sent, with no trimming or default applied.
     */
    @JsonProperty("teacherNote")
    private String teacherNote;

    public List<TActivity> getList() {
        return this.list;
    }

    public List<TTeacherActivity> getResourceList() {
        return this.resourceList;
    }

    public List<TActivity> getResults() {
        return this.results;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getTeacherNote() {
        return this.teacherNote;
    }

    public void setList(List<TActivity> list) {
        this.list = list;
    }

    public void setResourceList(List<TTeacherActivity> resourceList) {
        this.resourceList = resourceList;
    }

    public void setResults(List<TActivity> results) {
        this.results = results;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTeacherNote(String teacherNote) {
        this.teacherNote = teacherNote;
    }

}
