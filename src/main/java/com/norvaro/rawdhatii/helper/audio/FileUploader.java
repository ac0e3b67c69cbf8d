package com.norvaro.rawdhatii.helper.audio;

import android.content.Context;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;

/**
 * Converts the set file with FFmpeg into a sibling path whose extension is "MP3" and reports the
 * outcome to the listener.
 */
public class FileUploader {

    private File file;
    private UploadListener listener;

    private FileUploader(Context context) {
    }

    /**
     * Builds the path of the "MP3" counterpart of a file, in its folder, by replacing the
     * extension of its name
     * @param file the source file
     * @return the target "MP3" file
     */
    private static File toMp3File(File file) {
        // The name up to its last dot, e.g. "/a/rec.m4a" gives "rec" and the target "/a/rec.MP3".
        String name = file.getName();
        String baseName = name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;

        return new File(file.getParentFile(), baseName + ".MP3");
    }


    public static FileUploader create(Context context) {
        return new FileUploader(context);
    }

    /**
     * The listener must be set first. Each failed check reports once through onError and returns
     * before FFmpeg is started.
     */
    public void upload() {
        if (file == null || !file.exists()) {
            listener.onError(new IOException("File not exists"));
            return;
        }

        if (!file.canRead()) {
            listener.onError(new IOException("Can't read the file. Missing permission?"));
            return;
        }

        File mp3FileFinal = toMp3File(file);

        // "-y" overwrites an existing target without asking. FFmpeg picks the output format from
        // the target's extension.
        String[] command = {"-y", "-i", this.file.getPath(), mp3FileFinal.getPath()};

        try {
            // The callback runs after the conversion ends, after upload() has returned.
            FFmpeg.executeAsync(command, (executionId, returnCode) -> {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    listener.onSuccess(mp3FileFinal);
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    listener.onError(new IOException("Async command execution cancelled by user."));
                } else {
                    listener.onError(new IOException("Async command execution failed with rc=" + returnCode));
                }
            });
        } catch (Exception e) {
            listener.onError(e);
        }

    }

    public FileUploader setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    public FileUploader setFile(File file) {
        this.file = file;
        return this;
    }

}
