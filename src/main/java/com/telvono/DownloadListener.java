/*
 * Callback contract for download start, completion, interruption and missing network.
 */
package com.telvono;

public interface DownloadListener {

	void onDownloadStarted(String downloadPath);
	void onDownloadCompleted(String downloadPath);
	void onDownloadInterrupted();
	void isInternetNotAvailable();
	
}
