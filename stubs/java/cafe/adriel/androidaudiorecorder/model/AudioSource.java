/* Stand-in for the Android Audio Recorder library (library not served). */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSource {
    MIC, CAMCORDER
}
