package cn.miritra.yctone.bean;

//{
//
//        "head": {
//        "errcd": 0,
//        "errmsg": ""
//        },
//        "data": {
//        "validateResult": "1",   1:第一次验证 2:第二次验证
//        "goodsBalance": "1000.11",  商品可提现金额
//        "serviceBalance": "100.11",  服务可提现金额
//        "withdrawAmount": "100", 提现金额
//        "maxWithdrawAmount": "180", 最大可提现金额
//        "poundageAmount": "0.01", 手续费
//        "rebateType": "1",  申请类型 1:商品提现  2:服务提现
//        "remark": "您当前的纳税金额已超平台限额80元"  错误原因
//        }
//        }


public class ZYCashIsPassData {

    public RHead head;

    public Data data;

    public class Data {

        /**
         * 1 marks a first check, 2 a second.
         */
        public int validateResult;
        public double goodsBalance;
        public double serviceBalance;
        /**
         * In the sample, withdrawAmount 100 sits below maxWithdrawAmount 180. remark carries the
         * error reason.
         */
        public double withdrawAmount;
        public double maxWithdrawAmount;
        public double poundageAmount;
        /**
         * "1" is goods and "2" is service, matching WithdrawData.rebateType.
         */
        public String rebateType;
        public String remark;
    }
}
