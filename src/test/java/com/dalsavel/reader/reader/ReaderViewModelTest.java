/*
 * Checks that the font setting view model lists the system fonts first and then the font files
 * found in the custom font directory. It also checks that loading twice rebuilds that list instead
 * of appending to it.
 */
package com.dalsavel.reader.reader;

import static org.junit.Assert.assertEquals;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.reader.model.CustomFontManager;
import com.dalsavel.reader.reader.model.entity.FontEntity;
import com.dalsavel.reader.reader.model.inject.DaggerBookComponent;
import com.dalsavel.reader.reader.viewmodel.ReadFontSettingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderViewModelTest {

    @Test
    public void fontsAreTheSystemOnesThenTheDownloadedOnesOnEveryLoad() throws Exception {
        File dir = CustomFontManager.getInstance().getFontDir();
        dir.mkdirs();
        // Only the .ttf file is expected to count as a font: 3 system fonts plus 1 downloaded font
        // gives the 4 entries asserted below. The .txt file is ignored.
        new File(dir, "楷体.ttf").createNewFile();
        new File(dir, "notes.txt").createNewFile();
        ReadFontSettingViewModel viewModel = DaggerBookComponent.builder()
                .applicationComponent(MainApplication.mApplicationComponent).build().fontSettingViewModel();
        // The first load is thrown away. The second must still give 4 entries, so repeated loads
        // do not duplicate.
        viewModel.loadFonts().blockingFirst();
        List<FontEntity> fonts = viewModel.loadFonts().blockingFirst();
        assertEquals(4, fonts.size());
        assertEquals("serif", fonts.get(1).getPath());
        // The downloaded font is named by its file name without the ".ttf" extension.
        assertEquals("楷体", fonts.get(3).getName());
        assertEquals(3, viewModel.getSystemFonts().size());
    }
}
