/*
 * Wraps a list of ids to delete, set once through the constructor.
 */
package cn.miritra.yctone.activity.main.bean;

import java.util.List;

public class DeleteData {
    public List<String> deleteIds ;

    public DeleteData(List<String> deleteIds){
        this.deleteIds = deleteIds;
    }
}
