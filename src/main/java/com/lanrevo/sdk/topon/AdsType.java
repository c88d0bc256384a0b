/*
 * Lists the two ad formats the TopOn layer handles. Each constant pairs the type name exchanged
 * with Unity with the simple name of the class that serves that format.
 */
package com.lanrevo.sdk.topon;

/**
 * The name equals the constant name, which Unity sends and receives. clazzName is a simple class
 * name in this package that TopOnManager loads.
 */
public enum AdsType {
    banner("banner", "ShareBannerAd"),
    rewardedVideo("rewardedVideo", "ShareRewardedVideoAd");

    private String name;
    private String clazzName;

    private AdsType(String name, String clazzName) {
        this.name = name;
        this.clazzName = clazzName;
    }

    public String getName() {
        return name;
    }

    public String getClazzName() {
        return clazzName;
    }
}
