/*
 * Copies the "articleId" extra from an ArticleDetailActivity's launch intent into its articleId
 * field when ARouter.inject is called on it. The field keeps its current value when the intent has
 * no extras or no such key.
 */
package cn.miritra.yctone.activity.index.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleDetailActivity substitute = (ArticleDetailActivity)target;
    substitute.articleId = substitute.getIntent().getExtras() == null ? substitute.articleId : substitute.getIntent().getExtras().getString("articleId", substitute.articleId);
  }
}
