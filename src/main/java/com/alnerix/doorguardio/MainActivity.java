/*
 * Lets a user pick one GPIO pin by a letter and a number, drive it to 1 or 0 with two buttons, and
 * save that choice. On creation it loads the saved choice through PreferenceMod. It then lists as
 * a reference every pin from A to Z and 1 to 20 whose read does not return -1. The save button
 * writes the edited values through PreferenceMod.inToSP, and DoorGuardReceiver later reads them.
 */
package com.alnerix.doorguardio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnerix.doorguardio.receiver.PreferenceMod;
import com.softwinner.Gpio;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the getPreference calls below, so the text fields show the stored pin
        // rather than the defaults O and 1.
        PreferenceMod.init(getSharedPreferences("com.alnerix.lsws.preference", MODE_PRIVATE));
        setContentView(R.layout.activity_main);

        TextView tvNotice = findViewById(R.id.notice);
        // writeTest(0) writes 0 to every probed pin before reading it, so startup leaves each pin
        // it reaches at 0.
        tvNotice.setText(writeTest(0));

        EditText gpioChar = findViewById(R.id.et_gpio_char);
        gpioChar.setText(PreferenceMod.getPreference().getType());

        EditText gpioNum = findViewById(R.id.et_gpio_num);
        gpioNum.setText(String.valueOf(PreferenceMod.getPreference().getNum()));


        findViewById(R.id.btn_turn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  type = gpioChar.getText().toString();
                String  num = gpioNum.getText().toString();
                // Only lengths are checked; for example type "PH" or num "123" is rejected with a
                // toast and nothing is written.
                if (checkValue(type, num)) {
                    Gpio.setMulSel(type.charAt(0), Integer.parseInt(num), 1);
                    Gpio.writeGpio(type.charAt(0), Integer.parseInt(num), 1);
                }
            }
        });

        findViewById(R.id.btn_turn_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  type = gpioChar.getText().toString();
                String  num = gpioNum.getText().toString();
                if (checkValue(type, num)) {
                    Gpio.setMulSel(type.charAt(0), Integer.parseInt(num), 1);
                    Gpio.writeGpio(type.charAt(0), Integer.parseInt(num), 0);
                }
            }
        });

        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = gpioChar.getText().toString();
                String num = gpioNum.getText().toString();
                if(checkValue(type, num)){
                    // setNum and setType change the shared Preference held by PreferenceMod and
                    // return it, so inToSP receives that same object.
                    PreferenceMod.inToSP(PreferenceMod.getPreference().setNum(Integer.parseInt(num)).setType(type));
                }
            }
        });

    }

    /**
     * Accepts a one-character type and a one- or two-character num, such as "O" and "12"; anything
     * else shows a toast and returns false.
     */
    private boolean checkValue(String type, String num){
        if( type.length() != 1 || num.length() < 1 || num.length() > 2){
            Toast.makeText(this, "非法的值,请重新输入", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }


    private String writeTest(int writeValue) {
        char[] types = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        int[] nums = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
        StringBuffer result = new StringBuffer("参考:\n");
        for (int n : nums) {
            for (char c : types) {
                Gpio.setMulSel(c, n, 1);
                Gpio.writeGpio(c, n, writeValue);
                int val = Gpio.readGpio(c, n);
                // A read of -1 counts as a pin that does not exist, so it is left out of the list.
                if (val != -1) {
                    result.append(String.format("接口类型：%s ------> 接口针脚：%s", c, n));
                    result.append("\n");
                }
            }
        }

        return result.toString();
    }
}
