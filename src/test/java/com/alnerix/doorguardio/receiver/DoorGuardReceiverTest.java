/*
 * Tests the boot and gate-relay broadcasts under Robolectric, sending each to the application and
 * idling the main looper so the receiver runs. On boot with an empty file, PreferenceMod's
 * in-memory values are written into it; once the file holds a pin, boot loads that pin into
 * PreferenceMod instead. The gate relay reads the saved pin from the file and pulses it high for a
 * time.
 */
package com.alnerix.doorguardio.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.softwinner.Gpio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DoorGuardReceiverTest {
    private static final String TYPE = "com.alnerix.lsws.preference.type";
    private static final String NUM = "com.alnerix.lsws.preference.num";

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("com.alnerix.lsws.preference", Context.MODE_PRIVATE);

    /**
     * idle() runs the work queued on the main looper, so the receiver has finished when this
     * returns.
     */
    private void send(String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bootWritesDefaultsIntoEmptyFileAndLoadsSavedPin() {
        // Fixes the in-memory pin at O1, so the values boot writes into the empty file are known.
        PreferenceMod.getPreference().setType("O").setNum(1);
        send("android.intent.action.BOOT_COMPLETED");
        assertEquals("O", prefs.getString(TYPE, null));
        assertEquals(1, prefs.getInt(NUM, 0));

        prefs.edit().putString(TYPE, "H").putInt(NUM, 2).commit();
        send("android.intent.action.BOOT_COMPLETED");
        // After the file holds H2, boot replaces the in-memory values, exposed under the keys type
        // and num.
        assertEquals(Map.of("type", "H", "num", 2), PreferenceMod.getPreferenceMap());
    }

    @Test
    public void gateRelayPulsesSavedPinWithoutBoot() {
        prefs.edit().putString(TYPE, "H").putInt(NUM, 3).commit();
        // The in-memory O1 differs from the saved H3, so a pulse on H3 proves the pin comes from
        // the file.
        PreferenceMod.getPreference().setType("O").setNum(1);
        Gpio.writeGpio('H', 3, 0);
        send("com.edu.attend.GATE_RELAY");
        // H3 is still 0 right after the broadcast, is 1 once 100 ms of looper time pass, and is
        // back to 0 by 1000 ms in total.
        assertEquals(0, Gpio.readGpio('H', 3));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, Gpio.readGpio('H', 3));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, Gpio.readGpio('H', 3));
    }
}
