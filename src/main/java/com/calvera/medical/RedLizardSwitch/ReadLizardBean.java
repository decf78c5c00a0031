/*
 * Holds the HongXi answer as plain fields with no checks or defaults: a numeric code, then a data
 * block whose examList gives, for each entry, a name, logo, type, url, appid and original, all as
 * strings. Each getter returns the stored reference, so the examList a caller gets is the same
 * list that was set.
 */
package com.calvera.medical.RedLizardSwitch;

import java.util.List;

/**
 * Answer of Api.HONGXI: code 200 and the HongXi question banks the user has opened.
 */
public class ReadLizardBean {
    /**
     * A primitive int, so an unset code reads as 0, not null; a check against 200 fails on an
     * answer that never set it.
     */
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * Null until setExamList runs, so code that iterates it must handle null as well as an
         * empty list.
         */
        private List<ExamListDTO> examList;

        public List<ExamListDTO> getExamList() {
            return examList;
        }

        public void setExamList(List<ExamListDTO> examList) {
            this.examList = examList;
        }

        public static class ExamListDTO {
            private String name;
            private String logo;
            private String type;
            private String url;
            private String appid;
            private String original;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOriginal() {
                return original;
            }

            public void setOriginal(String original) {
                this.original = original;
            }
        }
    }
}
