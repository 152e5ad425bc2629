/*
 * Wraps four SOAP 1.1 web-service calls made with ksoap2, each returning the response's child
 * properties as a string array. Every method follows the same sequence: apply the permit-all
 * thread policy, build a request with its fixed namespace, method name and parameters, send it
 * synchronously, then flatten the response. Transport errors are printed and swallowed, so a
 * failed call shows up at the response step rather than at the send. The calls block the calling
 * thread, and the AsyncTask classes invoke them from doInBackground.
 */
package com.telvono;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class URLSearch {

	 // lets the SOAP calls run on the calling thread
	 static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
	    .permitAll().build();
	 
	public URLSearch() {

	}
	/**
	 * StrictMode exists from API 9 (Gingerbread), and the annotation tells lint that these methods
	 * rely on it.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)

	public String[] get_url_as_asked() {
		// The policy applies to the whole calling thread and stays in effect after the method
		// returns.
		StrictMode.setThreadPolicy(policy); 
		// This overload sends no parameters and talks to a different namespace and endpoint than
		// the three-argument overload.
		String SOAP_ACTION = "ns_wallpapersappbynamephoto/get_url_as_asked";
		String METHOD_NAME = "get_url_as_asked";
		String NAMESPACE = "ns_wallpapersappbynamephoto";
		String URL = "http://www.appbackend.example/wallpapersappbyname/ws_wallpapersappbynamephoto.asmx?WSDL";
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
	 
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(Request);
		// dotNet makes ksoap2 encode the request in the form that ASP.NET (.asmx) services expect.
		envelope.dotNet = true;
	 
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	 
		try
		{
			// If this throws, the exception is only printed and execution goes on to read the
			// envelope.
			androidHttpTransport.call(SOAP_ACTION, envelope);
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{

			e.printStackTrace();
		} catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
        String[] urls;
		try {
			// Each child property becomes one element in order, e.g. a reply with three entries
			// yields a three-element array. Only SoapFault and NullPointerException are turned
			// into an empty array here, and any other exception propagates to the caller.
			SoapObject response = (SoapObject) envelope.getResponse();

			urls = new String[response.getPropertyCount()];

			for (int i = 0; i < response.getPropertyCount(); i++) {
	     
				urls[i] = response.getProperty(i).toString();
	 
			}
			
			return urls;

		} catch (SoapFault e) {
			
			urls = new String[0];
			
		} catch (NullPointerException ex) {
		
			Log.e("main", "null pointer " + ex);
			urls = new String[0];
		}
		
		return urls;	 
	 
	}
	 
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String[] get_url_as_asked(String category, String subCategory,int pos) {
		
		StrictMode.setThreadPolicy(policy); 
		String SOAP_ACTION = "ns_pipcameraeffect/get_url_as_asked";
		String METHOD_NAME = "get_url_as_asked";
		String NAMESPACE = "ns_pipcameraeffect";
		String URL = "http://www.appbackend.example/ws_pipcameraeffect.asmx?WSDL";
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		// The request carries two named parameters, category and subcategory, added in that order.
		PropertyInfo picategory = new PropertyInfo();
		picategory.setName("category");

		picategory.setValue(category);
		Request.addProperty(picategory);
		
		PropertyInfo pisubcategory = new PropertyInfo();
		pisubcategory.setName("subcategory");

		pisubcategory.setValue(subCategory);
		Request.addProperty(pisubcategory);
		
		envelope.setOutputSoapObject(Request);
		envelope.dotNet = true;
	 
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	 
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{

			e.printStackTrace();
		} catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
        String[] urls;
		try {
			SoapObject response = (SoapObject) envelope.getResponse();

			urls = new String[response.getPropertyCount()];

			for (int i = 0; i < response.getPropertyCount(); i++) {
	     
				urls[i] = response.getProperty(i).toString();
	 
			}
			
			return urls;

		} catch (SoapFault e) {
			
			urls = new String[0];
			
		} catch (Exception ex) {
			
			urls = new String[0];
		}
		
		return urls;	 
	 
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String[] get_notification_url_as_asked(String category) {

		StrictMode.setThreadPolicy(policy); 
		// Same service as the overload above but a different remote method, sending only a
		// category parameter.
		String SOAP_ACTION = "ns_pipcameraeffect/get_url_at_notification_android";
		String METHOD_NAME = "get_url_at_notification_android";
		String NAMESPACE = "ns_pipcameraeffect";
		String URL = "http://www.appbackend.example/ws_pipcameraeffect.asmx?WSDL";
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		PropertyInfo picategory = new PropertyInfo();
		picategory.setName("category");

		picategory.setValue(category);
		Request.addProperty(picategory);
	
		envelope.setOutputSoapObject(Request);
		envelope.dotNet = true;
	 
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	 
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{

			e.printStackTrace();
		} catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
        String[] urls;
		try {
			SoapObject response = (SoapObject) envelope.getResponse();

			urls = new String[response.getPropertyCount()];

			for (int i = 0; i < response.getPropertyCount(); i++) {
	     
				urls[i] = response.getProperty(i).toString();
	 
			}
			
			return urls;

		} catch (SoapFault e) {
			
			urls = new String[0];
			
		} catch (Exception ex) {
			
			urls = new String[0];
		}
		
		return urls;
	}

	/**
	 * Get the Category List for this app's name
	 * */
	public String[] get_subcategory_namelist() {
		StrictMode.setThreadPolicy(policy);
		// This namespace and endpoint differ from those of all three other methods, so changing
		// one service address does not affect the others.
		String SOAP_ACTION = "ns_wallpapersappbyname/get_category_by_appname";
		String METHOD_NAME = "get_category_by_appname";
		String NAMESPACE = "ns_wallpapersappbyname";
		String URL = "http://www.appbackend.example/wallpapersappbyname/ws_wallpapersappbyname.asmx?WSDL";

		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		PropertyInfo picategory = new PropertyInfo();
		picategory.setName("appname");
		// The app name sent is a fixed literal, so every call asks for the same category list.
		picategory.setValue("aishwarya");
		Request.addProperty(picategory);

		envelope.setOutputSoapObject(Request);
		envelope.dotNet = true;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		String[] urls;
		try {
			SoapObject response = (SoapObject) envelope.getResponse();

			urls = new String[response.getPropertyCount()];

			for (int i = 0; i < response.getPropertyCount(); i++) {

				urls[i] = response.getProperty(i).toString();

			}

			return urls;

		} catch (SoapFault e) {

			urls = new String[0];

		} catch (Exception ex) {

			urls = new String[0];
		}

		return urls;

	}

}
