package com.alnerix.doorguardio;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app under Robolectric as the launcher does and prints what the main screen shows.
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity activity = MainActivityTest.launch();
        for (int id : new int[]{R.id.notice, R.id.et_gpio_char, R.id.et_gpio_num}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
    }
}
