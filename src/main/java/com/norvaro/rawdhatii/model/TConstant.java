/*
 * Generic lookup item with bilingual names, parsed by Jackson from snake-case keys, plus a local
 * selected flag. The display name is chosen at call time by LocaleHelper.isArabic:
 * getNameWithLang, and through it toString, returns the Arabic or English value, and each of those
 * falls back to the app's no_data string when empty. The four dates are read with one shared text
 * pattern, and everything else is a plain value with a getter and setter.
 */
package com.norvaro.rawdhatii.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.helper.LocaleHelper;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TConstant extends BaseModel {

    /**
     * Primary id from "pk_i_id"; defaults to 0 when absent.
     */
    @JsonProperty("pk_i_id")
    private int pkIId;

    /**
     * Not tied to a JSON key by annotation; starts false and changes through setSelected, which
     * Jackson also uses if the JSON carries a "selected" key.
     */
    private boolean selected = false;


    /**
     * Parsed as text in year-month-day then 24-hour time, US locale; no time zone is given here,
     * so the mapper's default applies, and a string in another layout fails deserialization.
     */
    @JsonProperty("dt_created_date")
    @JsonFormat(locale = "US", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtCreatedDate;

    @JsonProperty("dt_modified_date")
    @JsonFormat(locale = "US", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtModifiedDate;

    @JsonProperty("dt_deleted_date")
    @JsonFormat(locale = "US", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtDeletedDate;

    @JsonProperty("dt_seen_date")
    @JsonFormat(locale = "US", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dt_seen_date;

    /**
     * Primitive, so an absent key means false.
     */
    @JsonProperty("b_enabled")
    private boolean b_enabled;

    @JsonProperty("fk_i_parent_id")
    private int fk_i_parent_id;

    @JsonProperty("s_image")
    private String s_image;



    @JsonProperty("s_value_ar")
    private String s_value_ar;

    @JsonProperty("s_value_en")
    private String s_value_en;


    /**
     * Single value with no language fallback; its getter returns null when unset, unlike the
     * Arabic and English getters.
     */
    @JsonProperty("s_value")
    private String s_value;



    @JsonProperty("s_extra_1")
    private String s_extra_1;

    @JsonProperty("s_extra_2")
    private String s_extra_2;

    @JsonProperty("s_extra_3")
    private String s_extra_3;


    @JsonProperty("i_original_id")
    private int i_original_id;


    @JsonProperty("s_key")
    private String s_key;

    public TConstant() {

    }


    /**
     * Builds an item in code: the name goes only into the field for the current language, so the
     * other getter later returns the no_data text, e.g. with an English locale, new TConstant(3,
     * "Math") gives "Math" for English and no_data for Arabic.
     */
    public TConstant(int pkIId, String name) {
        this.pkIId = pkIId;
        if (LocaleHelper.isArabic())
            this.s_value_ar = name;
        else
            this.s_value_en = name;
    }

    public Date getDtCreatedDate() {
        return dtCreatedDate;
    }

    public Date getDtDeletedDate() {
        return dtDeletedDate;
    }

    public Date getDtModifiedDate() {
        return dtModifiedDate;
    }

    public Date getDt_seen_date() {
        return dt_seen_date;
    }

    public int getFk_i_parent_id() {
        return fk_i_parent_id;
    }


    public int getI_original_id() {
        return i_original_id;
    }

    /**
     * The locale is checked on each call, so switching language afterwards changes the result
     * without rebuilding the item.
     */
    public String getNameWithLang() {
        if (LocaleHelper.isArabic())
            return getS_value_ar();
        else
            return getS_value_en();
    }

    public int getPkIId() {
        return pkIId;
    }

    public String getS_extra_1() {
        return s_extra_1;
    }

    public String getS_extra_2() {
        return s_extra_2;
    }

    public String getS_extra_3() {
        return s_extra_3;
    }

    public String getS_image() {
        return s_image;
    }

    public String getS_key() {
        return s_key;
    }

    public String getS_value() {
        return s_value;
    }

    public String getS_value_ar() {
        // TextUtils.isEmpty treats both null and "" as empty; the fallback reads
        // BaseApplication.context, which must already be set.
        return !TextUtils.isEmpty(s_value_ar) ? s_value_ar : BaseApplication.context.getString(R.string.no_data);
    }

    public String getS_value_en() {
        // Same fallback as the Arabic getter, applied to the English value.
        return !TextUtils.isEmpty(s_value_en) ? s_value_en : BaseApplication.context.getString(R.string.no_data);
    }

    public boolean isB_enabled() {
        return b_enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setB_enabled(boolean b_enabled) {
        this.b_enabled = b_enabled;
    }

    public void setDtCreatedDate(Date dtCreatedDate) {
        this.dtCreatedDate = dtCreatedDate;
    }

    public void setDtDeletedDate(Date dtDeletedDate) {
        this.dtDeletedDate = dtDeletedDate;
    }

    public void setDtModifiedDate(Date dtModifiedDate) {
        this.dtModifiedDate = dtModifiedDate;
    }

    public void setDt_seen_date(Date dt_seen_date) {
        this.dt_seen_date = dt_seen_date;
    }

    public void setFk_i_parent_id(int fk_i_parent_id) {
        this.fk_i_parent_id = fk_i_parent_id;
    }


    public void setI_original_id(int i_original_id) {
        this.i_original_id = i_original_id;
    }

    public void setPkIId(int pkIId) {
        this.pkIId = pkIId;
    }

    public void setS_extra_1(String s_extra_1) {
        this.s_extra_1 = s_extra_1;
    }

    public void setS_extra_2(String s_extra_2) {
        this.s_extra_2 = s_extra_2;
    }

    public void setS_extra_3(String s_extra_3) {
        this.s_extra_3 = s_extra_3;
    }

    public void setS_image(String s_image) {
        this.s_image = s_image;
    }

    public void setS_key(String s_key) {
        this.s_key = s_key;
    }


    public void setS_value(String s_value) {
        this.s_value = s_value;
    }

    public void setS_value_ar(String s_value_ar) {
        this.s_value_ar = s_value_ar;
    }

    public void setS_value_en(String s_value_en) {
        this.s_value_en = s_value_en;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Returns the localized name, so string concatenation and anything that calls toString
        // shows it, never null thanks to the fallbacks.
        return getNameWithLang();
    }
}
