package com.dalsavel.reader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

/** Waits for the app's background work, running the main looper meanwhile. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What is printed from now on (the stub server logs its requests and codes), copied into a buffer too. */
    public static StringBuffer copyOutput() {
        final StringBuffer copy = new StringBuffer();
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                copy.append((char) b);
            }
        }, true));
        return copy;
    }
}
