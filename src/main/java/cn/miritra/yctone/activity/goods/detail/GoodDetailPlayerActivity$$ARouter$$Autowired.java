/*
 * Copies the "title" and "url" string extras of the launching Intent into
 * GoodDetailPlayerActivity's fields when ARouter injects it. Each inject call also fetches the
 * SerializationService from ARouter first.
 */
package cn.miritra.yctone.activity.goods.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 自动注入路由参数
 */
public class GoodDetailPlayerActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a GoodDetailPlayerActivity, or this cast throws ClassCastException.
        GoodDetailPlayerActivity substitute = (GoodDetailPlayerActivity) target;
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.url = substitute.getIntent().getStringExtra("url");
    }
}
