/*
 * Forum search reply: a response head plus a list of DatumForum entries.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class SearchForumResp {

    public BaseResponseHead head;
    public List<DatumForum> data;

}
