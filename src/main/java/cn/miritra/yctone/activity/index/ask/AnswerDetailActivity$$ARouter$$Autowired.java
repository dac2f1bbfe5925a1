/*
 * Copies the launching Intent's "articleId" int extra into AnswerDetailActivity, keeping the
 * field's current value as the default when the extra is missing.
 */
package cn.miritra.yctone.activity.index.ask;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnswerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    // The target must be an AnswerDetailActivity, or this cast throws ClassCastException.
    AnswerDetailActivity substitute = (AnswerDetailActivity)target;
    substitute.articleId = substitute.getIntent().getIntExtra("articleId", substitute.articleId);
  }
}
