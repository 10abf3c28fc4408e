package com.dalsavel.reader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalsavel.reader.data.model.database.entity.KMBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void componentHandsOutOneInstancePerSingleton() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        AppComponent component = MainApplication.mApplicationComponent;
        assertSame(component.getGeneralCache(), component.getGeneralCache());
        assertSame(component.getNetworkService(), component.getNetworkService());
        assertSame(component.getNetworkRegistry(), component.getNetworkRegistry());
        assertSame(component.getBookProxyManager(), component.getBookProxyManager());
        assertTrue(component.getGeneralCache() != component.getOtherCache());
    }

    @Test
    public void cacheValueAndBookRowRoundTrip() {
        AppComponent component = MainApplication.mApplicationComponent;
        component.getGeneralCache().saveString("KEY_TEST", "value");
        assertEquals("value", component.getGeneralCache().getString("KEY_TEST", ""));
        assertEquals("", component.getOtherCache().getString("KEY_TEST", ""));

        KMBook book = new KMBook("1001", "1", "Title", "Author", "http://img/1.png", "3", "100103");
        assertTrue(component.getBookProxyManager().addBookToShelf(book).blockingFirst());
        KMBook stored = component.getBookProxyManager().queryBookById("1001").blockingFirst();
        assertEquals("Title", stored.getBookName());
        assertEquals("Author", stored.getBookAuthor());
    }
}
