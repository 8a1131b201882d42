package com.dratalor.utils;

public interface CustomDialogHandlers {

		/**
		 * Called when the LHS button of the dialog is pressed
		 * @param ExitOnLeft
		 * 			:boolean value given for the LHS button
		 */

	void onCustomDiaLeft(boolean ExitOnLeft);
	
	/**
	 * Called when the RHS button of the dialog is pressed
	 * @param PayThroughCC       :boolean value given for the RHS button
	 */
	void onCustomDiaRight(boolean PayThroughCC);
	

}
