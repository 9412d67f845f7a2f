/*
 * Stores and reads int, string and boolean values in the default SharedPreferences. Each put opens
 * its own editor and calls apply, which updates memory at once and writes to disk in the
 * background, so a get right after a put already sees the value. Reading a key with a getter of
 * another type than the one it was stored with throws ClassCastException.
 */
package com.ralreza.idcardc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's small key-value store: every instance reads and writes the context's default
 * SharedPreferences, so a value put by one screen is read back by another. A key never set reads
 * as 0, "" or false.
 */
public class TinyDB {
	SharedPreferences preferences;

	public TinyDB(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
}
