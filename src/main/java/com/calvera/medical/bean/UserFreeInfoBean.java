/*
 * Holds the free user's content as two lists under returnurl: free classes with only an image, and
 * live rooms with only a thumbnail. Both lists stay null when the key is absent, so check them
 * before use.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.OPENINFO for a free user ("is_pay":2): the free class and free live room.
 */
public class UserFreeInfoBean {
    private ReturnurlBean returnurl;

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        /**
         * The snake_case name is the property name, so it has to match the incoming key exactly.
         */
        private List<FreeClassBean> free_class;
        /**
         * The element type is this file's own OpenedLiveRoomBean, not the same-named class in
         * UserOpenInfoBean, so the two lists cannot be assigned to one another.
         */
        private List<OpenedLiveRoomBean> opened_live_room;

        public List<FreeClassBean> getFree_class() {
            return free_class;
        }

        public void setFree_class(List<FreeClassBean> free_class) {
            this.free_class = free_class;
        }

        public List<OpenedLiveRoomBean> getOpened_live_room() {
            return opened_live_room;
        }

        public void setOpened_live_room(List<OpenedLiveRoomBean> opened_live_room) {
            this.opened_live_room = opened_live_room;
        }

        public static class FreeClassBean {
            /**
             * The only field of a free class is its image address; no title or id is carried.
             */
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * Unlike UserOpenInfoBean's class of the same name, this one has only thumbnail and no
         * roomName, so a shared adapter for both must not rely on a name.
         */
        public static class OpenedLiveRoomBean {
            private String thumbnail;

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }
}
