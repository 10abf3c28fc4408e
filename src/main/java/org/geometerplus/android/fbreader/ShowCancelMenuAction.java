package org.geometerplus.android.fbreader;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.reader.model.inject.DaggerBookComponent;
import com.dalsavel.reader.util.AppLogger;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

import java.util.Collections;

import javax.inject.Inject;

import io.reactivex.schedulers.Schedulers;

/**
 * "cancelMenu" (Back): closes the popup on screen; otherwise asks to add an off-shelf book to the
 * shelf, or leaves the book, saving the reading record (and the shelf row of a shelf book).
 * run("cancelMenu", true) leaves at once: the add-to-shelf question was answered.
 */
public class ShowCancelMenuAction extends ZLApplication.ZLAction {
    @Inject
    BookProxyManager mBookManager;

    private final FBReader mActivity;
    private final FBReaderApp mApplication;

    ShowCancelMenuAction(FBReader activity, FBReaderApp application) {
        mActivity = activity;
        mApplication = application;
        DaggerBookComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build().inject(this);
    }

    @Override
    protected void run(Object... params) {
        boolean answered = params.length > 1 && Boolean.TRUE.equals(params[1]);
        if (!answered) {
            if (mApplication.isPopupShowing()) {
                mApplication.hideActivePopup();
                return;
            }
            if (!mActivity.checkBookInBookShelf()) {
                mActivity.showPopup(AddToShelfPopup.ID);
                return;
            }
        }
        mApplication.hideActivePopup();
        KMBook book = mActivity.getBaseBook();
        if (book != null) {
            book.setBookTimestamp(System.currentTimeMillis());
            mBookManager.saveRecord(book).subscribeOn(Schedulers.io()).subscribe(done -> {
            }, AppLogger::logErrorArgs);
            if (mActivity.checkBookInBookShelf()) {
                mBookManager.updateBooks(Collections.singletonList(book)).subscribeOn(Schedulers.io()).subscribe(done -> {
                }, AppLogger::logErrorArgs);
            }
        }
        mActivity.finish();
    }
}
