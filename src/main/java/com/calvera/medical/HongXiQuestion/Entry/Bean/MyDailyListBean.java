/*
 * Gson target for the daily practice history. data.today describes one paper by id and assigned
 * date. data.recordList holds one RecordListDTO per submitted record, with its paper id, times,
 * question count, score, duration and accuracy. All fields are boxed or String, so missing keys
 * come back as null. The field names must match the JSON keys exactly, including the mix of
 * snake_case and camelCase.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import java.util.List;

/**
 * The user's daily-practice records: today's paper and the list of submitted records.
 */
public class MyDailyListBean {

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

        /**
         * A single object, not a list; null when the reply has no today key.
         */
        private TodayDTO today;
        /**
         * Null, not an empty list, when the key is missing, so check it before iterating.
         */
        private List<RecordListDTO> recordList;

        public TodayDTO getToday() {
            return today;
        }

        public void setToday(TodayDTO today) {
            this.today = today;
        }

        public List<RecordListDTO> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListDTO> recordList) {
            this.recordList = recordList;
        }

        public static class TodayDTO {

            private String id;
            private String assignDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAssignDate() {
                return assignDate;
            }

            public void setAssignDate(String assignDate) {
                this.assignDate = assignDate;
            }
        }

        public static class RecordListDTO {

            private String id;
            private String exam_paper_id;
            private String create_time;
            /**
             * Same camelCase key as TodayDTO.assignDate, held as text with no date parsing.
             */
            private String assignDate;
            private Integer num;
            private Integer score;
            /**
             * An Integer passed through as received, with no unit conversion here.
             */
            private Integer duration;
            /**
             * A Double, unlike the Integer score and num, so it can carry a fractional value.
             */
            private Double accuracy;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getExam_paper_id() {
                return exam_paper_id;
            }

            public void setExam_paper_id(String exam_paper_id) {
                this.exam_paper_id = exam_paper_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getAssignDate() {
                return assignDate;
            }

            public void setAssignDate(String assignDate) {
                this.assignDate = assignDate;
            }

            public Integer getNum() {
                return num;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public Integer getScore() {
                return score;
            }

            public void setScore(Integer score) {
                this.score = score;
            }

            public Integer getDuration() {
                return duration;
            }

            public void setDuration(Integer duration) {
                this.duration = duration;
            }

            public Double getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(Double accuracy) {
                this.accuracy = accuracy;
            }
        }
    }
}
