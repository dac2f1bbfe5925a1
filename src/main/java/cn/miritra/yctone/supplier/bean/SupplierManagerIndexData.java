/*
 * Holds the figures for a supplier's management home screen in four nested groups: finance, goods,
 * orders and totals. Callers set each group with its setter and read it back through the matching
 * getter. Nothing here computes or checks a value. Money figures are kept as String and counts as
 * int, so any count that is never set reads as 0.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierManagerIndexData {

    /**
     * Each of the four group references stays null until its setter runs, so readers must
     * null-check before reaching into a group.
     */
    private FinanceManagerInfoBean financeManagerInfo;
    private GoodsManagerInfoBean goodsManagerInfo;
    private OrderManagerInfoBean orderManagerInfo;
    private TotalManagerInfoBean totalManagerInfo;

    public FinanceManagerInfoBean getFinanceManagerInfo() {
        return financeManagerInfo;
    }

    public void setFinanceManagerInfo(FinanceManagerInfoBean financeManagerInfo) {
        this.financeManagerInfo = financeManagerInfo;
    }

    public GoodsManagerInfoBean getGoodsManagerInfo() {
        return goodsManagerInfo;
    }

    public void setGoodsManagerInfo(GoodsManagerInfoBean goodsManagerInfo) {
        this.goodsManagerInfo = goodsManagerInfo;
    }

    public OrderManagerInfoBean getOrderManagerInfo() {
        return orderManagerInfo;
    }

    public void setOrderManagerInfo(OrderManagerInfoBean orderManagerInfo) {
        this.orderManagerInfo = orderManagerInfo;
    }

    public TotalManagerInfoBean getTotalManagerInfo() {
        return totalManagerInfo;
    }

    public void setTotalManagerInfo(TotalManagerInfoBean totalManagerInfo) {
        this.totalManagerInfo = totalManagerInfo;
    }

    /**
     * The finance group keeps its three amounts as text exactly as they were set, with no parsing
     * or rounding.
     */
    public static class FinanceManagerInfoBean {

        private String accountBalance;
        private String noSettAmount;
        private String todayIncomeAmount;

        public String getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getNoSettAmount() {
            return noSettAmount;
        }

        public void setNoSettAmount(String noSettAmount) {
            this.noSettAmount = noSettAmount;
        }

        public String getTodayIncomeAmount() {
            return todayIncomeAmount;
        }

        public void setTodayIncomeAmount(String todayIncomeAmount) {
            this.todayIncomeAmount = todayIncomeAmount;
        }
    }

    /**
     * The goods counts are stored independently, so nothing here forces the total to equal the
     * on-sale count plus the off-the-shelves count.
     */
    public static class GoodsManagerInfoBean {

        private int offTheShelvesCount;
        private int onSaleCount;
        private int totalCount;

        public int getOffTheShelvesCount() {
            return offTheShelvesCount;
        }

        public void setOffTheShelvesCount(int offTheShelvesCount) {
            this.offTheShelvesCount = offTheShelvesCount;
        }

        public int getOnSaleCount() {
            return onSaleCount;
        }

        public void setOnSaleCount(int onSaleCount) {
            this.onSaleCount = onSaleCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * The order group holds five independent int counters that default to 0, and no method here
     * adds them together.
     */
    public static class OrderManagerInfoBean {

        private int afsCount;
        private int noCommentCount;
        private int noPaidCount;
        private int noReceiveCount;
        private int noSendCount;

        public int getAfsCount() {
            return afsCount;
        }

        public void setAfsCount(int afsCount) {
            this.afsCount = afsCount;
        }

        public int getNoCommentCount() {
            return noCommentCount;
        }

        public void setNoCommentCount(int noCommentCount) {
            this.noCommentCount = noCommentCount;
        }

        public int getNoPaidCount() {
            return noPaidCount;
        }

        public void setNoPaidCount(int noPaidCount) {
            this.noPaidCount = noPaidCount;
        }

        public int getNoReceiveCount() {
            return noReceiveCount;
        }

        public void setNoReceiveCount(int noReceiveCount) {
            this.noReceiveCount = noReceiveCount;
        }

        public int getNoSendCount() {
            return noSendCount;
        }

        public void setNoSendCount(int noSendCount) {
            this.noSendCount = noSendCount;
        }
    }

    /**
     * The totals mix types: the order amount is text, while the goods quantity, order count and
     * visitor count are ints.
     */
    public static class TotalManagerInfoBean {

        private int goodsQuantity;
        private String orderAmount;
        private int orderCount;
        private int visitorCount;

        public int getGoodsQuantity() {
            return goodsQuantity;
        }

        public void setGoodsQuantity(int goodsQuantity) {
            this.goodsQuantity = goodsQuantity;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public int getVisitorCount() {
            return visitorCount;
        }

        public void setVisitorCount(int visitorCount) {
            this.visitorCount = visitorCount;
        }
    }
}
