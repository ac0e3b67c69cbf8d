/*
 * Holds one classroom record that Jackson builds from JSON, with each private field bound to the
 * key named in its annotation and reached through plain getters and setters. Identity rests only
 * on the numeric id, because equals and hashCode both read it and nothing else. So two records
 * with the same id but different names or counts act as one entry in hash sets and as one map key.
 * Several flags are typed Object or String rather than boolean, so callers must check what
 * actually arrived before using them.
 */
package com.norvaro.rawdhatii.model.DaySchedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.rawdhatii.model.BaseModel;

/**
 * JSON keys with no matching field are skipped instead of failing the parse, so extra fields from
 * the server do not break decoding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassRoomList extends BaseModel  {

    @JsonProperty("breadcrumb")
    private String breadcrumb;
    @JsonProperty("classRoomAdminId")
    private Object classRoomAdminId;
    @JsonProperty("classRoomAdminName")
    private String classRoomAdminName;
    @JsonProperty("classimgPath")
    private String classimgPath;
    @JsonProperty("classroomName")
    private String classroomName;
    @JsonProperty("counts")
    private int counts;
    @JsonProperty("hasAssignments")
    private Object hasAssignments;
    /**
     * These has-flags arrive as text rather than booleans, so they must be compared as strings.
     */
    @JsonProperty("hasStudents")
    private String hasStudents;
    @JsonProperty("hasTeachers")
    private String hasTeachers;
    @JsonProperty("hasTimeTables")
    private String hasTimeTables;
    @JsonProperty("hasVCRClasses")
    private Object hasVCRClasses;
    /**
     * This id is the only value that equals and hashCode read.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("isCBE")
    private Object isCBE;
    @JsonProperty("isTrack")
    private String isTrack;
    @JsonProperty("studentsCount")
    private int studentsCount;
    @JsonProperty("subjectsCount")
    private int subjectsCount;
    @JsonProperty("teachersCount")
    private int teachersCount;
    @JsonProperty("totalAvailabeSeats")
    private int totalAvailabeSeats;
    /**
     * The exact getClass check means a subclass instance never equals a ClassRoomList, even when
     * both have the same id. For example, two ClassRoomList objects with id 7 and different
     * classroomName values compare equal.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            result = true;
        } else if (object == null || object.getClass() != ClassRoomList.class) {
            result = false;
        } else {
            ClassRoomList classRoomList= (ClassRoomList) object;
            // If the ids differ, result keeps its initial false.
            if(this.id == classRoomList.id) result=true;
        }
        return result;
    }
    public String getBreadcrumb() {
        return breadcrumb;
    }

    public Object getClassRoomAdminId() {
        return classRoomAdminId;
    }

    public String getClassRoomAdminName() {
        return classRoomAdminName;
    }

    public String getClassimgPath() {
        return classimgPath;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public int getCounts() {
        return counts;
    }

    public Object getHasAssignments() {
        return hasAssignments;
    }

    public String getHasStudents() {
        return hasStudents;
    }

    public String getHasTeachers() {
        return hasTeachers;
    }

    public String getHasTimeTables() {
        return hasTimeTables;
    }

    public Object getHasVCRClasses() {
        return hasVCRClasses;
    }

    public int getId() {
        return id;
    }

    public Object getIsCBE() {
        return isCBE;
    }

    public String getIsTrack() {
        return isTrack;
    }

    public int getStudentsCount() {
        return studentsCount;
    }

    public int getSubjectsCount() {
        return subjectsCount;
    }

    public int getTeachersCount() {
        return teachersCount;
    }

    public int getTotalAvailabeSeats() {
        return totalAvailabeSeats;
    }

    /**
     * Returning the id itself keeps hashCode consistent with equals. If id is changed while the
     * object sits in a HashSet or is used as a map key, it can no longer be found there.
     */
    @Override
    public int hashCode() {
        return this.id;
    }

    public void setBreadcrumb(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    public void setClassRoomAdminId(Object classRoomAdminId) {
        this.classRoomAdminId = classRoomAdminId;
    }

    public void setClassRoomAdminName(String classRoomAdminName) {
        this.classRoomAdminName = classRoomAdminName;
    }

    public void setClassimgPath(String classimgPath) {
        this.classimgPath = classimgPath;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setHasAssignments(Object hasAssignments) {
        this.hasAssignments = hasAssignments;
    }

    public void setHasStudents(String hasStudents) {
        this.hasStudents = hasStudents;
    }

    public void setHasTeachers(String hasTeachers) {
        this.hasTeachers = hasTeachers;
    }

    public void setHasTimeTables(String hasTimeTables) {
        this.hasTimeTables = hasTimeTables;
    }

    public void setHasVCRClasses(Object hasVCRClasses) {
        this.hasVCRClasses = hasVCRClasses;
    }

    /**
     * Changing the id changes the object's equality and hash.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIsCBE(Object isCBE) {
        this.isCBE = isCBE;
    }

    public void setIsTrack(String isTrack) {
        this.isTrack = isTrack;
    }

    public void setStudentsCount(int studentsCount) {
        this.studentsCount = studentsCount;
    }

    public void setSubjectsCount(int subjectsCount) {
        this.subjectsCount = subjectsCount;
    }

    public void setTeachersCount(int teachersCount) {
        this.teachersCount = teachersCount;
    }

    public void setTotalAvailabeSeats(int totalAvailabeSeats) {
        this.totalAvailabeSeats = totalAvailabeSeats;
    }
}
