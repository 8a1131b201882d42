package com.dratalor.bus.models;

import java.util.ArrayList;

/**
 * Data model representing Selected Service. Used while retrieving the selected
 * service details from various screens. For the parcelable wrapper see
 * {@linkplain ParcelSelecetedService Wrapper Class}.
 */
public class SelecetedService {

	/** Stores the selected service's departure date */
	String departDate;
	/**
	 * longDepartDate and departDate are stored apart, and setting one never updates the other.
	 * Fields are package-private, so classes in this package can change them directly.
	 */
	long longDepartDate; // Stores the selected service's long departure date
	/** Stores the selected service's start place Code, Id and Name */
	String sourceCityCode, sourceCityId, sourceCityName;
	/** Stores the selected service's destination place Code, Id and Name */
	String destCode, destId, destName;
	/**
	 * This is the only field ParcelSelecetedService leaves out, so it is lost when the service is
	 * passed between screens as a parcel.
	 */
	String stuWSRefNo; // Stores the selected service's Reference No
	/** Stores the selected service's Service Id and Stu Id */
	String serviceId, stuId;
	/** Stores the selected service's Class Id and Class Layout Id */
	String classId, classLayoutId;
	/** Stores the selected service's Boarding/Drop Points */
	ParcelBoardingDropPoint boardingPoint, dropOffPoint;
	/**
	 * setSelectedSeat keeps the list object it is handed and does not copy it.
	 */
	ArrayList<String> selectedSeat; // Stores the selected service's Seat Ids
	/**
	 * The fare is a whole number; no unit is fixed here.
	 */
	int fare; // Stores the selected service's Fare
	/** Stores the selected service's Departure and Arrival Time */
	String departureTime, arrivalTime;
	/** Stores the selected service's Arrival and Departure Dates for display */
	String furtherDisArrivalDate, furtherDisDepartDate;
	/** Stores the selected service's Journey Hours, short data */
	String journeyHours;
	/** Stores the selected service's Seats Available */
	String seatsAvailable;
	/** Stores the selected service's Booking Status */
	String seatStatus;
	/** Stores the selected service's Max Allowed Booking */
	String maxSeatsAllowed;
	/** Stores the selected service's Departure Date. Server data */
	String serverDepartDate;
	/** Stores the selected service's Arrival Date. Server data */
	String serverArrivalDate;
	/** Stores the selected service's Service Logo Name */
	String serviceLogo;
	/** Stores the selected service's Class Name */
	String classNameField;
	String corpCode;
	String refundStatus;
	String tripCode; // Stores the selected service's Trip Code

	String routeNo; // Stores the selected service's Route No

	String viaPlaces;

	public String getArrivalTime() {
		return arrivalTime;

	}

