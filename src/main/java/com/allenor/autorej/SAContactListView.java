/*
 * Queries every phone-number row of the contacts provider, sorted by display name, and binds the
 * cursor to a two-line list with the name above the number; a contact with two numbers gets two
 * rows.
 */
package com.allenor.autorej;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the phone's contacts, a name and number a row.
 */
public class SAContactListView extends ListActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// _ID must be in the projection because a cursor adapter needs an _id column.
		String[] columns = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER};
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, columns, null, null, Phone.DISPLAY_NAME);
		// Flag 0 turns off auto-requery, and the adapter maps DISPLAY_NAME to text1 and NUMBER to
		// text2.
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
				new String[] {Phone.DISPLAY_NAME, Phone.NUMBER}, new int[] {android.R.id.text1, android.R.id.text2}, 0));
	}
}
