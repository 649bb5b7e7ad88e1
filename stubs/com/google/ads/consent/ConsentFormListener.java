// Stand-in for com.google.ads.consent.ConsentFormListener of the ad consent SDK, which cannot be had
// here. Plain: no network. a() and b() keep the names the code overrides.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    /** The form has loaded. */
    public void a() {
    }

    /** The form has opened. */
    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
