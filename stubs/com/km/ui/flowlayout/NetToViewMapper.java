// Stand-in for the maker's com.km.ui library (not served): maps a list of server objects to view objects, dropping nulls.
package com.km.ui.flowlayout;

import java.util.ArrayList;
import java.util.List;

public abstract class NetToViewMapper implements FlowDataMapper {

    /**
     * Maps each element with mappingNetToView; null results are left out. A null list gives an
     * empty list.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List mappingListNetToView(List list) {
        List result = new ArrayList();
        if (list != null) {
            for (Object item : list) {
                Object mapped = mappingNetToView(item);
                if (mapped != null) {
                    result.add(mapped);
                }
            }
        }
        return result;
    }
}
