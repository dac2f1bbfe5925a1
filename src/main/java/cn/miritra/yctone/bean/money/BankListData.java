/*
 * Response model wrapping a head and a list of BankItem. The list holder also inherits whatever
 * PagerBean declares.
 */
package cn.miritra.yctone.bean.money;

import cn.miritra.yctone.bean.BankItem;
import cn.miritra.yctone.bean.PagerBean;
import cn.miritra.yctone.bean.RHead;

import java.util.List;

public class BankListData {

    public RHead  head;
    public BankListBean  data;

    public class BankListBean extends PagerBean{

        public List<BankItem>  items;

    }

}
