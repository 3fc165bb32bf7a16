package com.raldatec.roadwallpaper.cute.lovely.free.hd;

/**
 * Pairs an ad with a long timestamp; both fields are public and mutable.
 */
public class AdRecord {
    public prospectus ad;
    public long timestamp;
}
