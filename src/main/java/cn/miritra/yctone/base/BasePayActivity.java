package cn.miritra.yctone.base;

import cn.miritra.yctone.presenter.aftersale.IPayView;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/***
 * 继承IWXAPIEventHandler，实现微信的回调接口
 */
public abstract class BasePayActivity extends TitleActivity implements IPayView, IWXAPIEventHandler {


}
