/*
 * Maintains the app's local SQLite store through one shared helper instance that creates eight
 * tables, migrates version 1 to 2 by adding PUSHIDS, and offers insert, query and clear methods
 * per table. Single rows go in through ContentValues inserts, while a list of bookings or the city
 * list is written with one compiled statement inside a transaction. Readers either return raw
 * Cursors, which the caller must close, or copy rows into Itinerary and City lists. PUSHIDS'
 * primary key is what lets sInsertPushIds filter out notifications already seen.
 */
package com.dratalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.dratalor.bus.models.City;
import com.dratalor.bus.srvapi.Vectorplace;
import com.dratalor.common.models.Itinerary;
import com.dratalor.pushnotification.PushNotification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BusIndiaDatabase extends SQLiteOpenHelper {
	
	/**
	 * Lazily created shared helper; every caller of GET_DB_Instance after the first gets this same
	 * object, whatever Context it passes.
	 */
	private static BusIndiaDatabase mObj;
	private static String DB_NAME = "DRATALOR_DB.sqlite";

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing file with the stored
	 * version as oldVersion.
	 */
	private static int DB_VERSION = 2;

	public static BusIndiaDatabase GET_DB_Instance(Context context) {
		if (mObj == null)
			mObj = new BusIndiaDatabase(context, DB_NAME, null, DB_VERSION);
		return mObj;
	}
	

	// ------------------------------- Tables--------------------------------------//
	// ------- Database Queries setup----------//
	
	// -------Table Structure For Last Search -----------------//
	private String mCreateTableLastSearch = "CREATE TABLE LAST_SEARCH"
			+ "(_id INTEGER primary key autoincrement,"
			+ "_source_city_id varchar," 
			+ "_source_city_code varchar,"
			+ "_source_city_name varchar,"
			+ "_dest_city_id varchar,"
			+ "_dest_city_code varchar,"
			+ "_dest_city_name varchar,"
			+ "_journey_date long,"
			+ "_return_date long,"
			+ "_flag INTEGER,"
			+ "_datefordb TIMESTAMP)";
	
	
	
	/**
	 * No key column, so each sInsert_Account call appends a row and mGetMyAccount returns all rows
	 * stored so far.
	 */
	private String mCreateTableMyAccount="CREATE TABLE MY_ACCOUNT"
			+ "(_tier_status varchar,"
			+ "_total_Points_Earned varchar,"
			+ "_redeemed_points varchar," 
			+ "_available_points varchar," 
			+ "_val_of_points varchar,"
			+ "_point_to_next_tier varchar,"
			+ "_bi_membership_no varchar, _balance varchar)";

	/**
	 * Has no primary key or unique column, so INSERT OR REPLACE never finds a conflict here and
	 * behaves as a plain insert.
	 */
	private String mCreateTableBusTransaction="CREATE TABLE BUS_TRANSACTION(_fromPlace varchar," +
												"_toPlace varchar," +
												"_dateOfjourney TIMESTAMP," +
												"_pnrNo varchar," +
												"_itineraryNo varchar," +
												"_hiddenServiceLogoPath varchar," +
												"_ticketStatus varchar," +
												"_obNo varchar," +
												"_travel_name varchar," +
												"_via_place varchar," +
												"_passenger_name varchar," +
												"_seat_no varchar," +
												"_depart_time varchar," +
												"_arrival_time varchar," +
												"_fare varchar," +
												"_datefordb TIMESTAMP," +
												"_stuid varchar, " +
												"_bookingType TEXT)";

	private String mCreateTableBusIndiaCoupon="CREATE TABLE BUS_INDIA_COUPON" +
			"(_validity varchar," +
			"_title varchar," +
			"_couponCode varchar," +
			"_description varchar)";
	
	private String mCreateTableConfirmTempTable="CREATE TABLE CONFIRM_TEMP_TABLE" +
			"(_biReturnWSClientRefNo varchar," +
			"_biReturnWSOBNo varchar," +
			"_biWSClientRefNo varchar," +
			"_biWSOBNo varchar," +
			"_oumID varchar," +
			"_returnStuID varchar," +
			"_stuID varchar," +
			"_tripNo varchar," +
			"_tripType varchar)";
	
	/**
	 * Holds a Bundle flattened to bytes by insertBundleData, stored under a name; the name is not
	 * unique, so inserting one key twice gives two rows.
	 */
	private String mCreateTableBusIndiaBundleData= "CREATE TABLE TEMP_BUNDLE(_bi_Name varchar,_biBundle_Data BLOB)";
	
	private String mCreateTableCities = "CREATE TABLE CITIES(_city_id varchar,_city_code varchar,_city_name TEXT)";
	
	/**
	 * INTEGER PRIMARY KEY makes _id the rowid alias and unique, so inserting an id already present
	 * fails; sInsertPushIds depends on that failure.
	 */
	private String mCreateTablePushIds = "CREATE TABLE PUSHIDS(_id INTEGER PRIMARY KEY)";

	// ------- Constructor-------------------------------//
	private BusIndiaDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The static DB_NAME and DB_VERSION are passed on, so the name and version arguments have
		// no effect on which file or schema version is opened.
		super(context, DB_NAME, factory, DB_VERSION);
	}

	// ----- Methods---------------------------------//
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet; it already creates PUSHIDS, so fresh
		// installs never need the upgrade step that adds it.
		db.execSQL(mCreateTableLastSearch);
		db.execSQL(mCreateTableMyAccount);
		db.execSQL(mCreateTableBusTransaction);
		db.execSQL(mCreateTableBusIndiaCoupon);
		db.execSQL(mCreateTableCities);
		db.execSQL(mCreateTableConfirmTempTable);
		db.execSQL(mCreateTableBusIndiaBundleData);
		db.execSQL(mCreateTablePushIds);
	}

	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
		
		 // Applies each one-version step from the stored version upward; going from 1 to 2 runs
		 // only i = 1, which creates PUSHIDS. A later version bump needs its own case here.
		 for (int i = oldVersion; i < newVersion; i++)
	        {
	            switch(i)
	            {
	            case 1:
	                db.execSQL(mCreateTablePushIds);
	                break;
	            } 
       }  
   } 
	
	public void deleteLastSearchAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("LAST_SEARCH", null, null);
		
	}
	
	/**
	 * Serialises the Bundle by writing it into a Parcel and storing the marshalled bytes as a BLOB
	 * row in TEMP_BUNDLE under the given key.
	 */
	public void insertBundleData(String key, Bundle mData)
	{
		
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		try {
			ContentValues values = new ContentValues();
			
			values.put("_bi_Name", key);
			Parcel p = Parcel.obtain();
			// The Parcel is filled first and marshalled after, so the byte array holds the whole
			// Bundle as written by writeToParcel.
			mData.writeToParcel(p, 0);
			baos.write(p.marshall());
			p.recycle();
			values.put("_biBundle_Data", baos.toByteArray());
			
			SQLiteDatabase db= getWritableDatabase();
			db.insert("TEMP_BUNDLE", null, values);
			Log.e("Bundle Data Inserted", "successfully");
		    baos.close();
		} 
		
		catch(IOException e)
		{
			Log.e("error writing object", e.toString());
		}

	}
	

	/**
	 * Deletes a single search row; _id is INTEGER PRIMARY KEY, so rowid equals the _id value
	 * passed in.
	 */
	public void deleteLastSearchMoreThenFive(String id) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM LAST_SEARCH where rowid=?", new Object[] { id });
	}
	public void sClear_Confirm_Temp_Data()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from CONFIRM_TEMP_TABLE");
		Log.e("Temp Data Deleted", "successfully");
	}
	public void sClear_Temp_Bundle()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from TEMP_BUNDLE");
		Log.e("Bundle Data Deleted", "successfully");
	}

	/**
	 * Returns bookings whose _datefordb is at or after sNow, earliest first;
	 * mGetBusTransactionasedOnDate returns the complementary rows strictly before a date.
	 */
	public Cursor mGetBusTransactionasedForUpComingBooking(String sNow) {
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery("SELECT * FROM BUS_TRANSACTION where _datefordb >=?"
				+ " order by _datefordb asc", new String[] { sNow });
	}
	
	/**
	 * Same as the upcoming-booking query but narrowed to rows whose status is exactly 'ACTIVE'.
	 */
	public Cursor mGetBusTrns_Acitive_UpCmng(String sDateNow) {
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery("SELECT * FROM BUS_TRANSACTION where _datefordb >=?"
				+ " AND _ticketStatus = 'ACTIVE' order by _datefordb asc", new String[] { sDateNow });
	}
	
	/**
	 * Past bookings, newest first; the date string is bound as a parameter, and the Log line only
	 * shows the query with it filled in.
	 */
	public Cursor mGetBusTransactionasedOnDate(String sDate) {
		SQLiteDatabase db = getWritableDatabase();
		String sQuery="SELECT * FROM BUS_TRANSACTION where _datefordb <?"
				+ " order by _datefordb desc";
		Log.e("", "SELECT * FROM BUS_TRANSACTION where _datefordb <'"
				+ sDate + "'");
		return db.rawQuery(sQuery, new String[] { sDate });
	}

	public Cursor mGetLastSearch() {
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery("SELECT * FROM LAST_SEARCH", null);
	}
	
	/**
	 * Only searches whose stored _datefordb compares at or after sDateNow are returned, most
	 * recently inserted first; the argument must use the same string format that
	 * sInsert_LastSearch stored for the comparison to mean anything.
	 */
	public Cursor mGetLastAllSearch(String sDateNow) {
		SQLiteDatabase db = getWritableDatabase();
		String sSql = "SELECT * FROM LAST_SEARCH where _datefordb >=?"
				+ " ORDER BY _id DESC";
		Log.e("-------------","SELECT * FROM LAST_SEARCH where _datefordb >='"
				+ sDateNow + "' ORDER BY _id DESC");
		return db.rawQuery(sSql, new String[] { sDateNow });
	}
	
	

	public Cursor mGetMyAccount() {
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery("SELECT * FROM MY_ACCOUNT", null);
	}
	
	public Cursor mGetBusIndiaCoupon() {
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery("SELECT * FROM BUS_INDIA_COUPON", null);
	}
	
	public Cursor mGet_ConfirmTemp_Data() {
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery("SELECT * FROM CONFIRM_TEMP_TABLE", null);
	}
	
	/**
	 * Removes every row of the named table but keeps the table itself; the name goes into the
	 * statement as given, so it has to be one of the tables created in onCreate.
	 */
	public void mDeleteTable(String Table) {
		SQLiteDatabase db = getReadableDatabase();
		db.delete(Table, null, null);
		Log.e("", "deleted table: " + Table);
	}
	
	
	/**
	 * Appends one search row; _id is assigned by AUTOINCREMENT, which is the order
	 * mGetLastAllSearch sorts on.
	 */
	public void sInsert_LastSearch(String SourceCityID, String SourceCityCode,
			String SourceCityName, String DestCityID, String DestCityCode,
			String DestCityName, String JourneyDate, String ReturnDate,
			String Flag, String sDateforDb) {
		ContentValues values = new ContentValues();
		values.put("_source_city_id", SourceCityID);
		values.put("_source_city_code", SourceCityCode);
		values.put("_source_city_name", SourceCityName);
		values.put("_dest_city_id", DestCityID);
		values.put("_dest_city_code", DestCityCode);
		values.put("_dest_city_name", DestCityName);
		values.put("_journey_date", JourneyDate);
		values.put("_return_date", ReturnDate);
		values.put("_flag", Flag);
		values.put("_datefordb", sDateforDb);
		SQLiteDatabase db = getWritableDatabase();
		db.insert("LAST_SEARCH", null, values);
	
	}

	/**
	 * Stores the account figures as strings exactly as given; no existing row is replaced.
	 */
	public void sInsert_Account(String _tier_status,
			String _total_Points_Earned, String _redeemed_points,
			String _available_points, String _val_of_points,
			String _point_to_next_tier,
			String _bi_membership_no,
			String _balance
			) {

		ContentValues values = new ContentValues();
		values.put("_tier_status", _tier_status);
		values.put("_total_Points_Earned", _total_Points_Earned);
		values.put("_redeemed_points", _redeemed_points);
		values.put("_available_points", _available_points);
		values.put("_val_of_points", _val_of_points);
		values.put("_point_to_next_tier", _point_to_next_tier);
		values.put("_bi_membership_no", _bi_membership_no);
		values.put("_balance", _balance);
		
		SQLiteDatabase db = getWritableDatabase();
		db.insert("MY_ACCOUNT", null, values);
	}

	
	public void sInsert_BusIndiaCoupon(String validity,
			String title, String couponCode,
			String description) {

		ContentValues values = new ContentValues();
		values.put("_validity", validity);
		values.put("_title", title);
		values.put("_couponCode", couponCode);
		values.put("_description", description);
		
		SQLiteDatabase db = getWritableDatabase();
		db.insert("BUS_INDIA_COUPON", null, values);
	}
	
