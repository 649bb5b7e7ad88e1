// Stand-in for com.google.ads.consent.ConsentInformation of the ad consent SDK, which cannot be had
// here. Plain: it holds a status for the process and asks no server.
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {

    /** Test switch: isRequestLocationInEeaOrUnknown() answers this. Nothing in the app sets it. */
    public static boolean inEeaForTests;

    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** Answers the listener at once with the status held. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(consentStatus);
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    /** Whether the request location is in the EEA or unknown: false unless a test says so. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaForTests;
    }
}
