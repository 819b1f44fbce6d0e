// Stand-in for the ad service's SDK (see README): it serves no ads.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
