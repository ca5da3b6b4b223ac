/*
 * Concrete AdBean whose equals and hashCode use img, act and actVal, so two banners with the same
 * three values count as duplicates in sets and list comparisons; toString labels itself
 * BannerBean.
 */
package com.sellavo.libbiz.model.recommend;

import java.util.Objects;

public class BannerModel extends AdBean {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a BannerModel, even with
        // identical fields.
        if (o == null || BannerModel.class != o.getClass()) return false;
        BannerModel that = (BannerModel) o;
        return Objects.equals(img, that.img) &&
                Objects.equals(act, that.act) &&
                Objects.equals(actVal, that.actVal);
    }

    @Override
    public int hashCode() {
        return Objects.hash(img, act, actVal);
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "img='" + img + '\'' +
                ", act='" + act + '\'' +
                ", actVal='" + actVal + '\'' +
                '}';
    }
}
