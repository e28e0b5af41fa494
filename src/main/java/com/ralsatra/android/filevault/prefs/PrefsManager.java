package com.ralsatra.android.filevault.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager{

	//shared preferences object
	private SharedPreferences prefs;
	
	//constructor
	public PrefsManager(Context mContext) {		
		//open the shared preferences file
		prefs = mContext.getSharedPreferences(
				"sharedPrefs", Context.MODE_PRIVATE);	
	}
	
	//method for returning string value of set key
	public final String getString(String key){
		// A missing key reads as an empty string.
		return prefs.getString(key, "");
	}
	
	//method for saving string value with key
	public final void putString(String key, String value) {
		//save string with key pair
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// apply updates memory at once and writes to disk in the background.
		editor.apply();
	}
	
	//method for returning int value of set key
	public final int getInt(String key){
		// The default depends on the key: "textSize", in any case, falls back to 18, and every
		// other key to 5.
		if(key.equalsIgnoreCase("textSize")){
			return prefs.getInt(key, 18);
		}
		return prefs.getInt(key, 5);
	}
	
	//method for saving int value with key
	public final void putInt(String key, int value) {
		//save int with key pair
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	//Method to get a boolean value with key
	public final boolean getBoolean(String key, boolean defaultType) {
		return prefs.getBoolean(key, defaultType);
	}
	
	//method to set a boolean with key
	public final void putBoolean(String key, boolean value) {
		//Save boolean with key pair
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}
}
