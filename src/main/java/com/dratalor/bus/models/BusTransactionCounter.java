/*
 * Keeps one shared seven-minute countdown with one-second ticks and a static flag that is true
 * while it runs and false once it ends. GET_COUNTER cancels any earlier counter before replacing
 * it.
 */
package com.dratalor.bus.models;

import android.os.CountDownTimer;

public class BusTransactionCounter extends CountDownTimer {

	public static BusTransactionCounter OBJ_Counter;
	public static boolean IS_TRANSACTION_TIME = true;

	private BusTransactionCounter(long millisInFuture) {
		super(millisInFuture, 1000);
	}

	public static BusTransactionCounter GET_COUNTER(long millisInFuture) {

		if (OBJ_Counter != null) {

			OBJ_Counter.cancel();
		}
		// The returned counter runs only after start() is called on it.
		OBJ_Counter = new BusTransactionCounter(7 * 60 * 1000);
		return OBJ_Counter;
	}

	@Override
	public void onFinish() {

		IS_TRANSACTION_TIME = false;

		
	}

	@Override
	public void onTick(long millisUntilFinished) {

		IS_TRANSACTION_TIME = true;
	}
}
