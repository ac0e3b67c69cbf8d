/*
 * Holds a file's full and relative paths; names map through Gson's SerializedName, while the
 * Jackson annotation only skips unknown keys.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileBaseModel extends BaseModel {

    /**
     * Gson fills this from "fullPath"; the setters let callers also build the object by hand.
     */
    @SerializedName("fullPath")
    private String fullPath;

    @SerializedName("relativePath")
    private String relativePath;

    public String getFullPath() {
        return fullPath;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }
}
