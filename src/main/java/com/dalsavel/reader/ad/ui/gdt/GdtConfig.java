package com.dalsavel.reader.ad.ui.gdt;

/**
 * The app's id with the GDT ad network.
 */
public class GdtConfig {
    public static String APP_ID = "YOUR_APP_ID";
}
