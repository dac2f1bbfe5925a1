/*
 * Holds the gift goods chosen for an offer, plus a count kept as text, and can list their goods
 * ids as strings.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import java.io.Serializable;
import java.util.List;

public class GiftGoodsBean
  implements Serializable
{
  public String giftNumString;
  public List<GoodsListItemBean> goodsList;
  
  /**
   * Returns null, not an empty array, when goodsList is null or empty; otherwise one string per
   * item in list order, e.g. ids 7 and 12 give {"7","12"}.
   */
  public String[] getGiftGoodsID()
  {
    String[] str = null;
    
    if ((this.goodsList != null) && (this.goodsList.size() > 0))
    {
      str = new String[this.goodsList.size()];
      for (int i = 0; i < this.goodsList.size(); i++) {
        str[i] = ("" + this.goodsList.get(i).goodsId);
      }
    }
    return str;
  }
}
