/*
 * Service editor data: flat child services and root services, with a filter that picks one
 * parent's children.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerEditorData implements Serializable {
    public List<ServicesList> servicesList;
    public List<RootService> rootServices;


    /**
     * Keeps, in list order, the entries whose parentId equals id and whose _enabled_ equals
     * isChecked. Example: id "1" with true keeps only the enabled children of parent "1".
     */
    public List<ServicesList> getServicesList(String id, boolean isChecked) {
        List<ServicesList> servicesLists = new ArrayList<>();
        for (ServicesList builderList : servicesList) {
            if (builderList.parentId.equals(id) && builderList._enabled_ == isChecked) {
                servicesLists.add(builderList);
            }
        }
        return servicesLists;
    }

}
