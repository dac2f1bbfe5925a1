/*
 * Save request: the BaseDataParameter fields plus a list of service entries, each an id with a
 * price.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ServerSaveDataParameter extends BaseDataParameter {

    public List<ServiceList> serviceList;
}
