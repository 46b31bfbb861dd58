// Stand-in for the CSJ (Pangle) ad SDK's ad request: the code id, the sizes the app accepts and the GroMore part.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    final String codeId;
    /**
     * Unlike the real AdSlot, this one has no public getters for the accepted express view sizes.
     */
    final float expressViewAcceptedWidth;
    final float expressViewAcceptedHeight;
    final int imgAcceptedWidth;
    final int imgAcceptedHeight;
    final int adCount;
    final MediationAdSlot mediationAdSlot;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        imgAcceptedWidth = builder.imgAcceptedWidth;
        imgAcceptedHeight = builder.imgAcceptedHeight;
        adCount = builder.adCount;
        mediationAdSlot = builder.mediationAdSlot;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    /** The reward a reward video request names; the app's requests name none. */
    public String getRewardName() {
        return null;
    }

    public int getRewardAmount() {
        return 0;
    }

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int adCount = 1;
        private TTAdLoadType adLoadType = TTAdLoadType.LOAD;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;
        private int imgAcceptedWidth;
        private int imgAcceptedHeight;
        private int orientation = TTAdConstant.VERTICAL;
        private String userID;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            adLoadType = type;
            return this;
        }

        /** Width and height in dp; a height of 0 leaves it to the ad. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressViewAcceptedWidth = width;
            expressViewAcceptedHeight = height;
            return this;
        }

        /** Width and height in px. */
        public Builder setImageAcceptedSize(int width, int height) {
            imgAcceptedWidth = width;
            imgAcceptedHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot slot) {
            mediationAdSlot = slot;
            return this;
        }

        /**
         * build drops the deep-link switch, load type, orientation and user id, which the real
         * AdSlot keeps and returns from its getters.
         */
        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
