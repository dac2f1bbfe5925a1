package cn.miritra.yctone.bean.ask;

public class BbsArticeExtAskReq {
//    id	int(10)	主键
//    askTypeId	int(4)	悬赏类型
//    rewardAmount	decimal(10,2)	悬赏金额

    public Integer id = null;
    public Integer askTypeId = null;
    /**
     * Primitive, so it defaults to 0.0 and is never null, unlike id and askTypeId.
     */
    public double rewardAmount;

}
