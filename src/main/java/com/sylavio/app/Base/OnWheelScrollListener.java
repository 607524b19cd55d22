package com.sylavio.app.Base;

/**
 * Separate start and end callbacks let a listener bracket work around a scroll.
 */
public interface OnWheelScrollListener {
	
	/** 
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view 
	 */
	void onScrollingStarted(WheelView wheel);
	
	/** 
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view 
	 */
	void onScrollingFinished(WheelView wheel);
	
}
