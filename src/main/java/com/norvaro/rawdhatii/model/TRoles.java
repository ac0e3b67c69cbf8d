/*
 * Holds one role the user has, with its school, classroom and role data as strings, plus nested
 * lists of TManger and TStages entries that Jackson decodes from JSON. The class does not override
 * equals or hashCode, so two instances are equal only if they are the same object. The setters
 * store the given list references and the getters return them as they are. A caller that changes a
 * returned list therefore changes this object's data.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TRoles  extends BaseModel {


	@JsonProperty("classroomName")
	private String classroomName;
	@JsonProperty("codeType")
	private String codeType;
	/**
	 * Stays null if the JSON has no manager key. An empty JSON array gives an empty list instead.
	 */
	@JsonProperty("manager")
	private List<TManger> manager;
	@JsonProperty("roleId")
	private String roleId;
	@JsonProperty("roleName")
	private String roleName;
	@JsonProperty("schoolId")
	private String schoolId;
	@JsonProperty("schoolId_Enc")
	private String schoolId_Enc;
	@JsonProperty("schoolName")
	private String schoolName;
	/**
	 * TStages orders by id, so this list can be sorted with Collections.sort to put stages in
	 * ascending id order. It stays null when the key is absent.
	 */
	@JsonProperty("schoolStages")
	private List<TStages> schoolStages;

	public String getClassroomName() {
		return classroomName;
	}

	public String getCodeType() {
		return codeType;
	}

	public List<TManger> getManager() {
		return manager;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolId_Enc() {
		return schoolId_Enc;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public List<TStages> getSchoolStages() {
		return schoolStages;
	}

	public void setClassroomName(String classroomName) {
		this.classroomName = classroomName;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setManager(List<TManger> manager) {
		this.manager = manager;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolId_Enc(String schoolId_Enc) {
		this.schoolId_Enc = schoolId_Enc;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSchoolStages(List<TStages> schoolStages) {
		this.schoolStages = schoolStages;
	}
}
