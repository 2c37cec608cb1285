// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (not served here): the Wechat platform's name.
package cn.sharesdk.wechat.friends;

/**
 * Wechat friends platform.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
