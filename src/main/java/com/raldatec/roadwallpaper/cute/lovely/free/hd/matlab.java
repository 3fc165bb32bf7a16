package com.raldatec.roadwallpaper.cute.lovely.free.hd;

// Parses a comma-separated list of eight values; anything malformed yields zeros and empty strings.
public class matlab {
    long minJive;
    long maxCrude;
    long harassmentA;
    long harassmentB;
    long harassmentC;
    long bound;
    String motionsKey;
    String chandrakumarName;

    /**
     * Needs at least eight fields, and any beyond the eighth are ignored. Spaces are stripped from
     * each field before use.
     */
    public matlab(String line) {
        String[] parts = line.split(",");
        if (parts.length > 7) {
            if (this.isNumeric(parts[0].replace(" ", ""))
                    && this.isNumeric(parts[1].replace(" ", ""))
                    && this.isNumeric(parts[2].replace(" ", ""))
                    && this.isNumeric(parts[3].replace(" ", ""))
                    && this.isNumeric(parts[4].replace(" ", ""))
                    && this.isNumeric(parts[5].replace(" ", ""))) {
                // Field order is minJive, bound, maxCrude, then harassmentA, B, C, motionsKey and
                // chandrakumarName. For example, "5,2,3,1,0,4,Ab,x" gives minJive 5, bound 2,
                // maxCrude 3 and motionsKey "ab".
                this.minJive = Long.parseLong(parts[0].replace(" ", ""));
                this.bound = Long.parseLong(parts[1].replace(" ", ""));
                this.maxCrude = Long.parseLong(parts[2].replace(" ", ""));
                this.harassmentA = Long.parseLong(parts[3].replace(" ", ""));
                this.harassmentB = Long.parseLong(parts[4].replace(" ", ""));
                // Clamped to at least 1 here, so the 0 in the example becomes 1. The fallback
                // branches leave it at 0.
                if (this.harassmentB < 1) {
                    this.harassmentB = 1;
                }

                this.harassmentC = Long.parseLong(parts[5].replace(" ", ""));
                // Only motionsKey is lower-cased.
                this.motionsKey = parts[6].replace(" ", "").toLowerCase();
                this.chandrakumarName = parts[7].replace(" ", "");
            } else {
                this.minJive = 0L;
                this.bound = 0L;
                this.maxCrude = 0L;
                this.harassmentA = 0L;
                this.harassmentB = 0L;
                this.harassmentC = 0L;
                this.motionsKey = "";
                this.chandrakumarName = "";
            }
        } else {
            this.minJive = 0L;
            this.bound = 0L;
            this.maxCrude = 0L;
            this.harassmentA = 0L;
            this.harassmentB = 0L;
            this.harassmentC = 0L;
            this.motionsKey = "";
            this.chandrakumarName = "";
        }

    }

    /**
     * True for anything Long.parseLong accepts, including a leading sign. Values outside the long
     * range count as non-numeric.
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
