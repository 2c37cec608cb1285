// Stand-in for the ByteDance/Pangle ad SDK (not served here): the app only declares fields of this type.
package com.bytedance.sdk.openadsdk;

/**
 * A loaded rewarded video ad (type only).
 */
public interface TTRewardVideoAd {
}
