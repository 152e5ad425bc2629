/*
 * Callback contract that receives a fetched frame-name list, or the connectivity flag when
 * offline.
 */
package com.telvono;

public interface FrameDataLoaded {
	void onFrameLoaded(String[] data);
	void isOnline(boolean available);
}
