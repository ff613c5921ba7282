/*
 * Banner reply holding a list of records. Each record carries five numbered picture fields and one
 * long picture field. Each picture is its own nullable string, so a record with fewer pictures
 * leaves the rest null.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class BannerBean extends BaseResponseBean<BannerBean.ResultEntity> {

    public static class ResultEntity {

        private List<DataEntity> records;

        public List<DataEntity> getRecords() {
            return records;
        }
    }

    public static class DataEntity {

        private String pictureOne;
        private String pictureTwo;
        private String pictureThree;
        private String pictureFour;
        private String pictureFive;
        private String pictureLong;

        public String getPictureOne() {
            return pictureOne;
        }

        public String getPictureTwo() {
            return pictureTwo;
        }

        public String getPictureThree() {
            return pictureThree;
        }

        public String getPictureFour() {
            return pictureFour;
        }

        public String getPictureFive() {
            return pictureFive;
        }

        public String getPictureLong() {
            return pictureLong;
        }
    }
}
