// Stands in for mobile-ffmpeg's Statistics (not served): the position ffmpeg has encoded up to, in ms.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
