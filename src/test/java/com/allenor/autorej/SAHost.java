/*
 * Resolves the launcher activity through the package manager rather than naming a class, builds it
 * through setup and prints its tiles. tiles is also reused by SAAppTest for its startup assertion.
 */
package com.allenor.autorej;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The host: launches the manifest's launcher activity and prints each tile's word.
@RunWith(RobolectricTestRunner.class)
public class SAHost
{
	static String tiles(Activity main)
	{
		GridView grid = main.findViewById(R.id.gridView);
		String words = "";
		// Counts and builds through the adapter, so every tile is read even before the grid lays
		// any out.
		for (int i = 0; i < grid.getCount(); i++)
			words += ((android.widget.TextView) grid.getAdapter().getView(i, null, grid)).getText() + "\n";
		return words;
	}

	@Test
	public void start() throws Exception
	{
		// getLaunchIntentForPackage gives null when the manifest declares no launcher activity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.allenor.autorej");
		Class<?> main = Class.forName(intent.getComponent().getClassName());
		System.out.print(tiles(Robolectric.buildActivity(main.asSubclass(Activity.class), intent).setup().get()));
	}
}
