// Stand-in for com.google.ads.consent.ConsentForm of the ad consent SDK, which cannot be had here.
// Plain: it draws nothing and loads nothing from the network; it only reports to its listener.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public final class ConsentForm {

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** Reports the form as loaded. */
    public void load() {
        listener.onConsentFormLoaded();
    }

    /** Shows the form: reports it as opened, nothing is drawn. */
    public void show() {
        listener.onConsentFormOpened();
    }

    public static class Builder {

        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
