/*
 * A Gson-mapped reply whose data pairs a package object with a list of top-level TeachClassBean
 * nodes; code and msg sit beside data.
 */
package com.calvera.medical.NewCourse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TreeBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * package is a Java keyword, so the field takes another name and SerializedName binds it
         * to that JSON key.
         */
        @SerializedName("package")
        private PackageBean packageBean;
        /**
         * Holds top-level nodes only; deeper levels sit in each node's children.
         */
        @SerializedName("teachclasslist")
        private List<TeachClassBean> teachclasslist;

        public PackageBean getPackageBean() {
            return packageBean;
        }

        public void setPackageBean(PackageBean packageBean) {
            this.packageBean = packageBean;
        }

        public List<TeachClassBean> getTeachclasslist() {
            return teachclasslist;
        }

        public void setTeachclasslist(List<TeachClassBean> teachclasslist) {
            this.teachclasslist = teachclasslist;
        }
    }
}
