/*
 * Response type whose result is a list of store entries. Each DataEntity carries a store's
 * identifiers, owner, job, icon, address, coordinates, name, phone, organisation code, distance
 * and star level, every one as a string with no parsing or validation. ResultEntity and DataEntity
 * are non-static inner classes, so each instance is bound to an enclosing ShopListBean.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class ShopListBean extends BaseResponseBean<ShopListBean.ResultEntity> {

    public class ResultEntity {
        /**
         * Null until set; the getter returns this exact list, so adding or removing through it
         * changes the result held here.
         */
        private List<DataEntity> records;


        public List<DataEntity> getRecords() {
            return records;
        }

        public void setRecords(List<DataEntity> records) {
            this.records = records;
        }
    }

        public  class DataEntity {
            /**
             * Distance is kept as text, so sorting or comparing it numerically needs parsing by
             * the caller.
             */
            private String distance;
            private String shopowner;
            private String storeJob;
            /**
             * Two identifiers exist, storeId and id, each with its own accessors and nothing here
             * linking one to the other.
             */
            private String storeId;
            private String storeIcon;
            private String storeAddress;
            /**
             * Longitude and latitude share one string; this class does no splitting, so whatever
             * separator the value uses has to be handled by its reader.
             */
            private String longitudeandlatitude;
            private String storeName;
            private String id;
            private String phone;
            private String orgCode;

            public String getStarLevel() {
                return starLevel;
            }

            public void setStarLevel(String starLevel) {
                this.starLevel = starLevel;
            }

            /**
             * Declared after its accessors, which Java allows; like the other fields it is null
             * until setStarLevel runs.
             */
            private String starLevel;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getShopowner() {
                return shopowner;
            }

            public void setShopowner(String shopowner) {
                this.shopowner = shopowner;
            }

            public String getStoreJob() {
                return storeJob;
            }

            public void setStoreJob(String storeJob) {
                this.storeJob = storeJob;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getStoreIcon() {
                return storeIcon;
            }

            public void setStoreIcon(String storeIcon) {
                this.storeIcon = storeIcon;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getLongitudeandlatitude() {
                return longitudeandlatitude;
            }

            public void setLongitudeandlatitude(String longitudeandlatitude) {
                this.longitudeandlatitude = longitudeandlatitude;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

}
