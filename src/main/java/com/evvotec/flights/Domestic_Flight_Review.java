/*
 * Replaces the two hooks of the international review. showFlights adds an onward leg and a return
 * leg and sums their fares. putFlights writes both flights' keys, segments and fare details into
 * the booking request. Both hooks read the same two extras from the Intent each time they run.
 */
package com.evvotec.flights;

import com.evvotec.flights.pojo.DomesticOnwardFlightDTO;
import com.evvotec.flights.pojo.DomesticReturnFlightDTO;
import com.evvotec.flights.pojo.Flight_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The review of a domestic round trip ("selDetails", "SelOnwardFlight", "SelReturnFlight" with
 * the re-checked fare): the same screen as the international review over two flights whose
 * fares add up.
 */
public class Domestic_Flight_Review extends International_Flight_Review {

    @Override
    protected void showFlights() {
        DomesticOnwardFlightDTO onwardFlight = (DomesticOnwardFlightDTO) getIntent().getSerializableExtra("SelOnwardFlight");
        DomesticReturnFlightDTO returnFlight = (DomesticReturnFlightDTO) getIntent().getSerializableExtra("SelReturnFlight");
        addLeg("Onward", onwardFlight.getFlightSegments());
        addLeg("Return", returnFlight.getFlightSegments());
        // The shown total is the plain sum of the two fares, so 4500 + 5200 gives 9700; nothing
        // else is added.
        totalFare = Flight_Utils.getFare(onwardFlight.getFareDetails()) + Flight_Utils.getFare(returnFlight.getFareDetails());
    }

    @Override
    protected void putFlights(JSONObject request) throws JSONException {
        DomesticOnwardFlightDTO onwardFlight = (DomesticOnwardFlightDTO) getIntent().getSerializableExtra("SelOnwardFlight");
        DomesticReturnFlightDTO returnFlight = (DomesticReturnFlightDTO) getIntent().getSerializableExtra("SelReturnFlight");
        // Provider and APIProvider come from the return flight only; the onward flight's values
        // are not sent.
        request.put("Provider", returnFlight.getProvider());
        request.put("APIProvider", returnFlight.getAPIProvider());
        request.put("key", onwardFlight.getOriginDestinationoptionId().getKey());
        request.put("keyRet", returnFlight.getOriginDestinationoptionId().getKey());
        // Segments and fares are serialized with the inherited gson and then parsed into org.json
        // types, so they nest as JSON rather than as quoted strings.
        request.put("OnwardFlightSegments", new JSONArray(gson.toJson(onwardFlight.getFlightSegments())));
        request.put("ReturnFlightSegments", new JSONArray(gson.toJson(returnFlight.getFlightSegments())));
        request.put("FareDetails", new JSONObject(gson.toJson(onwardFlight.getFareDetails())));
        request.put("FareDetailsRet", new JSONObject(gson.toJson(returnFlight.getFareDetails())));
    }
}
