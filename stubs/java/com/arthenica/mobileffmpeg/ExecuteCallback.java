/* Stand-in for mobile-ffmpeg's callback (library not served). */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
