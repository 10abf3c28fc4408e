package com.dalsavel.reader.ad;

import android.view.animation.Interpolator;

/**
 * Overshoots the end and settles on it in a damped wave; a larger factor gives a longer wave.
 */
public class ElasticInterpolator implements Interpolator {
    private final float factor;

    public ElasticInterpolator() {
        this(0.3f);
    }

    public ElasticInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
