package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "status" object of a server answer: whether the call succeeded, its message, and for an
 * upload the stored file's paths.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status extends BaseModel {

    @JsonProperty("isSuccess")
    private boolean isSuccess;
    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private FileBaseModel data;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public FileBaseModel getData() {
        return data;
    }
}
