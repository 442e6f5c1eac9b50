// Stand-in for Unity LevelPlay's com.unity3d.mediation.LevelPlayInitRequest and its Builder.
package com.unity3d.mediation;

import java.util.List;

public class LevelPlayInitRequest {
    public static class Builder {
        public Builder(String appKey) {
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> adFormats) {
            return this;
        }

        public Builder withUserId(String userId) {
            return this;
        }

        /**
         * Drops every setting; the real request keeps them.
         */
        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest();
        }
    }
}
