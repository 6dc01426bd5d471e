// Stands in for mobile-ffmpeg's FFmpeg (not served): runs the system's ffmpeg with the same arguments,
// blocking until it ends, and returns its exit code (255 when interrupted or cancelled). Each "time=" of ffmpeg's
// progress output reaches Config's statistics callback, in ms, on the calling thread.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static volatile Process running;
    private static volatile boolean cancelled;

    /** Stops the running execution, whose execute then returns 255. */
    public static void cancel() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        Process process = null;
        try {
            cancelled = false;
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            running = process;
            process.getOutputStream().close();
            Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            for (int c; (c = reader.read()) != -1; ) {
                output.append((char) c);
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher time = TIME.matcher(line);
                StatisticsCallback callback = Config.statisticsCallback;
                if (time.find() && callback != null) {
                    double seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                            + Double.parseDouble(time.group(3));
                    callback.apply(new Statistics((int) Math.round(seconds * 1000)));
                }
                line.setLength(0);
            }
            int code = process.waitFor();
            return cancelled ? 255 : code;
        } catch (IOException e) {
            output.append(e);
            return cancelled ? 255 : 1;
        } catch (InterruptedException e) {
            process.destroy();
            return 255;
        } finally {
            running = null;
            Config.lastCommandOutput = output.toString();
        }
    }
}
