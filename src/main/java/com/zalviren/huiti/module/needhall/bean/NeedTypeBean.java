/*
 * Holds one demand category: its id, its name and a list of sub-categories. Each sub-category is
 * only an id and a name. The id and name fields of both levels have setters, but the sub-category
 * list has only a getter. The list therefore stays null until it is filled from outside the class.
 */
package com.zalviren.huiti.module.needhall.bean;

import java.util.List;

/**
 * 需求分类 (ac=award&ob=class): a category with its sub-categories.
 */
public class NeedTypeBean {
    private String catid;
    private String name;
    private List<SecondClassEntity> second_class;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SecondClassEntity> getSecond_class() {
        return second_class;
    }

    public static class SecondClassEntity {
        private String catid;
        private String name;

        public SecondClassEntity() {
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
