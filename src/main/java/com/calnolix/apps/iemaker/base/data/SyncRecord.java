/*
 * Mutable record of one sync run: start and end times, status, errorCode defaulting to -1, and a
 * message.
 */
package com.calnolix.apps.iemaker.base.data;

public class SyncRecord {

	public long startTime;
	public long endTime;
	public int status;
	public int errorCode = -1;
	public String message = null;
}
