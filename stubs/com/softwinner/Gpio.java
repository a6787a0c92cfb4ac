// Stand-in for the door-guard board's GPIO driver (a native library on the device):
// it keeps the values of a small fixed table of the board's pins in memory.
package com.softwinner;

import java.util.HashMap;
import java.util.Map;

public class Gpio {
    private static final Map<String, Integer> PINS = new HashMap<>();

    static {
        for (String pin : new String[]{"B5", "H2", "H3", "O1", "O2"}) {
            PINS.put(pin, 0);
        }
    }

    // Selects the pin's function on the board; the stand-in's pins are always outputs.
    public static void setMulSel(char port, int pin, int mode) {
    }

    public static void writeGpio(char port, int pin, int value) {
        PINS.replace("" + port + pin, value);
    }

    public static int readGpio(char port, int pin) {
        return PINS.getOrDefault("" + port + pin, -1);
    }
}
