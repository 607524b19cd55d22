// Stand-in for the ImageSelector library (com.yuyh.library.imgsel, not served by any registry here): the settings
// of the "take a photo" picker, built with ISCameraConfig.Builder. There is no camera here, so ISListActivity
// lets the user pick one existing image instead; needCrop is held but no crop screen is offered.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISCameraConfig implements Serializable {
    public boolean needCrop;

    private ISCameraConfig() {
    }

    public static class Builder {
        private final ISCameraConfig config = new ISCameraConfig();

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public ISCameraConfig build() {
            return config;
        }
    }
}
