package com.bratevik.utils;

public class IntegerUtil {
    /**
     * Convert int into unsigned int
     * @param data value to convert
     * @return long
     */
    public static long getUnsignedInt(int data){
        // The mask keeps the low 32 bits after widening, so -1 becomes 4294967295.
        return data & 0xFFFFFFFFL;
    }

    /**
     * Convert short into unsigned short
     * @param data value to convert
     * @return int
     */
    public static int getUnsingedShort(short data){
        // (short) -1 becomes 65535.
        return data & 0xFFFF;
    }
}
