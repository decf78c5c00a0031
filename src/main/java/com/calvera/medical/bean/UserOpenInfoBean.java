/*
 * Holds a paying user's opened content as three lists under returnurl: course packages, live rooms
 * and purchased question banks. Each entry keeps only an image and a display name, all as Strings.
 * The lists stay null when their keys are absent, so callers must check each one separately.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.OPENINFO for a paying user ("is_pay":1): opened courses, live rooms, banks.
 */
public class UserOpenInfoBean {
    private ReturnurlBean returnurl;

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        /**
         * The spelling couse_list is the property name and must match the incoming key, so leave
         * it unchanged. VipListBean has a list of the same name whose entries have different
         * fields.
         */
        private List<CouseListBean> couse_list;
        private List<OpenedLiveRoomBean> opened_live_room;
        /**
         * Purchased question banks. Their entries pair an image with a classification String
         * rather than a name.
         */
        private List<TestPurchasedBean> test_purchased;

        public List<CouseListBean> getCouse_list() {
            return couse_list;
        }

        public void setCouse_list(List<CouseListBean> couse_list) {
            this.couse_list = couse_list;
        }

        public List<OpenedLiveRoomBean> getOpened_live_room() {
            return opened_live_room;
        }

        public void setOpened_live_room(List<OpenedLiveRoomBean> opened_live_room) {
            this.opened_live_room = opened_live_room;
        }

        public List<TestPurchasedBean> getTest_purchased() {
            return test_purchased;
        }

        public void setTest_purchased(List<TestPurchasedBean> test_purchased) {
            this.test_purchased = test_purchased;
        }

        /**
         * Only the package's picture and short name are kept here. The fuller package record, with
         * packageFullName, course_num and realid, is VipListBean's CouseListBean.
         */
        public static class CouseListBean {
            private String goodsPic;
            private String packageName;

            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }
        }

        /**
         * A separate type from UserFreeInfoBean's OpenedLiveRoomBean. This one adds roomName, so
         * rows of the two answers are not interchangeable.
         */
        public static class OpenedLiveRoomBean {
            private String thumbnail;
            private String roomName;

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }
        }

        /**
         * An entry of test_purchased. The classification field plays the part that a name plays in
         * the other lists.
         */
        public static class TestPurchasedBean {
            private String img;
            private String classification;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getClassification() {
                return classification;
            }

            public void setClassification(String classification) {
                this.classification = classification;
            }
        }
    }
}
