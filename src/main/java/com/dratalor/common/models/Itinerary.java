/*
 * Plain data holder for one booked trip, with every value kept as a public, mutable String. The
 * constructor copies its eighteen arguments into the fields one for one, in parameter order.
 * CommonHttpPostSrvApi builds one per trip of its transaction response and hands the list to the
 * database.
 */
package com.dratalor.common.models;

public class Itinerary {

    public String fromPlace, toPlace, dateOfjourney, pnrNo, itineraryNo;
    public String hiddenServiceLogoPath, ticketStatus, obNo;
    public String travelName, viaPlace, passengerName, seatNo;
    public String departTime, arrivalTime, fare;

    /**
     * Filled in by the caller rather than taken straight from a trip: CommonHttpPostSrvApi passes
     * dateForDb in yyyy/MM/dd form and bookingType as the fixed "Bus".
     */
    public String dateForDb, stuId, bookingType;

    /**
     * Arguments are assigned in order with no checks, so a null or empty value is stored as given;
     * swapping two String arguments at a call site compiles but puts data in the wrong field.
     */
    public Itinerary(String fromPlace, String toPlace, String dateOfjourney, String pnrNo,
                     String itineraryNo, String hiddenServiceLogoPath, String ticketStatus,
                     String obNo, String travelName, String viaPlace, String passengerName,
                     String seatNo, String departTime, String arrivalTime, String fare,
                     String dateForDb, String stuId, String bookingType)
    {
        this.fromPlace = fromPlace;
        this.toPlace = toPlace;
        this.dateOfjourney = dateOfjourney;
        this.pnrNo = pnrNo;
        this.itineraryNo = itineraryNo;
        this.hiddenServiceLogoPath = hiddenServiceLogoPath;
        this.ticketStatus = ticketStatus;
        this.obNo = obNo;
        this.travelName = travelName;
        this.viaPlace = viaPlace;
        this.passengerName = passengerName;
        this.seatNo = seatNo;
        this.departTime = departTime;
        this.arrivalTime = arrivalTime;
        this.fare = fare;

        this.dateForDb = dateForDb;
        this.stuId = stuId;
        this.bookingType = bookingType;
    }
}
