/*
 * Keeps the splash ad configuration and the daily show counts for each ad type in the general
 * cache. getAdData and saveAdData store the ad as Gson JSON, and saveAdData also starts a day
 * record for the ad's type. Each record is a string "start:end#count" under a key chosen by the
 * type string. readShowRecord parses it; checkShowFrequency returns the count while the current
 * second lies in the window and starts a new window otherwise; updateTodayShowTimes moves the
 * count by one. The single instance gets its Gson and cache from Dagger when it is built, so the
 * application component must exist before getInstance is first called.
 */
package com.dalsavel.reader.ad;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.km.util.common.DateUtil;
import com.km.util.digest.DigestUtils;
import com.km.util.file.FileExtensionUtil;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.ad.model.inject.DaggerAdActivityComponent;
import com.dalsavel.reader.ad.model.inject.ViewModelModule;
import com.dalsavel.reader.ad.model.response.LuoMiResponse;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.util.AppConstants;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.functions.Consumer;

public class AdManager {

    private static final String TAG = "AdManager";

    /**
     * Volatile so that the double-checked null test in getInstance sees a fully built instance
     * from any thread.
     */
    private volatile static AdManager instance;

    @Inject
    Gson gson;

    @Inject
    @Named("general")
    ICacheManager cacheManager;

    /**
     * Injection fills gson and cacheManager here, which all the cache methods need; this reads
     * MainApplication.mApplicationComponent, so that field must already be set.
     */
    private AdManager() {
        DaggerAdActivityComponent.builder().viewModelModule(new ViewModelModule()).applicationComponent(MainApplication.mApplicationComponent).build().inject(this);
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so the flag holds one value for the whole process; the getter and setter below read
     * and write this same field.
     */
    public static boolean adEnabled = false;

    /**
     * Cache key under which saveAdData stores the ad as JSON and getAdData reads it back.
     */
    private final String adDataKey = "SCREEN_AD_KEY_NEW_TWO";

    /**
     * Returns a file: Uri for an image already in the image directory, named by the URL's digest
     * plus its extension; returns null for an empty URL or when no such file exists.
     */
    public Uri getCachedImageUri(String url) {
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            String fileName = AppConstants.StoragePaths.IMAGE_DIR+ DigestUtils.digest(url) + "." + FileExtensionUtil
                    .getExtension(url);
            File file = new File(fileName);
            if (file.exists()) {
                uri = Uri.parse("file:" + fileName);
            }
        }
        return uri;
    }

