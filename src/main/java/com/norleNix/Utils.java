/*
 * Static values shared app-wide; packArr stays null until assigned elsewhere.
 */
package com.norleNix;

import java.util.ArrayList;

public class Utils {
	
	public static String name ="Name";
	public static ArrayList<String> packArr = null;
	public static boolean packageisLoad =false;

}
