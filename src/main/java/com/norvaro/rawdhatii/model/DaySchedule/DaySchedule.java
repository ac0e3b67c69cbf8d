package com.norvaro.rawdhatii.model.DaySchedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.rawdhatii.Utils.ArabicDateFormatter;
import com.norvaro.rawdhatii.model.BaseModel;

import java.util.Date;

/**
 * One lesson of a day's schedule. Start and end dates arrive as "yyyy-MM-dd'T'HH:mm:ss" text;
 * IsScheduleStart and IsScheduleEnd compare them with now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DaySchedule extends BaseModel {

    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    @JsonProperty("title")
    private String title;
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("startDate")
    private String startDate;
    @JsonProperty("endDate")
    private String endDate;
    @JsonProperty("lectureId_Enc")
    private String lectureId_Enc;
    @JsonProperty("lessonContentId_Enc")
    private String lessonContentId_Enc;
    @JsonProperty("classType")
    private int classType;
    @JsonProperty("studentUrl")
    private String studentUrl;
    @JsonProperty("recordingUrl")
    private String recordingUrl;

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLectureId_Enc() {
        return lectureId_Enc;
    }

    public String getLessonContentId_Enc() {
        return lessonContentId_Enc;
    }

    public int getClassType() {
        return classType;
    }

    public String getStudentUrl() {
        return studentUrl;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }

    /**
     * True once the start date has passed; a missing or unreadable date counts as started.
     */
    public boolean IsScheduleStart() {
        Date start = ArabicDateFormatter.parseDate(startDate, DATE_PATTERN);
        return start == null || !start.after(new Date());
    }

    /**
     * True once the end date has passed; a missing or unreadable date counts as not ended.
     */
    public boolean IsScheduleEnd() {
        Date end = ArabicDateFormatter.parseDate(endDate, DATE_PATTERN);
        return end != null && end.before(new Date());
    }
}
