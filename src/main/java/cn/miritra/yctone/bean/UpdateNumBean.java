/*
 * Carries only a quantity string, which the constructor sets.
 */
package cn.miritra.yctone.bean;

public class UpdateNumBean {


    public UpdateNumBean(String quantity) {
        this.quantity = quantity;
    }

    public String quantity;
}
