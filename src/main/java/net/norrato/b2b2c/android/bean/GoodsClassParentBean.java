/*
 * Wraps one list of ClassParentListBean entries; the setter keeps the caller's own list reference
 * rather than a copy.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

public class GoodsClassParentBean {

    private List<ClassParentListBean> class_list;

    public List<ClassParentListBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassParentListBean> class_list) {
        this.class_list = class_list;
    }
}
