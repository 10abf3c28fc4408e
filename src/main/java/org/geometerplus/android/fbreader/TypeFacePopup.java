/*
 * Drives the bottom panel of reading options: font size, font family, line spacing, background
 * profile and screen brightness. ButterKnife binds the views and click handlers when
 * createControlPanel first builds the window for an activity. Each handler writes a ViewOptions
 * value or a cached flag, applies it and calls refresh, which redraws every control from the
 * stored values. Brightness keeps separate level options and system-brightness flags for the night
 * profile and for all others, chosen through isNight on each call, so the active profile decides
 * which stored values the controls show and edit.
 */
package org.geometerplus.android.fbreader;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.reader.model.entity.FontEntity;
import com.dalsavel.reader.reader.model.inject.BookComponent;
import com.dalsavel.reader.reader.model.inject.DaggerBookComponent;
import com.dalsavel.reader.reader.viewmodel.ReadFontSettingViewModel;
import com.dalsavel.reader.setting.model.DayNightGlobalObserver;
import com.dalsavel.reader.util.AppLogger;
import com.dalsavel.reader.util.RxTransformers;
import com.dalsavel.reader.util.ToastHelper;
import com.km.ui.util.DensityUtils;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.options.ZLOption;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reading options: font size, font, line spacing, background and brightness (the day and night
 * profiles keep their own brightness).
 */
public class TypeFacePopup extends ButtonsPopupPanel {
    static final String ID = "control_font_size_popup";
    /**
     * Parallel to mBgIBtns and BACKGROUND_ACTIONS: entry i is the colour-profile name that button
     * i selects, compared with ColorProfileName in refresh.
     */
    private static final String[] BACKGROUNDS = {"defaultLight", "defaultEye", "defaultByFresh", "defaultYellow", "defaultBrown", "defaultNewDark"};
    /**
     * Action ids passed to Application.runAction for background button i.
     */
    private static final String[] BACKGROUND_ACTIONS = {"day", "eye", "by_fresh", "yellowish", "brown", "dark"};
    /** The "bg_index" of each background, as the menu's day/night switch stores it. */
    private static final int[] BACKGROUND_INDEXES = {0, 1, 2, 4, 5, 6};
    /**
     * Line-space values for the three spacing buttons, in the order of mIBtns.
     */
    private static final int[] LINE_SPACES = {12, 15, 18};
    /**
     * Font size stays within these inclusive bounds while stepping by 2.
     */
    private static final int MIN_FONT_SIZE = 12;
    private static final int MAX_FONT_SIZE = 36;

    @BindView(R.id.font_setting)
    TextView mFontSettingView;
    @BindView(R.id.tv_size)
    TextView mSizeTv;
    @BindView(R.id.read_menu_empty_content)
    TextView mEmptyMidContentTv;
    @BindView(R.id.btn_sys_brightness)
    TextView mSysBrightness;
    @BindView(R.id.btn_font_small)
    TextView mFontSmallBtn;
    @BindView(R.id.btn_font_big)
    TextView mFontBigBtn;
    @BindView(R.id.btn_brightness_small)
    ImageButton mBrightnessMinusButton;
    @BindView(R.id.btn_brightness_big)
    ImageButton mBrightnessPlusButton;
    @BindView(R.id.setting_seekbar_seek)
    SeekBar mSeekBar;
    @BindViews({R.id.btn_font_row_spacing_small, R.id.btn_font_row_spacing_middle, R.id.btn_font_row_spacing_big})
    ImageButton[] mIBtns;
    @BindViews({R.id.btn_bg_default, R.id.btn_bg_eye, R.id.btn_bg_refresh, R.id.btn_bg_yellowish, R.id.btn_bg_brown, R.id.btn_bg_dark})
    ImageButton[] mBgIBtns;

    /**
     * Holds the per-profile system-brightness flags and the chosen background's index and profile
     * name.
     */
    @Inject
    @Named("general")
    ICacheManager mCacheManager;

    private final ReadFontSettingViewModel mFontViewModel;

