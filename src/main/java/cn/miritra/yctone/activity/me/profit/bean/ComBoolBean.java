package cn.miritra.yctone.activity.me.profit.bean;

/**
 * A selectable option: id, label and whether it is selected.
 */
public class ComBoolBean {
    private int id;
    private String title;
    private boolean select;

    public ComBoolBean(int id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }
}
