/*
 * Models a reply whose data holds two recommendation lists, subject products and exams, and each
 * entry pairs an image, a display name, a classification and a url. Callers go from code and msg
 * to data and then to one of the two lists, and any level can be null when that part of the reply
 * is absent. The two entry types overlap but are not interchangeable: the exam entry adds an end
 * time and an int flag, and spells its question count field differently.
 */
package com.calvera.medical.LearningCenter;

import java.util.List;

public class JavaRecommendBean {
    /**
     * Integer, so an absent code stays null; compare it with equals or after a null check rather
     * than by unboxing.
     */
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
        private List<ProductsSubjectListDTO> productsSubjectList;
        private List<ExamListDTO> examList;

        public List<ProductsSubjectListDTO> getProductsSubjectList() {
            return productsSubjectList;
        }

        public void setProductsSubjectList(List<ProductsSubjectListDTO> productsSubjectList) {
            this.productsSubjectList = productsSubjectList;
        }

        public List<ExamListDTO> getExamList() {
            return examList;
        }

        public void setExamList(List<ExamListDTO> examList) {
            this.examList = examList;
        }

        /**
         * Entry of productsSubjectList; every field is a String, so null marks a value the reply
         * did not carry.
         */
        public static class ProductsSubjectListDTO {
            private String img;
            private String frontName;
            private String classification;
            /**
             * The count is kept as a String, so it must be parsed before any arithmetic, and
             * Integer.parseInt throws NumberFormatException on non-numeric text.
             */
            private String topicQuantity;
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getFrontName() {
                return frontName;
            }

            public void setFrontName(String frontName) {
                this.frontName = frontName;
            }

            public String getClassification() {
                return classification;
            }

            public void setClassification(String classification) {
                this.classification = classification;
            }

            public String getTopicQuantity() {
                return topicQuantity;
            }

            public void setTopicQuantity(String topicQuantity) {
                this.topicQuantity = topicQuantity;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ExamListDTO {
            private String img;
            private String frontName;
            private String classification;
            /**
             * End time held as raw text; this class enforces no format on it.
             */
            private String endtime;
            /**
             * Primitive int, so an entry without this value yields 0 rather than null, and callers
             * cannot tell an absent flag from 0.
             */
            private int isjumpWeChat;
            private String url;
            /**
             * Snake-case counterpart of topicQuantity in ProductsSubjectListDTO; a mapper that
             * matches keys to field names reads the two from differently named keys, so the
             * classes cannot share one field.
             */
            private String topic_quantity;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getFrontName() {
                return frontName;
            }

            public void setFrontName(String frontName) {
                this.frontName = frontName;
            }

            public String getClassification() {
                return classification;
            }

            public void setClassification(String classification) {
                this.classification = classification;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public int getIsjumpWeChat() {
                return isjumpWeChat;
            }

            public void setIsjumpWeChat(int isjumpWeChat) {
                this.isjumpWeChat = isjumpWeChat;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTopic_quantity() {
                return topic_quantity;
            }

            public void setTopic_quantity(String topic_quantity) {
                this.topic_quantity = topic_quantity;
            }
        }
    }
}