    TypeFacePopup(FBReaderApp fbReaderApp) {
        super(fbReaderApp);
        BookComponent component = DaggerBookComponent.builder().applicationComponent(MainApplication.mApplicationComponent).build();
        component.inject(this);
        // The same component that injected mCacheManager supplies the font view model.
        mFontViewModel = component.fontSettingViewModel();
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root) {
        if (myWindow == null || activity != myWindow.getActivity()) {
            mActivity = activity;
            myWindow = new CustomPopupWindow(activity, root, CustomPopupWindow.Location.BottomTopMenu);
            View view = activity.getLayoutInflater().inflate(R.layout.reader_typeface_panel, myWindow, false);
            myWindow.addView(view);
            ButterKnife.bind(this, view);
            // Progress 0 to 100 is used directly as the brightness level; refresh puts the bar at
            // 0 to show system brightness.
            mSeekBar.setMax(100);
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Only user drags apply a level, so setProgress from refresh writes
                        // nothing back; a drag to 0 is raised to level 1.
                        setBrightnessLevel(Math.max(1, progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    @Override
    public void createControlPanel(FBReader activity, RelativeLayout root, Object... params) {
        createControlPanel(activity, root);
    }

    @Override
    protected void show_() {
        super.show_();
        refresh();
    }

    /** The font entry steps through the fonts: the system's, then the downloaded ones. */
    @OnClick({R.id.font_setting, R.id.btn_font_row_spacing_small, R.id.btn_font_row_spacing_middle, R.id.btn_font_row_spacing_big})
    public void onClickFontSpace(View v) {
        if (v.getId() == R.id.font_setting) {
            // Fonts load on an io thread and nextFont runs on the main thread; a load error is
            // only logged.
            RxTransformers.subscribeAndObserve(mFontViewModel.loadFonts(), Schedulers.io(), AndroidSchedulers.mainThread())
                    .subscribe(this::nextFont, AppLogger::logErrorArgs);
            return;
        }
        // Button i sets LINE_SPACES[i]; the pages are repainted after the loop either way.
        for (int i = 0; i < mIBtns.length; i++) {
            if (v.getId() == mIBtns[i].getId()) {
                mFbReaderApp.ViewOptions.LineSpace.setValue(LINE_SPACES[i]);
            }
        }
        repaintPages();
    }

    private void nextFont(List<FontEntity> fonts) {
        String current = mFbReaderApp.ViewOptions.FontFamily.getValue();
        int next = 0;
        // Finds the current font by path and takes the one after it, wrapping: with three fonts
        // and the current one at index 2, next is 0. If no path matches, next stays 0, the first
        // font.
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).getPath().equals(current)) {
                next = (i + 1) % fonts.size();
            }
        }
        mFbReaderApp.ViewOptions.FontFamily.setValue(fonts.get(next).getPath());
        ToastHelper.showShortText(fonts.get(next).getName());
        repaintPages();
    }

    @OnTouch(R.id.read_menu_empty_content)
    public boolean onClickEmptyArea(View v, MotionEvent event) {
        Application.hideActivePopup();
        // Returning true consumes the touch, so it goes no further once the popup is closed.
        return true;
    }

    @OnClick({R.id.btn_sys_brightness, R.id.btn_brightness_small, R.id.btn_brightness_big})
    public void onClickBrightness(View v) {
        if (v.getId() == R.id.btn_sys_brightness) {
            // The flag counts as true when nothing is stored; each tap inverts it.
            boolean system = !mCacheManager.getBoolean(systemBrightnessKey(), true);
            mCacheManager.saveBoolean(systemBrightnessKey(), system);
            if (system) {
                DensityUtils.useSystemBrightness(mActivity);
            } else {
                // Leaving system brightness reapplies the stored level, or 50 when none is stored.
                setBrightnessLevel(brightnessLevel());
            }
        } else {
            int step = v.getId() == R.id.btn_brightness_big ? 10 : -10;
            // Steps by 10 within 1 to 100: a stored 0 reads as 50, so plus gives 60, and 95 plus
            // gives 100.
            setBrightnessLevel(Math.max(1, Math.min(100, brightnessLevel() + step)));
        }
        refresh();
    }

    @OnClick({R.id.btn_font_small, R.id.btn_font_big})
    public void onClickFontSize(View v) {
        // Steps by 2 and clamps: 35 plus 2 gives 37, stored as 36; 13 minus 2 gives 11, stored as
        // 12.
        int size = mFbReaderApp.ViewOptions.FontSize.getValue() + (v.getId() == R.id.btn_font_big ? 2 : -2);
        mFbReaderApp.ViewOptions.FontSize.setValue(Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, size)));
        repaintPages();
    }

    @OnClick({R.id.btn_bg_default, R.id.btn_bg_eye, R.id.btn_bg_refresh, R.id.btn_bg_yellowish, R.id.btn_bg_brown, R.id.btn_bg_dark})
    public void onClickBackground(View v) {
        for (int i = 0; i < mBgIBtns.length; i++) {
            if (v.getId() == mBgIBtns[i].getId()) {
                // While the night profile is active, observers are told night is off before the
                // background action runs.
                if (isNight()) {
                    DayNightGlobalObserver.getInstance().notifyNightChange(false);
                }
                Application.runAction(BACKGROUND_ACTIONS[i]);
                // The stored index comes from BACKGROUND_INDEXES, so button 3 stores 4, not 3.
                mCacheManager.saveInt("bg_index", BACKGROUND_INDEXES[i]);
                mCacheManager.saveString("bg_value", BACKGROUNDS[i]);
            }
        }
        refresh();
    }

    private void repaintPages() {
        // The reset redraws the pages with the new option before the controls are refreshed.
        mFbReaderApp.getViewWidget().reset();
        refresh();
    }

    private void refresh() {
        // The views are bound only in createControlPanel; before that, refresh does nothing.
        if (mSizeTv == null) {
            return;
        }
        mSizeTv.setText(String.valueOf(mFbReaderApp.ViewOptions.FontSize.getValue()));
        for (int i = 0; i < mIBtns.length; i++) {
            mIBtns[i].setSelected(LINE_SPACES[i] == mFbReaderApp.ViewOptions.LineSpace.getValue());
        }
        for (int i = 0; i < mBgIBtns.length; i++) {
            mBgIBtns[i].setSelected(BACKGROUNDS[i].equals(mFbReaderApp.ViewOptions.ColorProfileName.getValue()));
        }
        boolean system = mCacheManager.getBoolean(systemBrightnessKey(), true);
        mSysBrightness.setSelected(system);
        // With system brightness on, the bar sits at 0; otherwise it shows the stored level, or 50
        // when none is stored.
        mSeekBar.setProgress(system ? 0 : brightnessLevel());
    }

    private void setBrightnessLevel(int level) {
        brightnessOption().setValue(level);
        // Any explicit level turns system brightness off for the current profile and applies the
        // level to the activity.
        mCacheManager.saveBoolean(systemBrightnessKey(), false);
        DensityUtils.setBrightness(mActivity, level);
        mSysBrightness.setSelected(false);
    }

    /** The stored level, or 50 while none is stored. */
    private int brightnessLevel() {
        int level = brightnessOption().getValue();
        return level <= 0 ? 50 : level;
    }

    private boolean isNight() {
        // Night is detected only by the "defaultDark" profile name, which none of the BACKGROUNDS
        // entries uses.
        return "defaultDark".equals(mFbReaderApp.ViewOptions.ColorProfileName.getValue());
    }

    private ZLOption<Integer> brightnessOption() {
        ZLAndroidLibrary library = ZLAndroidLibrary.Instance();
        // Day and night keep separate stored levels; the choice follows the profile active at the
        // time of the call.
        return isNight() ? library.ScreenNightBrightnessLevelOption : library.ScreenDayBrightnessLevelOption;
    }

    private String systemBrightnessKey() {
        return isNight() ? "is_sys_night_brightness" : "is_sys_brightness";
    }
}
