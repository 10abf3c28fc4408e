/*
 * Startup data source for the loading screen, with two jobs. getConfig fetches the daily config
 * through mApiConnect, copies its fields into the general cache under fixed keys, and starts a
 * download of the invite share image when that file is not yet on disk; HomeViewModel later reads
 * KEY_SPLASH_AD_IMAGE and looks for the same file. getPresentBook reads a book description packed
 * into the app's own APK at META-INF/BOOKSCONF, sets it to the COVER chapter and adds it to the
 * shelf through BookProxyManager. onCreate registers the config service and onDestroy unregisters
 * it, so getConfig belongs between the two calls.
 */
package com.dalsavel.reader.loading.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.km.util.digest.DigestUtils;
import com.km.util.file.FileExtensionUtil;
import com.km.util.download.config.DownloadConfig;
import com.km.util.download.service.KMDownloadService;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.loading.model.entity.PresentBookEntity;
import com.dalsavel.reader.user.model.api.ConfigApiConnect;
import com.dalsavel.reader.user.model.response.DailyConfigResponse;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.CommonMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class LoadingModel extends BaseModel {
    private static final String TAG = "LoadingModel";

    /**
     * The injected fields are package-private so LoadingModel_MembersInjector can assign them
     * directly. They stay null until injection runs, which happens after the no-arg constructor
     * returns.
     */
    @Inject
    ConfigApiConnect mConfigApiConnect;
    @Inject
    Context mContext;
    @Inject
    Gson mGson;
    @Inject
    BookProxyManager mBookProxyManager;

    /**
     * No injected field is usable inside this constructor, because the factory fills them only
     * after construction.
     */
    @Inject
    public LoadingModel() {
    }

    @Override
    public void onCreate() {
        // getConfig calls getApiService on this same connection, so it depends on this
        // registration having happened.
        mConfigApiConnect.register("https://config.example/");
    }

    @Override
    public void onDestroy() {
        mConfigApiConnect.unRegister();
    }

    /**
     * Emits true only when a download of the invite share image was requested. It emits false when
     * the response has no data, when the image URL is empty, or when the file already exists. All
     * cache writes happen before the URL check, so a false result does not mean nothing was
     * stored.
     */
    public Flowable<Boolean> getConfig() {
        return mApiConnect.request(mConfigApiConnect.getApiService().getDailyConfig())
                .map(new Function<DailyConfigResponse, Boolean>() {
                    @Override
                    public Boolean apply(DailyConfigResponse configResponse) throws Exception {
                        if (configResponse.data != null) {
                            String newPackButtonJson = null;
                            try {
                                // If serialising new_package_button throws, the stack trace is
                                // printed and an empty string is stored in its place, so that key
                                // is written as a string whenever data is present.
                                newPackButtonJson = mGeneralCache.getGson().toJson(configResponse.data.new_package_button);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (newPackButtonJson == null) {
                                newPackButtonJson = "";
                            }
                            SharedPreferences.Editor editor = mGeneralCache.getEditor();
                            // exchange_rates is stored twice, under KEY_EXCHANGE_RATES here and
                            // under KEY_EXCHANGE_RATE below, so readers of either key get the same
                            // value.
                            editor.putString("KEY_EXCHANGE_RATES", configResponse.data.exchange_rates);//兑换比率
                            editor.putString("KEY_RED_ENVELOPES_AMOUNT", configResponse.data.red_envelopes_amount);//红包金额
                            editor.putString("KEY_QQ_GROUP_KEY", configResponse.data.qq_group_key);
                            editor.putString("KEY_QQ_GROUP_ID", configResponse.data.qq_group_id);
                            //User Agreement, Privacy
                            editor.putString("KEY_PRIVACY_PROTOCOL_URL", configResponse.data.privacy_protocol_url);
                            editor.putString("KEY_USER_PROTOCOL_URL", configResponse.data.user_protocol_url);
                            // The invite share image URL goes under KEY_SPLASH_AD_IMAGE.
                            // HomeViewModel.shareHomeImage reads this key to find the downloaded
                            // file, so renaming the key here breaks sharing.
                            editor.putString("KEY_SPLASH_AD_IMAGE", configResponse.data.invite_share_image_url);
                            //reward task
                            editor.putString("KEY_TASK_URL", configResponse.data.task_url);
                            //一元提现
                            editor.putString("ONE_YUAN_GET_CASH_URL", configResponse.data.one_yuan_get_cash_url);
                            editor.putString("KEY_EXCHANGE_RATE", configResponse.data.exchange_rates);
                            //定时阅读
                            editor.putString("KEY_TIMING_REWARD_SWITCH", configResponse.data.open_timing_reward);
                            editor.putString("KEY_TIMING_REWARD_SECOND", configResponse.data.timing_second);
                            editor.putString("KEY_TIMING_MAX_REWARD_COIN", configResponse.data.timing_max_award_coin);
                            editor.putString("KEY_TIMING_MAX_READING_TIME", configResponse.data.timing_max_read_time);

                            //我的钱包：金币钱包
                            editor.putString("KEY_MY_WALLET_COIN_URL", configResponse.data.my_wallet_coin_url);
                            //我的钱包：现金钱包
                            editor.putString("KEY_MY_WALLET_CASH_URL", configResponse.data.my_wallet_cash_url);
                            // open_net_profit, currentWeekAddBook and login_type are written with
                            // putInt, so readers must use getInt for these keys. SharedPreferences
                            // throws a ClassCastException when a key is read with the wrong type.
                            // Every other value here is a string.
                            editor.putInt("KEY_NET_PROFIT_OPEN_STATUS", configResponse.data.open_net_profit);
                            //查书帮助跳转链接
                            editor.putString("KEY_SEARCH_HELP_LINK", configResponse.data.open_find_book);
                            editor.putString("KEY_SHUMEI_BROWSE_SWITCH", configResponse.data.open_shumei_fzb);
                            //全本下载开关
                            editor.putString("KEY_FULL_DOWNLOAD_SWITCH", configResponse.data.open_down_book);
                            //阅读器初始化CSS、JS文件地址
                            editor.putString("KEY_INIT_CSS_JS_URL", configResponse.data.init_css_js_url);
                            //阅读器弹窗标题
                            editor.putString("KEY_READER_POPUP_TITLE", configResponse.data.reader_title);
                            editor.putString("KEY_READER_POPUP_NOLOGIN_TITLE", configResponse.data.reader_nologin_title);
                            //每周新增图书数量
                            editor.putInt("BOOKSHELF_RECOMMEND_BOOK_NUM", configResponse.data.currentWeekAddBook);
                            editor.putInt("LOGIN_RED_BONUS", configResponse.data.login_type);
                            editor.putString("KEY_HOME_BONUS_IMG", configResponse.data.red_packet_backdrop_img);
                            editor.putString("KEY_HOME_BONUS_BUTTON", configResponse.data.red_packet_img);
                            editor.putString("KEY_HOME_BONUS_BACKDROP_STATISTICAL_CODE", configResponse.data.red_packet_backdrop_statistical_code);
                            editor.putString("KEY_HOME_BONUS_BUTTON_STATISTICAL_CODE", configResponse.data.red_packet_statistical_code);
                            editor.putString("new_package_button", newPackButtonJson);

                            // On the channel CommonMethod matches, commit writes to disk
                            // synchronously on the current thread before the download check.
                            // Elsewhere apply updates memory at once and persists later, so later
                            // reads from the same preferences see the values either way.
                            if (CommonMethod.isXiaomiChannel()) {
                                editor.commit();
                            } else {
                                editor.apply();
                            }

                            //Download the invite share image in advance
                            String inviteShareImageUrl = configResponse.data.invite_share_image_url;
                            if (TextUtils.isEmpty(inviteShareImageUrl)) {
                                return false;
                            }
                            // Same naming as HomeViewModel.shareHomeImage: the digest of the URL,
                            // a dot, and the extension FileExtensionUtil takes from the URL, all
                            // under DownloadConfig.downloadPath. Change both places together, or
                            // the share step never finds the file.
                            String inviteShareImageName = DigestUtils.digest(inviteShareImageUrl) + "." + FileExtensionUtil.getExtension(inviteShareImageUrl);
                            File inviteShareImageFile = new File(DownloadConfig.downloadPath + inviteShareImageName);
                            // Only a missing file starts a download, through the KMDownloadService
                            // instance for the application context. True means download was
                            // called, not that the file has arrived.
                            if (!inviteShareImageFile.exists()) {
                                KMDownloadService.getInstance(MainApplication.getContext()).download(inviteShareImageUrl, inviteShareImageName);
                                return true;
                            } else {
                                return false;
                            }

                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * Emits the bundled book once addBookToShelf reports true; zip pairs that result with the same
     * book instance. A false result ends in an error, as a missing book does.
     */
    public Flowable<KMBook> getPresentBook() {
        return getBookFromMeta().flatMap(new Function<KMBook, Publisher<KMBook>>() {
            @Override
            public Publisher<KMBook> apply(final KMBook book) throws Exception {
                // Flowable.just(book) holds one item, so zip emits at most one pair however many
                // results addBookToShelf produces.
                return Flowable.zip(mBookProxyManager.addBookToShelf(book), Flowable.just(book), new BiFunction<Boolean, KMBook, KMBook>() {
                    @Override
                    public KMBook apply(final Boolean added, final KMBook book) throws Exception {
                        AppLogger.logWithTag(TAG, "add book to shelf result >>>" + added);
                        if (added) {
                            return book;
                        }
                        throw new Exception("book not added to shelf");
                    }
                });
            }
        });

    }

    /**
     * Wraps the synchronous APK read in a Flowable, so the read runs on whatever scheduler
     * subscribes. At most one book is emitted, and the DROP strategy discards it if downstream has
     * requested nothing.
     */
    private Flowable<KMBook> getBookFromMeta() {
        return Flowable.create(new FlowableOnSubscribe<KMBook>() {
            @Override
            public void subscribe(final FlowableEmitter<KMBook> e) throws Exception {
                KMBook book = extractBook();
                if (book != null) {
                    // These are set before emitting, so the shelf and every later step see chapter
                    // id COVER and an empty chapter name.
                    book.setBookChapterId("COVER");
                    book.setBookChapterName("");
                    e.onNext(book);
                } else if (!e.isCancelled()) {
                    e.onError(new Throwable("there is no book"));
                }
                e.onComplete();
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Returns null when the entry is missing, has no positive size or no first line, fails to
     * parse, or the zip cannot be read. Only the first line is read, so the JSON must sit on one
     * line.
     */
    private KMBook extractBook() {
        AppLogger.logWithTag(TAG, "EXTRACT META-INF/BOOKSCONF START");
        // sourceDir is the path of the installed base APK, which is an ordinary zip archive, so
        // ZipFile can open it.
        String apkPath = mContext.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        KMBook result = null;
        try {
            zipfile = new ZipFile(apkPath);
            ZipEntry zipEntry = zipfile.getEntry("META-INF/BOOKSCONF");
            if (zipEntry != null) {
                // ZipEntry.getSize returns -1 when the size is unknown, so that case is also
                // logged as empty and yields null.
                if (zipEntry.getSize() > 0) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zipfile.getInputStream(zipEntry)));
                    String json = reader.readLine();
                    if (json != null) {
                        try {
                            AppLogger.logWithTag(TAG, "META-INF/BOOKSCONF VALID >>>>" + json);
                            PresentBookEntity presentBookEntity = mGson.fromJson(json, PresentBookEntity.class);
                            result = new KMBook(presentBookEntity.book_id, presentBookEntity.book_type,
                                    presentBookEntity.title, presentBookEntity.author, presentBookEntity.image_link,
                                    presentBookEntity.chapter_ver, presentBookEntity.latest_chapter_id);
                            // gender defaults to "2" when it is absent or empty. It is saved under
                            // local_gender only after a book has been built from the entity.
                            String gender = presentBookEntity.gender;
                            if (TextUtils.isEmpty(gender)) {
                                gender = "2";
                            }
                            mGeneralCache.saveString("local_gender", gender);
                        } catch (Exception e) {
                            //file is invalid
                            AppLogger.logWithTag(TAG, "META-INF/BOOKSCONF INVALID >>>" + json);
                        }
                    }
                    reader.close();
                } else {
                    AppLogger.logWithTag(TAG, "META-INF/BOOKSCONF IS EMPTY");
                }
            } else {
                AppLogger.logWithTag(TAG, "META-INF/BOOKSCONF NOT EXIST");
            }
        } catch (IOException e) {
            AppLogger.logErrorMessage(TAG, "META-INF/BOOKSCONF IOException");
        } finally {
            // The zip is closed on every path, including after an IOException. A failure while
            // closing is only printed and does not change the result.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