    /**
     * 获取开屏广告数据
     *
     * @return
     */
    public AdData getAdData() {
        AdData adData = null;
        // A missing key gives the empty default, so both "nothing stored" and JSON that does not
        // parse yield null.
        String adDataStr = cacheManager.getString(adDataKey, "");
        if (!TextUtils.isEmpty(adDataStr)) {
            try {
                adData = gson.fromJson(adDataStr, AdData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                adData = null;
            }
        }
        return adData;
    }



    /**
     * Keys of the day records: types "2", "3", "1" and "4" use the GDT, LUOMI, ACTIVITY and
     * TOU_TIAO keys, "5" and "6" use the two TOTAL keys when read, and any other type uses the NEW
     * key.
     */
    public static final String TODAY_TIMES_NEW_KEY = "SCREEN_AD_TODAY_TIMES_NEW";
    public static final String TODAY_TIMES_GDT_KEY = "SCREEN_AD_TODAY_TIMES_GDT_NEW";
    public static final String TODAY_TIMES_LUOMI_KEY = "SCREEN_AD_TODAY_TIMES_LUOMI_NEW";
    public static final String TODAY_TIMES_TOU_TIAO_KEY = "SCREEN_AD_TODAY_TIMES_TOU_TIAO";
    public static final String TODAY_TIMES_ACTIVITY_KEY = "SCREEN_AD_TODAY_TIMES_ACTIVITY";
    public static final String TODAY_TIMES_TOTAL_KEY = "SCREEN_AD_TODAY_TIMES_TOTAL";
    public static final String TODAY_TIMES_ACTIVITY_TOTAL_KEY = "SCREEN_AD_TODAY_TIMES_ACTIVITY_TOTAL";


    /**
     * 更新今日广告展示的次数
     */
    public void updateTodayShowTimes(String advType) {
        // Slots 0, 1 and 2 receive start, end and count; a slot stays null when the record is
        // missing or malformed.
        String[] dataArray = new String[3];

        readShowRecord(advType, dataArray);

        long start = 0, end = 0;
        int count = 0;
        // A null or non-numeric slot throws NumberFormatException, which leaves that value and the
        // ones after it at 0; a missing record gives 0:0#0 before the step below.
        try {
            start = Long.valueOf(dataArray[0]);
            end = Long.valueOf(dataArray[1]);
            count = Integer.valueOf(dataArray[2]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Types "5" and "6" count shows upward. The other types hold a remaining quota that drops
        // by one and never goes below 0; for type "2", the record "100:200#3" becomes "100:200#2".
        if ("5".equals(advType) || "6".equals(advType)) {// 累计上限
            count++;
        } else {
            if (count > 0) {
                count--;
            }
        }
        // The window is written back unchanged, so only checkShowFrequency or saveAdData moves it
        // to a new day.
        String newDataStr = start + ":" + end + "#" + count;
        // save
        if ("2".equals(advType)) {
            saveShowRecord(TODAY_TIMES_GDT_KEY, newDataStr);
        } else if ("3".equals(advType)) {
            saveShowRecord(TODAY_TIMES_LUOMI_KEY, newDataStr);
        } else if ("1".equals(advType)) {
            saveShowRecord(TODAY_TIMES_ACTIVITY_KEY, newDataStr);
        } else if ("4".equals(advType)) {
            saveShowRecord(TODAY_TIMES_TOU_TIAO_KEY, newDataStr);
        } else if ("6".equals(advType)) { // 活动累计上限
            saveShowRecord(TODAY_TIMES_ACTIVITY_TOTAL_KEY, newDataStr);
        } else if ("5".equals(advType)) { // 累计上限
            saveShowRecord(TODAY_TIMES_TOTAL_KEY, newDataStr);
        } else {
            saveShowRecord(TODAY_TIMES_NEW_KEY, newDataStr);
        }
    }

    /**
     * 将开屏广告数据缓存在sp中
     *
     * @param adData
     */
    public void saveAdData(AdData adData) {
        if (adData != null) {
            // The key is blanked before the new JSON is written; if toJson throws, the empty
            // string stays stored.
            cacheManager.saveString(adDataKey, "");
            String json = null;
            try {
                json = gson.toJson(adData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            json = json == null ? "" : json;
            cacheManager.saveString(adDataKey, json);

            //插入一条新的数据
            String todayDataStr = DateUtil.getTodayStartSeconds() + ":" + DateUtil.getTodayEndSeconds() + "#" + adData.getShow_frequency();
            // Resets today's record for this type to the ad's show_frequency, which drops any
            // count already used today; types "5" and "6" reach the last branch and write the NEW
            // key here.
            if ("2".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_GDT_KEY, todayDataStr);
            } else if ("3".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_LUOMI_KEY, todayDataStr);
            } else if ("1".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_ACTIVITY_KEY, todayDataStr);
            } else if ("4".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_TOU_TIAO_KEY, todayDataStr);
            } else {
                saveShowRecord(TODAY_TIMES_NEW_KEY, todayDataStr);
            }
        }
    }

    /**
     * 检测当前的展示次数
     */
    public int checkShowFrequency(AdData adData) {
        // Returns 0 for a null ad without touching the cache.
        int result = 0;

        if (adData == null) {
            AppLogger.logObject(0);
            return result;
        }

        long start = 0, end = 0;
        String[] dataArray = new String[3];

        readShowRecord(adData.getAdvType(), dataArray);


        int count = 0;
        long now = System.currentTimeMillis() / 1000;
        try {
            start = Long.valueOf(dataArray[0]);
            end = Long.valueOf(dataArray[1]);
            count = Integer.valueOf(dataArray[2]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Both ends are inclusive and in seconds. With the record "1000:2000#4", a time of 1500
        // returns 4; a time of 2500, or a missing record read as 0:0, starts a fresh window.
        if (now >= start && now <= end) {
            result = count;
        } else {
            // Outside the window, the ad's show_frequency becomes both the returned value and
            // today's new count.
            result = adData.getShow_frequency();
            String todayDataStr = DateUtil.getTodayStartSeconds() + ":" + DateUtil.getTodayEndSeconds() + "#" + result;
            if ("2".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_GDT_KEY, todayDataStr);
            } else if ("3".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_LUOMI_KEY, todayDataStr);
            } else if ("1".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_ACTIVITY_KEY, todayDataStr);
            } else if ("4".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_TOU_TIAO_KEY, todayDataStr);
            } else if ("5".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_TOTAL_KEY, todayDataStr);
            } else if ("6".equals(adData.getAdvType())) {
                saveShowRecord(TODAY_TIMES_ACTIVITY_TOTAL_KEY, todayDataStr);
            } else {
                saveShowRecord(TODAY_TIMES_NEW_KEY, todayDataStr);
            }
        }

        AppLogger.logObject(result);

        return result;
    }


    /**
     * 累计上线次数
     * @return
     */
    public int getTotalShowTimes() {
        // A fresh AdData of type "5" reads the cumulative total record; on a new day the count
        // resets to that fresh object's show_frequency.
        AdData data = new AdData();
        data.setAdv_type("5");
        return checkShowFrequency(data);
    }

    public int getActivityTotalShowTimes() {
        AdData data = new AdData();
        data.setAdv_type("6");
        return checkShowFrequency(data);
    }

    /**
     * Stores the record string as given; the caller supplies both the key and the start:end#count
     * format.
     */
    public void saveShowRecord(String key, String data) {
        cacheManager.saveString(key, data);
    }

    /**
     * 从sp中读取展示数据
     *
     * @param advType
     * @param result
     */
    private void readShowRecord(String advType, String[] result) {
        // Writes into the caller's array only when it has exactly three slots; any other array is
        // left untouched.
        if (result != null && 3 == result.length) {
            String dataStr = "";
            if ("2".equals(advType)) {
                dataStr = cacheManager.getString(TODAY_TIMES_GDT_KEY, "");
            } else if ("3".equals(advType)) {
                dataStr = cacheManager.getString(TODAY_TIMES_LUOMI_KEY, "");
            } else if ("4".equals(advType)) {
                dataStr = cacheManager.getString(TODAY_TIMES_TOU_TIAO_KEY, "");
            } else if ("1".equals(advType)) {
                dataStr = cacheManager.getString(TODAY_TIMES_ACTIVITY_KEY, "");
            } else if ("5".equals(advType)) {
                dataStr = cacheManager.getString(TODAY_TIMES_TOTAL_KEY, "");
            } else if ("6".equals(advType)) { // 活动累计上限
                dataStr = cacheManager.getString(TODAY_TIMES_ACTIVITY_TOTAL_KEY, "");
            } else {
                dataStr = cacheManager.getString(TODAY_TIMES_NEW_KEY, "");
            }

            AppLogger.logObject("getTodayShowTimesFromSp type = " + advType + " " + dataStr);

            // The count is taken once the string splits into exactly two parts at '#', even when
            // the time part then fails to split into two at ':'.
            if (!TextUtils.isEmpty(dataStr)) {
                String[]
                        timeArray = dataStr.split("#");
                if (null != timeArray && 2 == timeArray.length) {
                    result[2] = timeArray[1];
                    String[] startAndEndTime = timeArray[0].split(":");
                    if (null != startAndEndTime && 2 == startAndEndTime.length) {
                        result[0] = startAndEndTime[0];
                        result[1] = startAndEndTime[1];
                    }
                }
            }
        }
    }


    /**
     * 上报启动会回调
     *
     * @param url
     */
    public static void reportLuomiCallback(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The {dev_time} placeholder becomes the current Unix time in seconds before the
            // request is sent.
            if (url.contains("{dev_time}")) {
                url = url.replace("{dev_time}", (System.currentTimeMillis() / 1000) + "");
            }

            // The request is asynchronous. A success only logs the response; a failure logs the
            // error and sends a luomi_call_back_error click event.
            MainApplication.mApplicationComponent.getNetworkService().request(MainApplication.mApplicationComponent
                    .getNetworkRegistry().getApiService().getLuoMiAd(url)).subscribe(new Consumer<LuoMiResponse>() {
                @Override
                public void accept(LuoMiResponse response) throws Exception {
                    AppLogger.logObject(response);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AppLogger.logErrorArgs(throwable);
                    CommonMethod.sendClickEvent(MainApplication.getContext(), "luomi_call_back_error");
                }
            });
        }
    }


    public boolean getAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        // Although it is called on an instance, this writes the static flag that every caller
        // shares.
        this.adEnabled = adEnabled;
    }
}
