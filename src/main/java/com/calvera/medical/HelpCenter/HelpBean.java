/*
 * Models a help-center response as three nested levels: the envelope's data list, each entry's
 * child list of titled groups, and each group's child list of items. Each level is a plain holder
 * with getters and setters and no validation, so callers walk data, then child, then child again,
 * and must check every list for null.
 */
package com.calvera.medical.HelpCenter;

import java.util.List;

public class HelpBean {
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

    /**
     * Entries at this top level carry no title, only the list of groups beneath them.
     */
    public static class DataDTO {
        private List<ChildDTO> child;

        public List<ChildDTO> getChild() {
            return child;
        }

        public void setChild(List<ChildDTO> child) {
            this.child = child;
        }

        public static class ChildDTO {
            private String title;
            /**
             * Same field name as the outer child list but a different element type, so getChild at
             * this level yields ChildDTOS items, not groups.
             */
            private List<ChildDTOS> child;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ChildDTOS> getChild() {
                return child;
            }

            public void setChild(List<ChildDTOS> child) {
                this.child = child;
            }

            /**
             * Every field here is a String except keywords, so id and pid compare as text, where
             * "10" sorts before "9"; numeric ordering needs parsing.
             */
            public static class ChildDTOS {
                private String title;
                private String img2;
                /**
                 * Declared as Object, so its runtime type depends on the deserializer and must be
                 * checked before any cast.
                 */
                private Object keywords;
                private String url;
                /**
                 * Held alongside url as a separate link; neither is checked for presence.
                 */
                private String analysisUrl;
                private String num;
                private String id;
                private String pid;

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

                public Object getKeywords() {
                    return keywords;
                }

                public void setKeywords(Object keywords) {
                    this.keywords = keywords;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getAnalysisUrl() {
                    return analysisUrl;
                }

                public void setAnalysisUrl(String analysisUrl) {
                    this.analysisUrl = analysisUrl;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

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
            }
        }
    }
}
