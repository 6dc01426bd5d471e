// Stands in for mobile-ffmpeg's Config (not served): holds the statistics callback FFmpeg.execute reports
// to, and logs the output of the last ffmpeg run.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    static volatile StatisticsCallback statisticsCallback;
    static volatile String lastCommandOutput = "";

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }
}
