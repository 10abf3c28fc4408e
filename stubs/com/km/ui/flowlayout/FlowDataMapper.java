// Stand-in for the maker's com.km.ui library (not served): maps one data object to a view entry (a FlowItem for KMFlowLayout).
package com.km.ui.flowlayout;

public interface FlowDataMapper {

    Object mappingNetToView(Object item);
}
