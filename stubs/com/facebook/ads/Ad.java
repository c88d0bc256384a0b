// Stand-in for Audience Network's ad type (the SDK is an ad service not served here).
package com.facebook.ads;

/**
 * Empty here, while Audience Network's Ad interface declares methods such as getPlacementId and
 * destroy.
 */
public interface Ad {
}
