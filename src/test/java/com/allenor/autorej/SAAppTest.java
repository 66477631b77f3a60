/*
 * Robolectric tests drive SAMain's grid, the phone-state receiver and SABackGroundService. A fake
 * contacts provider knows only the number 555 (Ann), and a TelecomManager shadow counts endCall
 * instead of ending calls. The valAppEnabled preference is the state shared by the activity, the
 * receiver and these tests.
 */
package com.allenor.autorej;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SAAppTest
{
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	public static class Contacts extends ContentProvider
	{
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o)
		{
			MatrixCursor cursor = new MatrixCursor(columns);
			// Only phone rows, as read by the contact list, and a lookup of exactly 555 return
			// Ann; any other URI gives an empty cursor.
			if (uri.getPath().matches("/data/phones|/phone_lookup/555"))
				cursor.newRow().add("_id", 1).add("display_name", "Ann").add("data1", "555");
			return cursor;
		}
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Implements(TelecomManager.class)
	public static class EndCall
	{
		/**
		 * Static, so serviceRejectsOnlyStrangers resets it before counting.
		 */
		static int calls;
		@Implementation
		protected boolean endCall() { calls++; return true; }
	}

	@Before
	public void contacts()
	{
		// com.android.contacts is the contacts authority, so both the PhoneLookup and the Phone
		// URIs reach the fake before each test.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
	}

	SAMain start(boolean enabled)
	{
		// commit writes synchronously, so the flag is stored before setup runs the activity's
		// create, start and resume.
		prefs.edit().putBoolean("valAppEnabled", enabled).commit();
		return Robolectric.buildActivity(SAMain.class).setup().get();
	}

	String click(SAMain main, int pos)
	{
		GridView grid = main.findViewById(R.id.gridView);
		// A fresh tile is built for pos and passed to the click, and the click handler refills it;
		// text and drawable are then read from that same view.
		TextView tile = (TextView) grid.getAdapter().getView(pos, null, grid);
		grid.performItemClick(tile, pos, pos);
		// Returns the word, the top drawable's resource id and the stored flag, for example
		// "Rejecting: on" followed by the sa_on id and true.
		return tile.getText() + " " + shadowOf(tile.getCompoundDrawables()[1]).getCreatedFromResId() + " " + prefs.getBoolean("valAppEnabled", false);
	}

	@Test
	public void startShowsTilesAndAsksPermissions()
	{
		SAMain main = start(true);
		assertEquals("Rejecting: on\nContacts\nMore apps\nShare\n", SAHost.tiles(main));
		assertEquals(4, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
	}

	@Test
	public void enableTileFlipsFlagAndTile()
	{
		SAMain main = start(false);
		// Starting disabled, the first click turns rejection on and the second turns it off again.
		assertEquals("Rejecting: on " + R.drawable.sa_on + " true", click(main, 0));
		assertEquals("Rejecting: off " + R.drawable.sa_off + " false", click(main, 0));
	}

	@Test
	public void otherTilesStartTheirScreens()
	{
		SAMain main = start(false);
		click(main, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SAContactListView.class.getName(), intent.getComponent().getClassName());
		// The fake returns one phone row, so the list has one entry with 555 in text2.
		ListView list = Robolectric.buildActivity(SAContactListView.class, intent).setup().get().getListView();
		TextView row = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2);
		assertEquals("555 1", row.getText() + " " + list.getCount());
		click(main, 2);
		assertEquals("market://search?q=pub:ExampleDev", shadowOf(main).getNextStartedActivity().getDataString());
		click(main, 3);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("=com.allenor.autorej"));
		// After this, Robolectric throws ActivityNotFoundException for any intent that no activity
		// resolves, so the final More apps click passes only if SAMain handles that.
		shadowOf(app).checkActivities(true);
		click(main, 2);
	}

	@Test
	public void backShowsAdAndFinishes()
	{
		SAMain main = start(false);
		// Only checks that back finishes the activity; the stub ad's show does nothing.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	void ring(String number)
	{
		// The state and incoming_number extras are TelephonyManager's keys, and idling the main
		// looper delivers the broadcast.
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", "RINGING").putExtra("incoming_number", number));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void receiverHandsNumberToServiceOnlyWhileEnabled()
	{
		// No preference is stored yet, so the receiver treats the app as disabled and starts
		// nothing.
		ring("555");
		prefs.edit().putBoolean("valAppEnabled", true).commit();
		// With the app enabled, a null number must neither start the service nor store
		// lastPhoneState.
		ring(null);
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(prefs.contains("lastPhoneState"));
		ring("555");
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(SABackGroundService.class.getName(), service.getComponent().getClassName());
		assertEquals("555 RINGING", service.getStringExtra("phoneNumber") + " " + prefs.getString("lastPhoneState", ""));
	}

	boolean serve(String number)
	{
		// startCommand(0, 1) calls onStartCommand with flags 0 and startId 1, and isStoppedBySelf
		// confirms stopSelf ran.
		SABackGroundService service = Robolectric.buildService(SABackGroundService.class,
				new Intent().putExtra("phoneNumber", number)).create().startCommand(0, 1).get();
		return shadowOf(service).isStoppedBySelf();
	}

	@Test
	@Config(shadows = EndCall.class)
	public void serviceRejectsOnlyStrangers()
	{
		EndCall.calls = 0;
		// 555 is a contact, so no call is ended; 999 finds no row, so endCall runs exactly once.
		assertTrue(serve("555") && EndCall.calls == 0);
		assertTrue(serve("999") && EndCall.calls == 1);
	}
}
