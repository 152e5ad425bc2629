/*
 * Callback contract for frame downloads: start, completion with its path, interruption and no
 * network.
 */
package com.telvono;

public interface FrameDownloadListener {

	void onDownloadStarted(String downloadPath);
	void onDownloadCompleted(String downloadPath);
	void onDownloadInterrupted();
	void isInternetNotAvailable();
	
}
