/*
 * Fetches the remote configuration, applies it, and maps image URLs to files in a local cache
 * directory. getConfig builds a Config client and passes each updated ConfigData to
 * dealWithConfig. That method installs the data in LogicConfigCacheMgr, copies the lock, clean and
 * wifi show flags into LogicSettingMgr, and sets the first lock type once. isExistCache and
 * getPathByUrl build the same MD5-based name under getCachePath.
 */
package com.lorratec.lock.logic;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.lorratec.analytics.AnalyticsUtil;
import com.lorratec.lock.bean.ConfigData;
import com.lorratec.lock.init.ScreenLock;
import com.lorratec.lock.util.Constant;
import com.lorratec.lock.util.MD5Utils;
import com.lorratec.lock.util.ScreenLockLog;
import com.lorratec.util.config.Config;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LogicNetMgr {

    private static LogicNetMgr instance;

    private LogicNetMgr() {

    }

    public static LogicNetMgr getInstance() {
        if (instance == null)
            instance = new LogicNetMgr();

        if (gson == null) {
            gson = new Gson();
        }

        return instance;
    }

    private static Gson gson = new Gson();
    private static final OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
            .readTimeout(100, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(60, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Read once at class initialization, so it holds whatever ScreenLock.getCtx() returned when
     * this class was first used.
     */
    private static final Context context = ScreenLock.getCtx();


    private int newsIndex = 1;

    public void getNews() {
    }

    /**
     * 更新配置
     */
    public void getConfig() {
        ScreenLockLog.i(" 开始获取配置了 ");

        // Client state is kept in the private "lock_clean_config_sp" preferences, and analytics
        // from the client get the "lock" prefix and are forwarded to AnalyticsUtil.
        final Config cf = new Config.Builder<>(
                ScreenLock.getCtx(),
                ConfigData.class,
                "http://api.service.example/v1/config?",
                Constant.pubid,
                Constant.moduleId,
                41, //指定默认ID
                "1.1"  //指定版本
        ).setSp(ScreenLock.getCtx().getSharedPreferences("lock_clean_config_sp", Context.MODE_PRIVATE))
                .setAnalyticsPrefix("lock")
                .setWrapperClass(false)
                .setAnalyticsProvider(new Config.AnalyticsProvider() {
                    @Override
                    public void onEvent(String name, Map<String, Object> params) {
                        AnalyticsUtil.sendEventSimple(name, null, null, params);
                    }
                })
                .build();
        cf.addCallback(new Config.Callback() {
            @Override
            public void onUpdate() {
                ScreenLockLog.i(" 开始获取配置了  onUpdate  ");
                // Cast to ConfigData, the class given to the builder; a null is only logged, so
                // the previously installed config stays.
                ConfigData data = (ConfigData) cf.get();
                if (data != null) {
                    dealWithConfig(data);
                } else {
                    ScreenLockLog.i(" 开始获取配置了  onUpdate   配置为null");

                }
            }
        });
        cf.start();

    }

    public void dealWithConfig(ConfigData config) {
        if (config == null) {
            ScreenLockLog.i(" dealWithConfig config=null");
            return;
        }
        // If lockConfig, cleanConfig or wifiConfig is null, the exception caught below skips the
        // remaining steps, but the new config has already been installed by then.
        try {
            LogicConfigCacheMgr.config = config;

            // Only the in-memory cursors are reset; getScreenShowType1 reloads its cursor from
            // LogicSettingMgr, so the saved position survives a new config.
            LogicConfigCacheMgr.screenShowTypeIndex = 0;
            LogicConfigCacheMgr.screenShowTypeIndex2 = 0;

            LogicSettingMgr.getInstance().setPreGetConfigTime();

            LogicSettingMgr.getInstance().setIsShowInappLockSwitch(config.lockConfig.is_show_inapp_switch);
            LogicSettingMgr.getInstance().setIsShowLockName(config.lockConfig.is_show_name);
            LogicSettingMgr.getInstance().setIsShowLockClose(config.lockConfig.is_show_close);

            LogicSettingMgr.getInstance().setIsShowInappCleanSwitch(config.cleanConfig.is_show_inapp_switch);
            LogicSettingMgr.getInstance().setIsShowCleanName(config.cleanConfig.is_show_name);
            LogicSettingMgr.getInstance().setIsShowCleanClose(config.cleanConfig.is_show_close);

            LogicSettingMgr.getInstance().setIsShowInappWifiSwitch(config.wifiConfig.is_show_inapp_switch);
            LogicSettingMgr.getInstance().setIsShowWifiName( config.wifiConfig.is_show_name);
            LogicSettingMgr.getInstance().setIsShowWifiClose( config.wifiConfig.is_show_close);

            //第一拉完配置的时候 就是需要改变锁屏的时候
            if (LogicSettingMgr.getInstance().getIsFirstSetDefaultLockType()) {
                // The one-shot flag is cleared before lock_type is parsed, so an empty string or
                // non-digit first character, caught below, is not retried on later configs.
                LogicSettingMgr.getInstance().setIsFirstSetDefaultLockType();

                String typeStr = config.lockConfig.lock_type.charAt(0) + "";
                int type = Integer.parseInt(typeStr);
                LogicSettingMgr.getInstance().setOffLockShowType(type);
                ScreenLockLog.i(" 第一次 拉到配置后  改锁屏的类型=" + type);
            }

            ScreenLockLog.i(" 获取配置成功了 ");
        } catch (Throwable e) {
            ScreenLockLog.i("获取配置失败了   " + e.getMessage());
        }
    }

    public void downLoad2SD(String url, String name, DownloadListener listener) {
    }

    public interface DownloadListener {
    }

    /**
     * 判断本地是否存在该图片
     */
    public boolean isExistCache(String url, String extension) {
        // The name is the MD5 of the URL plus the extension without its dot, for example "jpg".
        String path = getCachePath() + "/" +MD5Utils.MD5(url) + "." + extension;
        File file = new File(path);
        return file.exists();
    }

    /**
     * 根据url 返回本地地址
     */
    public String getPathByUrl(String url, String extension){
        // Same name rule as isExistCache, so a file saved at this path is the one isExistCache
        // finds.
        return getCachePath() + "/" +MD5Utils.MD5(url) + "." + extension;
    }

    /**
     * 获得本地缓存目录
     *
     * @return
     */
    private String getCachePath() {
        // The internal directory is created on every call, even when external storage then
        // replaces it as the result.
        String PATH = ScreenLock.getCtx().getFilesDir() + "/lockGirls";
        // 先创建内部目录
        File file = new File(PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 判断有没有SD卡
        if (
                Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
            // When external storage is mounted the external directory is returned instead, so the
            // path depends on storage state at each call. A file cached while mounted is not found
            // after unmount.
            PATH = Environment.getExternalStorageDirectory() + "/lockGirls";
            file = new File(PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return PATH;
    }

}
