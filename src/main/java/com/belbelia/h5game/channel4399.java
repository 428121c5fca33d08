/*
 * Static helper that holds all ad state for MainActivity. initSDK starts the ad SDK with the
 * Application. initAd then stores the activity and preloads a rewarded video that is not shown
 * yet. After that, every method uses the stored activity. Banner and native ads are each put in a
 * FrameLayout added on top of the activity content. A new call replaces that layout, and the close
 * methods empty it. Rewarded video results go back to the activity through adShowSuccess and
 * adVideoShowFail. Changes to views are posted with runOnUiThread.
 */
package com.belbelia.h5game;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import java.io.IOException;
import java.io.InputStream;

public class channel4399 {
    /**
     * Set only by initAd. dpToPx and every ad method read it, so initAd has to run before any of
     * them.
     */
    static MainActivity activity;
    private static String nativePosId = "17136";
    private static String TAG = "4399";
    /**
     * Holds the native ad and its close button; it stays null until AdUnionNative first runs.
     */
    private static FrameLayout containerLayout;
    private static FrameLayout mContainer;   //banner容器
    private static AdUnionBanner adUnionBanner;// banner
    private static String videoPosId = "17134";
    /**
     * Holds at most one video ad at a time, because loadVideo releases the old one before it
     * creates the next.
     */
    private static AdUnionRewardVideo videoAd;// 视频广告


    /**
     * Multiplies dp by the screen density and rounds to the nearest pixel. For example, at density
     * 2.75, 30 dp gives 82.5, which rounds to 83 px; at density 3.0, 200 dp gives 600 px.
     */
    public static int dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Returns null when the asset cannot be opened, since the IOException is caught and only
     * printed. The caller then gets a null bitmap.
     */
    private static Bitmap getImageFromAssetsFile(String fileName, Activity activity) {
        Bitmap image = null;
        AssetManager am = activity.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }

    /**
     * Takes the Application, not an Activity, so it can run before any screen exists. The listener
     * only prints the outcome, and a failure does not block later calls.
     */
    public static void initSDK(Application app) {
        AdUnionSDK.init(app, "3940", new OnAuInitListener() {
            @Override
            public void onSucceed() {
                System.out.println("初始化1");
            }

            @Override
            public void onFailed(String s) {
                System.out.println("初始化2" + s);
            }
        });
    }

    //初始化广告
    public static void initAd(MainActivity activity) {
        // Stored before loadVideo, because the video ad is built with this activity.
        channel4399.activity = activity;
        // Preloads without showing, so showVideo can play at once if the ad is ready by then.
        loadVideo(false);
    }

