package com.zalviren.huiti.module.find.bean;

import java.util.List;

/**
 * A category of the right-hand list with its child categories.
 */
public class RightDataBean {
    private String gc_name;
    private List<ChildsBean> childs;

    public String getGc_name() {
        return gc_name;
    }

    /**
     * May be null; RightGridAdapter shows no children for a null list.
     */
    public List<ChildsBean> getChilds() {
        return childs;
    }

    public static class ChildsBean {
        private String gc_name;

        public String getGc_name() {
            return gc_name;
        }
    }
}
