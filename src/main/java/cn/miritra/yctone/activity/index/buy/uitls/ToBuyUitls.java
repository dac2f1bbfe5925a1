/*
 * Shows a two-button confirmation dialog for a buy request and picks its title and confirm action
 * from type: 1 and 3 both call bbsArticledelete with id, 2 opens ToBuySendActivity to edit id, and
 * 4 calls bbsArticlereplyquotation_price_adopt. Any other type shows the type 4 title, and confirm
 * only closes the dialog. Nothing is shown when the activity or presenter is null.
 */
package cn.miritra.yctone.activity.index.buy.uitls;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.ToBuySendActivity;
import cn.miritra.yctone.activity.index.buy.presenter.BuyPresenter;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;

public class ToBuyUitls {

    public static void setDialogToBuy(final Activity activity, final int type, final int id, final BuyPresenter mPresenter) {
        if (activity != null && mPresenter != null) {
            final QuickDialog dialog = DialogUtil.build(activity).setContentView(R.layout.dialog_two)
                    .setText(R.id.dialog_desc, "")
                    .setText(R.id.dialog_title, (type == 1) ? "确定要删除求购吗?" : (type == 2) ? "确定要编辑求购详情吗?" : (type == 3) ? "确定要取消求购吗?" : "确定要采纳报价吗")
                    .show();
            // The description is blanked above and hidden here, leaving only the title.
            dialog.getView(R.id.dialog_desc).setVisibility(View.GONE);
            dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } finally {
                        // Each handler reports the click to ClickAspect in a finally block, so
                        // tracking runs even if the action throws.
                        ClickAspect.aspectOf().afterOnClick(view);
                    }
                }
            });
            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        if(type == 1) {
                            mPresenter.bbsArticledelete(id);
                        }else if(type == 2) {
                            ToBuySendActivity.startActivityForResultEdit(activity, id);
                        }else if(type == 3) {
                            mPresenter.bbsArticledelete(id);
                        }else if(type == 4) {
                            /**
                             * 采纳报价
                             */
                            mPresenter.bbsArticlereplyquotation_price_adopt(id);
                        }
                        // The dialog closes only if the chosen action returns without throwing.
                        dialog.dismiss();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(view);
                    }
                }
            });
        }
    }
}
