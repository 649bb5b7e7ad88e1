// Stand-in for com.google.ads.consent.ConsentFormListener of the ad consent SDK, which cannot be had
// here. Plain: no network.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
