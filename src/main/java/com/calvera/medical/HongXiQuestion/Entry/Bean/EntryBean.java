/*
 * Gson target for the exam list reply. Unlike CategoryListBean, data is a list at the top level.
 * Each DataDTO holds an exam's display fields, an open flag, a child list of nested DataDTO nodes
 * and a list of ProblemDTO questionnaire items. Because child has the same type, any nesting depth
 * parses without extra classes.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import java.util.List;

/**
 * The question bank's exams (getCategoryList): each exam with its sub-list (child, whose own child are the packages of a three-layer exam) and the first-use questionnaire (problem) the user has not answered yet.
 */
public class EntryBean {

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

        private String id;
        private String tagkey;
        private String tagvalue;
        private String examType;
        /**
         * Kept as the raw string the server sends; no date parsing happens here.
         */
        private String endTime;
        private String img;
        /**
         * A boxed Boolean, so a missing key leaves null, which is neither true nor false; unboxing
         * it directly would throw NullPointerException.
         */
        private Boolean isOpen;
        /**
         * Nodes below this one use the same fields, so problem or img stay null on any level whose
         * JSON omits them.
         */
        private List<DataDTO> child;
        private List<ProblemDTO> problem;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagkey() {
            return tagkey;
        }

        public void setTagkey(String tagkey) {
            this.tagkey = tagkey;
        }

        public String getTagvalue() {
            return tagvalue;
        }

        public void setTagvalue(String tagvalue) {
            this.tagvalue = tagvalue;
        }

        public String getExamType() {
            return examType;
        }

        public void setExamType(String examType) {
            this.examType = examType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public Boolean getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(Boolean isOpen) {
            this.isOpen = isOpen;
        }

        public List<DataDTO> getChild() {
            return child;
        }

        public void setChild(List<DataDTO> child) {
            this.child = child;
        }

        public List<ProblemDTO> getProblem() {
            return problem;
        }

        public void setProblem(List<ProblemDTO> problem) {
            this.problem = problem;
        }

        /**
         * One questionnaire item. Its id is an Integer while exam ids are Strings, so the two
         * kinds of id are not interchangeable.
         */
        public static class ProblemDTO {

            private Integer id;
            private String problem;
            /**
             * All options arrive in one String, and any splitting is left to the reader.
             */
            private String options;
            /**
             * A String flag rather than a Boolean, so callers compare its text.
             */
            private String ismultiple;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getProblem() {
                return problem;
            }

            public void setProblem(String problem) {
                this.problem = problem;
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            public String getIsmultiple() {
                return ismultiple;
            }

            public void setIsmultiple(String ismultiple) {
                this.ismultiple = ismultiple;
            }
        }
    }
}
