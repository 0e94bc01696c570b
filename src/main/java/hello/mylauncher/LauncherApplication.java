/*
 * Sets up Fresco's image pipeline once per process, in Application.onCreate, which runs before any
 * activity, so RecommendAppAdapter's drawee cells can load icons from their URLs.
 */
package hello.mylauncher;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Initialises Fresco for the drawee views. The pipeline keeps to Java code: Java memory chunks and
 * transcoder, native code off.
 */
public class LauncherApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        // The native-code switch lives in the builder's experiments section and must be set before
        // build() fixes the config.
        config.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, config.build());
    }
}
