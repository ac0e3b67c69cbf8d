/*
 * Activity record shared by Jackson and Gson: every field carries both @JsonProperty and
 * @SerializedName with the same key, so either library maps the same JSON. It covers activity,
 * assignment and lecture data, grades, times and file paths, all plain values with getters and
 * setters. Identity is the id field alone: equals and hashCode both use it, so lists, sets and
 * maps treat two records with the same id as one. The nested ActivitySolvingType enum pairs four
 * solving modes with the int codes 1 to 4.
 */
package com.norvaro.rawdhatii.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TActivity extends BaseModel implements Serializable {
    /**
     * Distinct from id below; equality ignores this value entirely.
     */
    @JsonProperty("activityId")
    @SerializedName("activityId")
    private long activityId;
    @JsonProperty("activityType")
    @SerializedName("activityType")
    private int activityType;
    @JsonProperty("activityTypeTitle")
    @SerializedName("activityTypeTitle")
    private String activityTypeTitle;
    @JsonProperty("counts")
    @SerializedName("counts")
    private int counts;
    @JsonProperty("description")
    @SerializedName("description")
    private String description;
    /**
     * Kept as the raw string sent, with no parsing or time zone handling.
     */
    @JsonProperty("endTime")
    @SerializedName("endTime")
    private String endTime;
    @JsonProperty("filePath")
    @SerializedName("filePath")
    private String filePath;
    /**
     * The only field that equals and hashCode look at; when unset it is 0, so two records that
     * both lack an id compare equal.
     */
    @JsonProperty("id")
    @SerializedName("id")
    private long id;
    /**
     * The getter is isIsActive and the setter setActive; the JSON key stays "isActive" through the
     * annotations.
     */
    @JsonProperty("isActive")
    @SerializedName("isActive")
    private boolean isActive;
    @JsonProperty("name")
    @SerializedName("name")
    private String name;
    /**
     * Boxed Integer, so a missing or null key leaves null, and unboxing it into an int without a
     * check throws NullPointerException.
     */
    @JsonProperty("pageNumber")
    @SerializedName("pageNumber")
    private Integer pageNumber;
    @JsonProperty("projectId")
    @SerializedName("projectId")
    private long projectId;
    /**
     * A string, not a boolean flag; its values are passed through unchanged.
     */
    @JsonProperty("published")
    @SerializedName("published")
    private String published;
    /**
     * An int here while projectId above is a long, so ids above Integer.MAX_VALUE fit only the
     * latter.
     */
    @JsonProperty("publishedProjectId")
    @SerializedName("publishedProjectId")
    private int publishedProjectId;
    @JsonProperty("solvingType")
    @SerializedName("solvingType")
    private int solvingType;
    @JsonProperty("solvingTypeTitle")
    @SerializedName("solvingTypeTitle")
    private String solvingTypeTitle;
    /**
     * Raw string like endTime; this class never parses or compares the two.
     */
    @JsonProperty("startTime")
    @SerializedName("startTime")
    private String startTime;
    @JsonProperty("subjectImage")
    @SerializedName("subjectImage")
    private String subjectImage;
    @JsonProperty("subjectName")
    @SerializedName("subjectName")
    private String subjectName;
    /**
     * Separate from totalGrade below: each is read from its own key, and neither is derived from
     * the other.
     */
    @JsonProperty("totalGrad")
    @SerializedName("totalGrad")
    private double totalGrad;
    @JsonProperty("userActivityGrade")
    @SerializedName("userActivityGrade")
    private double userActivityGrade;
    /**
     * Text, unlike the numeric grades, so it carries whatever the server sends, including null.
     */
    @JsonProperty("userAssignmentGrade")
    @SerializedName("userAssignmentGrade")
    private String userAssignmentGrade;
    /**
     * The key begins with a capital T and must match exactly.
     */
    @JsonProperty("Thumbnail")
    @SerializedName("Thumbnail")
    private String Thumbnail;

    @JsonProperty("activityStatus")
    @SerializedName("activityStatus")
    private String activityStatus;

    /**
     * Boxed like pageNumber, so an absent key means null rather than 0.
     */
    @JsonProperty("questionsNumber")
    @SerializedName("questionsNumber")
    private Integer questionsNumber;

    @JsonProperty("totalGrade")
    @SerializedName("totalGrade")
    private double totalGrade;


    /**
     * Held as an opaque string next to the numeric id; nothing here converts between them.
     */
    @JsonProperty("id_Enc")
    @SerializedName("id_Enc")
    private String id_Enc;


    /**
     * Path text stored as received; like filePath and lecturePath, it is not checked or resolved.
     */
    @JsonProperty("assPath")
    @SerializedName("assPath")
    private String assPath;

    @JsonProperty("assignmentId")
    @SerializedName("assignmentId")
    private int assignmentId;

    /**
     * An int code rather than text such as a suffix; this class attaches no meaning to its values.
     */
    @JsonProperty("fileExtension")
    @SerializedName("fileExtension")
    private int fileExtension;

    @JsonProperty("feedback")
    @SerializedName("feedback")
    private String feedback;

    /**
     * Kept apart from userActivityGrade; no code here adds or compares them.
     */
    @JsonProperty("autoGrade")
    @SerializedName("autoGrade")
    private double autoGrade;

    @JsonProperty("lecturePath")
    @SerializedName("lecturePath")
    private String lecturePath;

    @JsonProperty("lectureClassId")
    @SerializedName("lectureClassId")
    private int lectureClassId;

    /**
     * Free-text answer; null when the key is missing.
     */
    @JsonProperty("answerText")
    @SerializedName("answerText")
    private String answerText;





    /**
     * Uses an exact class match rather than instanceof, so an instance of a subclass never equals
     * a TActivity; otherwise only ids are compared, e.g. two records with id 42 but different
     * names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TActivity.class != o.getClass())
            return false;
        TActivity activity = (TActivity) o;
        return id == activity.id;
    }

    /**
     * Getters return the stored values directly; the boxed ones may be null.
     */
    public long getActivityId() {
        return this.activityId;
    }

    public String getActivityStatus() {
        return this.activityStatus;
    }

    public int getActivityType() {
        return this.activityType;
    }

    public String getActivityTypeTitle() {
        return this.activityTypeTitle;
    }

    public int getCounts() {
        return this.counts;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPageNumber() {
        return this.pageNumber;
    }

    public long getProjectId() {
        return this.projectId;
    }

    public String getPublished() {
        return this.published;
    }

    public int getPublishedProjectId() {
        return this.publishedProjectId;
    }

    public Integer getQuestionsNumber() {
        return this.questionsNumber;
    }

    public int getSolvingType() {
        return this.solvingType;
    }

    public String getSolvingTypeTitle() {
        return this.solvingTypeTitle;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getSubjectImage() {
        return this.subjectImage;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public String getThumbnail() {
        return this.Thumbnail;
    }

    public double getTotalGrad() {
        return this.totalGrad;
    }

    public double getTotalGrade() {
        return this.totalGrade;
    }

    public double getUserActivityGrade() {
        return this.userActivityGrade;
    }

    public String getUserAssignmentGrade() {
        return this.userAssignmentGrade;
    }

    public String getId_Enc() {
        return id_Enc;
    }

    public String getAssPath() {
        return assPath;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getFileExtension() {
        return fileExtension;
    }
    public double getAutoGrade() {
        return autoGrade;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public String getLecturePath() {
        return lecturePath;
    }

    public int getLectureClassId() {
        return lectureClassId;
    }

    public String getAnswerText() {
        return answerText;
    }

    /**
     * Hashes id alone to stay consistent with equals: records equal by id land in the same bucket,
     * so a HashSet keeps only the first of them.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isIsActive() {
        return this.isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityTypeTitle(String activityTypeTitle) {
        this.activityTypeTitle = activityTypeTitle;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Setters overwrite without checks; changing id changes equality and hash, so don't modify it
     * while the record sits in a HashSet or serves as a HashMap key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setId_Enc(String id_Enc) {
        this.id_Enc = id_Enc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setPublishedProjectId(int publishedProjectId) {
        this.publishedProjectId = publishedProjectId;
    }

    public void setQuestionsNumber(Integer questionsNumber) {
        this.questionsNumber = questionsNumber;
    }

    public void setSolvingType(int solvingType) {
        this.solvingType = solvingType;
    }

    public void setSolvingTypeTitle(String solvingTypeTitle) {
        this.solvingTypeTitle = solvingTypeTitle;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubjectImage(String subjectImage) {
        this.subjectImage = subjectImage;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public void setTotalGrad(double totalGrad) {
        this.totalGrad = totalGrad;
    }

    public void setTotalGrade(double totalGrade) {
        this.totalGrade = totalGrade;
    }

    public void setUserActivityGrade(double userActivityGrade) {
        this.userActivityGrade = userActivityGrade;
    }

    public void setUserAssignmentGrade(String userAssignmentGrade) {
        this.userAssignmentGrade = userAssignmentGrade;
    }

    public void setAssPath(String assPath) {
        this.assPath = assPath;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setFileExtension(int fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setAutoGrade(double autoGrade) {
        this.autoGrade = autoGrade;
    }

    public void setLecturePath(String lecturePath) {
        this.lecturePath = lecturePath;
    }

    public void setLectureClassId(int lectureClassId) {
        this.lectureClassId = lectureClassId;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    /**
     * Each constant carries a fixed int code set in its declaration and read back with
     * getIntValue; the codes follow declaration order, 1 to 4, but are stored explicitly, so
     * reordering the constants won't change them, unlike ordinal().
     */
    public enum ActivitySolvingType {
        ByFile(1),
        ByWriting(2),
        OutsideSystem(3),
        AutomaticQuestionsSolve(4);
        /**
         * Assigned once in the constructor and never changed afterwards.
         */
        private int mIntValue;

        ActivitySolvingType(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }
}
