/*
 * A three-level tree parsed from the server. DataDTO has a title and a list of ChildDTO; each
 * ChildDTO has a title and a list of ChildDTOCourse; each ChildDTOCourse carries title, keyword
 * and examkeyword. The JSON key "child" is used at two levels with different element types.
 */
package com.calvera.medical.CourseSelection;

import java.util.List;

public class CourseSeletionBean {
    /**
     * An Integer that is null when the key is absent. Comparing it with an int literal unboxes it
     * and throws NullPointerException on null.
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

    public static class DataDTO {
        private String title;
        /**
         * Null when the category has no "child" key.
         */
        private List<ChildDTO> child;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildDTO> getChild() {
            return child;
        }

        public void setChild(List<ChildDTO> child) {
            this.child = child;
        }

        public static class ChildDTO {
            private String title;
            /**
             * Null when the entry has no "child" key.
             */
            private List<ChildDTOCourse> child;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ChildDTOCourse> getChild() {
                return child;
            }

            public void setChild(List<ChildDTOCourse> child) {
                this.child = child;
            }

            /**
             * The leaf of the tree, with no further children.
             */
            public static class ChildDTOCourse {
                private String title;
                private String keyword;
                private String examkeyword;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getKeyword() {
                    return keyword;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public String getExamkeyword() {
                    return examkeyword;
                }

                public void setExamkeyword(String examkeyword) {
                    this.examkeyword = examkeyword;
                }
            }
        }
    }
}
