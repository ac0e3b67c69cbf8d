/*
 * Holds the signed-in user's profile as Jackson decodes it from JSON. roles leads to TRoles
 * entries, which in turn hold the stage and manager lists. Unknown keys are skipped. Equality is
 * by reference because equals is not overridden.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoModel extends BaseModel  {
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("genderID")
    private int genderID;
    /**
     * Declared long, unlike the int ids in the other models, so user ids beyond the int range
     * still fit.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("id_Enc")
    private String id_Enc;
    @JsonProperty("nationalId")
    private String nationalId;

    /**
     * Stays null if the roles key is missing. Callers should check it before iterating.
     */
    @JsonProperty("roles")
    private List<TRoles> roles;

    public String getFullName() {
        return fullName;
    }

    public int getGenderID() {
        return genderID;
    }

    public long getId() {
        return id;
    }

    public String getId_Enc() {
        return id_Enc;
    }

    public String getNationalId() {
        return nationalId;
    }

    public List<TRoles> getRoles() {
        return roles;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGenderID(int genderID) {
        this.genderID = genderID;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setId_Enc(String id_Enc) {
        this.id_Enc = id_Enc;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    /**
     * The list is stored by reference, so later changes made through it show up here.
     */
    public void setRoles(List<TRoles> roles) {
        this.roles = roles;
    }
}
