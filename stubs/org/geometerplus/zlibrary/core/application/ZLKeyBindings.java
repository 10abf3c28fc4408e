// Stand-in for the reader's text engine (not served): which action a key (short or long press) runs.
package org.geometerplus.zlibrary.core.application;

import java.util.HashMap;
import java.util.Map;

public class ZLKeyBindings {
    private final Map<String, String> myBindings = new HashMap<>();

    public void bindKey(int key, boolean longPress, String actionId) {
        myBindings.put(key + ":" + longPress, actionId);
    }

    public String getBinding(int key, boolean longPress) {
        return myBindings.get(key + ":" + longPress);
    }

    public boolean hasBinding(int key, boolean longPress) {
        return getBinding(key, longPress) != null;
    }
}
