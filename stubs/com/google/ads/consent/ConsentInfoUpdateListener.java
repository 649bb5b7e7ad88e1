// Stand-in for com.google.ads.consent.ConsentInfoUpdateListener of the ad consent SDK, which cannot
// be had here. Plain interface: no network.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
