/*
 * Plain holder of two public string fields, a version string and a download URL.
 */
package com.ralnelia.updateapi;

public class VersionInfo {
	public String mVersionString;
	public String mDownloadURL;
}
