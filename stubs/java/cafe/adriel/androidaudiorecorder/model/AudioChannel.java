/* Stand-in for the Android Audio Recorder library (library not served). */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioChannel {
    STEREO(2), MONO(1);

    private final int count;

    AudioChannel(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
