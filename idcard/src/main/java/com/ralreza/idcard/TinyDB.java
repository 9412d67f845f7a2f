/*
 * Stores and reads int values in the default SharedPreferences; putInt saves through apply, and
 * getInt returns 0 for a key that was never stored, so 0 and absent look the same.
 */
package com.ralreza.idcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's small key-value store: every instance reads and writes the context's default
 * SharedPreferences, so a value put by one screen is read back by another.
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
}
