package com.raldatec.roadwallpaper.cute.lovely.free.hd;

/**
 * Pairs a config (huron) with its count (nripendra); the database node that kiev reads and writes.
 */
public class AdRecord {
    public RemoteConfig huron;
    public long nripendra;
}
