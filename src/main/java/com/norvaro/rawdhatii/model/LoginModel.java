/*
 * Jackson-mapped token response with an access token, its type, its lifetime and a status; unknown
 * keys are ignored.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModel extends BaseModel {

    @JsonProperty("status")
    private Status status;

    /**
     * Snake-case JSON keys are kept as field and accessor names, so the getters read
     * getAccess_token and so on.
     */
    @JsonProperty("access_token")
    private String access_token;

    /**
     * Kept as text, not a number, so callers must parse it themselves before doing any time
     * arithmetic.
     */
    @JsonProperty("expires_in")
    private String expires_in;

    @JsonProperty("token_type")
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public Status getStatus() {
        return status;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
