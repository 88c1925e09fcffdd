// Stand-in for the phone maker's ad SDK, not the SDK: an ad request's block id and ad count.
package com.meizu.ads;

public class AdSlot {

    private String blockId;
    private int adCount = 1;

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
            return this;
        }

        // the stand-in never refreshes a banner
        public Builder setInterval(int seconds) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        // the stand-in's ad takes the size of the layout it is put in
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
