/*
 * Wraps a SelecetedService so the chosen bus service can travel between screens in a Parcel.
 * writeToParcel writes the fields through getters, and the private constructor reads them back
 * through setters. The two sequences match item by item: a long, thirteen strings, a seat list,
 * two nested boarding/drop points, an int fare and sixteen more strings. Adding, removing or
 * reordering a field on one side without the other shifts every later read.
 */
package com.dratalor.bus.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base data model representing Selected Service. Used while passing
 * required data to next screens. Wraps a {@link SelecetedService}.
 */
public class ParcelSelecetedService implements Parcelable {

	private SelecetedService selSer;

	private ParcelSelecetedService(Parcel in) {

		// A fresh object is filled field by field. Its selectedSeat is still null when
		// setSelectedSeat runs, which that setter's catch covers.
		selSer = new SelecetedService();

		selSer.setLongDepartDate(in.readLong());
		selSer.setDepartDate(in.readString());
		selSer.setServerDepartDate(in.readString());
		selSer.setSourceCityCode(in.readString());
		selSer.setSourceCityId(in.readString());
		selSer.setSourceCityName(in.readString());
		selSer.setDestCityCode(in.readString());
		selSer.setDestCityId(in.readString());
		selSer.setDestCityName(in.readString());
		selSer.setServiceId(in.readString());
		selSer.setStuId(in.readString());
		selSer.setClassId(in.readString());
		selSer.setClassLayoutId(in.readString());
		// Reads the seat ids written by writeList, using the String class loader for the elements.
		selSer.setSelectedSeat(in.readArrayList(String.class.getClassLoader()));
		// readValue rebuilds each nested point through its CREATOR and can return null when null
		// was written, so both points may be absent after unparcelling.
		selSer.setBoardingPoint((ParcelBoardingDropPoint) in.readValue(ParcelBoardingDropPoint.class.getClassLoader()));
		selSer.setDropOffPoint((ParcelBoardingDropPoint) in.readValue(ParcelBoardingDropPoint.class.getClassLoader()));
		selSer.setFare(in.readInt());
		selSer.setDepartureTime(in.readString());
		selSer.setArrivalTime(in.readString());
		selSer.setFurtherDisArrivalDate(in.readString());
		selSer.setFurtherDisDepartDate(in.readString());
		selSer.setJourneyHours(in.readString());
		selSer.setSeatsAvailable(in.readString());
		selSer.setSeatStatus(in.readString());
		selSer.setMaxSeatsAllowed(in.readString());
		selSer.setClassNameField(in.readString());
		selSer.setCorpCode(in.readString());
		selSer.setRefundStatus(in.readString());
		selSer.setTripCode(in.readString());
		selSer.setRouteNo(in.readString());
		selSer.setViaPlaces(in.readString());
		selSer.setServiceLogo(in.readString());
		selSer.setServerArrivalDate(in.readString());

	}

	/**
	 * Keeps the passed instance itself, so getSelectedService returns that same object and changes
	 * made through either reference are shared.
	 */
	public ParcelSelecetedService(SelecetedService arSelService) {
		selSer = arSelService;

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public SelecetedService getSelectedService() {

		return selSer;
	}

	public static final Parcelable.Creator<ParcelSelecetedService> CREATOR = new Parcelable.Creator<ParcelSelecetedService>() {

		@Override
		public ParcelSelecetedService createFromParcel(Parcel in) {
			return new ParcelSelecetedService(in);
		}

		@Override
		public ParcelSelecetedService[] newArray(int size) {
			return new ParcelSelecetedService[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The long departure date goes first, matching the first read in the private constructor.
		dest.writeLong(selSer.getLongDepartDate());
		dest.writeString(selSer.getDepartDate());
		// The server departure date is read here through getSrvDepartDate and restored through
		// setServerDepartDate.
		dest.writeString(selSer.getSrvDepartDate());
		dest.writeString(selSer.getSourceCityCode());
		dest.writeString(selSer.getSourceCityId());
		dest.writeString(selSer.getSourceCityName());
		dest.writeString(selSer.getDestCode());
		dest.writeString(selSer.getDestId());
		dest.writeString(selSer.getDestName());
		dest.writeString(selSer.getServiceId());
		dest.writeString(selSer.getStuId());
		dest.writeString(selSer.getClassId());
		dest.writeString(selSer.getClassLayoutId());
		// writeList writes the seat list and writeValue writes each point with a type marker, so
		// the reads at the matching positions can rebuild them.
		dest.writeList(selSer.getSelectedSeat());
		dest.writeValue(selSer.getBoardingPoint());
		dest.writeValue(selSer.getDropOffPoint());
		dest.writeInt(selSer.getFare());
		dest.writeString(selSer.getDepartureTime());
		dest.writeString(selSer.getArrivalTime());
		dest.writeString(selSer.getFurtherDisArrivalDate());
		dest.writeString(selSer.getFurtherDisDepartDate());
		dest.writeString(selSer.getJourneyHours());
		dest.writeString(selSer.getSeatsAvailable());
		dest.writeString(selSer.getSeatStatus());
		dest.writeString(selSer.getMaxSeatsAllowed());
		dest.writeString(selSer.getClassNameField());
		dest.writeString(selSer.getCorpCode());
		dest.writeString(selSer.getRefundStatus());
		dest.writeString(selSer.getTripCode());
		dest.writeString(selSer.getRouteNo());
		dest.writeString(selSer.getViaPlaces());
		dest.writeString(selSer.getServiceLogo());
		dest.writeString(selSer.getServerArrivalDate());
	}

}
