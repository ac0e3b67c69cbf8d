/*
 * Holds one content item, with a title, a link, a path and a thumbnail, that Jackson decodes from
 * JSON. Unknown keys are ignored. As with the other models, equality and hashing use only the int
 * id, and the exact class check keeps subclasses from ever matching. The class is Serializable, so
 * it can be written out whole through Java serialization.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TContent extends BaseModel implements Serializable {

    /**
     * The capitalised field name matches the capitalised JSON key, which the annotation binds
     * explicitly.
     */
    @JsonProperty("Thumbnail")
    private String Thumbnail;
    /**
     * As a primitive, this is 0 when the key is absent.
     */
    @JsonProperty("activityTypeCode")
    private int activityTypeCode;
    @JsonProperty("id")
    private int id;
    @JsonProperty("link")
    private String link;
    @JsonProperty("linkOrPath")
    private String linkOrPath;
    @JsonProperty("title")
    private String title;

    /**
     * Items match on id alone. Two items with id 12 and different titles are equal.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            result = true;
        } else if (object == null || object.getClass() != TContent.class) {
            result = false;
        } else {
            TContent scheduleContent = (TContent) object;
            if (this.id == scheduleContent.id) {
                result = true;
            }
        }
        return result;
    }

    public int getActivityTypeCode() {
        return activityTypeCode;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLinkOrPath() {
        return linkOrPath;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns id directly, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.id;
    }

    public void setActivityTypeCode(int activityTypeCode) {
        this.activityTypeCode = activityTypeCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkOrPath(String linkOrPath) {
        this.linkOrPath = linkOrPath;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The output is labelled ScheduleContent and leaves out Thumbnail.
     */
    @Override
    public String toString() {
        return "ScheduleContent{" +
                "linkOrPath = '" + linkOrPath + '\'' +
                ",activityTypeCode = '" + activityTypeCode + '\'' +
                ",link = '" + link + '\'' +
                ",id = '" + id + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }
}
