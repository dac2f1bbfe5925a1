package cn.miritra.yctone.supplier.bean;

/**
 * One track entry of a logistics reply. first/last are set by the screen for drawing the line.
 */
public class SupplierLogisticsDetails {
    private String info;
    private String time;
    private long longTime;
    private String signStatus;
    private boolean first;
    private boolean last;

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }

    public long getLongTime() {
        return longTime;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
