/*
 * Builds and shows the app's pop-ups through static helpers. Most methods inflate a layout, show
 * it in an AlertDialog with a transparent window background, and wire the layout's buttons so a
 * choice reaches the caller's OnClickCallBackListener as a Bundle, usually with an int under
 * "index". Several dialogs reserve a container for an ad. Because a view's width is 0 until it is
 * laid out, they wait for a global layout pass, read the width and then ask AdUtil or ADTenUtil to
 * load into it, switching from the ADTenUtil container to the AdUtil one when onSkipCallBack
 * fires. The static adUtil field is overwritten by each such load, and the static dialogtime field
 * keeps timeDialog to one shown dialog at a time. The PromptDialog methods return an unshown
 * builder, and sharing goes through ShareSDK's OnekeyShare after the MobSDK policy grant is
 * recorded.
 */
package com.lanvibex.kdwf.Utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.bean.SignNewBean;
import com.lanvibex.kdwf.module.home.activity.WheelPanActivity;
import com.lanvibex.kdwf.module.mine.activity.AboutActivity;
import com.lanvibex.kdwf.module.mine.adapter.SignDialogGridAdapter;
import com.lanvibex.kdwf.module.mine.bean.DayReward;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.scratch.adapter.SignScAdapter;
import com.lanvibex.kdwf.module.scratch.bean.ScratchDayBean;
import com.lanvibex.kdwf.widget.ad.ADTenUtil;
import com.lanvibex.kdwf.widget.ad.AdUtil;
import com.lanvibex.kdwf.widget.progress.LineBottomProView;
import com.lanvibex.library_base.util.AnimatorUtil;
import com.lanvibex.library_base.util.LogUtils;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static and the only state kept between calls is in the static fields, so each
 * dialog method is called directly with the Activity or Context that will host it.
 */
public class DialogUtil {

    /**
     * 变暗
     */
    private static final float WINDOW_ALPHA_DARK = 0.5F;

    /**
     * Holds the AdUtil most recently created by any ad-loading dialog below. Each load assigns a
     * fresh instance, so opening a second ad dialog replaces the reference held for the first, and
     * the last instance stays reachable until the next load replaces it.
     */
    private static AdUtil adUtil;

