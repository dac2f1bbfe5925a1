/*
 * Hosts a MineOrdersFmt01 in R.id.container, titled and filtered by the title and filterType
 * extras of the starting intent.
 */
package cn.miritra.yctone.activity.manage;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.MineOrdersFmt01;
import cn.miritra.yctone.base.TitleActivity;

public class ServerByTimeAct extends TitleActivity {

	private String filterType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat;
	}

	@Override
	protected String getSimpleTitle() {
		//父亲传过来的过滤
		filterType = getIntent().getStringExtra("filterType");
		String title = getIntent().getStringExtra("title");
		// Concatenating with "" turns a missing title extra into the text null.
		return "" + title;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initDatas() {

		// Relies on getSimpleTitle having already read filterType; if it has not, null is passed
		// to the fragment.
		getSupportFragmentManager().beginTransaction().add(R.id.container, MineOrdersFmt01.getInstance(filterType)).commit();
	}

	@Override
	protected void setViewDatas() {

	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initNet() {

	}
}
