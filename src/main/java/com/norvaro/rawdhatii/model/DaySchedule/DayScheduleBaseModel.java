/*
 * Jackson-mapped answer of the day-schedule call, pairing a status object with that day's schedule
 * rows; unknown JSON keys are ignored.
 */
package com.norvaro.rawdhatii.model.DaySchedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.rawdhatii.model.BaseModel;
import com.norvaro.rawdhatii.model.Status;

import java.util.List;

/**
 * Answer of the DaySchedule call: its status and the day's schedule rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DayScheduleBaseModel extends BaseModel {

    @JsonProperty("status")
    private Status status;
    @JsonProperty("daySchedule")
    private List<DaySchedule> daySchedule;

    public Status getStatus() {
        return status;
    }

    /**
     * Stays null when the answer has no daySchedule key, since nothing else sets the field.
     */
    public List<DaySchedule> getDaySchedule() {
        return daySchedule;
    }
}