    /**
     * Shared share-result listener that only logs completion, error or cancellation under one tag
     * and reports nothing to any caller. The listeners built in shareWei and shareDialog have the
     * same shape but are separate instances.
     */
    public static PlatformActionListener callback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i,
                HashMap<String, Object> hashMap) {
            LogUtils.e("11111111111", "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.e("11111111111", "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.e("11111111111", "分享取消操作");
        }
    };

    /**
     * Process-wide mutable text that starts as the empty string. Any class can read or replace it,
     * and no method in this class changes it.
     */
    public static String popContent = "";

    /**
     * Configures the window before showing it. Gravity positions the dialog, and the layout
     * stretches it to full width with content height. One cancelable flag drives both back-press
     * cancelling and touch-outside cancelling, so passing false leaves a programmatic dismiss() as
     * the only way to close it.
     */
    private static void showDialog(Dialog dialog, View view, int gravity,
            boolean cancelable) {

        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();

    }

    /**
     * Shortcut that passes showMsg false, so msg is still set on the text view but that view is
     * hidden whatever its content is.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg, false);
    }

    /**
     * Builds a loading dialog but does not show it. The caller owns the returned dialog and must
     * call show() and later dismiss() itself, because back press cannot close it.
     */
    public static Dialog createLoadingDialog(Context context, String msg,
            boolean showMsg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        // The tip line stays visible only for a non-empty msg with showMsg true. For example, ("",
        // true) hides it because the length is 0, and ("上传中", false) hides it because of the flag.
        if (msg == null || msg.length() < 1 || !showMsg) {
            tipTextView.setVisibility(View.GONE);
        }
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // The dismiss listener has an empty body, so dismissing triggers no extra work and
        // notifies nobody.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // With cancel disabled, the back key and outside touches do nothing, and the dialog stays
        // until code calls dismiss().
        loadingDialog.setCancelable(false);
        // Only the dialog_view child of the inflated layout becomes the content, stretched to fill
        // the dialog window in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Trace: createLoadingDialog(ctx) calls (ctx, "正在加载"), which calls (ctx, "正在加载", false). The
     * default text therefore ends up on a hidden view.
     */
    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, "正在加载");
    }

    /**
     * Passes an empty title, which the six-argument overload replaces with "提示".
     */
    public static PromptDialog.Builder confirmDialog(Context context, String message,
            String positiveText,
            String negativeText, final ConfirmDialog callBack) {
        return confirmDialog(context, "", message, positiveText, negativeText, callBack);
    }

    /**
     * 确认取消弹窗
     */
    public static PromptDialog.Builder confirmDialog(Context context, String title, String message,
            String positiveText,
            String negativeText, final ConfirmDialog callBack) {
        // Returns the builder without creating or showing a dialog, so the caller finishes it. An
        // empty title becomes "提示". A null title is not equal to "", so it is passed to setTitle
        // unchanged.
        PromptDialog.Builder dialogBuilder = new PromptDialog.Builder(context);
        if ("".equals(title)) {
            dialogBuilder.setTitle("提示");
        } else {
            dialogBuilder.setTitle(title);
        }
        // View style 2 is the only thing that separates this method from agreeDialog, which passes
        // 5.
        dialogBuilder.setViewStyle(2);
        dialogBuilder.setMessage(message);
        // The first button dismisses before calling back. onOKClick receives null rather than a
        // Bundle, so implementations cannot read data from its argument. A null callBack just
        // closes the dialog.
        dialogBuilder.setButton1(positiveText, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onOKClick(null);
                }
            }
        });
        // A second button is added only for non-null, non-empty negativeText. Otherwise the
        // builder is marked non-cancelable. For example, confirmDialog(ctx, "msg", "好", "", cb)
        // gives a single button, and onCancleClick cannot be reached from that dialog.
        if (negativeText != null && !"".equals(negativeText)) {
            dialogBuilder.setButton2(negativeText, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.onCancleClick();
                    }
                }
            });
        } else {
            dialogBuilder.setCancelable(false);
        }
        return dialogBuilder;
    }

    /**
     * 确认取消弹窗
     */
    public static PromptDialog.Builder agreeDialog(Context context, String title, String message,
            String positiveText,
            String negativeText, final ConfirmDialog callBack) {
        // Follows the same flow as confirmDialog. An empty title becomes "提示", the first button
        // dismisses and then calls onOKClick(null), and a second button exists only for non-empty
        // negativeText, otherwise the builder is non-cancelable. The only difference is view style
        // 5 instead of 2.
        PromptDialog.Builder dialogBuilder = new PromptDialog.Builder(context);
        if ("".equals(title)) {
            dialogBuilder.setTitle("提示");
        } else {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setViewStyle(5);
        dialogBuilder.setMessage(message);
        dialogBuilder.setButton1(positiveText, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onOKClick(null);
                }
            }
        });
        if (negativeText != null && !"".equals(negativeText)) {
            dialogBuilder.setButton2(negativeText, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.onCancleClick();
                    }
                }
            });
        } else {
            dialogBuilder.setCancelable(false);
        }
        return dialogBuilder;
    }


    public static PromptDialog.Builder createListDialog(Context context, String[] datas,
            ListDialogCallback callBack) {
        // Copies the array element by element into a new ArrayList and delegates. A null array
        // throws NullPointerException at datas.length, and an empty array gives a list dialog with
        // no rows.
        List<String> dataList = new ArrayList<String>();
        for (int i = 0; i < datas.length; i++) {
            dataList.add(datas[i]);
        }
        return createListDialog(context, dataList, callBack);
    }

    /**
     * 普通列表弹窗
     */
    public static PromptDialog.Builder createListDialog(Context context, List<String> datas,
            ListDialogCallback callBack) {
        // Returns an unshown builder for a titled, left-aligned list in view style 4. It has a
        // single "取消" button that only dismisses.
        PromptDialog.Builder dialogBuilder = new PromptDialog.Builder(context);
        dialogBuilder.setTitle("请选择");
        dialogBuilder.setViewStyle(4);
        dialogBuilder.setListTextGravity(Gravity.LEFT);
        dialogBuilder.setDataList(datas);
        // Dismisses first and then passes which, the value PromptDialog gives for the tapped row,
        // to onItemClick. A null callBack just closes the dialog.
        dialogBuilder.setOnItemClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onItemClick(which);
                }
            }
        });
        // The message is set to an empty string, so the list rows are the only content under the
        // title.
        dialogBuilder.setMessage("");
        PromptDialog.OnClickListener listener = new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
            }
        };
        dialogBuilder.setButton1("取消", listener);
        return dialogBuilder;
    }

    /**
     * Shows a share popup anchored to the bottom of the screen. The context must be an Activity,
     * because that Activity's window is dimmed while the popup is up. The two share rows look up
     * Wechat.NAME and WechatMoments.NAME through ShareSDK and hand the platform name, photourl and
     * fixed texts to the private six-argument showShare. tvSure only closes the popup.
     */
    public static void showShare(final Context context, final OnClickCallBackListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.layout_share, null);
        TextView tvWei = inflate.findViewById(R.id.tv_wei);
        TextView tvWechat = inflate.findViewById(R.id.tv_wechat);
        TextView tvSure = inflate.findViewById(R.id.tv_sure);
        final PopupWindow popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvWei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform weiXin = ShareSDK.getPlatform(Wechat.NAME);
                showShare(context, weiXin.getName(), "测试", photourl, "测试", "点击后的连接");
                // Each option dismisses the popup after starting its share. That fires the dismiss
                // listener registered below, which undims the activity.
                popupWindow.dismiss();
            }
        });
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(context, weChatMoments.getName(), "测试", photourl, "测试", "点击后的连接");
                popupWindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Being focusable with a non-null background drawable lets the popup take key events and
        // close on an outside touch or back press. Each such close also runs the dismiss listener
        // registered below.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        //显示位置
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        // The cast comes after showAtLocation. A non-Activity context therefore throws
        // ClassCastException while the popup is already on screen and before either the dim or its
        // reset has been set up.
        final Activity activity = (Activity) context;
        //获取当前屏幕的属性
        final WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // The dim comes from lowering the whole activity window's alpha to 0.6 together with
        // FLAG_DIM_BEHIND. The change takes effect only once the attributes are written back with
        // setAttributes.
        layoutParams.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置属性
        activity.getWindow().setAttributes(layoutParams);
        // Every dismissal path, whether a button, an outside touch or back press, restores alpha 1
        // and clears FLAG_DIM_BEHIND on the activity window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复属性
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    //微信分享
    public static void shareWei(final Activity activity, int index,
            OnClickCallBackListener onClickCallBackListener) {
        // Records the MobSDK privacy-policy grant, passed as true, before the OnekeyShare is
        // built. shareDialog repeats the same call for its own entry point.
        MobSDK.submitPolicyGrantResult(true, null);
        OnekeyShare oks = new OnekeyShare();
        // Targets Wechat.NAME directly, so no platform picker is offered, and uses a fixed title
        // and text.
        oks.setPlatform(Wechat.NAME);
        oks.setTitle("步步为金");
        oks.setText("走路赚零钱，新手赢好礼。登录即可获取6.6元现金，快来参与吧");
        // getDrawable's result is cast to BitmapDrawable. The launcher mipmap must therefore
        // resolve to a bitmap drawable, or the cast throws ClassCastException before the share
        // starts.
        oks.setImageData(((BitmapDrawable) activity.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        // ADCommon.getUuid() is appended as is to form the uuid query value of the shared link.
        oks.setUrl("https://app.example/app/share.html?uuid=" + ADCommon.getUuid());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                    HashMap<String, Object> hashMap) {
                LogUtils.e("11111111111", "分享成功");
                // Only a completed share calls back. Callers that passed index 1 receive a Bundle
                // with index 2, and any other index gets an empty Bundle. Error and cancel only
                // log, so the caller hears nothing on failure. adAutoDialog passes 1 and so sees
                // index 2 after a successful share.
                if (index == 1) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("index", 2);
                    onClickCallBackListener.onClickCallBack(bundle);
                } else {
                    onClickCallBackListener.onClickCallBack(new Bundle());
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e("11111111111", "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.e("11111111111", "分享取消操作");
            }
        });
        // 启动分享
        oks.show(MobSDK.getContext());
    }

    /**
     * Shares a fixed title, text, link and launcher-icon bitmap to Wechat.NAME and launches from
     * the given activity, not from MobSDK.getContext() as shareWei does. Every outcome is only
     * logged, so nothing comes back to the caller.
     */
    public static void shareDialog(Activity activity) {
        // Records the policy grant again, because each share entry point does this itself before
        // building its OnekeyShare.
        MobSDK.submitPolicyGrantResult(true, null);
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(Wechat.NAME);
        oks.setTitle("测试");
        oks.setTitleUrl("https://www.baidu.com");
        oks.setText("我是分享文本");
        oks.setImageData(((BitmapDrawable) activity.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        oks.setUrl("https://www.baidu.com");
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                    HashMap<String, Object> hashMap) {
                LogUtils.e("11111111111", "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e("11111111111", "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.e("11111111111", "分享取消操作");
            }
        });
        // 启动分享
        oks.show(activity);
    }

    /**
     * 改变背景透明度
     */
    private static void setAlpha(Activity activity, float alpha) {
        // Window alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole
        // activity window. Passing WINDOW_ALPHA_DARK, 0.5, would half-fade it. As in showShare,
        // the change shows only after setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    //刮刮卡新人红包
    public static void strachNewDialog(final Activity activity) {
        //内容布局
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_new_person_sc, null);
        TextView tvGua = contentView.findViewById(R.id.tv_gua);
        // AlertDialog.Builder.show() creates and displays the dialog in one call, so the window
        // settings that follow apply to a dialog already on screen. The transparent background
        // lets the layout's own shaped background replace the default dialog frame.
        final Dialog dialog = new AlertDialog.Builder(activity).setView(contentView).show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        // The only button just dismisses, and nothing is reported back. Because the dialog is
        // cancelable, back press or an outside touch closes it the same silent way.
        tvGua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //广告弹窗，腾讯广告加载失败时改用备用广告位
    public static void oldSuiDialog(final Activity context) {
        //内容布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_old_sui, null);
        ImageView imgClose = contentView.findViewById(R.id.img_close);
        final FrameLayout framelayoutTencent = contentView.findViewById(R.id.framelayout);
        final FrameLayout framelayoutCsj = contentView.findViewById(R.id.framelayout_csj);
        // The dialog is shown before the ad configuration is checked. When ADCommon.getTongGdtAd()
        // is null or its setConfirm is not "1", the dialog is dismissed again at once and no ad is
        // requested.
        final Dialog dialog = new AlertDialog.Builder(context).setView(contentView).show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ADTenUtil adTenUtil = new ADTenUtil(context);
        final AdBean gdtAdbean = ADCommon.getTongGdtAd();
        if (gdtAdbean == null || !gdtAdbean.getSetConfirm().equals("1")) {
            dialog.dismiss();
            return;
        }
        // Requests the first ad into framelayoutTencent with gdtAdbean's manisCode and advposId.
        // The close icon is wired before the request, so the dialog can be closed whether or not
        // an ad appears.
        adTenUtil.customAd2(context, framelayoutTencent, gdtAdbean.getManisCode(),
                gdtAdbean.getAdvposId(),
                new OnLoadSplashCallBackListener() {
                    // When ADTenUtil reports a skip, the first container is hidden and the second
                    // shown. Loading then waits for the next layout pass, because framelayoutCsj
                    // has width 0 until it is measured after becoming visible.
                    @Override
                    public void onSkipCallBack() {
                        LogUtils.e("腾讯没广告", "111111111111" + gdtAdbean.getManisCode1());
                        framelayoutTencent.setVisibility(View.GONE);
                        framelayoutCsj.setVisibility(View.VISIBLE);
                        // The listener is added through framelayoutTencent and removed through
                        // framelayoutCsj. Both views are attached in the same dialog window, so
                        // both getViewTreeObserver calls return the same observer. The removal
                        // therefore stops the banner from loading again on later layout passes.
                        framelayoutTencent.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        framelayoutCsj.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                        int width = framelayoutCsj.getWidth();
                                        if (gdtAdbean != null && gdtAdbean.getSetConfirm()
                                                .equals("1")) {
                                            // The fallback banner uses manisCode1 rather than
                                            // manisCode, with the width just measured for
                                            // framelayoutCsj.
                                            adUtil = new AdUtil(context);
                                            adUtil.loadBannerAd(gdtAdbean.getManisCode1(),
                                                    gdtAdbean.getAdvposId(), width, framelayoutCsj);
                                        }
                                    }
                                });
                    }
                });
    }

    /***
     * 红包兑换
     */
    public static void txDialog(Activity activity, int indx, OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_new_tx, null);
        TextView tvGua = contentView.findViewById(R.id.tv_gua);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        final Dialog dialog = new AlertDialog.Builder(activity).setView(contentView).show();
        // indx 1 gives the unclaimed new-user-reward wording with a "领取" button. Any other value
        // gives the not-enough-to-withdraw wording with "好的".
        if (indx == 1) {
            tvContent.setText("您的6.6元新手奖励还未领");
            tvGua.setText("领取");
        } else {
            tvContent.setText("不够提现，快去做任务");
            tvGua.setText("好的");
        }
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        // The main button reports an empty Bundle before dismissing, so the caller must remember
        // which indx it passed. tvClose only dismisses and reports nothing, and back press or an
        // outside touch does the same because the dialog is cancelable.
        tvGua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBackListener.onClickCallBack(new Bundle());
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //大红包
    public static void hongbaoDialog(final Activity context, AdBean adBean, final int closeindex,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hongbao, null);
        final ImageView imgImage = view.findViewById(R.id.image);
        final ImageView close = view.findViewById(R.id.close);
        ImageView imgZhuan = view.findViewById(R.id.img_zhuan);
        // zhuan_anim with a LinearInterpolator turns imgZhuan at a constant speed with no easing
        // at the ends of each cycle. Nothing in this method stops it.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgZhuan.startAnimation(operatingAnim);
        // Unlike most methods here, the dialog is created first and shown only after being made
        // non-cancelable, centred, transparent and given the mystyle window animations.
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Two seconds after the call, closeindex 1 sets the close icon INVISIBLE and any other
        // value makes it VISIBLE. From then on with closeindex 1, which adSignDialog passes, the
        // image is the only exit. The runnable runs even if the dialog was dismissed sooner, and
        // then only touches the detached view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closeindex == 1) {
                    close.setVisibility(View.INVISIBLE);
                } else {
                    close.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);
        imgImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed first in every case. With an enabled ad config, index 1
                // is reported only from the video callback, so it arrives after the video rather
                // than on the tap. With a null or disabled config, index 1 is reported at once.
                if (adBean != null && adBean.getSetConfirm().equals("1")) {
                    adUtil = new AdUtil(context);
                    adUtil.loadJVideoAd(context, adBean, 1, adBean.getAdvposId(),
                            new OnLoadVideoCallBackListener() {
                                @Override
                                public void onLoadCallBack(Bundle bundleVideo) {
                                    final Bundle bundle = new Bundle();
                                    bundle.putInt("index", 1);
                                    onClickCallBackListener.onClickCallBack(bundle);
                                }
                            });
                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    onClickCallBackListener.onClickCallBack(bundle);
                }
            }
        });

        // Closing reports an empty Bundle, on which getInt("index") returns the default 0. That is
        // how a caller tells it apart from the image path's 1.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onClickCallBackListener.onClickCallBack(new Bundle());
            }
        });
    }

    //协议同意
    public static void xyDialog(final Activity context, final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_xy, null);
        final CheckBox checkboxXy = contentView.findViewById(R.id.checkbox_xy);
        final CheckBox checkboxYs = contentView.findViewById(R.id.checkbox_ys);
        TextView tvYs = contentView.findViewById(R.id.tv_ys);
        TextView tvXy = contentView.findViewById(R.id.tv_xy);
        Button btnSure = contentView.findViewById(R.id.btn_sure);
        // setFlags replaces every paint flag with just UNDERLINE_TEXT_FLAG, which clears
        // anti-aliasing. That is why setAntiAlias(true) follows each call.
        tvYs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvYs.getPaint().setAntiAlias(true);
        tvXy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvXy.getPaint().setAntiAlias(true);
        final Dialog dialog = new AlertDialog.Builder(context).setView(contentView).show();
        // The dialog is non-cancelable, so back press and outside touches do nothing and btnSure
        // is the only way out.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Opens AboutActivity with a nested Bundle under the "data" extra, type 3 from tvXy and
        // type 2 from tvYs. The dialog stays open underneath and is still there on return.
        tvXy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                Intent intent = new Intent(context, AboutActivity.class);
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
        tvYs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                Intent intent = new Intent(context, AboutActivity.class);
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
        btnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both boxes must be ticked. Only then is the dialog closed, saveFirst(1) stored
                // in DataModule and the caller told, in that order, so the stored flag is already
                // set when onClickCallBack runs. Otherwise a toast asks for both and the dialog
                // stays.
                if (checkboxXy.isChecked() && checkboxYs.isChecked()) {
                    dialog.dismiss();
                    DataModule.getInstance().saveFirst(1);
                    onClickCallBackListener.onClickCallBack(new Bundle());
                } else {
                    ToastUtils.showShort("请勾选用户协议与隐私政策");
                }
            }
        });
    }

    //新人红包
    public static void newPersonDialog(final Activity context, String data,
            final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_new_person, null);
        TextView tvCoins = contentView.findViewById(R.id.tv_coins);
        TextView tvMoney = contentView.findViewById(R.id.tv_money);
        TextView tvYs = contentView.findViewById(R.id.tv_ys);
        TextView tvXy = contentView.findViewById(R.id.tv_xy);
        TextView btnLing = contentView.findViewById(R.id.btn_ling);
        TextView btnBack = contentView.findViewById(R.id.btn_back);
        LinearLayout linear = contentView.findViewById(R.id.linear);
        FrameLayout framelayout = contentView.findViewById(R.id.framelayout);

        // data must parse as a double, or Double.parseDouble throws NumberFormatException before
        // the dialog is built. The value is divided by 10000 before StrTrimFloat formats it, so
        // "66000" becomes 6.6, followed by 元.
        tvMoney.setText(StringUtils.StrTrimFloat(Double.parseDouble(data) / 10000d) + "元");
        final Dialog dialog = new AlertDialog.Builder(context).setView(contentView).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The ad needs the container's real width, which is 0 until layout, so loading waits for
        // the first global layout pass. The listener then removes itself so later passes do not
        // request another banner. removeGlobalOnLayoutListener is the older name of
        // removeOnGlobalLayoutListener.
        framelayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        framelayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        final int width = framelayout.getWidth();
                        AdBean adBean = ADCommon.getSignHotAd();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadSignBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width,
                                    framelayout, linear);
                        }
                    }
                });
        // The claim button reports index 1 and then dismisses. btnBack only dismisses and tells
        // the caller nothing, and the dialog is non-cancelable, so these two are its exits.
        btnLing.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Uses the same AboutActivity links as xyDialog, type 3 for tvXy and type 2 for tvYs,
        // opened over this dialog without closing it.
        tvXy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                Intent intent = new Intent(context, AboutActivity.class);
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
        tvYs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                Intent intent = new Intent(context, AboutActivity.class);
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 签到奖励
     */
    public static void newSignDialog(Activity activity, int type, String num,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_time_new, null);
        TextView tvCoins = view.findViewById(R.id.tv_coins);
        ImageView imgZhuan = view.findViewById(R.id.img_zhuan);
        TextView tvLing = view.findViewById(R.id.tv_ling);
        TextView tvBack = view.findViewById(R.id.tv_back);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView tvDou = view.findViewById(R.id.tv_dou);
        TextView tvTime = view.findViewById(R.id.tv_time);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgZhuan.startAnimation(operatingAnim);
        // type 1 labels the amount in 元. Any other type keeps the layout's unit text and offers
        // doubling. In both cases num becomes "" + num before StrTrimInt and gets a "+" prefix, so
        // a null num turns into the string "null". DataModule.isNullMode() decides whether the
        // claim label mentions watching a video.
        if (type == 1) {
            tvCoins.setText("+" + StringUtils.StrTrimInt("" + num));
            tvTime.setText("签到奖励");
            tvDou.setText("元");
            if (DataModule.isNullMode()) {
                tvLing.setText("看视频领取现金");
            } else {
                tvLing.setText("领取现金");
            }
            tvBack.setText("放弃奖励");
        } else {
            tvCoins.setText("+" + StringUtils.StrTrimInt("" + num));
            tvTime.setText("签到奖励");
            if (DataModule.isNullMode()) {
                tvLing.setText("看视频获取翻倍奖励");
            } else {
                tvLing.setText("获取翻倍奖励");
            }
            tvBack.setText("领取普通奖励");
        }
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // tvLing reports index 1 and tvBack index 0, each before dismissing, so the caller reads
        // getInt("index") to tell the two buttons apart. The dialog is non-cancelable.
        tvLing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
    }

    //奖励选择
    public static void taskDialog(final Activity context, final int type,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_task, null);
        final ImageView imgClose = view.findViewById(R.id.img_close);
        ImageView imgZhuan = view.findViewById(R.id.img_zhuan);
        final ImageView imgTask = view.findViewById(R.id.img_task);
        // Only types 1, 22, 24 and 30 swap the task image. Any other type keeps whatever image the
        // layout declares, and the tap still reports the same empty Bundle.
        switch (type) {
            case 1:
                imgTask.setImageResource(R.mipmap.img_task_phone);
                break;
            case 22:
                imgTask.setImageResource(R.mipmap.img_task_guess);
                break;
            case 24:
                imgTask.setImageResource(R.mipmap.img_task_yao);
                break;
            case 30:
                imgTask.setImageResource(R.mipmap.img_task_red);
                break;
        }
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgZhuan.startAnimation(operatingAnim);
        // Two-second timer whose ticks only log the remaining whole seconds by integer division,
        // so 1999 ms logs 1. onFinish reveals imgClose about two seconds after the call. The timer
        // is never cancelled, so this also happens if the dialog was already dismissed.
        CountDownTimer countdown = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {
                imgClose.setVisibility(View.VISIBLE);
            }
        };
        countdown.start();
        // The dialog is non-cancelable, so until imgClose appears the task image is the only way
        // out.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Reports an empty Bundle before dismissing. The type is not returned, so the caller must
        // know which one it passed. imgClose only dismisses.
        imgTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBackListener.onClickCallBack(new Bundle());
                dialog.dismiss();
            }
        });
    }

    //分享视频Dialog
    public static void videoshareDialog(final Activity context, AdBean adBean, final int index,
            final String answer, int coin,
            final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_share, null);
        final FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        TextView tvFb = view.findViewById(R.id.tv_fb);
        LinearLayout linear = view.findViewById(R.id.linear);
        LinearLayout linearShare = view.findViewById(R.id.linear_share);
        LinearLayout relFb = view.findViewById(R.id.rel_fb);
        final ImageView tvChou = view.findViewById(R.id.tv_chou);
        final ImageView imgGif = view.findViewById(R.id.img_gif);
        // Three-second timer that reveals tvChou when it finishes. Its ticks only log, and it is
        // not cancelled when the dialog closes.
        CountDownTimer countdown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {
                tvChou.setVisibility(View.VISIBLE);
            }
        };
        countdown.start();
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        // Waits for layout to get a non-zero width, then loads the banner and also passes imgGif
        // to AdUtil. The listener removes itself first, so the load runs once.
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width,
                                    mExpressContainer, imgGif);
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // tvChou dismisses and then reports index 0. linearShare reports index 1 and then
        // dismisses, and linear only dismisses. The dialog is non-cancelable.
        tvChou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        linearShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //奖励弹窗
    public static void adAutoDialog(final Activity context, AdBean adBean, final int index,
            final String answer, int coin,
            final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auto_dialog2, null);
        final FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        final FrameLayout framelayoutTencent = view.findViewById(R.id.framelayout_tencent);
        TextView tvFb = view.findViewById(R.id.tv_fb);
        final ADTenUtil adTenUtil = new ADTenUtil(context);
        final LinearLayout linear = view.findViewById(R.id.linear);
        LinearLayout linearShare = view.findViewById(R.id.linear_share);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvAllMoney = view.findViewById(R.id.tv_all_money);
        RelativeLayout relFb = view.findViewById(R.id.rel_fb);
        final RelativeLayout relCsAd = view.findViewById(R.id.rel_cs_ad);
        final ImageView tvChou = view.findViewById(R.id.tv_chou);
        final ImageView imgG = view.findViewById(R.id.img_g);
        ImageView imgSui = view.findViewById(R.id.img_sui);
        final ImageView imgGif = view.findViewById(R.id.img_gif);
        // gdtAdbean is read once here and used by every ADTenUtil request below. That includes
        // customAd3, where its manisCode is paired with adBean's advposId.
        final AdBean gdtAdbean = ADCommon.getTongGdtAd();
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // imgG spins and, further down, linear sways with an infinite repeat count. Neither
        // animation is cancelled when the dialog closes.
        imgG.startAnimation(operatingAnim);
        // Default headline. Most index branches below replace it, and the final else replaces it
        // with the 再获得 wording.
        tvMoney.setText(Html
                .fromHtml("恭喜获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
        // index 0 only changes the close icon here and then falls to the final else below. Trace
        // for index 0: the icon becomes close_high, the headline becomes "恭喜再获得<coin>金豆", relFb is
        // hidden and tvChou is made visible.
        if (index == 0) {
            tvChou.setImageResource(R.mipmap.close_high);
        }
        // Indices 1, 3, 4, 5, 100 and 104 leave tvChou's visibility to the layout until the
        // three-second timer below reveals it. 101, 102, 103, 200 and the final else make it
        // visible at once.
        if (index == 1) {
            relFb.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            // index 3 replaces the headline with the correct answer in quotes.
            // DataModule.isNullMode() chooses whether the button mentions watching a video, and
            // relFb keeps its layout visibility.
            tvMoney.setText("很遗憾答错了\n正确答案\"" + answer + "\"");
            if (DataModule.isNullMode()) {
                tvFb.setText("看视频领取奖励");
            } else {
                tvFb.setText("领取奖励");
            }
        } else if (index == 4) {
            relFb.setVisibility(View.VISIBLE);
            tvFb.setText("赚更多");
        } else if (index == 5) {
            relFb.setVisibility(View.GONE);
        } else if (index == 100) {
            tvMoney.setText("今日机会用完，请明日再来");
            tvChou.setImageResource(R.mipmap.close_high);
            relFb.setVisibility(View.GONE);
        } else if (index == 101) {
            tvMoney.setText("看视频再来一次！");
            tvFb.setText("点我点我");
            // index 101 shows linearShare and a phone counter built as getPhone() + "/10", so 4
            // gives "4/10". getPhonekind() 0 picks the phone1 image and any other value picks
            // phone2.
            tvAllMoney.setTextSize(14);
            linearShare.setVisibility(View.VISIBLE);
            tvAllMoney.setText(Html.fromHtml("<font color='#fc4d3a'><big>"
                    + DataModule.getInstance().getPhone() + "/10</big></font>兑换手机"));
            Drawable drawable;
            if (DataModule.getInstance().getPhonekind() == 0) {
                drawable = context.getResources().getDrawable(R.mipmap.phone1);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.phone2);
            }
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
            // first set from its minimum size. Without that the icon would have empty bounds and
            // not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAllMoney.setCompoundDrawables(drawable, null, null, null);
            relFb.setVisibility(View.VISIBLE);
            tvChou.setVisibility(View.VISIBLE);
        } else if (index == 102) {
            // index 102 announces one fragment, keeps the phone counter, hides relFb and relCsAd,
            // and starts an ADTenUtil request into framelayoutTencent at once instead of waiting
            // for layout. gdtAdbean must be non-null here, because its getters are called
            // directly.
            tvMoney.setText(Html.fromHtml(
                    "恭喜您获得<font color='#fc4d3a'><big>1</big></font>个碎片"));
            tvAllMoney.setTextSize(14);
            tvAllMoney.setText(Html.fromHtml("<font color='#fc4d3a'><big>"
                    + DataModule.getInstance().getPhone() + "/10</big></font>兑换手机"));
            Drawable drawable;
            if (DataModule.getInstance().getPhonekind() == 0) {
                drawable = context.getResources().getDrawable(R.mipmap.phone1);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.phone2);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAllMoney.setCompoundDrawables(drawable, null, null, null);
            tvChou.setImageResource(R.mipmap.close_high);
            relFb.setVisibility(View.GONE);
            tvChou.setVisibility(View.VISIBLE);
            framelayoutTencent.setVisibility(View.VISIBLE);
            relCsAd.setVisibility(View.GONE);
            tvChou.setVisibility(View.VISIBLE);
            adTenUtil.customAd(context, framelayoutTencent, gdtAdbean.getManisCode(),
                    gdtAdbean.getAdvposId(),
                    new OnLoadSplashCallBackListener() {
                        // On a skip, the ADTenUtil container is hidden and relCsAd shown. A
                        // one-shot layout listener then loads the AdUtil banner with manisCode1
                        // once mExpressContainer has its width.
                        @Override
                        public void onSkipCallBack() {
                            framelayoutTencent.setVisibility(View.GONE);
                            relCsAd.setVisibility(View.VISIBLE);
                            mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            mExpressContainer.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                            int width = mExpressContainer.getWidth();
                                            if (adBean != null && adBean.getSetConfirm()
                                                    .equals("1")) {
                                                adUtil = new AdUtil(context);
                                                adUtil.loadBannerAd(adBean.getManisCode1(),
                                                        adBean.getAdvposId(), width, mExpressContainer,
                                                        imgGif);
                                            }
                                        }
                                    });
                        }

                    });
        } else if (index == 103) {
            // index 103 repeats the immediate ADTenUtil flow of 102, with the 再获得 headline, the
            // close icon and relFb hidden.
            tvMoney.setText(Html
                    .fromHtml("恭喜再获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
            tvChou.setImageResource(R.mipmap.close_high);
            relFb.setVisibility(View.GONE);
            tvChou.setVisibility(View.VISIBLE);
            framelayoutTencent.setVisibility(View.VISIBLE);
            relCsAd.setVisibility(View.GONE);
            tvChou.setVisibility(View.VISIBLE);
            adTenUtil.customAd(context, framelayoutTencent, gdtAdbean.getManisCode(),
                    gdtAdbean.getAdvposId(),
                    new OnLoadSplashCallBackListener() {

                        @Override
                        public void onSkipCallBack() {
                            framelayoutTencent.setVisibility(View.GONE);
                            relCsAd.setVisibility(View.VISIBLE);
                            mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {

                                        @Override
                                        public void onGlobalLayout() {
                                            mExpressContainer.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                            int width = mExpressContainer.getWidth();
                                            if (adBean != null && adBean.getSetConfirm()
                                                    .equals("1")) {
                                                adUtil = new AdUtil(context);
                                                adUtil.loadBannerAd(adBean.getManisCode1(),
                                                        adBean.getAdvposId(), width, mExpressContainer,
                                                        imgGif);
                                            }
                                        }
                                    });
                        }
                    });
        } else if (index == 104) {
            // index 104 changes only the texts and the text size. Its ad comes from the general
            // layout listener below.
            tvMoney.setText("看视频再来一次！");
            tvFb.setText("点我点我");
            tvAllMoney.setTextSize(14);
        } else if (index == 200) {
            // index 200 uses the same immediate ADTenUtil flow as 102 and 103, with the 再获得
            // headline.
            tvChou.setImageResource(R.mipmap.close_high);
            tvMoney.setText(
                    Html.fromHtml("恭喜再获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
            relFb.setVisibility(View.GONE);
            tvChou.setImageResource(R.mipmap.close_high);
            framelayoutTencent.setVisibility(View.VISIBLE);
            relCsAd.setVisibility(View.GONE);
            tvChou.setVisibility(View.VISIBLE);
            adTenUtil.customAd(context, framelayoutTencent, gdtAdbean.getManisCode(),
                    gdtAdbean.getAdvposId(),
                    new OnLoadSplashCallBackListener() {
                        @Override
                        public void onSkipCallBack() {
                            framelayoutTencent.setVisibility(View.GONE);
                            relCsAd.setVisibility(View.VISIBLE);
                            mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            mExpressContainer.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                            int width = mExpressContainer.getWidth();
                                            if (adBean != null && adBean.getSetConfirm()
                                                    .equals("1")) {
                                                adUtil = new AdUtil(context);
                                                adUtil.loadBannerAd(adBean.getManisCode1(),
                                                        adBean.getAdvposId(), width, mExpressContainer,
                                                        imgGif);
                                            }
                                        }
                                    });
                        }

                    });
        } else {
            tvMoney.setText(Html
                    .fromHtml("恭喜再获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
            relFb.setVisibility(View.GONE);
            tvChou.setImageResource(R.mipmap.close_high);
            tvChou.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animation = AnimatorUtil.sway(linear);
        animation.setRepeatCount(Animation.INFINITE);
        animation.start();
        // 101 and 102 keep their phone-counter text. All other indices show the bean balance and
        // its 元 value, getMoney()/10000f, so 25000 beans gives 2.5 before StrTrimFloat formats it.
        if (index != 101 && index != 102) {
            tvAllMoney.setText(Html.fromHtml(
                    "我的金豆：<font color='#fc4d3a'>" + DataModule.getInstance().getMoney() + "≈"
                            + StringUtils.StrTrimFloat(DataModule.getInstance().getMoney() / 10000f)
                            + "元</font>"));
        }
        // Reveals tvChou after three seconds for the indices that did not show it earlier. The
        // ticks only log, and the timer is not cancelled on dismiss.
        CountDownTimer countdown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {
                tvChou.setVisibility(View.VISIBLE);
            }
        };
        countdown.start();
        // The dialog must be shown before the listener below can fire, because the container gets
        // its width only from a layout pass inside the dialog window.
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Indices 200, 102 and 103 already started their ad in the branches above,
                        // so this listener returns before doing anything. It returns before the
                        // removal line, so it stays registered and repeats that early return on
                        // each later layout pass.
                        if (index == 200 || index == 102 || index == 103) {
                            return;
                        }
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            // For the other indices, platform code 1 tries customAd3 into
                            // framelayoutTencent with gdtAdbean's manisCode and adBean's advposId,
                            // and on a skip switches to an AdUtil banner with manisCode1. Any
                            // other platform code loads the AdUtil banner straight away with
                            // manisCode.
                            if (adBean.getPlatformCode() == 1) {
                                adTenUtil.customAd3(context, framelayoutTencent,
                                        gdtAdbean.getManisCode(), adBean.getAdvposId(),
                                        new OnLoadSplashCallBackListener() {

                                            @Override
                                            public void onSkipCallBack() {
                                                framelayoutTencent.setVisibility(View.GONE);
                                                relCsAd.setVisibility(View.VISIBLE);
                                                mExpressContainer.getViewTreeObserver()
                                                        .addOnGlobalLayoutListener(
                                                                new ViewTreeObserver.OnGlobalLayoutListener() {

                                                                    @Override
                                                                    public void onGlobalLayout() {
                                                                        mExpressContainer
                                                                                .getViewTreeObserver()
                                                                                .removeOnGlobalLayoutListener(
                                                                                        this);
                                                                        int width = mExpressContainer
                                                                                .getWidth();
                                                                        if (adBean != null
                                                                                && adBean.getSetConfirm()
                                                                                .equals("1")) {
                                                                            adUtil = new AdUtil(context);
                                                                            adUtil.loadBannerAd(
                                                                                    adBean.getManisCode1(),
                                                                                    adBean.getAdvposId(), width,
                                                                                    mExpressContainer, imgGif);
                                                                        }
                                                                    }
                                                                });
                                            }
                                        });
                            } else {
                                adUtil = new AdUtil(context);
                                adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(),
                                        width, mExpressContainer, imgGif);
                            }
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The area behind the transparent dialog is dimmed to a 0.8 dim amount. The dialog is
        // non-cancelable, so only the buttons close it.
        dialog.getWindow().setDimAmount(0.8f);
        // tvChou dismisses and then reports index 0, while linear reports index 1 and then
        // dismisses. Only in the linear path is the dialog still showing while the caller's code
        // runs.
        tvChou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        // Starts a Wechat.NAME share with index 1 and closes the dialog without waiting. A
        // completed share later reports index 2 through the same listener, and a failed or
        // cancelled one reports nothing.
        linearShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWei(context, 1, onClickCallBackListener);
                dialog.dismiss();
            }
        });
    }


    //奖励弹窗
    public static void adPhoneDialog(final Activity context, AdBean adBean, final int index,
            final String answer, final String phoneCode, int coin,
            final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auto_dialog2, null);
        final FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        final FrameLayout framelayoutTencent = view.findViewById(R.id.framelayout_tencent);
        TextView tvFb = view.findViewById(R.id.tv_fb);
        final ADTenUtil adTenUtil = new ADTenUtil(context);
        final LinearLayout linear = view.findViewById(R.id.linear);
        LinearLayout linear3img = view.findViewById(R.id.native_3img_ad_container);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvAllMoney = view.findViewById(R.id.tv_all_money);
        RelativeLayout relFb = view.findViewById(R.id.rel_fb);
        final RelativeLayout relCsAd = view.findViewById(R.id.rel_cs_ad);
        final ImageView tvChou = view.findViewById(R.id.tv_chou);
        final ImageView imgG = view.findViewById(R.id.img_g);
        ImageView imgSui = view.findViewById(R.id.img_sui);
        final ImageView imgGif = view.findViewById(R.id.img_gif);
        final AdBean gdtAdbean = ADCommon.getTongGdtAd();
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgG.startAnimation(operatingAnim);
        tvMoney.setText(Html
                .fromHtml("恭喜获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
        // index 102 names the fragment after answer, hides the bean balance, and has Glide load
        // the phone picture into imgSui from a path built from phoneCode. The ADTenUtil request
        // starts at once.
        if (index == 102) {
            tvMoney.setText(Html.fromHtml(
                    "恭喜您获得<font color='#fc4d3a'><big>1</big></font>个" + answer + "碎片"));
            tvAllMoney.setVisibility(View.GONE);
            imgSui.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load("https://cdn.example/cphone%2F" + phoneCode
                            + ".png").into(imgSui);
            LogUtils.e("image:",
                    "https://cdn.example/cphone%2F" + phoneCode + ".png");
            tvChou.setImageResource(R.mipmap.close_high);
            relFb.setVisibility(View.GONE);
            tvChou.setVisibility(View.VISIBLE);
            framelayoutTencent.setVisibility(View.VISIBLE);
            relCsAd.setVisibility(View.GONE);
            tvChou.setVisibility(View.VISIBLE);
            // adBean must be non-null for index 102, because its advposId is read here before any
            // null check. This request pairs gdtAdbean's manisCode with adBean's advposId.
            adTenUtil.customAd(context, framelayoutTencent, gdtAdbean.getManisCode(),
                    adBean.getAdvposId(),
                    new OnLoadSplashCallBackListener() {
                        @Override
                        public void onSkipCallBack() {
                            framelayoutTencent.setVisibility(View.GONE);
                            relCsAd.setVisibility(View.VISIBLE);
                            mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {

                                        @Override
                                        public void onGlobalLayout() {
                                            mExpressContainer.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                            int width = mExpressContainer.getWidth();
                                            if (adBean != null && adBean.getSetConfirm()
                                                    .equals("1")) {
                                                adUtil = new AdUtil(context);
                                                adUtil.loadBannerAd(adBean.getManisCode1(),
                                                        adBean.getAdvposId(), width, mExpressContainer,
                                                        imgGif);
                                            }
                                        }
                                    });
                        }

                    });
        } else if (index == 103) {
            tvMoney.setText(Html
                    .fromHtml("恭喜再获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
            // index 103 shows relFb and relCsAd but starts no ad in this branch. The general
            // layout listener below loads it, because only 200 and 102 return early there.
            tvChou.setImageResource(R.mipmap.close_high);
            relFb.setVisibility(View.VISIBLE);
            tvChou.setVisibility(View.VISIBLE);
            relCsAd.setVisibility(View.VISIBLE);
            tvChou.setVisibility(View.VISIBLE);
        } else if (index == 104) {
            tvMoney.setText("看视频再来一次！");
            tvFb.setText("点我点我");
            tvAllMoney.setTextSize(14);
        } else {
            tvMoney.setText(Html
                    .fromHtml("恭喜再获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
            relFb.setVisibility(View.GONE);
            tvChou.setImageResource(R.mipmap.close_high);
            tvChou.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animation = AnimatorUtil.sway(linear);
        animation.setRepeatCount(Animation.INFINITE);
        animation.start();
        // Index 101 runs through the final else above but is excluded here, so tvAllMoney keeps
        // its layout text. Index 102 has already hidden the view.
        if (index != 101 && index != 102) {
            tvAllMoney.setText(Html.fromHtml(
                    "我的金豆：<font color='#fc4d3a'>" + DataModule.getInstance().getMoney() + "≈"
                            + StringUtils.StrTrimFloat(DataModule.getInstance().getMoney() / 10000f)
                            + "元</font>"));
        }
        CountDownTimer countdown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {
                tvChou.setVisibility(View.VISIBLE);
            }
        };
        countdown.start();
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Only 200 and 102 skip the general load. Index 200 has no branch of its
                        // own above, so it requests no ad at all, and the listener stays
                        // registered and returns on every layout pass.
                        if (index == 200 || index == 102) {
                            return;
                        }
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            if (adBean.getPlatformCode() == 1) {
                                adTenUtil.customAd3(context, framelayoutTencent,
                                        gdtAdbean.getManisCode(), adBean.getAdvposId(),
                                        new OnLoadSplashCallBackListener() {
                                            @Override
                                            public void onSkipCallBack() {
                                                framelayoutTencent.setVisibility(View.GONE);
                                                relCsAd.setVisibility(View.VISIBLE);
                                                mExpressContainer.getViewTreeObserver()
                                                        .addOnGlobalLayoutListener(
                                                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                    @Override
                                                                    public void onGlobalLayout() {
                                                                        mExpressContainer
                                                                                .getViewTreeObserver()
                                                                                .removeOnGlobalLayoutListener(
                                                                                        this);
                                                                        int width = mExpressContainer
                                                                                .getWidth();
                                                                        if (adBean != null
                                                                                && adBean.getSetConfirm()
                                                                                .equals("1")) {
                                                                            adUtil = new AdUtil(context);
                                                                            adUtil.loadBannerAd(
                                                                                    adBean.getManisCode1(),
                                                                                    adBean.getAdvposId(), width,
                                                                                    mExpressContainer, imgGif);
                                                                        }
                                                                    }
                                                                });
                                            }

                                        });
                            } else {
                                adUtil = new AdUtil(context);
                                adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(),
                                        width, mExpressContainer, imgGif);
                            }
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.8f);
        // The exits match adAutoDialog except that no share button is wired. tvChou dismisses and
        // then reports 0, and linear reports 1 and then dismisses.
        tvChou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
    }


    //奖励弹窗
    public static void adguaDialog(final Activity context, float money, int index,
            final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auto_dialog2, null);
        final LinearLayout linear = view.findViewById(R.id.linear);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvAllMoney = view.findViewById(R.id.tv_all_money);
        ImageView tvChou = view.findViewById(R.id.tv_chou);
        // money is a float joined straight into the text, so 1.5f shows "1.5" and 2f shows "2.0".
        // index 1 labels it 元, anything else 金豆.
        if (index == 1) {
            tvMoney.setText(Html
                    .fromHtml("恭喜获得<font color='#fc4d3a'><big>" + money + "</big></font>元"));
        } else {
            tvMoney.setText(Html
                    .fromHtml("恭喜获得<font color='#fc4d3a'><big>" + money + "</big></font>金豆"));
        }
        // The close icon is shown from the start, and linear and tvAllMoney are hidden, so tvChou
        // is the only control left.
        tvChou.setImageResource(R.mipmap.close_high);
        tvChou.setVisibility(View.VISIBLE);
        linear.setVisibility(View.GONE);
        tvAllMoney.setVisibility(View.GONE);
        CountDownTimer countdown = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {
                tvChou.setVisibility(View.VISIBLE);
            }
        };
        countdown.start();
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Dismisses and then reports index 0, the only outcome this dialog can report. The dialog
        // is non-cancelable.
        tvChou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
    }

    //失败答题
    public static void failGuessDialog(Activity context, int bao,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fail_guess, null);
        TextView tvContine = view.findViewById(R.id.tv_contine);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvFail = view.findViewById(R.id.tv_fail);
        // bao is inserted in red as the remaining count, so 3 reads "还有3题就可以获得宝箱5倍奖励哦".
        tvContent.setText(Html.fromHtml(
                "还有<font color='#fc4d3a'><big>" + bao + "</big></font>题就可以获得" + "宝箱5倍奖励哦"));
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // tvContine reports index 1 and tvFail index 2, each before dismissing. The dialog is
        // non-cancelable, so one of them must be tapped.
        tvContine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvFail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
    }

    //答题页面的
    public static void adguessDialog(final Activity context, AdBean adBean, final int index,
            final String answer, final int coin, final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auto_dialog2, null);
        final FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        TextView tvFb = view.findViewById(R.id.tv_fb);
        LinearLayout linear = view.findViewById(R.id.linear);
        LinearLayout linearShare = view.findViewById(R.id.linear_share);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvAllMoney = view.findViewById(R.id.tv_all_money);
        final FrameLayout framelayoutTencent = view.findViewById(R.id.framelayout_tencent);
        final RelativeLayout relCsAd = view.findViewById(R.id.rel_cs_ad);
        TextView tvFail = view.findViewById(R.id.tv_fail);
        RelativeLayout relFb = view.findViewById(R.id.rel_fb);
        final ImageView tvChou = view.findViewById(R.id.tv_chou);
        final ImageView imgGif = view.findViewById(R.id.img_gif);
        tvMoney.setText(Html
                .fromHtml("恭喜获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
        // index 0 swaps the close icon and then falls to the final else below, as in adAutoDialog.
        if (index == 0) {
            tvChou.setImageResource(R.mipmap.close_high);
        }
        // index 1 shows relFb and a "继续挑战" tvFail. index 3 hides tvChou with INVISIBLE, which
        // keeps its space, and shows tvFail, so tvFail and linear are the exits. index 5 only
        // hides relFb.
        if (index == 1) {
            relFb.setVisibility(View.VISIBLE);
            tvFail.setText("继续挑战");
            tvFail.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            tvChou.setVisibility(View.INVISIBLE);
            tvMoney.setText("很遗憾答错了");
            tvFail.setVisibility(View.VISIBLE);
            if (DataModule.isNullMode()) {
                tvFb.setText("查看提示");
            } else {
                tvFb.setText("查看提示");
            }
        } else if (index == 5) {
            relFb.setVisibility(View.GONE);
        } else {
            tvMoney.setText(Html
                    .fromHtml("恭喜再获得<font color='#fc4d3a'><big>" + coin + "</big></font>金豆"));
            relFb.setVisibility(View.GONE);
            tvChou.setImageResource(R.mipmap.close_high);
        }
        ObjectAnimator animation = AnimatorUtil.sway(linear);
        animation.setRepeatCount(Animation.INFINITE);
        animation.start();
        // The balance line is set for every index, unlike adAutoDialog, which leaves it alone for
        // 101 and 102. getMoney()/10000f gives 2.5 for 25000.
        tvAllMoney.setText(Html.fromHtml(
                "我的金豆：<font color='#fc4d3a'>" + DataModule.getInstance().getMoney() + "≈"
                        + StringUtils.StrTrimFloat(DataModule.getInstance().getMoney() / 10000f)
                        + "元</font>"));
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            // customAd3 here uses adBean's own manisCode, whereas adAutoDialog and
                            // adPhoneDialog pass gdtAdbean's. The skip path still loads an AdUtil
                            // banner with manisCode1 once the container is measured.
                            if (adBean.getPlatformCode() == 1) {
                                ADTenUtil adTenUtil = new ADTenUtil(context);
                                adTenUtil.customAd3(context, framelayoutTencent, adBean.getManisCode(),
                                        adBean.getAdvposId(),
                                        new OnLoadSplashCallBackListener() {
                                            @Override
                                            public void onSkipCallBack() {
                                                framelayoutTencent.setVisibility(View.GONE);
                                                relCsAd.setVisibility(View.VISIBLE);
                                                mExpressContainer.getViewTreeObserver()
                                                        .addOnGlobalLayoutListener(
                                                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                    @Override
                                                                    public void onGlobalLayout() {
                                                                        mExpressContainer
                                                                                .getViewTreeObserver()
                                                                                .removeOnGlobalLayoutListener(
                                                                                        this);
                                                                        int width = mExpressContainer
                                                                                .getWidth();
                                                                        if (adBean != null
                                                                                && adBean.getSetConfirm()
                                                                                .equals("1")) {
                                                                            adUtil = new AdUtil(context);
                                                                            adUtil.loadBannerAd(
                                                                                    adBean.getManisCode1(),
                                                                                    adBean.getAdvposId(), width,
                                                                                    mExpressContainer, imgGif);
                                                                        }
                                                                    }
                                                                });
                                            }
                                        });
                            } else {
                                adUtil = new AdUtil(context);
                                adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(),
                                        width, mExpressContainer, imgGif);
                            }

                        }
                    }
                });
        // Uses the app's R.color.transparent rather than the platform colour used elsewhere, and
        // centres and dims the dialog after it is already shown.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.8f);
        // tvFail dismisses and then reports index 0. linear reports index 1 and then dismisses.
        tvFail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvFail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
    }

    //刮刮卡任务
    public static void ScratchTaskDialog(Activity activity, int coin,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_scracthg_task, null);
        TextView tvToday = view.findViewById(R.id.tv_today);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        ImageView image = view.findViewById(R.id.image);
        ImageView imgClose = view.findViewById(R.id.img_close);
        // The balance reads getMoney() followed by ≈ and getMoney()/10000f in 元, so 30000 beans
        // show 30000≈3 after StrTrimFloat.
        tvMoney.setText(Html.fromHtml(
                "我的金豆：<font color='#fc4d3a'>" + DataModule.getInstance().getMoney() + "≈"
                        + StringUtils.StrTrimFloat(DataModule.getInstance().getMoney() / 10000f)
                        + "元</font>"));
        tvToday.setText("今日已领完" + coin + "现金豆");
        // Cancelable is left at the AlertDialog default of true, so back press or an outside touch
        // closes the dialog without any callback.
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // image reports index 1 and then dismisses. imgClose dismisses silently.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //刮刮卡
    public static void strachDialog(Activity activity, ArrayList<ScratchDayBean> list, int day,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_sign_sctach, null);
        final RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        TextView tvAllCoin = view.findViewById(R.id.tv_all_coin);
        TextView tvSign = view.findViewById(R.id.tv_sign);
        TextView tvGua = view.findViewById(R.id.tv_gua);
        // Uses four columns, with position 6 spanning two. With seven entries, positions 0 to 3
        // fill the first row, and 4, 5 and the double-width 6 fill the second (1 + 1 + 2 = 4).
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                }
                return 1;
            }
        });
        SignScAdapter mAdapter = new SignScAdapter(activity, list);
        mRecyclerView.setAdapter(mAdapter);
        // Adds getRewardnum over every entry, so 10, 20 and 30 show "60" and an empty list shows
        // "0". A null list throws at list.size().
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            num = num + list.get(i).getRewardnum();
        }
        tvAllCoin.setText(num + "");
        tvSign.setText("已签到" + day + "天");
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // tvGua only dismisses. The dialog reports nothing to its listener and stays cancelable,
        // so back press closes it the same way.
        tvGua.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //获得现金豆
    public static void CoinDialog(final Activity context, int coins,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_coin, null);
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        TextView tvMyCoins = view.findViewById(R.id.tv_my_coins);
        TextView tvAd = view.findViewById(R.id.tv_ad);
        ImageView imgZhuan = view.findViewById(R.id.img_zhuan);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgZhuan.startAnimation(operatingAnim);
        // Shows the beans gained and the balance with its 元 value (getMoney()/10000f).
        tvCoin.setText("+" + coins + "现金豆");
        tvMyCoins.setText("我的金豆：" + DataModule.getInstance().getMoney() + "≈" + StringUtils
                .StrTrimFloat(DataModule.getInstance().getMoney() / 10000f) + "元");
        // Outside null mode the ad hint text is cleared, so only the amounts remain.
        if (!DataModule.isNullMode()) {
            tvAd.setText("");
        }
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.8f);
        // The dialog has no buttons and is non-cancelable. It closes itself 1.5 s after the call,
        // and only then is an empty Bundle reported. The no-argument Handler binds to the calling
        // thread's Looper, so the method must be called on a Looper thread such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
                onClickCallBackListener.onClickCallBack(new Bundle());
            }
        }, 1500);
    }

    //每日任务进度
    public static void guessTaskDialog(Activity activity, int coin, final int current, int type,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_guess_task, null);
        final LineBottomProView bottomProView = view.findViewById(R.id.bottom_pro_view);
        TextView tvMine = view.findViewById(R.id.tv_mine);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContine = view.findViewById(R.id.tv_contine);
        TextView tvBack = view.findViewById(R.id.tv_back);
        tvMine.setText("我的现金豆:" + DataModule.getInstance().getMoney());
        // type sets the title, the target text and the bar maximum: 0 gives 20, 1 gives 10, and 2
        // or any other value gives 20. Only the fallback branch also reveals tvBack.
        if (type == 0) {
            tvTitle.setText("每日成语奖励");
            tvMoney.setText(Html.fromHtml(
                    "成语答题20次再得<font color='#CF1D33'>" + coin + "现金豆</font>"));
            bottomProView.setMaxProgress(20.0);
        } else if (type == 1) {
            tvTitle.setText("每日刮现金奖励");
            tvMoney.setText(Html.fromHtml(
                    "刮现金10次再得<font color='#CF1D33'>" + coin + "现金豆</font>"));
            bottomProView.setMaxProgress(10.0);
        } else if (type == 2) {
            tvTitle.setText("每日转盘奖励");
            tvMoney.setText(Html.fromHtml(
                    "玩转盘20次再得<font color='#CF1D33'>" + coin + "现金豆</font>"));
            bottomProView.setMaxProgress(20.0);
        } else {
            tvTitle.setText("每日转盘奖励");
            tvMoney.setText(Html.fromHtml(
                    "玩转盘20次再得<font color='#CF1D33'>" + coin + "现金豆</font>"));
            bottomProView.setMaxProgress(20.0);
            tvBack.setVisibility(View.VISIBLE);
        }
        // The progress and corner radius are applied 500 ms later on the calling thread's Looper,
        // after show() below has run. current is final so the runnable can capture it. For type 1,
        // current 4 against a maximum of 10 fills four tenths of the bar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomProView.setProgress(current);
                bottomProView.setBoxRadius(50);
            }
        }, 500);
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.8f);
        // tvContine only dismisses, and tvBack reports an empty Bundle first. The dialog keeps the
        // default cancelable setting, so back press closes it silently.
        tvContine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBackListener.onClickCallBack(new Bundle());
                dialog.dismiss();
            }
        });
    }

    //宝箱
    public static void GuessBaoDialog(Activity context, int coin,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bao_guess, null);
        TextView tvLing = view.findViewById(R.id.tv_ling);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        ImageView imgClose = view.findViewById(R.id.img_close);
        // Shows coin followed by a smaller 金币 label, so 500 reads "500" with the unit shrunk
        // beside it.
        tvMoney.setText(Html.fromHtml(coin + "<font><small>金币</small></font>"));
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // tvLing reports index 1 and imgClose index 2, each before dismissing. The dialog is
        // non-cancelable, so one of them must be tapped.
        tvLing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });

    }

    //刮刮卡奖励
    public static void JTaskDialog(Activity activity, int coin,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_g_task, null);
        TextView tvToday = view.findViewById(R.id.tv_today);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvContine = view.findViewById(R.id.tv_contine);
        ImageView imgClose = view.findViewById(R.id.img_close);
        tvMoney.setText(Html.fromHtml(
                "我的金豆：<font color='#fc4d3a'>" + DataModule.getInstance().getMoney() + "≈"
                        + StringUtils.StrTrimFloat(DataModule.getInstance().getMoney() / 10000f)
                        + "元</font>"));
        tvToday.setText("今日已领完" + coin + "现金豆");
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Same balance and daily-total texts as ScratchTaskDialog. tvContine reports index 1 and
        // then dismisses, imgClose dismisses silently, and the default cancelable setting lets
        // back press close it without a callback.
        tvContine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Public, mutable image link passed as the imageUrl argument by both options of the share
     * popup. Changing it affects every later share from any caller.
     */
    public static String photourl = "https://www.baidu.com";


    //签到弹窗
    public static void adSignDialog(final Activity context, SignNewBean bean,
            final List<DayReward> list, int index,
            final OnClickCallBackListener onClickCallBackListener) {
        //内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_dialog, null);
        GridView gridView = view.findViewById(R.id.gridView);
        final GridView gridView2 = view.findViewById(R.id.gridView2);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvP = view.findViewById(R.id.tv_p);
        LinearLayout linearFan = view.findViewById(R.id.linear_fan);
        final LinearLayout linear = view.findViewById(R.id.linear);
        final RelativeLayout relG = view.findViewById(R.id.rel_g);
        final FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        // list needs at least seven entries. Indices 0 to 2 go to list1 and 3 to 6 go to list2,
        // and a shorter list throws IndexOutOfBoundsException before the dialog appears. Entries
        // beyond 6 are not shown.
        List<DayReward> list1 = new ArrayList<>();
        List<DayReward> list2 = new ArrayList<>();
        for (int i = 0; i <= 2; i++) {
            list1.add(list.get(i));
        }
        for (int i = 3; i <= 6; i++) {
            list2.add(list.get(i));
        }
        // tvP appears only when getRegTag() is 1, and otherwise its click path cannot be used.
        if (bean.getRegTag() == 1) {
            tvP.setVisibility(View.VISIBLE);
        } else {
            tvP.setVisibility(View.GONE);
        }
        // Same one-shot pattern as newPersonDialog. The sign banner loads after the first layout
        // pass, with the container's measured width and the linear view.
        mExpressContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mExpressContainer.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        AdBean adBean = ADCommon.getSignHotAd();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadSignBannerAd(adBean.getManisCode(),
                                    adBean.getAdvposId(), width, mExpressContainer, linear
                            );
                        }
                    }
                });
        // Both grids get the same two lists and index. They differ only in the fourth argument, 1
        // for gridView and 2 for gridView2.
        SignDialogGridAdapter adapter = new SignDialogGridAdapter(context, list1, list2,
                1, index);
        gridView.setAdapter(adapter);
        gridView2.setAdapter(new SignDialogGridAdapter(context, list1, list2, 2, index));
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        // Tapping relG opens hongbaoDialog on top of this dialog, with the sign-double ad and
        // closeindex 1. Whatever hongbaoDialog reports, index 1 after the image or video or the
        // empty close Bundle, this dialog is dismissed and the caller gets index 2. The inner
        // bundle is not passed on.
        relG.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdBean signDoubleAd = ADCommon.getSignDoubleAd();
                hongbaoDialog(context, signDoubleAd, 1, new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        dialog.dismiss();
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("index", 2);
                        onClickCallBackListener.onClickCallBack(bundle1);
                    }
                });

            }
        });
        // Dismisses and then reports index 1.
        tvP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(false);
        // getRewwardtype() of the first entry picks the text. 1 gives the fixed streak hint, and
        // anything else gives the balance. Here the quotient is turned into a String before
        // StrTrimFloat, so 12000 beans become "1.2" before formatting.
        if (list.get(0).getRewwardtype() != 1) {
            tvContent.setText("我的现金豆" + DataModule.getInstance().getMoney() + "≈" + StringUtils
                    .StrTrimFloat(DataModule.getInstance().getMoney() / 10000f + "") + "元");
        } else {
            tvContent.setText("连续签到一、二、七天可得现金哦!");
        }
        // Closes this dialog and opens WheelPanActivity with request code 100. The result arrives
        // in the calling activity's onActivityResult under 100, not through
        // onClickCallBackListener.
        linearFan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, WheelPanActivity.class);
                context.startActivityForResult(intent, 100);
            }
        });
    }


    //倒计时
    public static void timeDialog(final Activity context,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_ad, null);
        final FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        final ImageView imgClose = view.findViewById(R.id.img_close);
        final TextView tvTime = view.findViewById(R.id.tv_time);
        final TextView tvM = view.findViewById(R.id.tv_m);
        // The label names three seconds. The four-second timer below shows 3s, 2s and 1s because
        // millisUntilFinished starts just under 4000 and is divided as an integer (3998/1000 = 3).
        tvTime.setText("限时3秒领取");
        ImageView imgZhuan = view.findViewById(R.id.img_zhuan);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgZhuan.startAnimation(operatingAnim);
        // Ticks update tvM only while the activity is not finishing. onFinish hides the counter,
        // reveals imgClose and clears any animation on it.
        CountDownTimer countdown = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    tvM.setText(remainTime + "s");
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {
                tvM.setVisibility(View.GONE);
                imgClose.setVisibility(View.VISIBLE);
                imgClose.clearAnimation();
            }
        };
        countdown.start();

        // ADCommon.getTongLikeAd() must be non-null here, because getSetConfirm() is called on it
        // at once. The outer test accepts any value ending in "1", while the listener loads only
        // for exactly "1", so "11" registers the listener but loads nothing.
        final AdBean adBean = ADCommon.getTongLikeAd();
        if (adBean.getSetConfirm().endsWith("1")) {
            mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mExpressContainer.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            int width = mExpressContainer.getWidth();
                            if (adBean != null && adBean.getSetConfirm().equals("1")) {
                                adUtil = new AdUtil(context);
                                adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width, mExpressContainer);
                            }
                        }
                    });
        }
        // dialogtime is a static guard. While one countdown dialog exists, further calls still
        // build the view, timer and ad, but show nothing new and attach no close handler. Only the
        // close button clears it; one whose activity was destroyed (e.g. on rotation) no longer
        // counts.
        if (dialogtime == null || dialogtime.getOwnerActivity().isDestroyed()) {
            // The dialog is created only in null mode, and setOwnerActivity records the Activity
            // that the guard above inspects. The close handler below is registered in both modes.
            if (DataModule.isNullMode()) {
                dialogtime = new AlertDialog.Builder(context).setView(view).show();
                dialogtime.setOwnerActivity(context);
                dialogtime.setCancelable(false);
                dialogtime.getWindow()
                        .setBackgroundDrawableResource(android.R.color.transparent);
            }
            imgClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports an empty Bundle, then dismisses and clears the static guard so the
                    // next call can create a new dialog.
                    onClickCallBackListener.onClickCallBack(new Bundle());
                    dialogtime.dismiss();
                    dialogtime = null;
                }
            });
        }
    }

    /**
     * Single countdown dialog shared by timeDialog; non-null while one is showing, and after its
     * activity is destroyed until the next call.
     */
    public static Dialog dialogtime;

    /**
     * 奖励弹窗
     */
    public static void newDialog(Activity activity, int index, String num,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_time_new, null);
        FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        final ImageView imgGif = view.findViewById(R.id.img_gif);
        TextView tvCoins = view.findViewById(R.id.tv_coins);
        ImageView imgZhuan = view.findViewById(R.id.img_zhuan);
        TextView tvLing = view.findViewById(R.id.tv_ling);
        TextView tvBack = view.findViewById(R.id.tv_back);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView tvDou = view.findViewById(R.id.tv_dou);
        TextView tvTime = view.findViewById(R.id.tv_time);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgZhuan.startAnimation(operatingAnim);
        // index selects the texts. 0 gives the lucky-coin amount with doubling, 1 a cash amount
        // without the unit view, 2 the new-user amount, 4 the bean amount with its 元 value, and 9
        // a chance-of-reward message. Other indices keep the layout texts.
        if (index == 0) {
            tvCoins.setText("+" + StringUtils.StrTrimInt("" + num));
            tvTime.setText("幸运金币奖励");
            if (DataModule.isNullMode()) {
                tvLing.setText("看视频获取翻倍奖励");
            } else {
                tvLing.setText("获取翻倍奖励");
            }
            tvBack.setText("领取普通奖励");
        } else if (index == 1) {
            tvCoins.setText(num + "元现金");
            tvDou.setVisibility(View.GONE);
            tvTime.setText("提取现金");
        } else if (index == 2) {
            tvCoins.setText(num + "");
            tvTime.setText("新手奖励");
        } else if (index == 4) {
            tvCoins.setText(num + "");
            // num must parse as a double, or NumberFormatException is thrown. "88000" gives 8.8
            // before StrTrimFloat, shown as "金豆 约8.8元".
            tvDou.setText("金豆 约" + StringUtils
                    .StrTrimFloat(Double.parseDouble(num) / 10000d) + "元");
            tvTime.setText("新人奖励");
        } else if (index == 9) {
            tvTime.setVisibility(View.INVISIBLE);
            tvCoins.setTextSize(18);
            tvDou.setVisibility(View.GONE);
            if (DataModule.isNullMode()) {
                tvCoins.setText("看完视频有机会得1~3元红包");
                tvLing.setText("看视频领取奖励");
            } else {
                tvCoins.setText("有机会得1~3元红包");
                tvLing.setText("获取奖励");
            }
        }
        // This is a separate if, not part of the chain above. Index 10 matches no earlier branch
        // and sets the daily-limit texts only here.
        if (index == 10) {
            tvTime.setVisibility(View.INVISIBLE);
            tvCoins.setText("今日步数兑换已达到上限");
            tvCoins.setTextSize(18);
            tvLing.setText("看视频获取权限");
            tvBack.setText("不需要兑换");
            tvDou.setVisibility(View.GONE);
        }
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        ViewTreeObserver viewTreeObserver = mExpressContainer.getViewTreeObserver();
        // Uses the same endsWith/equals pair as timeDialog, so ADCommon.getTongLikeAd() must be
        // non-null, and a value such as "11" registers the listener but loads nothing.
        final AdBean adBean = ADCommon.getTongLikeAd();
        if (adBean.getSetConfirm().endsWith("1")) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Reads the width and loads before removing itself. The removal fetches the
                    // observer again instead of using the captured one, because an observer
                    // obtained earlier can stop being alive once the view attaches to its window.
                    int width = mExpressContainer.getWidth();
                    if (adBean != null && adBean.getSetConfirm().equals("1")) {
                        adUtil = new AdUtil(activity);
                        adUtil.loadBannerAd(adBean.getManisCode(),
                                adBean.getAdvposId(), width,
                                mExpressContainer, imgGif);
                    }
                    mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // tvLing reports index 1 and tvBack index 0, each before dismissing. The dialog is
        // non-cancelable, so these are its exits.
        tvLing.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });

    }

    /**
     * 倒计时领取
     */
    public static void timeXDialog(final Activity context, long millisInFuture,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_x, null);
        final ImageView imgClose = view.findViewById(R.id.img_close);
        TextView imgLing = view.findViewById(R.id.img_ling);
        TextView tvTime = view.findViewById(R.id.tv_time);
        final FrameLayout framelayout = view.findViewById(R.id.framelayout);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.zhuan_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // The width minus 20 dp, converted to pixels, is given to loadAutoBannerAd. The bean is
        // looked up only when the layout pass fires, not when the method is called.
        framelayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        framelayout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        AdBean adBean = ADCommon.getTongLikeAd();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadAutoBannerAd(adBean.getManisCode(), adBean.getAdvposId(), framelayout.getWidth() - DensityUtils.dip2px(context, 20), framelayout);
                        }
                    }
                });
        // Ticks every 100 ms so the seconds digit changes close to the real second boundary
        // instead of lagging by up to a second.
        CountDownTimer countdown = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 显示为 时:分:秒，不含天数
                long ms = millisUntilFinished;
                // Splits the remaining milliseconds into days, hours, minutes and seconds and
                // drops the days. 3,723,000 ms gives 1:02:03, and 90,061,000 ms, one day plus
                // 1:01:01, also shows 1:01:01. Hours are not zero-padded, while minutes and
                // seconds are.
                long day = ms / (24 * 60 * 60 * 1000);
                ms = ms - day * (24 * 60 * 60 * 1000);
                long hour = ms / (60 * 60 * 1000);
                ms = ms - hour * (60 * 60 * 1000);
                long minute = ms / (60 * 1000);
                ms = ms - minute * (60 * 1000);
                long second = ms / 1000;

                String minuteStr = minute > 9 ? minute + "" : "0" + minute;
                String secondStr = second > 9 ? second + "" : "0" + second;
                tvTime.setText(hour + ":" + minuteStr + ":" + secondStr);
            }

            // onFinish is empty, so the text stays at the last tick's value, which can be 0:00:00
            // or a moment above it.
            @Override
            public void onFinish() {
            }
        };
        countdown.start();
        // The dialog is non-cancelable, and only the two buttons below cancel the timer, so each
        // exit path stops the ticking.
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Closing cancels the timer and opens timeDialog with a listener that ignores its result,
        // so nothing reaches this method's caller from the close path.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countdown.cancel();
                timeDialog(context, new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {

                    }
                });
            }
        });
        // Claiming reports an empty Bundle first, then dismisses and cancels the timer.
        imgLing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBackListener.onClickCallBack(new Bundle());
                dialog.dismiss();
                countdown.cancel();
            }
        });
    }


    //wifi连接
    public static void wifiConnect(final Activity context, AdBean adBean, String ssid,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_connected, null);
        FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // The network name is shown as given, and the text view displays nothing for an empty
        // string.
        tvContent.setText(ssid);
        // Three-second timer whose ticks only log and whose onFinish is empty, so nothing visible
        // changes when it runs out.
        CountDownTimer countdown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countdown.start();
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        // One-shot listener: it waits for the container's width, then loads a banner without the
        // extra view that other dialogs pass.
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width,
                                    mExpressContainer);
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Confirm reports index 1 and then dismisses. Cancel only dismisses and tells the caller
        // nothing.
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //wifi保存开启
    public static void wifiSave(final Activity context, AdBean adBean, String ssid,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_saved, null);
        FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvContent.setText(ssid);
        CountDownTimer countdown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countdown.start();
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width,
                                    mExpressContainer);
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Both buttons report here: confirm sends index 1 and cancel index 2, each before
        // dismissing.
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
    }

    //wifi开放dialog
    public static void wifiPassword(final Activity context, AdBean adBean, String ssid,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_pass, null);
        FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvContent.setText(ssid);
        CountDownTimer countdown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countdown.start();
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width,
                                    mExpressContainer);
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Same exits as wifiConnect: confirm reports index 1 and then dismisses, and cancel closes
        // silently.
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /***
     * wifi连接dialog
     */
    public static void wifiConn(final Activity context, AdBean adBean, String title,
            final OnClickCallBackListener onClickCallBackListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_connect, null);
        FrameLayout mExpressContainer = view.findViewById(R.id.framelayout);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // The typed password is read only when confirm is tapped, so it reflects the field at that
        // moment.
        final EditText etPassword = view.findViewById(R.id.et_password);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        CountDownTimer countdown = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!context.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    Log.e("zpan", "======remainTime=====" + remainTime);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countdown.start();
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).show();
        mExpressContainer.setBackgroundResource(R.drawable.shape_white);
        mExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = mExpressContainer.getWidth();
                        if (adBean != null && adBean.getSetConfirm().equals("1")) {
                            adUtil = new AdUtil(context);
                            adUtil.loadBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width,
                                    mExpressContainer);
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The password goes into the Bundle under "password" next to index 1. An empty field gives
        // an empty string, not null. Cancel reports nothing.
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("password", etPassword.getText().toString());
                onClickCallBackListener.onClickCallBack(bundle);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private static void showShareQzon(Context context, String platform, String title,
            String imageUrl, String content, String titleUrl) {
    }

    private static void showShare(Context context, String platform, String title,
            String imageUrl, String content, String titleUrl) {
    }

    // call back listern for list dialog
    public interface ListDialogCallback {

        /**
         * When item click.
         *
         * @param index the index
         */
        void onItemClick(int index);

    }

    // call back listern for confirm dialog
    public interface ConfirmDialog {

        /**
         * When click confirm(ok) button.
         *
         * @param data the data
         */
        void onOKClick(Bundle data);

        /**
         * Called by confirmDialog and agreeDialog after the second button has dismissed the
         * dialog. It cannot fire when no negative text was given, because that button is then not
         * added.
         */
        void onCancleClick();

    }

}
