/*
 * Shrinks and fades slider pages as they move away from the centre, down to floors of 0.65 scale
 * and 0.3 alpha; pages more than one page away are made fully transparent.
 */
package com.quavidor.carvaanbt.autoimageslider.Transformations;

import android.view.View;

import com.quavidor.carvaanbt.autoimageslider.SliderPager;

public class ZoomOutTransformation implements SliderPager.PageTransformer {

    private static final float MIN_SCALE = 0.65f;
    private static final float MIN_ALPHA = 0.3f;

    @Override
    public void transformPage(View page, float position) {

        if(position < -1){
            page.setAlpha(0);
        } else if (position <= 1){

            // At position 0.5: scale max(0.65, 0.5) = 0.65 and alpha max(0.3, 0.5) = 0.5; outside
            // [-1, 1] only alpha changes and the scale is left as it was.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(alphaFactor);

        } else {
            page.setAlpha(0);
        }

    }

}
