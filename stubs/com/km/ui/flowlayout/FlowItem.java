// Stand-in for the maker's com.km.ui library (not served): one entry (id, title, checked) of a KMFlowLayout.
package com.km.ui.flowlayout;

public class FlowItem {

    private final String id;
    private final String title;
    boolean checked;

    public FlowItem(String id, String title, boolean checked) {
        this.id = id;
        this.title = title;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
