/*
 * Models a question-list response whose data carries a total and a list of questions, each read
 * from JSON with Gson. Some question fields accept alternate JSON key spellings, and the
 * classification fields are read from Chinese keys. Most fields are only exposed through getters,
 * but the cut and collect flags also have setters, so their values can be changed after parsing.
 * The audio field is kept untyped and turned into a list of URL strings on demand by getAudioUrls.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QuestionListBean {
    private Integer code;
    private String msg;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * total and questionList are separate fields; nothing here ties total to the list's size.
     */
    public static class DataDTO {
        private Integer total;
        private List<QuestionDTO> questionList;

        public Integer getTotal() {
            return total;
        }

        public List<QuestionDTO> getQuestionList() {
            return questionList;
        }

    }

    /**
     * Gson fills the Object-typed fields with whatever JSON shape arrives, such as a Double for a
     * number, a String, a List for an array or a Map for an object.
     */
    public static class QuestionDTO {
        private String id;
        private Object fid;
        private Object year;
        private String right;

        /**
         * Either key fills this field; when both appear in one response, Gson keeps the value it
         * reads last.
         */
        @SerializedName(value = "currentAnswer", alternate = {"current_answer"})
        private String currentAnswer;

        private String types;
        private Boolean isCut;
        private String questionCase;
        private String analysis;
        private String answer;
        private String choiceType;
        private String question;

        /**
         * Accepts four key spellings, and the Object type lets the flag be a boolean, number or
         * string.
         */
        @SerializedName(value = "isCollect", alternate = {"is_collect", "collect", "collection"})
        private Object isCollect;
        private String groupNum;
        private Object groupSize;
        /**
         * These fields map from Chinese JSON keys, so renaming the Java fields does not change
         * which keys are read.
         */
        @SerializedName("疾病")
        private String disease;
        @SerializedName("疾病类别")
        private String diseaseCategory;
        @SerializedName("二级学科")
        private String secondSubject;
        @SerializedName("单元号")
        private String unit;
        @SerializedName("考点名称")
        private String pointName;
        @SerializedName("考点频率")
        private String pointFrequency;

        private Object audio;
        private String video;

        private String relation;

        public String getId() {
            return id;
        }

        public Object getFid() {
            return fid;
        }

        public Object getYear() {
            return year;
        }


        /**
         * Returns the boxed value, so callers must handle null when the response had no such key.
         */
        public Boolean getCut() {
            return isCut;
        }

        public void setCut(Boolean isCut) {
            this.isCut = isCut;
        }

        public Object getCollect() {
            return isCollect;
        }

        /**
         * Replaces the flag with any type after parsing, so getCollect reflects the last setter
         * call rather than only the response.
         */
        public void setCollect(Object isCollect) {
            this.isCollect = isCollect;
        }

        public String getTypes() {
            return types;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestionCase() {
            return questionCase;
        }

        public String getAnswer() {
            return answer;
        }


        public String getRight() {
            return right;
        }

        public String getCurrentAnswer() {
            return currentAnswer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public Object getGroupSize() {
            return groupSize;
        }

        public String getRelation() {
            return relation;
        }

        public String getChoiceType() {
            return choiceType;
        }

        private String videoImg;

        public String getVideo() {
            return video;
        }

        /**
         * audio 字段可能是 null / 单个 URL 字符串 / JSON 字符串 / 数组 / 对象。
         * 这里统一解析为 List<String>。
         */
        public List<String> getAudioUrls() {
            // A null audio gives an immutable empty list, while every other path returns a new
            // mutable ArrayList.
            if (audio == null) {
                return Collections.emptyList();
            }

            List<String> result = new ArrayList<>();

            // Each non-null element is converted to a string and trimmed, and blank ones are
            // dropped; for example [" a.mp3 ", "", null] gives [a.mp3].
            if (audio instanceof List) {
                for (Object item : (List<?>) audio) {
                    if (item != null && !String.valueOf(item).trim().isEmpty()) {
                        result.add(String.valueOf(item).trim());
                    }
                }
                return result;
            }

            // Only the map's values are kept, in its iteration order; the keys are ignored.
            if (audio instanceof Map) {
                for (Object value : ((Map<?, ?>) audio).values()) {
                    if (value != null && !String.valueOf(value).trim().isEmpty()) {
                        result.add(String.valueOf(value).trim());
                    }
                }
                return result;
            }

            // Any other value, such as a plain URL string or a number, is converted with
            // String.valueOf and trimmed.
            String value = String.valueOf(audio).trim();

            // 兼容 ["url"] 这种字符串化 JSON：去掉方括号和外层引号。
            if (value.startsWith("[") && value.endsWith("]")) {
                String inner = value.substring(1, value.length() - 1).trim();
                // Strips one pair of outer quotes, so the string ["x.mp3"] becomes x.mp3, while []
                // leaves an empty inner string.
                if (inner.startsWith("\"") && inner.endsWith("\"")) {
                    inner = inner.substring(1, inner.length() - 1);
                }
                value = inner;
            }

            // An empty value adds nothing, so an input of "" or "[]" returns an empty list.
            if (!value.isEmpty() && !"[]".equals(value)) {
                result.add(value);
            }
            return result;
        }

        public String getDisease() {
            return disease;
        }
    }
}
