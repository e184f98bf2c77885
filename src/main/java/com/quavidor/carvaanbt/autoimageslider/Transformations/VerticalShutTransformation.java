/*
 * Flips slider pages about their horizontal axis instead of sliding them: each page is shifted
 * back by its own offset and is shown only within half a page of the centre.
 */
package com.quavidor.carvaanbt.autoimageslider.Transformations;

import android.view.View;

import com.quavidor.carvaanbt.autoimageslider.SliderPager;

public class VerticalShutTransformation implements SliderPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

        page.setTranslationX(-position*page.getWidth());
        page.setCameraDistance(1000000000);

        double pp = position;
        if(pp < 0.5 && pp > -0.5) page.setVisibility(View.VISIBLE);
        else page.setVisibility(View.INVISIBLE);

        if(position < -1){
            page.setAlpha(0);
        } else if (position <= 0){
            page.setAlpha(1);
            // At -0.25 the angle is 180 * 1.75 = 315 degrees; at 0 it is 360, a full turn, so the
            // page lies flat.
            page.setRotationX( 180 * (1 - Math.abs(position) + 1));
        } else if (position <= 1){
            page.setAlpha(1);
            page.setRotationX( -180* (1 - Math.abs(position) + 1));

        } else {
            page.setAlpha(0);
        }

    }
}
