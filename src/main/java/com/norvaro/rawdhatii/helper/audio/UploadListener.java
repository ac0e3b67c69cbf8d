/*
 * Callback that receives either the produced file or the failure.
 */
package com.norvaro.rawdhatii.helper.audio;

import java.io.File;

public interface UploadListener {
    void onSuccess(File file);
    void onError(Exception e);

}
