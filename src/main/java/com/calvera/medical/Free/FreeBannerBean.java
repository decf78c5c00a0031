/*
 * A response bean holding a code and a list of banner entries. Each DataDTO is Serializable, so an
 * entry can travel as a Serializable extra in an Intent or Bundle.
 */
package com.calvera.medical.Free;

import java.io.Serializable;
import java.util.List;

public class FreeBannerBean {
    /**
     * An Integer that is null when the key is absent, so it must not be unboxed without a check.
     */
    private Integer code;
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Every field is a String, so the whole entry serializes with default Java serialization, num
     * included.
     */
    public static class DataDTO implements Serializable {
        private String id;
        private String pid;
        private String title;
        private String img2;
        private String url;
        private String num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
