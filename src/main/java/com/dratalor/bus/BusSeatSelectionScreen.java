/*
 * Shows the seat map for one bus service and lets the user pick seats on it. On creation it reads
 * the list of chosen services and the index of the current one from the intent, checks the
 * network, and sends a SOAP seat-layout request. The response callback turns the returned seat
 * rows and columns into a grid, rotates it, and inflates one row of seat views per grid row. Free
 * seats toggle in a first-in, first-out queue capped at the service's allowed seat count, while
 * booked seats only show a booked or ladies image. The done button writes the picked seat labels
 * back into the service list and passes it, with the same index, to the next screen; legs after
 * the first must pick as many seats as the first.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.R;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.seatLayout;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.ksoap2.serialization.SoapObject;

public class BusSeatSelectionScreen extends Activity implements View.OnClickListener, EventHandler_BSApi, CustomDialogHandlers {
    private NetworkStatus mNtWkSt;
    private LinearLayout mLinLaySeatLayout;
    LinearLayout doneLayout, backLayout;
    /**
     * Service at mIndex in mSelectedServices; the done button stores the picked seats into it and
     * wraps it back into the list.
     */
    private SelecetedService mCrntPrcsSrv;
    private ArrayList<ParcelSelecetedService> mSelectedServices;
    private ArrayList<String> mArrLstBerth;
    /**
     * mNewRow is the rotated grid's row count, which equals the largest server column plus one;
     * mNewCol is the largest server row plus one. mIndex is the position of the service being
     * edited; 0 means the first leg, whose seat count the other legs must match.
     */
    private int mNewRow, mNewCol, mIndex;
    /**
     * mActualMatrix is indexed [row][column] as the server gives them (zero-based) and
     * mRotatedMatrix [column][row] with columns reversed; empty cells hold "-1" and seat cells
     * hold an "rXc" key.
     */
    private String[][] mRotatedMatrix, mActualMatrix;
    /**
     * mArrMarking and mArrSeatDetials are parallel: the key at one index of mArrMarking belongs to
     * the seat details at the same index, which is how a grid cell finds its seat.
     */
    private ArrayList<String> mArrMarking;
    private ArrayList<SeatDtls> mArrSeatDetials;
    /**
     * Picked free seats in pick order; the head is the oldest and is dropped first when the cap is
     * reached. It is recreated on every layout response.
     */
    Queue<SelectedSeat> selectedSeats;
    TextView seatCountView;
    private RelativeLayout mLinLayHome,mRellayTop;
    /**
     * Scratch value for the seat being read in the response loop; a null type from the server
     * becomes an empty string.
     */
    private String crntSeatType;

    /**
     * Fills the seat types that use berth images instead of seat images; only membership is
     * checked, so the repeated codes change nothing.
     */
    private void mDefineBerth() {
        mArrLstBerth = new ArrayList<>();
        mArrLstBerth.add("SS");
        mArrLstBerth.add("LB");
        mArrLstBerth.add("UB");
        mArrLstBerth.add("SLB");
        mArrLstBerth.add("SUB");
        mArrLstBerth.add("DLB");
        mArrLstBerth.add("DUB");
        mArrLstBerth.add("LB");
        mArrLstBerth.add("UB");
        mArrLstBerth.add("SLB");
        mArrLstBerth.add("SUB");
        mArrLstBerth.add("DLB");
        mArrLstBerth.add("DUB");
    }

    /**
     * Reapplies the theme background and top bar colour on every resume, so a theme changed on
     * another screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        int mResId = ChangeTheame.GET_BG_DRAWABLE(getWindow());
        mLinLayHome.setBackgroundResource(mResId);
        mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sends the seat-layout request for mCrntPrcsSrv. The progress dialog shown first is closed
     * only by the response or exception callbacks. Source and destination go as nested SOAP
     * objects under biFromPlace and biToPlace, followed by class, layout, journey date, service
     * and stu IDs. An exception from the call is only printed.
     */
    private void mRequestServerForAvailableService() {
        CustomisedProgressDialog.SHOW_CUST_DIA(BusSeatSelectionScreen.this, "Please wait while the seat layout is loaded");
        BusServerApi busServerApi = BusServerApi.GET_OBJ_BUS_SERVER_API(this);
        SoapObject soapMsgObj = new SoapObject();

        SoapObject soapMsgSubObjOne = new SoapObject();
        soapMsgSubObjOne.addProperty("placeCode", mCrntPrcsSrv.getSourceCityCode());
        soapMsgSubObjOne.addProperty("placeID", mCrntPrcsSrv.getSourceCityId());
        soapMsgSubObjOne.addProperty("placeName", mCrntPrcsSrv.getSourceCityName());

        soapMsgObj.addProperty("biFromPlace", soapMsgSubObjOne);
        SoapObject soapMsgSubObjTwo = new SoapObject();
        soapMsgSubObjTwo.addProperty("placeCode", mCrntPrcsSrv.getDestCode());
        soapMsgSubObjTwo.addProperty("placeID", mCrntPrcsSrv.getDestId());
        soapMsgSubObjTwo.addProperty("placeName", mCrntPrcsSrv.getDestName());

        soapMsgObj.addProperty("biToPlace", soapMsgSubObjTwo);

        soapMsgObj.addProperty("classID", mCrntPrcsSrv.getClassId());
        soapMsgObj.addProperty("classLayoutID", mCrntPrcsSrv.getClassLayoutId());
        soapMsgObj.addProperty("journeyDate", mCrntPrcsSrv.getSrvDepartDate());
        soapMsgObj.addProperty("serviceID", mCrntPrcsSrv.getServiceId());
        soapMsgObj.addProperty("stuID", mCrntPrcsSrv.getStuId());
        //Send request through server api request utility
        try {
            busServerApi.GetSeatlayoutAsync(soapMsgObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-seat data from the response: booked is true for any status other than AVAILABLE, and the
     * only constructor call shown passes blocked as false.
     */
    private class SeatDtls {
        boolean booked;
        boolean blocked;
        String seatType;
        String seatNum;
        public SeatDtls(String seatNum,String seatType,boolean booked, boolean blocked){
            this.seatNum = seatNum;
            this.seatType = seatType;
            this.booked = booked;
            this.blocked = blocked;

        }
        public boolean getBookingStaus(){
            return booked;
        }
        public String getSeatNum(){
            return seatNum;
        }
        public String getSeatType(){
            return seatType;
        }
    }

    /**
     * One picked seat. It keeps the cell view so its image can be reset when it leaves the queue,
     * and the label text shown on that cell rather than the raw seat number.
     */
    private class SelectedSeat{
        private String seatType;
        private String seatNum;
        private View view;
        public SelectedSeat(View view,String seatNum,String seatType){
            this.view = view;
            this.seatNum = seatNum;
            this.seatType = seatType;
        }

        /**
         * Matches by cell view, so each cell appears at most once in the queue.
         */
        public boolean equalss(View view){
            if(this.view.equals(view)){
                return true;
            }
            else{
                return false;
            }
        }

        public String getSeatNum(){
            return seatNum;
        }

        public String getSeatType() {
            return seatType;
        }
    }
    @Override
    public void ServerApiCallStarted_BSApi() {
    }

    @Override
    public void ServerApiCallStopped_BSApi() {

    }

    /**
     * Closes the progress dialog and offers the error dialog with YES and NO buttons; the answer
     * arrives in onCustomDiaLeft or onCustomDiaRight.
     */
    @Override
    public void ServerApiResponseRecievedWithException_BSApi(Exception e) {
        CustomisedProgressDialog.STOP_CUST_DIA();
        CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.ERR_OCCURED, "YES", "NO", false, true);
    }

    /**
     * Builds the seat map from the layout response. The status code must parse as an integer: 1
     * shows the error dialog, 0 builds the grid, and any other code does nothing further here.
     */
    @Override
    public void ServerApiResponseRecieved_BSApi(String mTag_ServerApiCallMethod, Object mObj_ServerApiCallMethodResponse) {
        seatLayout mSeatLayout = (seatLayout) mObj_ServerApiCallMethodResponse;
        // A fresh queue for each response, so any earlier selection is forgotten.
        selectedSeats = new LinkedList<SelectedSeat>();
        switch (Integer.parseInt(mSeatLayout.wsResponse.statusCode.toString().trim())) {
            case 0: {
            }
            break;
            case 1: {
                CustomisedProgressDialog.STOP_CUST_DIA();
                CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.ERR_OCCURED, "YES", "NO", false, true);
            }
            break;

        }
        if (Integer.parseInt(mSeatLayout.wsResponse.statusCode.toString().trim()) == 0) {
            ArrayList<Integer> mArrRows = new ArrayList<Integer>();
            ArrayList<Integer> mArrColumns = new ArrayList<Integer>();
            // Collects the distinct zero-based rows and columns that hold at least one seat;
            // mArrRows is reused later to spot rows that have no seat.
            for (int i = 0; i < mSeatLayout.seatDetails.size(); i++) {
                int mR = Integer.parseInt(mSeatLayout.seatDetails.get(i).row) - 1; //row number
                Log.e("\n------------", "------------------------------");
                Log.e("R Rows", String.valueOf(mR));
                int mC = Integer.parseInt(mSeatLayout.seatDetails.get(i).column) - 1;//column number;
                Log.e("R Columns", String.valueOf(mC));
                Log.e("-------------------", "--------------------------");
                if (!mArrRows.contains(mR)) {
                    mArrRows.add(mR);
                }
                if (!mArrColumns.contains(mC)) {
                    mArrColumns.add(mC);
                }
            }
            // Only the largest index matters: each new list runs from 0 to the maximum, so gaps
            // still count as positions. Example: rows {0,1,3} give mArrNewRows 0..3, of size 4.
            ArrayList<Integer> mArrNewRows = new ArrayList<Integer>();
            Collections.sort(mArrRows);
            // The response needs at least one seat here; with none, get(size - 1) throws.
            int mLst = mArrRows.get(mArrRows.size() - 1);
            for (int i = 0; i <= mLst; i++) {
                mArrNewRows.add(i);
            }
            ArrayList<Integer> mArrNewCols = new ArrayList<Integer>();
            Collections.sort(mArrColumns);
            mLst = mArrColumns.get(mArrColumns.size() - 1);
            for (int i = 0; i <= mLst; i++) {
                mArrNewCols.add(i);
            }

            // the rotated layout swaps rows and columns
            mNewRow = mArrNewCols.size();
            // Example: server rows up to 10 and columns up to 5 give mNewRow 5 and mNewCol 10, so
            // the map is drawn as 5 rows of 10 cells.
            mNewCol = mArrNewRows.size();

            //creating new matrix
            mRotatedMatrix = (String[][]) Array.newInstance(String.class, new int[]{mNewRow, mNewCol});
            mActualMatrix = (String[][]) Array.newInstance(String.class, new int[]{mNewCol, mNewRow});
            mArrMarking = new ArrayList<String>();
            mArrSeatDetials = new ArrayList<SeatDtls>();

            List<String> ladiesSeatNumbers = new ArrayList<>();
            if(mSeatLayout.ladiesBookedSeatNos.toString().toString().trim() == null &&
                    mSeatLayout.ladiesBookedSeatNos.toString().toString().length() <= 0){
                Log.e("ElseBlockladiesBSeatNos","Called");
            }else {
                // Ladies seat numbers arrive as one comma-separated string; the parts are later
                // compared with trimmed seat numbers.
                ladiesSeatNumbers = Arrays.asList(mSeatLayout.ladiesBookedSeatNos.split(","));
            }

            //filling the actual matrix with -1
            for (int r = 0; r < mNewCol; r++) {
                for (int c = 0; c < mNewRow; c++) {
                    mActualMatrix[r][c] = "-1";
                }
            }
            // Prints the grid to standard output; nothing reads it back.
            for (int r = 0; r < mActualMatrix.length; r++) {
                for (int c = 0; c < mActualMatrix[r].length; c++) {
                    System.out.print(mActualMatrix[r][c] + " ");
                }
                System.out.println();
            }
            // Second pass over the same seats. Each cell gets a key such as "2X4" for zero-based
            // row 2, column 4, and that key and the seat details are appended at the same index of
            // the two parallel lists.
            for (int i = 0; i < mSeatLayout.seatDetails.size(); i++) {
                int mR = Integer.parseInt(mSeatLayout.seatDetails.get(i).row) - 1; //row number
                int mC = Integer.parseInt(mSeatLayout.seatDetails.get(i).column) - 1;//column number

                //putting value in matrix
                mActualMatrix[mR][mC] = Integer.toString(mR) + "X" + Integer.toString(mC);
                Log.e("Matrix form :", mR + "X" + mC);
                mArrMarking.add(mActualMatrix[mR][mC]);

                // Any status other than AVAILABLE, in any letter case, counts as booked.
                boolean mIsBooked = !mSeatLayout.seatDetails.get(i).seatStatus.equalsIgnoreCase("AVAILABLE");
                // A missing type becomes an empty string, so the later trim calls do not meet
                // null.
                if(mSeatLayout.seatDetails.get(i).type != null) {
                    crntSeatType = mSeatLayout.seatDetails.get(i).type;
                } else {
                    crntSeatType = "";
                }
                mArrSeatDetials.add(new SeatDtls(mSeatLayout.seatDetails.get(i).seatNo, crntSeatType ,  mIsBooked, false));
            }

            //converting original matrix into the rotated matrix
            int tempR = mNewRow -1;
            for (int r = 0; r < mNewRow && tempR>=0; tempR--, r++) {
                for (int c = 0; c < mNewCol; c++) {
                    mRotatedMatrix[r][c] = mActualMatrix[c][tempR];
                }
            }
            LinearLayout linLayMain = (LinearLayout) findViewById(R.id.xLinLayMain);

            // Rotated rows whose cells are all "-1" (server columns with no seat) are skipped, so
            // they leave no blank line.
            for (int r = 0; r < mNewRow; r++) {
                boolean mCheckForNull = false;
                for (int c = 0; c < mNewCol; c++) {
                    if (!mRotatedMatrix[r][c].equalsIgnoreCase("-1")) {
                        mCheckForNull = true;
                    }
                }
                if(!mCheckForNull){
                    continue;
                }
                final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout linLayHrzntl = new LinearLayout(this);
                linLayHrzntl.setOrientation(LinearLayout.HORIZONTAL);
                for (int c = 0; c < mNewCol; c++) {
                    View mView;
                    LinearLayout.LayoutParams mParams;

                    // A cell whose server row has no seat at all is drawn as a spacer. The ++c
                    // test also consumes the next column when that row is empty too, so a run of
                    // empty rows takes one spacer per two rows. Example: for empty rows 2 and 3
                    // between seats, c moves from 2 to 3 and one spacer is added; otherwise c is
                    // restored.
                    if((!mArrRows.contains(c))){
                        mView = inflater.inflate(R.layout.seat_lay_empty_space_col, null);
                        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if(!mArrRows.contains(++c)){
                        }else{
                            --c;
                        }
                    }else{
                        mView = inflater.inflate(R.layout.singleseat, null);
                        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    final View mV = mView;
                    mV.setLayoutParams(mParams);
                    final ImageView mIm = (ImageView) mV.findViewById(R.id.xIm);
                    final TextView mTvSeatNum = (TextView) mV.findViewById(R.id.xTvSeatNum);
                    // Seat cells find their details through the key's index in mArrMarking; this
                    // local mIndex is unrelated to the field of the same name.
                    if (!mRotatedMatrix[r][c].equalsIgnoreCase("-1")) {
                        final int mIndex = mArrMarking.indexOf(mRotatedMatrix[r][c]);
                        final SeatDtls mCrntSdetails = mArrSeatDetials.get(mIndex);
                        // Labels that contain a letter show the seat number alone; purely numeric
                        // ones get the seat type appended, e.g. "12 LB".
                        if(mCrntSdetails.getSeatNum().trim().matches(".*[a-zA-Z]+.*")){
                            mTvSeatNum.setText(mCrntSdetails.getSeatNum().trim());
                        }else {
                            mTvSeatNum.setText(mCrntSdetails.getSeatNum() + " " + mCrntSdetails.getSeatType());
                        }
                        // Booked seats get no click listener. The image is chosen by berth or seat
                        // type and by whether the seat number is in the ladies list.
                        if (mCrntSdetails.getBookingStaus()) {
                            if (mArrLstBerth.contains(mCrntSdetails.seatType.trim())) {
                                if (ladiesSeatNumbers.contains(mCrntSdetails.seatNum.toString().trim())){
                                    mIm.setImageResource(R.mipmap.ss_booked_ladies_berth);
                                }else {
                                    mIm.setImageResource(R.mipmap.ss_booked_berth);
                                }
                            } else {
                                if (ladiesSeatNumbers.contains(mCrntSdetails.seatNum.toString().trim())){
                                    mIm.setImageResource(R.mipmap.ss_booked_ladies_seat);
                                }else {
                                    mIm.setImageResource(R.mipmap.ss_booked_seat);
                                }
                            }
                        } else {
                            // Free cells keep both images so the listener can switch between them.
                            final int mEmp, mSel;
                            if (mArrLstBerth.contains(mCrntSdetails.seatType.trim())) {
                                mEmp = R.mipmap.ss_empty_berth;
                                mSel = R.mipmap.ss_selected_berth;
                            } else {
                                mEmp = R.mipmap.ss_empty_seat;
                                mSel = R.mipmap.ss_selected_seat;
                            }
                            mIm.setImageResource(mEmp);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Searches the queue for this cell's view; a hit means the
                                    // seat is already picked and this tap deselects it.
                                    boolean check = false;
                                    Iterator itr = selectedSeats.iterator();
                                    SelectedSeat nextEl = null;
                                    while(itr.hasNext()){
                                        nextEl = (SelectedSeat) itr.next();
                                        if(nextEl.equalss(view)){
                                            check = true;
                                            break;
                                        }
                                    }
                                    if(check){
                                        mIm.setImageResource(mEmp);
                                        selectedSeats.remove(nextEl);
                                    }else{
                                        mIm.setImageResource(mSel);
                                        Log.e("Max Seats Allowed",mCrntPrcsSrv.getMaxSeatsAllowed());
                                        try {
                                            Log.e("getMaxSeatsAllowed-",""+String.valueOf(Integer.parseInt(mCrntPrcsSrv.getMaxSeatsAllowed().toString().trim())));
                                        } catch (Exception e){
                                            e.printStackTrace();
                                            System.out.println(mCrntPrcsSrv.getMaxSeatsAllowed().toString().trim());
                                        }
                                        // When the queue already holds the allowed number of
                                        // seats, the oldest pick is dropped and its image reset,
                                        // so the new pick replaces it. Example: with a maximum of
                                        // 2 and seats A then B picked, tapping C removes A. The
                                        // maximum must parse as an integer here; the try above
                                        // only logs it.
                                        if(selectedSeats.size()==Integer.parseInt(mCrntPrcsSrv.getMaxSeatsAllowed().toString().trim())){
                                            SelectedSeat crnt = selectedSeats.remove();
                                            ImageView crntIm = (ImageView) crnt.view.findViewById(R.id.xIm);
                                            String seatType = crnt.getSeatType();
                                            crntIm.setImageResource(mArrLstBerth.contains(seatType) ? R.mipmap.ss_empty_berth : R.mipmap.ss_empty_seat);
                                        }
                                        // The stored seat number is the label text, so numeric
                                        // seats carry their type suffix, e.g. "12 LB".
                                        selectedSeats.add(new SelectedSeat(mV,mTvSeatNum.getText().toString().trim(),mCrntSdetails.seatType.trim()));

                                    }
                                    // The count label is refreshed after every tap, whether it
                                    // picked or dropped a seat.
                                    seatCountView.setText(selectedSeats.size()+" Seats Selected");
                                }

                            };
                            mV.setOnClickListener(listener);
                        }

                    } else {
                        // Spacer cells and empty grid cells show no text.
                        mTvSeatNum.setText("");
                    }

                    linLayHrzntl.addView(mV);
                }
                linLayMain.addView(linLayHrzntl);
            }
            // Only now is the progress dialog closed and the seat area shown.
            CustomisedProgressDialog.STOP_CUST_DIA();
            mLinLaySeatLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Closes the screen with the reverse slide animation, the same as the back button in the
     * layout.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Back closes the screen. Done validates the picks and opens BusSelectedDepartScreen with the
     * updated list and the same index.
     */
    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (v == doneLayout) {
            Intent intent = new Intent(this, BusSelectedDepartScreen.class);
            Bundle bundle = new Bundle();
            // Index 0 is the first leg and only needs at least one seat; its count becomes the
            // count that later legs must match.
            if(mIndex==0){
                if(selectedSeats.size()==0){
                    CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_SEAT_SELECTED, null, "OK", false, false);
                    return;
                }else{
                    ArrayList<String> arrSeat = new ArrayList<>();
                    Iterator itrArrSeat = selectedSeats.iterator();
                    while(itrArrSeat.hasNext()){
                        SelectedSeat crnt = (SelectedSeat) itrArrSeat.next();
                        arrSeat.add(crnt.getSeatNum());
                    }

                    // The picks are written to mCrntPrcsSrv, then a new wrapper replaces the entry
                    // at mIndex so the bundled list carries them.
                    mCrntPrcsSrv.setSelectedSeat(arrSeat);
                    mSelectedServices.set(mIndex,new ParcelSelecetedService(mCrntPrcsSrv) );
                }
            }else{
                // Later legs need exactly as many seats as the service at index 0. Example: 3
                // seats on the first leg and 2 here shows a dialog asking for 3 seat(s).
                if(mSelectedServices.get(0).getSelectedService().getSelectedSeat().size() == selectedSeats.size()){
                    ArrayList<String> arrSeat = new ArrayList<>();
                    Iterator itrArrSeat = selectedSeats.iterator();
                    while(itrArrSeat.hasNext()){
                        SelectedSeat crnt = (SelectedSeat) itrArrSeat.next();
                        arrSeat.add(crnt.getSeatNum());
                    }
                    mCrntPrcsSrv.setSelectedSeat(arrSeat);
                    mSelectedServices.set(mIndex,new ParcelSelecetedService(mCrntPrcsSrv) );
                }else{
                    CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.INVALID_SEAT_SELECTED+" "
                            +mSelectedServices.get(0).getSelectedService().getSelectedSeat().size()
                            +" seat(s) to proceed.", null, "OK", false, false);
                    return;
                }
            }
            // This screen is not finished here, so it stays on the back stack and returning lets
            // the user change the picks.
            bundle.putParcelableArrayList("keySelSrvs", mSelectedServices);
            bundle.putInt("keyIndex", mIndex);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * The intent must carry keyIndex and keySelSrvs; mCrntPrcsSrv is taken from that list at that
     * index. The request is sent only when the network is available; otherwise a dialog reports
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_seat_screen6);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle bundle = getIntent().getExtras();
        mIndex = bundle.getInt("keyIndex");
        mSelectedServices = bundle.getParcelableArrayList("keySelSrvs");
        mCrntPrcsSrv = mSelectedServices.get(mIndex).getSelectedService(); // Selected service
        backLayout = (LinearLayout) findViewById(R.id.xLinLayBack);
        doneLayout = (LinearLayout) findViewById(R.id.xLinLayDone);
        mLinLaySeatLayout = (LinearLayout) findViewById(R.id.xLinLaySeatLayout);
        backLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        seatCountView = (TextView) findViewById(R.id.xTvNoOfSeats);
        seatCountView.setText("0 Seats Selected");
        mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
        mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
        //defining different types of berths
        mDefineBerth();
        //check if network connection is available or not;
        mNtWkSt = new NetworkStatus(this);
        if (mNtWkSt.isNetworkAvailable()) {
            //request server;
            mRequestServerForAvailableService();
        } else {
            CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW, null, "OK", false, true);
        }
    }

    /**
     * A true tag finishes the screen. False checks the network again and resends the layout
     * request, or shows the no-network dialog if it is still down.
     */
    @Override
    public void onCustomDiaLeft(boolean mTag) {
        if (mTag) {
            //okay clicked.... now finish current screen
            finish();
        } else {
            if (mNtWkSt.isNetworkAvailable()) {
                //request server;
                mRequestServerForAvailableService();
            } else {
                CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW, null, "OK", false, true);
            }
        }
    }

    /**
     * Only a true tag acts, by finishing the screen; false leaves the screen as it is.
     */
    @Override
    public void onCustomDiaRight(boolean mTag) {

        if (mTag) {
            //okay clicked.... now finish current screen
            finish();
        }
    }
}
