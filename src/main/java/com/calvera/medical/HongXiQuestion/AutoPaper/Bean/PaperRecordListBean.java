/*
 * Holds a code, a message and a list of RecordDTO entries, which are read only through getters.
 * The fields can be filled only by reflection because no setters exist, so unset fields read as
 * null.
 */
package com.calvera.medical.HongXiQuestion.AutoPaper.Bean;

import java.util.List;

public class PaperRecordListBean {

    private Integer code;
    private String msg;
    private List<RecordDTO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecordDTO> getData() {
        return data;
    }

    /**
     * Despite the shared simple name, this is a different class from
     * PaperRecordStatisticsBean.RecordDTO, so the two cannot both be imported unqualified.
     */
    public static class RecordDTO {
        private String id;
        private String mobile;
        /**
         * These field names keep their underscores, and a filler that matches fields to keys by
         * name would stop setting any field that is renamed.
         */
        private String exam_paper_id;
        private Integer duration;
        private String create_time;
        private String exam_type;
        private String type;
        private String status;
        private Integer num;

        private String packages;
        /**
         * score and accuracy may be null, and nothing here enforces a range, so formatting them or
         * unboxing them needs a null check first.
         */
        private Double score;
        private Double accuracy;

        public Integer getDuration() {
            return duration;
        }

        public String getExam_type() {
            return exam_type;
        }

        public Double getScore() {
            return score;
        }

        public String getExam_paper_id() {
            return exam_paper_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Integer getNum() {
            return num;
        }

        public String getMobile() {
            return mobile;
        }

        public Double getAccuracy() {
            return accuracy;
        }

        public String getId() {
            return id;
        }

        public String getPackages() {
            return packages;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}