    /*********** banner广告 *******************/
    public static void onShowBanner() {
        // Each call takes the previous container, with its banner, out of the view tree and adds a
        // new one, so mContainer is the only banner container.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Removes the previous banner container from its parent before a new one is made,
                // so banners never stack.
                if (mContainer != null) {
                    ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                }
                mContainer = new FrameLayout(activity);//构造FrameLayout布局
                // The width wraps the banner and the height fills the parent; the margins set
                // below add 200 dp left, 300 dp top and 200 dp right.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mContainer.setLayoutParams(params);
                // Margins are set after setLayoutParams, but they still take effect because the
                // same params object is also passed to addContentView.
                params.setMargins(dpToPx(200), dpToPx(300), dpToPx(200), dpToPx(0));
                activity.addContentView(mContainer, params);//将布局添加到activity中

                //创建对象，设置参数，监听
                new AdUnionBanner(activity, "17135", new OnAuBannerAdListener() {
                    @Override//横幅广播加载
                    public void onBannerLoaded(View bannerView) {
                        //加载横幅广播
                        mContainer.addView(bannerView);
                    }

                    @Override//横幅失败
                    public void onBannerFailed(String s) {
                        System.out.println("banner失败");
                    }

                    @Override//横幅点击
                    public void onBannerClicked() {
                        System.out.println("banner点击");
                    }

                    @Override//横幅关闭
                    public void onBannerClosed() {
                        System.out.println("banner关闭");
                    }
                }).loadAd();//加载和展示广播
            }
        });
    }

    //banner广播 关闭
    public static void closeBanner() {
        // Empties the container; the empty FrameLayout itself stays in the view tree.
        if (mContainer != null) {
            // Only the children are removed; onShowBanner later takes the empty container out of
            // the view tree when it makes the next one.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    mContainer.removeAllViews();
                }
            });
        }
    }

    /********* 视频广告 *****************/
    public static void showVideo() {
        // If no ready ad exists, this starts a fresh load that shows the ad once it has loaded.
        if (videoAd != null && videoAd.isReady()) {
            //广告准备好了可以播放
            videoAd.show();
        } else {
            loadVideo(true);
        }
    }

    //视频加载
    public static void loadVideo(boolean show) {
        // Releasing the old ad before making a new one means a reload never leaves two ads live
        // with listeners pointing at the activity.
        if (videoAd != null) {
            videoAd.release();//释放资源
            videoAd = null;
        }
        //创建视频广告
        videoAd = new AdUnionRewardVideo(activity, videoPosId, new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {//广告加载完成但没展示
                Log.e(TAG, "VideoAd loaded");
                // show is the loadVideo argument. It is false for the preload in initAd and true
                // when showVideo found no ready ad, so in that case the ad plays as soon as it
                // loads.
                if (show) {
                    videoAd.show();
                }
            }

            @Override
            public void onVideoAdShow() {//广告已展示
                System.out.println("视频已显示");
            }

            @Override
            public void onVideoAdFailed(String msg) {//广告加载失败
                // A load failure is reported to the activity as adVideoShowFail, so the game can
                // go on without the reward.
                Log.e(TAG, msg);
                System.out.println("视频加载失败,错误信息:" + msg);
                //继续游戏
                activity.adVideoShowFail();
            }

            @Override
            public void onVideoAdClicked() {
                Log.i(TAG, "VideoAd clicked");
            }

            @Override
            public void onVideoAdClosed() {
                // Closing is reported with the same adVideoShowFail call as a load failure; only
                // onVideoAdComplete reports adShowSuccess.
                Log.i(TAG, "VideoAd closed");
                //继续游戏
                activity.adVideoShowFail();
            }

            @Override
            public void onVideoAdComplete() {
                // Completion is the only path that calls adShowSuccess, which triggers the reward
                // in MainActivity.
                Log.i(TAG, "VideoAd complete");

                //奖励弹窗
                activity.adShowSuccess();

            }
        });
    }


    /********************** 原生广告 **************************/
    //播放原生 广告
    public static void AdUnionNative() {
        // Like the banner, every call replaces the previous container, so containerLayout is the
        // only one.
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (containerLayout != null) {
                                           ((ViewGroup) containerLayout.getParent()).removeView(containerLayout);
                                       }
                                       //初始化布局
                                       containerLayout = new FrameLayout(activity);
                                       FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                               FrameLayout.LayoutParams.WRAP_CONTENT,
                                               FrameLayout.LayoutParams.MATCH_PARENT);
                                       containerLayout.setLayoutParams(layoutParams);
                                       // The margins set here shape the native ad area: 200 dp
                                       // left, 50 dp top and 100 dp right, with no bottom margin.
                                       layoutParams.setMargins(dpToPx(200), dpToPx(50), dpToPx(100), dpToPx(0));
                                       activity.addContentView(containerLayout, layoutParams);

                                       //初始化关闭按钮
                                       final Button button_close = new Button(activity);
                                       // A tap on the close button empties the container through
                                       // NativeClose, the same as an ad click or close.
                                       button_close.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               NativeClose();
                                           }
                                       });
                                       RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
                                               dpToPx(30), dpToPx(30));
                                       closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                       closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                       button_close.setLayoutParams(closeLayoutParams);
                                       // The close icon is read from the app's assets and drawn as
                                       // the button's background at 30 × 30 dp.
                                       Bitmap img = getImageFromAssetsFile("close_24x24.png", activity);
                                       Drawable bg = new BitmapDrawable(activity.getResources(), img);
                                       button_close.setBackground(bg);
                                       button_close.setClickable(true);

                                       //设置广告大小
                                       NativeAdSize size = new NativeAdSize(
                                               FrameLayout.LayoutParams.MATCH_PARENT,
                                               FrameLayout.LayoutParams.WRAP_CONTENT);
                                       AuNativeAdListener auNativeAdListener = new AuNativeAdListener() {
                                           @Override
                                           public void onNativeAdLoaded(View adView) {
                                               // A null adView adds nothing, so the container stays
                                               // empty, but the load is still logged.
                                               if (adView != null) {
                                                   //清除之前的广告视图
                                                   if (containerLayout.getChildCount() > 0) {
                                                       // Clears any earlier ad and its close button first,
                                                       // so repeated loads into the same container do not
                                                       // pile up views.
                                                       containerLayout.removeAllViews();
                                                   }
                                                   //给容器addView
                                                   containerLayout.addView(adView);
                                                   // Added after the ad view so the FrameLayout draws
                                                   // the close button on top of the ad.
                                                   containerLayout.addView(button_close);
                                               }
                                               Log.i(TAG, "native ad loaded");
                                           }

                                           @Override
                                           public void onNativeAdError(String msg) {
                                               Log.i(TAG, "native ad error," + msg);
                                           }

                                           @Override
                                           public void onNativeAdExposure() {
                                               Log.i(TAG, "native ad exposure");
                                           }

                                           @Override
                                           public void onNativeAdClicked() {
                                               // A click on the ad empties the container straight
                                               // away, just like an explicit close.
                                               NativeClose();
                                               Log.i(TAG, "native ad click");
                                           }

                                           @Override
                                           public void onNativeAdClosed() {
                                               NativeClose();
                                               Log.i(TAG, "native ad closed");
                                           }
                                       };

                                       //创建并加载广告
                                       new AdUnionNative(activity, nativePosId, size, auNativeAdListener);
                                   }

                               }


        );
    }

    ////原生 广告关闭
    public static void NativeClose() {
        // Only the children are cleared; the empty container stays in the view tree until the next
        // AdUnionNative call removes it. When called from the close button, which is already on
        // the UI thread, runOnUiThread runs the removal at once.
        if (containerLayout != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    containerLayout.removeAllViews();
                }
            });
        }

    }

}
