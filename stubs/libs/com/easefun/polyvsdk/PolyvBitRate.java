/*
 * Stand-in for the Polyv VOD SDK's PolyvBitRate (vendor SDK): the bit-rate levels and their names.
 */
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0, "自动"),
    liuChang(1, "流畅"),
    gaoQing(2, "高清"),
    chaoQing(3, "超清");

    private final int num;
    private final String name;

    PolyvBitRate(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    /** Names of the levels 1..dfNum (流畅, 高清, 超清). */
    public static String[] getBitRateNameArray(int dfNum) {
        int n = Math.max(0, Math.min(dfNum, 3));
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = values()[i + 1].getName();
        }
        return names;
    }
}
