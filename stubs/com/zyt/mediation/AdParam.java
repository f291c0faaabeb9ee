package com.zyt.mediation;

/** Stand-in for the ad mediation SDK's request parameters (requested width and height). */
public class AdParam {
    public final float width;
    public final float height;

    private AdParam(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private float width = -1;
        private float height = -2;

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdParam build() {
            return new AdParam(width, height);
        }
    }
}
