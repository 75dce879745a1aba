/*
 * Static pass-throughs to AudioAttributes.Builder. The setters return the builder, so callers go
 * from newBuilder through setContentType and setUsage to build.
 */
package notify;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {

    public static AudioAttributes.Builder newBuilder() {
        return new AudioAttributes.Builder();
    }

    /**
     * contentType and usage take the AudioAttributes CONTENT_TYPE_ and USAGE_ constants.
     */
    public static AudioAttributes.Builder setContentType(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    public static AudioAttributes.Builder setUsage(AudioAttributes.Builder builder, int usage) {
        return builder.setUsage(usage);
    }

    public static AudioAttributes build(AudioAttributes.Builder builder) {
        return builder.build();
    }
}
