// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (not served here): the Moments platform's name.
package cn.sharesdk.wechat.moments;

/**
 * Wechat moments platform.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
