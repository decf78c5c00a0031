/*
 * Holds a user's course packages as one list under returnurl. Each package keeps a picture, a full
 * name, a course count and an id, all as Strings. The list is null when absent and must be checked
 * before use.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Course packages of a user.
 */
public class VipListBean {
    private ReturnurlBean returnurl;

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        /**
         * The same property name as in UserOpenInfoBean, but this CouseListBean has different
         * fields, so an entry from one answer cannot be used as the other.
         */
        private List<CouseListBean> couse_list;

        public List<CouseListBean> getCouse_list() {
            return couse_list;
        }

        public void setCouse_list(List<CouseListBean> couse_list) {
            this.couse_list = couse_list;
        }

        public static class CouseListBean {
            private String goodsPic;
            private String packageFullName;
            /**
             * The count is a String; parse it before using it as a number, and treat blank or
             * non-numeric text as a separate case.
             */
            private String course_num;
            /**
             * An id String, so compare it with equals; it is the only identifying field of a
             * package here.
             */
            private String realid;

            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }

            public String getPackageFullName() {
                return packageFullName;
            }

            public void setPackageFullName(String packageFullName) {
                this.packageFullName = packageFullName;
            }

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getRealid() {
                return realid;
            }

            public void setRealid(String realid) {
                this.realid = realid;
            }
        }
    }
}
