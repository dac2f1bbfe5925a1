package cn.miritra.yctone.activity.index.limit.presenter;

public class LimitPresenter {
}
