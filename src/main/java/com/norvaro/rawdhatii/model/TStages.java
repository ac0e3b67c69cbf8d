/*
 * Holds one stage entry, decoded by Jackson from JSON, that is Serializable and sorts by id. Only
 * compareTo is overridden. Equality is still by object reference, so sorting and equality can
 * disagree on what counts as the same stage.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TStages extends BaseModel implements Serializable, Comparable<TStages> {

	@JsonProperty("codeId")
	private String codeId;
	@JsonProperty("codeType")
	private String codeType;
	@JsonProperty("id")
	private int id;
	@JsonProperty("title")
	private String title;

	public String getCodeId() {
		return codeId;
	}

	public String getCodeType() {
		return codeType;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int compareTo(TStages tStages) {
		if(this.id > tStages.id) return 1;
		if(this.id < tStages.id) return -1;
		return 0;
	}
}
