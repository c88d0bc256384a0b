/*
 * One callback carries every ad event to Unity, with all arguments as strings.
 */
package com.lanrevo.sdk.topon;

/**
 * Implemented on the Unity side. json is a flat JSON object whose values are strings.
 */
public interface TopOnAdUnityListener {
    void onCallback(String adsType, String placementId, String event, String json);
}
