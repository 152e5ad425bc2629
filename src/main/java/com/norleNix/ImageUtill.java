package com.norleNix;

import android.net.Uri;

/**
 * Holds the picture picked for the editor.
 */
public class ImageUtill {

	/**
	 * Being static, it is shared by every screen for the life of the process, and it is null until
	 * assigned.
	 */
	public static Uri selectedImageUri;

}
