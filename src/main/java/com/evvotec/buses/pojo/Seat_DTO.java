/*
 * Describes one seat of a bus layout as 17 text fields: grid position and size (Row, Column,
 * Length, Width, Zindex), availability and ladies flags, a seat number and code, and several fare
 * and fee components. Trip_Details_DTO holds these in its Seats list. Each getter and setter
 * touches only its own field, so nothing is computed, and every field stays null until set.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

/**
 * Serializable and made only of String fields, so it can be written as an element of
 * Trip_Details_DTO's serialized Seats list.
 */
public class Seat_DTO implements Serializable {
    /**
     * Fare, net fare, booking fee, levy, service tax, toll, service charge and SrtFee are separate
     * strings; nothing here adds them up or checks one against another.
     */
    private String BookingFee;

    /**
     * Grid position and size are text, so a caller laying out seats must parse Row, Column,
     * Length, Width and Zindex and handle null or non-numeric values.
     */
    private String Column;

    private String Fare;

    /**
     * The availability and ladies markers are strings, not booleans, so they are tested by text
     * comparison, and null means never set.
     */
    private String IsAvailableSeat;

    private String IsLadiesSeat;

    private String Length;

    private String LevyFare;

    private String NetFare;

    private String Number;

    private String OperatorServiceCharge;

    private String Row;

    private String SeatCode;

    private String Servicetax;

    private String SrtFee;

    private String TollFee;

    private String Width;

    private String Zindex;

    /**
     * Getters return the stored reference with no default, so an unset field reads as null.
     */
    public String getBookingFee ()
    {
        return BookingFee;
    }

    public String getColumn ()
    {
        return Column;
    }

    public String getFare ()
    {
        return Fare;
    }

    public String getIsAvailableSeat ()
    {
        return IsAvailableSeat;
    }

    public String getIsLadiesSeat ()
    {
        return IsLadiesSeat;
    }

    public String getLength ()
    {
        return Length;
    }

    public String getLevyFare ()
    {
        return LevyFare;
    }

    public String getNetFare ()
    {
        return NetFare;
    }

    public String getNumber ()
    {
        return Number;
    }

    public String getOperatorServiceCharge ()
    {
        return OperatorServiceCharge;
    }

    public String getRow ()
    {
        return Row;
    }

    public String getSeatCode ()
    {
        return SeatCode;
    }

    public String getServicetax ()
    {
        return Servicetax;
    }

    public String getSrtFee ()
    {
        return SrtFee;
    }

    public String getTollFee ()
    {
        return TollFee;
    }

    public String getWidth ()
    {
        return Width;
    }

    public String getZindex ()
    {
        return Zindex;
    }

    /**
     * The lower-case parameter name is what lets this assignment reach the upper-case field;
     * giving it the field's exact name would make it assign to itself.
     */
    public void setBookingFee(String bookingFee) {
        BookingFee = bookingFee;
    }

    public void setColumn(String column) {
        Column = column;
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    public void setIsAvailableSeat(String isAvailableSeat) {
        IsAvailableSeat = isAvailableSeat;
    }

    public void setIsLadiesSeat(String isLadiesSeat) {
        IsLadiesSeat = isLadiesSeat;
    }

    public void setLength(String length) {
        Length = length;
    }

    public void setLevyFare(String levyFare) {
        LevyFare = levyFare;
    }

    public void setNetFare(String netFare) {
        NetFare = netFare;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public void setOperatorServiceCharge(String operatorServiceCharge) {
        OperatorServiceCharge = operatorServiceCharge;
    }

    public void setRow(String row) {
        Row = row;
    }

    public void setSeatCode(String seatCode) {
        SeatCode = seatCode;
    }

    public void setServicetax(String servicetax) {
        Servicetax = servicetax;
    }

    public void setSrtFee(String srtFee) {
        SrtFee = srtFee;
    }

    public void setTollFee(String tollFee) {
        TollFee = tollFee;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public void setZindex(String zindex) {
        Zindex = zindex;
    }
}
