package com.allenor.autorej;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

/**
 * Runs on each phone-state broadcast and hands the incoming number to SABackGroundService while
 * the enable flag set in SAMain is true.
 */
public class SAPhoneCallReceiver extends BroadcastReceiver
{
	public static final String TAG = "SecurityAgent:Receiver";
	
	private Intent SecurityAgentServiceIntent= null;

	@Override
	public void onReceive(Context context, Intent intent)
	{
	  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	  SharedPreferences.Editor pref_editor = prefs.edit();
    	
    // Security Agent enabled or disabled depends on Preferences when power is ON
      boolean appEnabled = prefs.getBoolean("valAppEnabled", false );
    	 
    	// Get the last phone state we have received
      prefs.getString("lastPhoneState", "");
      // With the flag off or missing, no service is started and no state is stored.
      if(appEnabled)
      {
        String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Broadcasts on phone state change
        if(phone_state != null && phoneNumber != null)
        {
          // Only broadcasts carrying both a state and an incoming number get here.
          SecurityAgentServiceIntent = new Intent(context, SABackGroundService.class);
          SecurityAgentServiceIntent.putExtra("phoneNumber", phoneNumber);
          context.startService(SecurityAgentServiceIntent);

          // Store the new state in the prefs
          pref_editor.putString("lastPhoneState", phone_state);
          // commit writes synchronously, so the state is saved before onReceive returns.
          pref_editor.commit();
        }
      }
	}// onReceive()
}
