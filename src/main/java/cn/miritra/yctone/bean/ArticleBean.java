/*
 * Article reply: a BaseResponseHead and a ListItem as data.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class ArticleBean
{
	public BaseResponseHead head;
	public ListItem data;
}
