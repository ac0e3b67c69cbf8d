/*
 * Stand-in for mobile-ffmpeg (library not served). It runs the one conversion the app asks for,
 * "-y -i input.wav output.mp3", with jump3r, a pure-Java LAME encoder, on a background thread, and
 * reports the return code on the main thread: RETURN_CODE_SUCCESS, or 1 when the conversion fails.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import de.sciss.jump3r.Main;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong executions = new AtomicLong();

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executions.incrementAndGet();
        final String input = arguments[arguments.length - 2];
        final String output = arguments[arguments.length - 1];
        new Thread(() -> {
            int code;
            try {
                new File(output).delete();
                code = new Main().run(new String[]{"--silent", input, output}) == 0 && new File(output).length() > 0
                        ? Config.RETURN_CODE_SUCCESS : 1;
            } catch (Exception e) {
                code = 1;
            }
            final int returnCode = code;
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(executionId, returnCode));
        }).start();
        return executionId;
    }
}
