// Stands in for mobile-ffmpeg's StatisticsCallback (not served): FFmpeg.execute calls it on its own
// (calling) thread for every progress line ffmpeg prints.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
