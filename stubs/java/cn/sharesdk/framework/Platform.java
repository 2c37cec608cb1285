// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served here): a share target known by its name.
package cn.sharesdk.framework;

/**
 * One share target (Wechat, WechatMoments...).
 */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
