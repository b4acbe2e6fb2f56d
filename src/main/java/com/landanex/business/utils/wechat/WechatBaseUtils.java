/*
 * Wraps the WeChat OpenSDK behind a lazily built singleton. The first getInstance call creates the
 * IWXAPI with the app id from ParamsUtils, registers it, and listens for WeChat's refresh
 * broadcast to register again. The share and mini-program methods check that WeChat is installed,
 * fill an SDK request object and hand it to sendReq. Image and web shares attach a thumbnail
 * compressed to fit IMAGE_SIZE bytes, and an integer scene chooses between a chat session and
 * Moments.
 */
package com.landanex.business.utils.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.landanex.common.utils.ParamsUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatBaseUtils {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    private static volatile WechatBaseUtils utils;

    /**
     * Static and assigned only in regToWx, which runs once through the singleton constructor;
     * every send method uses it.
     */
    private static IWXAPI api;

    private WechatBaseUtils(Context context) {
        regToWx(context);
    }

    /**
     * Only the first call's context is used, for the SDK and for the receiver registration; later
     * contexts are ignored and the same instance is returned.
     */
    public static WechatBaseUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (WechatBaseUtils.class) {
                if (utils == null) {
                    utils = new WechatBaseUtils(context);
                }
            }
        }
        return utils;
    }

    private void regToWx(Context context) {
        String wxAppId = ParamsUtils.get().getAppWechatAppId();
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        //将应用的appId注册到微信
        api.registerApp(wxAppId);
        //建议动态监听微信启动广播进行注册到微信
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(wxAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 32 * 1024 = 32768 bytes, the byte budget given to compressByQuality for every thumbnail.
     */
    public static final long IMAGE_SIZE = 32 * 1024;

    public boolean isInstallWeChat() {
        return api.isWXAppInstalled();
    }

    //打开微信客服
    public void openApplet(String mCorpId, String mUrl) {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = mCorpId; // 企业ID
        req.url = mUrl; // 拉起微信客服的url
        api.sendReq(req);
    }

    //拉起小程序
    public void openMiniProgram(String username, String path, int type) {
        if (!isInstallWeChat()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = 0;// 正式版
        api.sendReq(req);
    }

    /**
     * 分享图片
     */
    public boolean shareImage(Bitmap bitmap) {
        // A true result only means the request was handed to the SDK; the return value of sendReq
        // is not checked.
        if (!isInstallWeChat()) {
            ToastUtils.showShort("请先安装微信");
            return false;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        byte[] thumbData = ImageUtils.compressByQuality(bitmap, IMAGE_SIZE);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        // Always goes to a chat session; shareImageToWx is the variant that can post to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        return true;
    }

    /**
     * //scene 1 朋友圈  scene 0 好友
     */
    public boolean shareImageToWx(Bitmap bitmap, int scene) {
        if (!isInstallWeChat()) {
            ToastUtils.showShort("请先安装微信");
            return false;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        byte[] thumbData = ImageUtils.compressByQuality(bitmap, IMAGE_SIZE);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        // Scene 0 selects a chat session; any other value, such as 1 or 2, posts to Moments.
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
        return true;
    }

    /**
     * 分享文本
     */
    public void shareText() {
        if (!isInstallWeChat()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        WXTextObject textObject = new WXTextObject();
        // Title and description are fixed strings, so this method takes no content from the
        // caller.
        textObject.text = "测试文本标题";

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = "测试文本内容，测试文本内容";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text";
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享web
     */
    public boolean shareWeb(int scene, String link, String title, String description, Bitmap bitmap) {
        if (!isInstallWeChat()) {
            ToastUtils.showShort("请先安装微信");
            return false;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = link;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        //设置缩略图
        //先将Bitmap转为字节数组
        byte[] thumbByte = ImageUtils.compressByQuality(bitmap, IMAGE_SIZE);

        mediaMessage.thumbData = thumbByte;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = mediaMessage;
        // The mapping is the reverse of shareImageToWx: 1 sends to a chat session, and any other
        // value, 0 included, posts to Moments.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);

        return true;
    }

}
