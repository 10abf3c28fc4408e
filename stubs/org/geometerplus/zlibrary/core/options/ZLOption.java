// Stand-in for the reader's text engine (not served): a named reader setting, kept in the app's preferences.
package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * T is String, Integer or Boolean (the type of the default). Before init the value lives in memory.
 */
public class ZLOption<T> {
    private static SharedPreferences ourPrefs;

    private final String myName;
    private final T myDefault;
    private T myValue;

    public static void init(Context context) {
        ourPrefs = context.getSharedPreferences("zl_options", Context.MODE_PRIVATE);
    }

    public ZLOption(String name, T defaultValue) {
        myName = name;
        myDefault = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        if (ourPrefs == null) {
            return myValue != null ? myValue : myDefault;
        }
        String stored = ourPrefs.getString(myName, null);
        if (stored == null) {
            return myDefault;
        }
        if (myDefault instanceof Integer) {
            return (T) Integer.valueOf(stored);
        }
        if (myDefault instanceof Boolean) {
            return (T) Boolean.valueOf(stored);
        }
        return (T) stored;
    }

    public void setValue(T value) {
        myValue = value;
        if (ourPrefs != null) {
            ourPrefs.edit().putString(myName, String.valueOf(value)).apply();
        }
    }
}
