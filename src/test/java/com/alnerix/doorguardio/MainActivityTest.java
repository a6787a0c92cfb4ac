/*
 * Tests MainActivity through its views under Robolectric: the notice listing board pins, the two
 * pin fields filled from shared preferences, the turn buttons that write the typed pin, and the
 * save button that stores a valid pin. Each test starts the screen with launch(), types and clicks
 * with press(), then reads the effect back from Gpio, the latest toast or the preference file.
 */
package com.alnerix.doorguardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.softwinner.Gpio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String TYPE = "com.alnerix.lsws.preference.type";
    private static final String NUM = "com.alnerix.lsws.preference.num";

    /**
     * Opens the same preference file and keys the activity reads, so values committed here show up
     * at the next launch.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.alnerix.lsws.preference", Context.MODE_PRIVATE);

    /**
     * setup() runs create, start and resume, so views exist and are filled when this returns;
     * AppStart reuses it.
     */
    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Both fields are set before the click, so the click handler reads the new type and number.
     */
    private static void press(MainActivity activity, String type, String num, int button) {
        ((TextView) activity.findViewById(R.id.et_gpio_char)).setText(type);
        ((TextView) activity.findViewById(R.id.et_gpio_num)).setText(num);
        activity.findViewById(button).performClick();
    }

    @Test
    public void mainScreenListsBoardPinsAndShowsSavedPin() {
        // commit() writes synchronously, so onCreate of the launch below already sees H and 3.
        prefs.edit().putString(TYPE, "H").putInt(NUM, 3).commit();
        MainActivity activity = launch();
        String notice = text(activity, R.id.notice);
        assertTrue(notice.startsWith("参考:\n"));
        assertTrue(notice.contains("接口类型：O ------> 接口针脚：1\n"));
        // The notice lists O pins but no A pin.
        assertFalse(notice.contains("接口类型：A "));
        // O1 still reads 0 after launch, showing that starting the screen drives no pin.
        assertEquals(0, Gpio.readGpio('O', 1));
        assertEquals("H", text(activity, R.id.et_gpio_char));
        assertEquals("3", text(activity, R.id.et_gpio_num));
    }

    @Test
    public void turnButtonsDriveTypedPinAndRejectEmptyEntry() {
        MainActivity activity = launch();
        // btn_turn_0 writes 0 and btn_turn_1 writes 1 to the typed pin, here H2.
        press(activity, "H", "2", R.id.btn_turn_0);
        assertEquals(0, Gpio.readGpio('H', 2));
        press(activity, "H", "2", R.id.btn_turn_1);
        assertEquals(1, Gpio.readGpio('H', 2));
        // An empty number is rejected with the toast, and H2 keeps the 1 written before.
        press(activity, "H", "", R.id.btn_turn_0);
        assertEquals("非法的值,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Gpio.readGpio('H', 2));
    }

    @Test
    public void saveStoresPinForNextLaunchAndRejectsBadEntry() {
        MainActivity activity = launch();
        // Snapshot of the whole file, so the check below proves the rejected save wrote nothing.
        Map<String, ?> before = prefs.getAll();
        // A two-letter type such as BB is rejected like an empty number.
        press(activity, "BB", "5", R.id.btn_save);
        assertEquals("非法的值,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(before, prefs.getAll());

        press(activity, "B", "12", R.id.btn_save);
        assertEquals("B", prefs.getString(TYPE, null));
        assertEquals(12, prefs.getInt(NUM, 0));
        // A fresh launch shows B and 12, read back from the saved file.
        MainActivity next = launch();
        assertEquals("B", text(next, R.id.et_gpio_char));
        assertEquals("12", text(next, R.id.et_gpio_num));
    }
}
