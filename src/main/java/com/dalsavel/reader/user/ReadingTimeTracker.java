/*
 * Measures reading time between chapter changes in one lazily created tracker and uploads each
 * finished interval as a "reader" event. Each recordReading call closes the interval that began at
 * the previous call, at reset, or at creation. It sends that interval and then starts a new one
 * for the given chapter. pause and resume add up paused time, which is taken off the interval's
 * watch length. reset clears the state, so the next recordReading only starts timing. The upload's
 * result is ignored, and only its errors are printed.
 */
package com.dalsavel.reader.user;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.km.network.request.RequestParams;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.model.response.BaseResponse;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.network.ApiConnect;
import com.dalsavel.reader.user.model.api.UserApiConnect;
import com.dalsavel.reader.user.model.entity.UserEventEntity;
import com.dalsavel.reader.user.model.inject.DaggerUserComponent;

import javax.inject.Inject;

public class ReadingTimeTracker {
    @Inject
    protected ApiConnect networkManager;
    @Inject
    UserApiConnect userApiConnect;
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile ReadingTimeTracker instance;

    private String lastChapterId = "";
    /**
     * The first interval is timed from when the tracker is created.
     */
    private long readStartTime = System.currentTimeMillis();
    private long pauseStartTime;
    private long pausedDuration;

    private ReadingTimeTracker() {
        // The fields must be injected first, because the next line uses userApiConnect.
        DaggerUserComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build().inject(this);
        userApiConnect.register("https://api.example/");
    }

    public static ReadingTimeTracker getInstance() {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from building two trackers.
        if (instance == null) {
            synchronized (ReadingTimeTracker.class) {
                if (instance == null) {
                    instance = new ReadingTimeTracker();
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void recordReading(KMBook book) {
        UserEventEntity entity = new UserEventEntity();
        long eventTime = System.currentTimeMillis();
        entity.setTimestamp(eventTime);
        entity.setEventName("reader");
        entity.setContentType("book");
        entity.setPublisherId(book.getBookAuthor());
        entity.setContentId(book.getBookChapterId());
        entity.setBookId(book.getBookId());
        // The event's content is the new chapter, and referId is the chapter whose interval is
        // ending.
        entity.setReferId(lastChapterId);
        entity.setRead_begin_at(readStartTime / 1000);
        entity.setRead_end_at(eventTime / 1000);
        // Milliseconds, while the begin and end fields above are in seconds. Example: start
        // 10,000, event 70,000, paused 15,000 gives 45,000. A pause not yet ended by resume is not
        // subtracted.
        entity.setWatchLength(eventTime - readStartTime - pausedDuration);
        RequestParams params = new RequestParams();
        params.setEntity(entity);
        // After creation or reset there is no previous chapter, so that first call sends nothing
        // and only starts timing.
        if (!TextUtils.isEmpty(lastChapterId)) {
            networkManager.request(userApiConnect.getApiService().uploadEvent(params)).subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse baseResponse) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }

        // The new interval begins here, with the clock read again and paused time cleared for it.
        lastChapterId = book.getBookChapterId();
        readStartTime = System.currentTimeMillis();
        pausedDuration = 0;
    }

    /**
     * Starts a pause; the time until resume() is left out of the interval's watch length.
     */
    public void pause() {
        pauseStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the pause since pause() to pausedDuration; without a pause it does nothing.
     */
    public void resume() {
        // Zero means no open pause. A second pause() before resume() moves the start, and the
        // earlier part of the pause is lost.
        if (pauseStartTime != 0) {
            pausedDuration += System.currentTimeMillis() - pauseStartTime;
            pauseStartTime = 0;
        }
    }

    /**
     * Clears the chapter so the next recordReading only starts a fresh interval and uploads
     * nothing.
     */
    public void reset() {
        pausedDuration = 0;
        pauseStartTime = 0;
        readStartTime = System.currentTimeMillis();
        lastChapterId = "";
    }
}
