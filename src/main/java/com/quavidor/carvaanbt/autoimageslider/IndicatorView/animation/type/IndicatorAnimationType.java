package com.quavidor.carvaanbt.autoimageslider.IndicatorView.animation.type;

/**
 * How the page indicator of a SliderView marks the selected page: FILL fills its dot.
 */
public enum IndicatorAnimationType {
    FILL
}
