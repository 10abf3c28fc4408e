// Stand-in for the reader's text engine (not served): a file of the engine, here an in-memory one.
package org.geometerplus.zlibrary.core.filesystem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ZLFile {
    private final byte[] myData;

    public ZLFile(byte[] data) {
        myData = data;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(myData);
    }
}
