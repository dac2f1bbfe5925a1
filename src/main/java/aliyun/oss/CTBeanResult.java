/*
 * Carries one flag telling a successful request to show the empty state.
 */
package aliyun.oss;

/**
 *
 * 成功后操作，根据成功类型参数，来操作
 */
public class CTBeanResult {

    public CTBeanResult(boolean isSetShowEmpty) {
        this.isSetShowEmpty = isSetShowEmpty;
    }

    public  boolean isSetShowEmpty;//加载成功是否显示弹框为空的，就是是否逻辑判定为空

}
