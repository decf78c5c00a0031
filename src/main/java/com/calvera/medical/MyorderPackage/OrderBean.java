/*
 * Models a reply listing orders, where each DataDTO holds an id, a status, a price text and a
 * nested CourseDTO with a picture, a package name and an update time. The path to the displayed
 * values runs from getData to one DataDTO and then to getCourse. Course can be null, so its fields
 * need a guard.
 */
package com.calvera.medical.MyorderPackage;

import java.util.List;

public class OrderBean {
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * The Integer id can be null, while orderStatus below is an int that falls back to 0 when
         * absent.
         */
        private Integer id;
        private int orderStatus;
        /**
         * The price is text, not a number, so formatting or summing it needs parsing first.
         */
        private String prices;
        private CourseDTO course;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPrices() {
            return prices;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public CourseDTO getCourse() {
            return course;
        }

        public void setCourse(CourseDTO course) {
            this.course = course;
        }

        public static class CourseDTO {
            private String goodsPic;
            private String packageName;
            /**
             * Update time held as raw text; this class applies no date format.
             */
            private String updatetime;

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

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
        }
    }
}
