/*
 * Jackson-mapped lesson payload with a title, ids, HTML and PDF paths, a thumbnail, a list of
 * TContent items and a status; unknown keys are ignored.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentBaseModel extends BaseModel implements Serializable {

    /**
     * Path strings are stored as received; nothing here resolves or checks them.
     */
    @JsonProperty("lessonHtmlpath")
    private String lessonHtmlpath;

    /**
     * Primitive int, so when the key is absent it stays 0, and a lesson id of 0 can't be told
     * apart from a missing one.
     */
    @JsonProperty("lessonId")
    private int lessonId;

    @JsonProperty("lessonPdfPath")
    private String lessonPdfPath;

    @JsonProperty("lessonTitle")
    private String lessonTitle;

    /**
     * Same rule as lessonId: an absent key leaves 0.
     */
    @JsonProperty("lessonTreeId")
    private int lessonTreeId;

    /**
     * Stays null when the response has no "list" key.
     */
    @JsonProperty("list")
    private List<TContent> list;

    /**
     * Status object parsed from the nested "status" key; null if absent.
     */
    @JsonProperty("status")
    private Status status;
    /**
     * The JSON key starts with a capital T and must match exactly; the field name copies it.
     */
    @JsonProperty("Thumbnail")
    private String Thumbnail;

    public String getLessonHtmlpath() {
        return this.lessonHtmlpath;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public String getLessonPdfPath() {
        return this.lessonPdfPath;
    }

    public String getLessonTitle() {
        return this.lessonTitle;
    }

    public int getLessonTreeId() {
        return this.lessonTreeId;
    }

    public List<TContent> getList() {
        return this.list;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getThumbnail() {
        return this.Thumbnail;
    }

    public void setLessonHtmlpath(String lessonHtmlpath) {
        this.lessonHtmlpath = lessonHtmlpath;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonPdfPath(String lessonPdfPath) {
        this.lessonPdfPath = lessonPdfPath;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setLessonTreeId(int lessonTreeId) {
        this.lessonTreeId = lessonTreeId;
    }

    public void setList(List<TContent> list) {
        this.list = list;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

}
