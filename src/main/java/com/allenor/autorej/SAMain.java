/*
 * Main screen that shows a four-item grid and keeps an on/off flag in the default shared
 * preferences under "valAppEnabled". On creation it requests phone and contact permissions, builds
 * the grid adapter, copies the stored flag into a local array and the adapter, then loads banner
 * and full-screen ads. Taps on the grid toggle the flag, open the contact list, open a store
 * search or open a share chooser, and every tap that gets an editor commits it. The banner ad
 * follows the activity's pause, resume and destroy calls.
 */
package com.allenor.autorej;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SAMain extends Activity
{
	public static final String TAG = "SecurityAgent:Main";
 	SharedPreferences _prefs = null;
	GridView	_gridView = null;
	SAGridViewAdapter _gridViewAdpt = null; 
	/**
	 * onItemClick compares the tapped grid position directly with these four values.
	 */
	final private int POS_APP_ENABLED = 0;
	final private int POS_CONTACT = 1;
	final private int POS_MORE = 2;
	final private int POS_SHARE = 3;
	/**
	 * Indexed by the POS_ constants, but only the POS_APP_ENABLED slot is read or written; it
	 * mirrors the stored flag so a tap can flip it without reading preferences again.
	 */
	private boolean[] _bPrefArray = new boolean[4];
	//FullScreenAds handler
    private FullScreenAds mFullScreenAds = new FullScreenAds();
    private AdView mAdView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sa_main_activity);
		// Runtime permissions that the receiver, contact list and call rejection need.
		requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
				Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS}, 0);

		_gridView = findViewById(R.id.gridView);

		// The adapter must exist before InitPrefDB runs, because InitPrefDB calls setPrefs on it.
		_gridViewAdpt = new SAGridViewAdapter(this);
		
		InitPrefDB();
		
		//set as adapter to gridView
		_gridView.setAdapter(_gridViewAdpt);
		
		_gridView.setOnItemClickListener(myGridItemOnClickListener);
		
		// Call this method to load both types of ads
        myLoadAds();
	}
	
	//initialize preference values
    void InitPrefDB() 
    {
    	Log.i("ExampleDev->InitPrefDB()", "Initialize UI values");
    	  
  		_prefs = PreferenceManager.getDefaultSharedPreferences(this);
  	  
  		// 1. Get enableApp 
  		boolean bFlag = _prefs.getBoolean("valAppEnabled", false );
  		// The default false means a fresh install starts disabled until the first tap on position
  		// 0.
  		_bPrefArray[POS_APP_ENABLED] = bFlag;
  		_gridViewAdpt.setPrefs(POS_APP_ENABLED, bFlag);  
  		Log.i(TAG, "Get value of appEnabled = " + bFlag);  
    }
    
    AdapterView.OnItemClickListener myGridItemOnClickListener = new AdapterView.OnItemClickListener() 
    {
    	@Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
    	{
            Log.i(TAG, "onItemClick -> pos="+pos);
			
        	// The editor is committed after the switch, so the flag toggle is written out, while
        	// the other cases commit an editor with no changes.
        	SharedPreferences.Editor editor = _prefs.edit();
        	if(editor == null)
        	{
        		Log.i(TAG,"NULL preference");
        	}
        	else
        	{
				switch(pos)
				{
					case POS_APP_ENABLED:
						// Example: a stored true writes false, sets the array slot to false and
						// passes false to the adapter to redraw the tapped cell.
						if(_bPrefArray[POS_APP_ENABLED])
						{
							//Disable
					      	editor.putBoolean("valAppEnabled", false);
					      	_bPrefArray[POS_APP_ENABLED]=false;
						}
						else
						{
							//Enable
					      	editor.putBoolean("valAppEnabled", true);	
					      	_bPrefArray[POS_APP_ENABLED]=true;
						}
						
	      		
						// Change the image + Text at Enable function
						_gridViewAdpt.changeResourcesAtIndex(pos, _bPrefArray[POS_APP_ENABLED], v);
						Log.i(TAG, "valAppEnabled = " + _bPrefArray[POS_APP_ENABLED]);
					break;
					
					case POS_CONTACT:
						Log.i(TAG,"Opening contact list"); 
						Intent intent = new Intent(SAMain.this, SAContactListView.class);
						startActivity(intent);
					break;
					
					case POS_MORE:
						// No store app: nothing to open.
						try
						{
						// With no app for market: URIs, startActivity throws
						// ActivityNotFoundException, which the empty catch swallows, so the tap
						// does nothing.
						startActivity(new Intent(
																Intent.ACTION_VIEW,
					             									Uri.parse("market://search?q=pub:ExampleDev")
					             							)
					        	    );
						}
						catch (android.content.ActivityNotFoundException e)
						{
						}
					break;
					
					case POS_SHARE:
						Log.i(TAG,"Opening Share dialog"); 
						String Msg = "Try out this app, http://play.google.com/store/apps/details?id=com.allenor.autorej";
						Intent waIntent = new Intent(Intent.ACTION_SEND);
						waIntent.setType("text/plain");
						if (waIntent != null)
						{
							// The chooser title comes from resources while the message text is
							// fixed in code.
							String shareStr = getResources().getString(R.string.shareTitle);
							waIntent.putExtra(Intent.EXTRA_TEXT, Msg);
							startActivity(Intent.createChooser(waIntent, shareStr));
						}
					break;
				}// switch(pos)

        		// Always commit preference update
        		editor.commit();
        	}
        }
    };  

    // Advertisement
    @Override
    public void onBackPressed() 
    {  
        if (mFullScreenAds != null) 
        {
            // The full-screen ad is requested before super finishes the activity.
            mFullScreenAds.showFullScreenAds(); // display Full screen AdMob
        }
        super.onBackPressed();
    }
    
 // initialize Advertisement
    public void myLoadAds() 
    {
        if (mFullScreenAds != null) 
        {
            // load Full screen Ads
            mFullScreenAds.loadFullScreenAds(this);
        }
        // This relies on setContentView having already inflated the layout that holds the adView
        // id.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    
    @Override
    public void onPause() 
    {
        if (mAdView != null) 
        {
            // The banner is paused before the activity pauses and resumed in onResume, keeping it
            // in step with the screen's visibility.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() 
    {
        if (mAdView != null) 
        {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() 
    {
        if (mAdView != null) 
        {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    
}
