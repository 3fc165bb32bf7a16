/*
 * Turns one comma-separated configuration line into ad-pacing counts, a network name and an ad
 * unit, all set once by the constructor. The isNumeric method decides which branch runs: the first
 * six parts must parse as longs once spaces are removed, or every field keeps its fallback.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

// Parses a comma-separated list of eight values; anything malformed yields zeros and empty strings.
public class AdConfig {
    long maxPresentations;
    long maxCompletions;
    long minBeforeFirst;
    long skipCount;
    long ceiling;
    long bound;
    String network;
    String adUnit;

    public AdConfig(String line) {
        String[] parts = line.split(",");
        // String.split drops trailing empty strings, so "1,2,3,4,5,6,a," gives seven parts and
        // takes the fallback. Parts after the eighth are ignored.
        if (parts.length > 7) {
            // Only spaces are stripped, so " 5" passes while a tab before the digit fails. A
            // leading sign such as "-3" also passes.
            if (this.isNumeric(parts[0].replace(" ", ""))
                    && this.isNumeric(parts[1].replace(" ", ""))
                    && this.isNumeric(parts[2].replace(" ", ""))
                    && this.isNumeric(parts[3].replace(" ", ""))
                    && this.isNumeric(parts[4].replace(" ", ""))
                    && this.isNumeric(parts[5].replace(" ", ""))) {
                // Field order is maxPresentations, bound, maxCompletions, then minBeforeFirst, skipCount,
                // ceiling, network and adUnit. For example, "5,2,3,1,0,4,Ab,x" gives maxPresentations 5,
                // bound 2, maxCompletions 3 and network "ab".
                this.maxPresentations = Long.parseLong(parts[0].replace(" ", ""));
                this.bound = Long.parseLong(parts[1].replace(" ", ""));
                this.maxCompletions = Long.parseLong(parts[2].replace(" ", ""));
                this.minBeforeFirst = Long.parseLong(parts[3].replace(" ", ""));
                this.skipCount = Long.parseLong(parts[4].replace(" ", ""));
                // A skip count below 1, such as 0 or -2, is raised to 1 here, but both fallback
                // branches leave it at 0.
                if (this.skipCount < 1) {
                    this.skipCount = 1;
                }

                this.ceiling = Long.parseLong(parts[5].replace(" ", ""));
                // Only network is lower-cased.
                this.network = parts[6].replace(" ", "").toLowerCase();
                this.adUnit = parts[7].replace(" ", "");
            } else {
                this.maxPresentations = 0L;
                this.bound = 0L;
                this.maxCompletions = 0L;
                this.minBeforeFirst = 0L;
                this.skipCount = 0L;
                this.ceiling = 0L;
                this.network = "";
                this.adUnit = "";
            }
        } else {
            this.maxPresentations = 0L;
            this.bound = 0L;
            this.maxCompletions = 0L;
            this.minBeforeFirst = 0L;
            this.skipCount = 0L;
            this.ceiling = 0L;
            this.network = "";
            this.adUnit = "";
        }

    }

    /**
     * Values beyond the long range, such as "9223372036854775808", count as non-numeric and return
     * false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
