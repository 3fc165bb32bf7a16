/*
 * Holds values that juniper fills with Gson from the JSON string stored under the "sherman"
 * preference; of these fields, juniper only reads prithu41.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

public class RemoteConfig {
    public long europa;
    public long scat;
    public long pioneers;
    public long cater;
    public String bigger;
    public String rake;
    public String padmapati;
    public String option;
    public long aligned;
    public String prithu11;
    public String prithu12;
    public String prithu21;
    public String prithu22;
    public String prithu31;
    public String prithu32;
    public String prithu41;
    public String prithu42;
}
