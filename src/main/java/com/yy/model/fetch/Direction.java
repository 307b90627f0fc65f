/*
 * Pull direction from an anchor record, each constant carrying an int code: OLD is 0, NEW is 1.
 */
package com.yy.model.fetch;

public enum Direction {
    /**
     * 以锚点为开始，向更老的记录的方向拉取数据
     */
    OLD(0),
    /**
     * 以锚点为开始，向新的记录的方向拉取数据
     */
    NEW(1),
    ;

    private int code;

    Direction(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
