/*
 * Holds a free-search result: an Integer status code and a data block with two lists, the matching
 * items and a tally per subject. All classes only store fields behind getters and setters and
 * apply no checks or defaults, so callers must handle null codes and lists.
 */
package com.calvera.medical.Free;

import java.io.Serializable;
import java.util.List;

public class FreeSearchOneBean {
    private Integer code;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private List<ListDTO> list;
        private List<SubjectlistDTO> subjectlist;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public List<SubjectlistDTO> getSubjectlist() {
            return subjectlist;
        }

        public void setSubjectlist(List<SubjectlistDTO> subjectlist) {
            this.subjectlist = subjectlist;
        }

        /**
         * Only this nested type implements Serializable, so a single item can be passed where a
         * Serializable is required, such as an Intent extra; the enclosing classes cannot.
         */
        public static class ListDTO implements Serializable {
            /**
             * id and pid are boxed Integers and stay null when unset, so unboxing them needs a
             * null check.
             */
            private Integer id;
            private Integer pid;
            private String title;
            private String img2;
            private String url;
            /**
             * num is held as text, so any counting or comparison on it needs parsing first.
             */
            private String num;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getPid() {
                return pid;
            }

            public void setPid(Integer pid) {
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

        public static class SubjectlistDTO {
            private String subject;
            /**
             * count is a primitive int, so an unset value reads as 0 and cannot be told apart from
             * a real zero.
             */
            private int count;

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
