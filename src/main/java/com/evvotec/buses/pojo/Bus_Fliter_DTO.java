/*
 * Records the filter choices for a bus search as a Serializable bean: operator name and id,
 * bus-type selections, boarding name and id, dropping id, journey date and an on/off FILTER flag.
 * Each accessor reads or writes its field directly, with no checks or defaults.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

public class Bus_Fliter_DTO implements Serializable {
    /**
     * The SELECTED fields are strings rather than booleans, so what counts as selected is whatever
     * text the callers agree to store. OperaterId and Filter_OperaterId are two separate fields,
     * and nothing here keeps them in sync.
     */
    private String Filter_OperaterName, Filter_OperaterId, NonACSELECTED, ACSELECTED, SleeperSELECTED, SemiSleeperSELECTED,
            NonSleeperSELECTED, FilterBoadingName, FilterBoadingId, FilterDropingId, JourneyDate, OperaterId;
    /**
     * A boxed Boolean starts as null; unboxing it in a condition such as if (dto.getFILTER())
     * throws NullPointerException until setFILTER has been called with a value.
     */
    private Boolean FILTER;


    public String getFilterDropingId() {
        return FilterDropingId;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }


    /**
     * Returns the Boolean object itself, so null, TRUE and FALSE are three distinct states for
     * callers.
     */
    public Boolean getFILTER() {
        return FILTER;
    }


    public String getOperaterId() {
        return OperaterId;
    }


    public String getFilterBoadingName() {
        return FilterBoadingName;
    }


    public String getFilterBoadingId() {
        return FilterBoadingId;
    }

    public String getFilter_OperaterName() {
        return Filter_OperaterName;
    }

    public String getFilter_OperaterId() {
        return Filter_OperaterId;
    }

    public String getNonACSELECTED() {
        return NonACSELECTED;
    }

    public String getACSELECTED() {
        return ACSELECTED;
    }

    public String getSleeperSELECTED() {
        return SleeperSELECTED;
    }

    public String getSemiSleeperSELECTED() {
        return SemiSleeperSELECTED;
    }

    public String getNonSleeperSELECTED() {
        return NonSleeperSELECTED;
    }


    public void setFILTER(Boolean FILTER) {
        this.FILTER = FILTER;
    }

    public void setOperaterId(String operaterId) {
        OperaterId = operaterId;
    }

    public void setJourneyDate(String journeyDate) {
        JourneyDate = journeyDate;
    }

    public void setFilterDropingId(String filterDropingId) {
        FilterDropingId = filterDropingId;
    }

    public void setFilterBoadingName(String filterBoadingName) {
        FilterBoadingName = filterBoadingName;
    }


    public void setFilterBoadingId(String filterBoadingId) {
        FilterBoadingId = filterBoadingId;
    }

    public void setFilter_OperaterName(String filter_OperaterName) {
        Filter_OperaterName = filter_OperaterName;
    }

    public void setFilter_OperaterId(String filter_OperaterId) {
        Filter_OperaterId = filter_OperaterId;
    }

    public void setNonACSELECTED(String nonACSELECTED) {
        NonACSELECTED = nonACSELECTED;
    }

    public void setACSELECTED(String ACSELECTED) {
        this.ACSELECTED = ACSELECTED;
    }

    public void setSleeperSELECTED(String sleeperSELECTED) {
        SleeperSELECTED = sleeperSELECTED;
    }

    public void setSemiSleeperSELECTED(String semiSleeperSELECTED) {
        SemiSleeperSELECTED = semiSleeperSELECTED;
    }

    public void setNonSleeperSELECTED(String nonSleeperSELECTED) {
        NonSleeperSELECTED = nonSleeperSELECTED;
    }


}
