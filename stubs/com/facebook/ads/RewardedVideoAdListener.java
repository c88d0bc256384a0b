// Stand-in for Audience Network's rewarded-video listener (the SDK is an ad service not served here).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
