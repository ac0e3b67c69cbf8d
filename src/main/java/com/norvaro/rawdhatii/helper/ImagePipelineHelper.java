/*
 * Configures Fresco for the app with downsampling on and a listener that logs each image request.
 * It must run before any Fresco view or pipeline call, and BaseApplication calls it in onCreate.
 */
package com.norvaro.rawdhatii.helper;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;

public class ImagePipelineHelper {

    public static void initialize(Context context) {
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setRequestListeners(listeners)
                .build());

    }
}
