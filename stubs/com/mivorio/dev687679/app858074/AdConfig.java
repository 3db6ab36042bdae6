// Stand-in for the ad service's configuration, which is not rebuilt here: the ad slots that
// the screens name.
package com.mivorio.dev687679.app858074;

public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
