// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK, which cannot be
// had here. Plain: it carries nothing to any server, as there is none.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Accepts the extras (such as npa=1) and keeps nothing. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
