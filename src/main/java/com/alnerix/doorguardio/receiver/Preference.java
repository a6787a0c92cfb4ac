/*
 * Holds the selected pin letter and number, which default to O and 1; the setters return this so
 * calls can be chained.
 */
package com.alnerix.doorguardio.receiver;

public class Preference {
    // 接头类型
    private String type = "O";
    // 接头针脚
    private Integer num = 1;

    public Integer getNum() {
        return num;
    }

    public Preference setNum(Integer num) {
        this.num = num;
        return this;
    }

    public String getType() {
        return type;
    }

    public Preference setType(String type) {
        this.type = type;
        return this;
    }
}
