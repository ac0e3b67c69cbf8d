package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of an upload or a submitted solution; the stored file's paths sit in its status data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadFileBaseModel extends BaseModel {

    @JsonProperty("status")
    private Status status;

    public Status getStatus() {
        return status;
    }
}
