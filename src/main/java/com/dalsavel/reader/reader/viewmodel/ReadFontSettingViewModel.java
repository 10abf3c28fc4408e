/*
 * Supplies the font list for the font settings screen by joining the system fonts known to
 * CustomFontManager with the online fonts fetched through the injected model.
 */
package com.dalsavel.reader.reader.viewmodel;

import com.dalsavel.reader.base.viewmodel.BaseViewModel;
import com.dalsavel.reader.reader.model.CustomFontManager;
import com.dalsavel.reader.reader.model.ReadFontSettingModel;
import com.dalsavel.reader.reader.model.entity.FontEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class ReadFontSettingViewModel extends BaseViewModel {
    ReadFontSettingModel model;
    @Inject
    public ReadFontSettingViewModel(ReadFontSettingModel model) {
        super(model);
        this.model =  model;
    }

    public Flowable<ArrayList<FontEntity>> loadFonts(){
        // Each list emitted by the model is replaced by one with the system fonts first and the
        // online fonts after them; for example, 2 system fonts and 3 online fonts give 5 entries,
        // with the system fonts at indexes 0 and 1.
        return model.getOnlineFont().map(new Function<ArrayList<FontEntity>,ArrayList<FontEntity>>(){
            @Override
            public ArrayList<FontEntity> apply(ArrayList<FontEntity> fontEntities) throws Exception {
                return mergeSystemFonts(fontEntities);
            }

            public ArrayList<FontEntity> mergeSystemFonts(ArrayList<FontEntity> fontEntities)throws Exception{
                ArrayList<FontEntity> systemFonts = CustomFontManager.getInstance().getSystemFontList();
                systemFonts.addAll(fontEntities);
                return systemFonts;
            }

        });
    }

    /**
     * Returns only the system fonts and makes no call to the model.
     */
    public List<FontEntity> getSystemFonts(){
        return CustomFontManager.getInstance().getSystemFontList();
    }
}
