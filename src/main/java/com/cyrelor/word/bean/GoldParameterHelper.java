package com.cyrelor.word.bean;

/** What a coin dialog shows: the coins, whether they came from an ad, and the place (source id). */
public class GoldParameterHelper {
    public final int gold;
    public final boolean fromAd;
    public final int source;

    public GoldParameterHelper(int gold, boolean fromAd, int source) {
        this.gold = gold;
        this.fromAd = fromAd;
        this.source = source;
    }
}
