/*
 * Holds one cart group, in which each line carries product, variant, name, picture, price and
 * quantity. Only the quantity and the selected flag have setters, so later client edits can change
 * just those two fields.
 */
package com.zalviren.huiti.module.train.bean;

import java.util.List;

/**
 * One group of the cart reply with its lines. Prices and quantities are numeric strings; select
 * is kept on the client only.
 */
public class IntoTrainItemBean {

    private List<CartListEntity> cart_list;

    public List<CartListEntity> getCart_list() {
        return cart_list;
    }

    public static class CartListEntity {
        private String pigcms_id;
        private String product_id;
        private String sku_id;
        private String sku_data;
        private String name;
        private String image;
        private String pro_price;
        private String pro_num;
        /**
         * Starts out false on every parsed line until the client sets it.
         */
        private boolean select;

        public String getPigcms_id() {
            return pigcms_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getSku_data() {
            return sku_data;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPro_price() {
            return pro_price;
        }

        public String getPro_num() {
            return pro_num;
        }

        /**
         * Takes the quantity as a string. A caller changing it by one must parse it, add and
         * format it again, so "2" becomes "3".
         */
        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
