/*
 * Keeps one static Preference as the shared pin setting and mirrors it to SharedPreferences
 * through ReflexUtil. init must be called first to set the store. inToSP writes a Preference and
 * then reloads the shared one from the store.
 */
package com.alnerix.doorguardio.receiver;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PreferenceMod {
    private static final String LOG_TAG = PreferenceMod.class.getName();
    private static Preference PF = new Preference();

    private static SharedPreferences SP;

    public static Preference getPreference() {
        return PF;
    }

    public static synchronized void init(SharedPreferences preferences) {
        SP = preferences;
        // An empty store is seeded with the current values, such as the defaults O and 1 on first
        // run; otherwise the stored values overwrite the shared object.
        if (SP == null || SP.getAll().isEmpty()) {
            writeToSP(PF);
            return;
        }
        readFromSP();
    }

    private static synchronized void writeToSP(Preference preference) {
        try {
            boolean result = ReflexUtil.writeObjectToSP(preference, SP);
            if (!result) {
                Log.e(LOG_TAG, "SharedPreferences.editor.commit failed");
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "write to sharedPreferences failed => " + e.getMessage());
        }
    }

    private static synchronized void readFromSP() {
        try {
            ReflexUtil.readObjectFromSP(PF, SP);
        } catch (Exception e) {
            Log.e(LOG_TAG, "read from sharedPreferences failed => " + e.getMessage());
        }
    }

    public static Map<String, Object> getPreferenceMap() {
        try {
            return ReflexUtil.getObjectMap(PF);
        } catch (Exception e) {
            Log.e(LOG_TAG, "get Preference Map failed => " + e.getMessage());
            return new HashMap<>();
        }
    }

    public static synchronized void inToSP(Preference preference){
        if(PF == null || preference ==null){
            return;
        }
        writeToSP(preference);
        // Reading back copies the stored values into the shared object even when a different
        // Preference was written.
        readFromSP();
    }
}
