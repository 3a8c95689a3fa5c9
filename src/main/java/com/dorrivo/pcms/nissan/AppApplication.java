/*
 * Sets up process-wide state once, when the application starts. onCreate stores the singleton,
 * registers with JPush and saves its registration ID, and resets the shared flags and filter beans
 * in AppConstant. It then installs the crash handler, records screen size, package name, version
 * and debug flag, and starts Volley and the image loader. Other classes read these results through
 * static fields or getInstance(), so they depend on onCreate having run first. getDefaultTracker
 * builds the Google Analytics tracker lazily on first use.
 */
package com.dorrivo.pcms.nissan;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.dorrivo.pcms.nissan.bean.FilterConditionBean;
import com.dorrivo.pcms.nissan.manager.ActivityManager;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.CrashHandler;
import com.dorrivo.pcms.nissan.utils.ScreenArgument;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.umeng.analytics.MobclickAgent;

public class AppApplication extends Application {
    /**
     * Assigned at the start of onCreate, so getInstance() returns null for any caller that runs
     * before the application is created.
     */
    private static AppApplication instance;
    private ActivityManager activityManager = null;

    //google统计
    private Tracker mTracker;

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Returns the manager obtained in onCreate unless a caller has replaced it through the setter.
     */
    public ActivityManager getActivityManager() {
        return activityManager;
    }

    public void setActivityManager(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The tracker is built once from the global_tracker XML config. The method is synchronized
        // so that concurrent first calls cannot create two trackers.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so that code started from the calls below can already reach
        // the application through getInstance().
        instance = this;
        // JPush must be initialised before the registration ID is read on the next line.
        JPushInterface.init(this);
        AppConstant.DEVICE_ID = JPushInterface.getRegistrationID(this);
        // These flags and filter beans are reset on every process start, so filter conditions
        // chosen in an earlier run do not carry over.
        AppConstant.webNeedRefresh = false;//是否需要刷新web的标志
        AppConstant.mWaitDistributionBean = new FilterConditionBean();//待分配条件参数
        AppConstant.mWaitCheckBean = new FilterConditionBean();   //待审核条件参数


        //配置崩溃日志记录
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Given the application context rather than the Application itself.
        crashHandler.init(getApplicationContext());

        //友盟统计
        MobclickAgent.enableEncrypt(true);

        // 创建屏幕管理实例
        activityManager = ActivityManager.getScreenManager();

        //获得当前屏幕尺寸
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width, height and density are captured only once, here. A later rotation or
        // display change does not update ScreenArgument from this class.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ScreenArgument.SCREEN_WIDTH = dm.widthPixels;
        ScreenArgument.SCREEN_HEIGHT = dm.heightPixels;
        ScreenArgument.DENSITY = dm.density;

        AppConstant.PACKAGE_NAME = getPackageName();
        // getVersion() returns null if the package lookup fails, so APP_VERSION can be null.
        AppConstant.APP_VERSION = getVersion();
        AppConstant.checkUpdate = true;

        // Reads the debuggable bit from the app's own ApplicationInfo flags.
        AppConstant.IS_DBG = isApkDebugable(this);

        //Volley 初始化
        VolleyUtils.initVolley(this);

        // Decodes at thread priority 3 (NORM_PRIORITY 5 minus 2) and keeps one size per image in
        // memory. The LRU memory cache holds 4 * 1024 * 1024 = 4,194,304 bytes. Tasks run first-in
        // first-out, and disk files are named by MD5. Disk copies are capped at 800x480 and saved
        // as PNG, which ignores the 0 quality value.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCacheExtraOptions(800, 480, Bitmap.CompressFormat.PNG, 0,
                        new BitmapProcessor() {
                            @Override
                            public Bitmap process(Bitmap bitmap) {
                                // Identity processor: the bitmap is stored on disk unchanged apart
                                // from the size cap and format above.
                                return bitmap;
                            }
                        }).writeDebugLogs().build();

        // ImageLoader has to be initialised here, before any screen asks it to display an image.
        ImageLoader.getInstance().init(configuration);
    }

    //获取版本
    private String getVersion() {
        // Stays null when getPackageInfo throws; the exception is only printed.
        String versionValue = null;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionValue = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionValue;
    }


    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is bit value 2, so flags 0x3 give 0x3 & 0x2 = 2, which is non-zero
            // and returns true.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) !=0;
        } catch (Exception e) {

        }
        // Reached only when reading the application info throws.
        return false;
    }
}
