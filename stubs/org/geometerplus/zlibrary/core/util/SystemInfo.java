// Stand-in for the reader's text engine (not served): the device facts a paint context is made with (none are needed here).
package org.geometerplus.zlibrary.core.util;

public class SystemInfo {
}
