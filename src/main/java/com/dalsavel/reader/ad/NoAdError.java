package com.dalsavel.reader.ad;

/**
 * Reported when there is no ad to show, e.g. the splash image is not cached yet.
 */
public class NoAdError extends AdError2 {

    public NoAdError() {
        super(0, "no ad");
    }
}
