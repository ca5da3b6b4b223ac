/*
 * Bundles a list position, a selected flag and a ShoppingCartModel.DataBean into one object with
 * plain getters and setters; nothing links the three, so callers must keep position matching the
 * bean they store.
 */
package com.sellavo.libbiz.model.shopping;

public class CartChangeCommodityModel {
    public int position=0;
    public boolean isSelected=false;
    public ShoppingCartModel.DataBean dataBean=new ShoppingCartModel.DataBean();

    public ShoppingCartModel.DataBean getDataBean() {
        return dataBean;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDataBean(ShoppingCartModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