/**
 * Appends one row of booking confirmation values; sClear_Confirm_Temp_Data removes them all and
 * mGet_ConfirmTemp_Data reads them back.
 */
public void sInsert_Confirm_Temp_Data(String biReturnWSClientRefNo,
			String biReturnWSOBNo, String biWSClientRefNo,
			String biWSOBNo, String oumID,String returnStuID,String stuID,String tripNo,String tripType) {

		ContentValues values = new ContentValues();
		values.put("_biReturnWSClientRefNo", biReturnWSClientRefNo);
		values.put("_biReturnWSOBNo", biReturnWSOBNo);
		values.put("_biWSClientRefNo", biWSClientRefNo);
		values.put("_biWSOBNo", biWSOBNo);
		values.put("_oumID", oumID);
		values.put("_returnStuID",returnStuID);
		values.put("_stuID", stuID);
		values.put("_tripNo", tripNo);
		values.put("_tripType", tripType);
		
		SQLiteDatabase db = getWritableDatabase();
		db.insert("CONFIRM_TEMP_TABLE", null, values);
		Log.e("Temp Data Inserted", "successfully");
	}

	
	
	/**
	 * Inserts one booking without _bookingType, so that column stays NULL for rows written here,
	 * unlike rows from sInsertTransaction.
	 */
	public void sInsert_BusTransaction(String fromPlace, String toPlace,
			String dateOfJourney, String pnrNo, String itineraryNo,
			String hiddenServiceLogoPath, String ticketStatus, String obNo,
			String travelName, String viaPlace, String passengerName,
			String seatNo, String departTime, String arrivalTime, String fare,String dateForDb,String sStuId) {

		ContentValues values = new ContentValues();
		values.put("_fromPlace", fromPlace);
		values.put("_toPlace", toPlace);
		values.put("_dateOfjourney", dateOfJourney);
		values.put("_pnrNo", pnrNo);
		values.put("_itineraryNo", itineraryNo);
		values.put("_hiddenServiceLogoPath", hiddenServiceLogoPath);
		values.put("_ticketStatus", ticketStatus);
		values.put("_obNo", obNo);
		values.put("_travel_name", travelName);
		values.put("_via_place", viaPlace);
		values.put("_passenger_name", passengerName);
		values.put("_seat_no", seatNo);
		values.put("_depart_time", departTime);
		values.put("_arrival_time", arrivalTime);
		values.put("_fare", fare);
		values.put("_datefordb",dateForDb);
		values.put("_stuid",sStuId);
		
		SQLiteDatabase db = getWritableDatabase();
		db.insert("BUS_TRANSACTION", null, values);
	}
	

	/**
	 * Writes the whole list in one transaction, so either every itinerary is stored or, on any
	 * exception, none of them are.
	 */
	public void sInsertTransaction(ArrayList<Itinerary> aItinerary) {
		
		SQLiteDatabase db = getWritableDatabase();
		
		try {
			db.beginTransaction();
			// Compiling once and rebinding per row avoids re-parsing the SQL for each itinerary;
			// every one of the 18 placeholders is rebound on each pass, so no value carries over.
			SQLiteStatement stmt = db
					.compileStatement("Insert or Replace into BUS_TRANSACTION (_fromPlace, _toPlace,_dateOfjourney,_pnrNo,_itineraryNo,_hiddenServiceLogoPath,_ticketStatus,_obNo,_travel_name,_via_place,_passenger_name,_seat_no,_depart_time,_arrival_time,_fare,_datefordb,_stuid,_bookingType)"
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			for (int i = 0; i < aItinerary.size(); i++) {

				// A null field throws here, from trim() or from bindString, which rejects null;
				// the catch below then logs it and the transaction ends without being marked
				// successful.
				stmt.bindString(1, aItinerary.get(i).fromPlace.trim());
				stmt.bindString(2, aItinerary.get(i).toPlace.trim());
				stmt.bindString(3, aItinerary.get(i).dateOfjourney.trim());
				stmt.bindString(4, aItinerary.get(i).pnrNo.trim());
				stmt.bindString(5, aItinerary.get(i).itineraryNo.trim());
				stmt.bindString(6, aItinerary.get(i).hiddenServiceLogoPath.trim());
				stmt.bindString(7, aItinerary.get(i).ticketStatus.trim());
				stmt.bindString(8, aItinerary.get(i).obNo.trim());
				stmt.bindString(9, aItinerary.get(i).travelName.trim());
				stmt.bindString(10, aItinerary.get(i).viaPlace.trim());
				stmt.bindString(11, aItinerary.get(i).passengerName.trim());
				stmt.bindString(12, aItinerary.get(i).seatNo.trim());
				stmt.bindString(13, aItinerary.get(i).departTime.trim());
				stmt.bindString(14, aItinerary.get(i).arrivalTime.trim());
				stmt.bindString(15, aItinerary.get(i).fare.trim());
				// The last three values are bound untrimmed, unlike the first fifteen.
				stmt.bindString(16, aItinerary.get(i).dateForDb);
				stmt.bindString(17, aItinerary.get(i).stuId);
				stmt.bindString(18, aItinerary.get(i).bookingType);
				stmt.execute();

			}
			stmt.close();

			// Reached only after every row executed; without it endTransaction rolls back all
			// inserts of this call.
			db.setTransactionSuccessful();
			Log.w("DB", "" + "Done");
		} catch (Exception ee) {
			Log.w("Exception", ee);
		} finally {
			// Runs on success and failure alike, committing only if setTransactionSuccessful was
			// reached.
			db.endTransaction();
			
		}

	}
	
	

	/**
	 * "ACTIVE" in any letter case selects active bookings earliest first; any other value selects
	 * all rows whose status differs from 'ACTIVE', newest first. A null Status throws before any
	 * query.
	 */
	public ArrayList<Itinerary> sGetAllTransactios(String Status) {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<Itinerary> aListOfTransactionDetails = new ArrayList<Itinerary>();

		String sqlquery;
		if(Status.equalsIgnoreCase("ACTIVE")){
			sqlquery="SELECT * FROM BUS_TRANSACTION where _ticketStatus"+ " = 'ACTIVE' order by _datefordb asc";
		}
		else{
			// SQL's <> is never true for NULL, so rows with a NULL _ticketStatus appear in neither
			// list.
			sqlquery="SELECT * FROM BUS_TRANSACTION" +
					" where _ticketStatus <> 'ACTIVE'" +
					" order by _datefordb desc";
		}
		Cursor curTransactions = db
				.rawQuery(sqlquery, null);

		// The count check keeps an empty table from entering the do-while, so an empty result
		// gives an empty list rather than an error.
		if (curTransactions.getCount() > 0) {
			curTransactions.moveToFirst();
			do {
				// The stored _datefordb is not read back; an empty string is passed in its place,
				// and a NULL _bookingType comes back as null.
				aListOfTransactionDetails.add(new Itinerary(curTransactions
						.getString(curTransactions.getColumnIndex("_fromPlace")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_toPlace")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_dateOfjourney")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_pnrNo")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_itineraryNo")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_hiddenServiceLogoPath")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_ticketStatus")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_obNo")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_travel_name")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_via_place")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_passenger_name")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_seat_no")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_depart_time")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_arrival_time")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_fare")),
						"",
						curTransactions.getString(curTransactions
								.getColumnIndex("_stuid")),
						curTransactions.getString(curTransactions
								.getColumnIndex("_bookingType"))
								));
			} while (curTransactions.moveToNext());
		}
		curTransactions.close();
		return aListOfTransactionDetails;
	}
	
	/**
	 * Stores the ids of the given push notifications; returns only those
	 * whose id was not stored before.
	 */
	public ArrayList<PushNotification>  sInsertPushIds(
			ArrayList<PushNotification> aData) {
		
		SQLiteDatabase db = getWritableDatabase();
		
		ArrayList<PushNotification> aDataSet = new ArrayList<PushNotification> ();
		 
		for(int i=0 ;i < aData.size();i++)
		{
			 ContentValues values = new ContentValues();
			  
			 // Input ids that are already stored, or that repeat within this list, make
			 // insertOrThrow fail below; for ids [5, 7, 5] with 7 seen before, only the first 5 is
			 // inserted and returned.
			 values.put("_id",aData.get(i).sId );
			try
			{
			  // Each insert runs on its own, outside any transaction, so ids stored before a later
			  // failure stay stored.
			  db.insertOrThrow("PUSHIDS", null, values);
			  
			  // Reached only when the insert succeeded; the returned item is a new
			  // PushNotification built from the same five fields.
			  aDataSet.add(new PushNotification(aData.get(i).sId ,aData.get(i).sTitle,aData.get(i).sText,aData.get(i).sIcon,aData.get(i).sImage));
			}
			catch(SQLException e)
			{
				
			}

		}
		return aDataSet;
		

	}
	
	
	
	/**
	 * Replaces the stored city list with the given one: all old rows are deleted and the new ones
	 * inserted within a single transaction.
	 */
	public void  sInsertCities(Vectorplace Cities) {
		
		SQLiteDatabase db = getWritableDatabase();
		
		try {
			db.beginTransaction();
			// The delete runs inside the transaction, so it is undone when the inserts below roll
			// back.
			db.delete("CITIES", null, null);
			SQLiteStatement stmt = db
					.compileStatement("Insert or Replace into CITIES (_city_id, _city_code,_city_name) values(?,?,?)");

			for (int i = 0; i < Cities.size(); i++) {

				// Only the name is trimmed; a null id, code or name throws and triggers the
				// rollback described below.
				stmt.bindString(1, Cities.get(i).placeID);
				stmt.bindString(2, Cities.get(i).placeCode);
				stmt.bindString(3, Cities.get(i).placeName.trim());

				stmt.execute();

			}
			stmt.close();

			db.setTransactionSuccessful();
			Log.w("DB", "" + "Done");
		} catch (Exception ee) {
			// A failure on any city rolls back the delete and all inserted cities of this call.
			Log.w("Exception", ee);
		} finally {
			db.endTransaction();
			

		}

	}
	

	/**
	 * Reads every stored city into City objects; the constructor receives code first, then id,
	 * then name.
	 */
	public ArrayList<City> sGetAllCities() {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<City> aListOfCities = new ArrayList<City>();

					
		
		// GLOB '[0-9]*' is 0 for names not starting with a digit and 1 for those that do, so
		// letter-led names come first; e.g. Agra, 2nd Stop and Delhi sort as Agra, Delhi, 2nd
		// Stop.
		Cursor curCities = db
				.rawQuery("SELECT * FROM  CITIES ORDER BY _city_name GLOB '[0-9]*', _city_name", null);
		

	 	if (curCities.getCount() > 0) {
	 		curCities.moveToFirst();
	 		do {
	 			aListOfCities.add(new City(curCities
						.getString(curCities
								.getColumnIndex("_city_code")),
	 					curCities
						.getString(curCities
								.getColumnIndex("_city_id")),curCities
						.getString(curCities
								.getColumnIndex("_city_name"))
								
						));
	 		} while (curCities.moveToNext());
	 	}
	// Closed here because the cursor does not leave this method, unlike the mGet methods that hand
	// theirs to the caller.
	curCities.close();
	 	return aListOfCities;
	 	}

}
