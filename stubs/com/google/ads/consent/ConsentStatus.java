// Stand-in for com.google.ads.consent.ConsentStatus of the ad consent SDK, which cannot be had here.
// Plain enum: no network.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
