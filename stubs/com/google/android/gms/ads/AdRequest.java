package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest (part of the ads stand-in, see AdView): a request carries nothing here. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
