package com.evvotec.buses.pojo;

/**
 * A dropping point of a seat layout. It has the fields of a boarding point, as the search
 * results' DroppingTimes (AvailableBusesDTO) already show.
 */
public class DropingpointDetails_Pojo extends BoardingDetails_Pojo {
}
