/*
 * Each start looks one number up in the contacts provider, ends the current call when no contact
 * matches, then stops itself.
 */
package com.allenor.autorej;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract.PhoneLookup;
import android.telecom.TelecomManager;

/**
 * Rejects the call from the "phoneNumber" that SAPhoneCallReceiver hands on, unless it is a contact.
 */
public class SABackGroundService extends Service
{
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Uri.encode keeps characters such as # or spaces from breaking the lookup path; only _ID
		// is fetched, because all that matters is whether a row exists.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(intent.getStringExtra("phoneNumber")));
		try (Cursor cursor = getContentResolver().query(uri, new String[] {PhoneLookup._ID}, null, null, null))
		{
			if (!cursor.moveToFirst())
			{
				((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
			}
		}
		// stopSelf(startId) stops only if no newer start has arrived, and START_NOT_STICKY keeps
		// the system from restarting the service after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
