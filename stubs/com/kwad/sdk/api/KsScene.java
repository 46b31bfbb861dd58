// Stand-in for the Kuaishou ad SDK's request: the ad position (code id) asked for and its options.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

/**
 * The Builder's adNum, 1 unless set, is kept, but the loaders here fill every request with exactly
 * one ad whatever count it asks for.
 */
public final class KsScene {
    final long posId;
    final int adNum;
    final int screenOrientation;
    final SplashAdExtraData splashExtraData;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        screenOrientation = builder.screenOrientation;
        splashExtraData = builder.splashExtraData;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;
        private int screenOrientation;
        private SplashAdExtraData splashExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        /** 1 portrait, 2 landscape. */
        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData splashExtraData) {
            this.splashExtraData = splashExtraData;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
