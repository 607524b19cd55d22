package com.sylavio.app.Base;

/**
 * Wheel item click listener 
 *
 */
public interface OnWheelClickedListener {
	
	/**
	 * Callback method to be invoked when wheel item is clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);

}
