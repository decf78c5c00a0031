/*
 * Models the subject tree in three levels: a code and a list of FaceverifyBean majors, each with a
 * title and a child list of ChildBean subjects. Each ChildBean has a title, keyword, examkeyword
 * and its own child list of ChildBean2 entries. ChildBean2 repeats those three strings but has no
 * child list, so the tree stops at depth three.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * The subject tree of the home subject picker: majors, their subjects, and sub-subjects.
 */
public class SelmajorBean {
    /**
     * Reads 0 when the reply has no code.
     */
    private int code;
    /**
     * Top level of the tree; it is null when absent, so test it before walking the tree.
     */
    private List<FaceverifyBean> faceverify;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FaceverifyBean> getFaceverify() {
        return faceverify;
    }

    public void setFaceverify(List<FaceverifyBean> faceverify) {
        this.faceverify = faceverify;
    }

    public static class FaceverifyBean {
        private String title;
        private List<ChildBean> child;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {
            private String title;
            private String keyword;
            private String examkeyword;
            /**
             * Third level; it may be null or empty for a subject without sub-subjects, and a
             * caller must handle both cases.
             */
            private List<ChildBean2> child;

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

            public List<ChildBean2> getChild() {
                return child;
            }

            public void setChild(List<ChildBean2> child) {
                this.child = child;
            }

            /**
             * Leaf type with the same three strings as ChildBean, so code that reads keyword and
             * examkeyword from a selection can treat both levels alike.
             */
            public static class ChildBean2 {
                private String title;
                private String keyword;
                /**
                 * Held apart from keyword at each level; which of the two a request uses is
                 * decided by the caller.
                 */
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
