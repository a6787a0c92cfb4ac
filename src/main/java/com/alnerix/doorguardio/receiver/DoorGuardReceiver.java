/*
 * Pulses the saved GPIO pin when a gate-relay broadcast arrives: it writes 1 after 100 ms and 0
 * after 1000 ms, and goAsync keeps the broadcast alive until the second write. A boot broadcast
 * only reloads the saved pin settings.
 */
package com.alnerix.doorguardio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.softwinner.Gpio;

import java.util.Objects;

public class DoorGuardReceiver extends BroadcastReceiver {

    private static final int WHAT_RELAY_ON = 2;
    private static final int WHAT_RELAY_OFF = 3;
    private PendingResult pendingResult;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // The pin letter and number are read again for each message, so a value saved between
            // the two writes takes effect on the next one.
            char type = PreferenceMod.getPreference().getType().charAt(0);
            int num = PreferenceMod.getPreference().getNum();

            switch (message.what) {
                case WHAT_RELAY_ON:
                    Gpio.setMulSel(type, num, 1);
                    Gpio.writeGpio(type, num, 1);
                    break;
                case WHAT_RELAY_OFF:
                    Gpio.setMulSel(type, num, 1);
                    Gpio.writeGpio(type, num, 0);
                    // Ends the async broadcast started in onReceive; only the off step finishes
                    // it, so both writes happen while it is held.
                    pendingResult.finish();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (Objects.requireNonNull(intent.getAction())) {
            case "android.intent.action.BOOT_COMPLETED"://开机广播
                PreferenceMod.init(context.getSharedPreferences("com.alnerix.lsws.preference", Context.MODE_PRIVATE));
                break;
            case "com.edu.attend.GATE_RELAY":
                PreferenceMod.init(context.getSharedPreferences("com.alnerix.lsws.preference", Context.MODE_PRIVATE));
                pendingResult = goAsync();
                openIoRelay();
                break;
        }
    }


    private void openIoRelay(){
        // Both delays count from the same moment, so the pin stays at 1 for about 900 ms.
        handler.sendEmptyMessageDelayed(WHAT_RELAY_ON, 100);
        handler.sendEmptyMessageDelayed(WHAT_RELAY_OFF, 1000);
    }

}
