package com.google.ads;

/**
 * Stand-in for the ad service's banner view, which can't be had here. The app only declares a
 * field of this type.
 */
public class AdView {
}
