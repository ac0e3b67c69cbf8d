/*
 * Stand-in for the Android Audio Recorder library's recording screen (a microphone is a device):
 * it writes one second of silence as a 16-bit PCM WAV file at the requested path and returns
 * RESULT_OK, or RESULT_CANCELED when the file cannot be written.
 */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.os.Bundle;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int channels = getIntent().getIntExtra("channels", 2);
        int rate = getIntent().getIntExtra("sampleRate", 44100);
        int dataSize = rate * channels * 2;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getIntent().getStringExtra("filePath")))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataSize));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * channels * 2));
            out.writeShort(Short.reverseBytes((short) (channels * 2)));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataSize));
            out.write(new byte[dataSize]);
            setResult(RESULT_OK);
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
