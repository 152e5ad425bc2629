package com.telvono;

public interface DowloadListener {

	void onDownloadStarted(String downloadPath);
	void onDownloadCompleted(String downloadPath);
	void onDownloadInterrupted();
	void isInternetNotAvailable();
	
}
