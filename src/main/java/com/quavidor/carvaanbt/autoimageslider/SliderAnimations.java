package com.quavidor.carvaanbt.autoimageslider;

/**
 * Page change animation of a SliderView: SIMPLETRANSFORMATION is the plain slide.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
