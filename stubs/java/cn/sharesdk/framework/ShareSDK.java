// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served here): hands out a platform by name.
package cn.sharesdk.framework;

/**
 * Entry point of the share service: gives the platform registered under a name.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
