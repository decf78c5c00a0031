/*
 * Reply envelope whose data wraps a single vc string; reading it needs two null checks, first on
 * data and then on vc, since either can be absent.
 */
package com.calvera.medical.LearningCenter;


public class VcCheckBean {
    private Integer code;
    private String msg;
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
        private String vc;

        public String getVc() {
            return vc;
        }

        public void setVc(String vc) {
            this.vc = vc;
        }
    }
}