	public ParcelBoardingDropPoint getBoardingPoint() {
		return boardingPoint;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassLayoutId() {
		return classLayoutId;
	}

	public String getClassNameField() {
		return classNameField;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public String getDepartDate() {
		return departDate;
	}

	public String getDepartureTime() {
		return departureTime;

	}

	public String getDestCode() {
		return destCode;
	}

	public String getDestId() {
		return destId;
	}

	public String getDestName() {
		return destName;
	}

	public ParcelBoardingDropPoint getDropOffPoint() {
		return dropOffPoint;
	}

	public int getFare() {
		return fare;
	}

	public String getFurtherDisArrivalDate() {

		return furtherDisArrivalDate;
	}

	public String getFurtherDisDepartDate() {
		return furtherDisDepartDate;
	}

	public String getJourneyHours() {
		return journeyHours;
	}

	public long getLongDepartDate() {

		return longDepartDate;
	}

	public String getMaxSeatsAllowed() {
		return maxSeatsAllowed;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public String getRouteNo() {
		return routeNo;
	}

	public String getSeatStatus() {
		return seatStatus;
	}

	public String getSeatsAvailable() {
		return seatsAvailable;
	}

	public ArrayList<String> getSelectedSeat() {
		return selectedSeat;
	}

	public String getServerArrivalDate() {
		return serverArrivalDate;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceLogo() {
		return serviceLogo;
	}

	public String getSourceCityCode() {
		return sourceCityCode;
	}

	public String getSourceCityId() {
		return sourceCityId;
	}

	public String getSourceCityName() {
		return sourceCityName;
	}

	/**
	 * Some getter and setter names differ: getSrvDepartDate pairs with setServerDepartDate, and
	 * getDestCode, getDestId and getDestName pair with setDestCityCode, setDestCityId and
	 * setDestCityName.
	 */
	public String getSrvDepartDate() {
		return serverDepartDate;
	}

	public String getStuId() {
		return stuId;
	}

	public String getStuWSRefNo() {
		return stuWSRefNo;
	}

	public String getTripCode() {
		return tripCode;
	}

	public String getViaPlaces() {
		return viaPlaces;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setBoardingPoint(ParcelBoardingDropPoint boardingPoint) {
		this.boardingPoint = boardingPoint;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassLayoutId(String classLayoutId) {
		this.classLayoutId = classLayoutId;
	}

	public void setClassNameField(String classNameField) {
		this.classNameField = classNameField;
	}

	public void setCorpCode(String corpCode) {

		this.corpCode = corpCode;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	public void setDepartureTime(String arDepartureTime) {
		this.departureTime = arDepartureTime;
	}

	public void setDestCityCode(String destCityCode) {
		this.destCode = destCityCode;
	}

	public void setDestCityId(String destCityId) {
		this.destId = destCityId;
	}

	public void setDestCityName(String destCityName) {
		this.destName = destCityName;
	}

	public void setDropOffPoint(ParcelBoardingDropPoint dropOffPoint) {
		this.dropOffPoint = dropOffPoint;
	}

	public void setFare(int fare) {
		this.fare = fare;
	}

	public void setFurtherDisArrivalDate(String furtherDisArrivalDate) {
		this.furtherDisArrivalDate = furtherDisArrivalDate;
	}

	public void setFurtherDisDepartDate(String furtherDisDepartDate) {
		this.furtherDisDepartDate = furtherDisDepartDate;
	}

	public void setJourneyHours(String journeyHours) {
		this.journeyHours = journeyHours;
	}

	public void setLongDepartDate(long longDepartDate) {
		this.longDepartDate = longDepartDate;
	}

	public void setMaxSeatsAllowed(String maxSeatsAllowed) {
		this.maxSeatsAllowed = maxSeatsAllowed;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public void setRouteNo(String routeNo) {
		this.routeNo = routeNo;
	}

	public void setSeatStatus(String seatStatus) {
		this.seatStatus = seatStatus;
	}

	public void setSeatsAvailable(String seatsAvailable) {
		this.seatsAvailable = seatsAvailable;
	}

	/**
	 * Empties the old list in place before taking a different one, so any other holder of the old
	 * list sees it cleared; the list already held is kept as it is. The catch covers the first call,
	 * when the field is still null.
	 */
	public void setSelectedSeat(ArrayList<String> selectedSeat) {
		try {
			if (this.selectedSeat != selectedSeat)
				this.selectedSeat.removeAll(this.selectedSeat);
		} catch (Exception ae) {
		}
		this.selectedSeat = selectedSeat;
	}

	public void setServerArrivalDate(String serverArrivalDate) {
		this.serverArrivalDate = serverArrivalDate;
	}

	public void setServerDepartDate(String srvDepartDate) {
		this.serverDepartDate = srvDepartDate;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceLogo(String serviceLogo) {
		this.serviceLogo = serviceLogo;
	}

	public void setSourceCityCode(String sourceCityCode) {
		this.sourceCityCode = sourceCityCode;
	}

	public void setSourceCityId(String sourceCityId) {
		this.sourceCityId = sourceCityId;
	}

	public void setSourceCityName(String sourceCityName) {
		this.sourceCityName = sourceCityName;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public void setStuWSRefNo(String stuWSRefNo) {
		this.stuWSRefNo = stuWSRefNo;
	}

	public void setTripCode(String tripCode) {

		this.tripCode = tripCode;
	}

	public void setViaPlaces(String viaPlaces) {

		this.viaPlaces = viaPlaces;
	}

}
