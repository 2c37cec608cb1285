// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (not served here): there is no share
// service on this machine, so show() reports the share to its callback as completed at once.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * One share: platform, title, text, image and link, then show().
 */
public class OnekeyShare {

    /**
     * The action code a finished share reports (the share action).
     */
    public static final int ACTION_SHARE = 9;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private Bitmap imageData;
    private String url;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Shares: the callback hears onComplete with the share's fields.
     */
    public void show(Context context) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("title", title);
        res.put("titleUrl", titleUrl);
        res.put("text", text);
        res.put("url", url);
        res.put("image", imageData);
        callback.onComplete(ShareSDK.getPlatform(platform), ACTION_SHARE, res);
    }
}
