/*
 * Holds an evaluation answer in three levels: a code and message; a data block with a total and a
 * list of existing records; and per record its package and class names, image, video, package and
 * chapter ids, creation time, a list of evaluation comments and a list of scored record entries.
 * Every level is a plain holder with no checks, so each list stays null until its setter runs.
 * Nothing links total to the record list.
 */
package com.calvera.medical.TeacherEvaluate;

import java.util.List;

public class EvaluationBean {
    /**
     * Boxed Integer, so an unset code is null rather than 0, and unboxing it into an int throws
     * NullPointerException.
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
        /**
         * A primitive int, read as 0 when unset, and held apart from existingRecord; a total of 5
         * with two records in the list is not corrected here.
         */
        private int total;
        private List<ExistingRecordDTO> existingRecord;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ExistingRecordDTO> getExistingRecord() {
            return existingRecord;
        }

        public void setExistingRecord(List<ExistingRecordDTO> existingRecord) {
            this.existingRecord = existingRecord;
        }

        public static class ExistingRecordDTO {
            private String packageName;
            private String className;
            private String img;
            private String videoid;
            private String packageId;
            private String chapterId;
            /**
             * Stays a String; no date parsing or format check happens in this class.
             */
            private String createTime;
            private List<EvaluateListDTO> evaluateList;
            /**
             * Spelled recoredList as written, and getRecoredList and setRecoredList follow that
             * spelling.
             */
            private List<RecoredListDTO> recoredList;

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getPackageId() {
                return packageId;
            }

            public void setPackageId(String packageId) {
                this.packageId = packageId;
            }

            public String getChapterId() {
                return chapterId;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<EvaluateListDTO> getEvaluateList() {
                return evaluateList;
            }

            public void setEvaluateList(List<EvaluateListDTO> evaluateList) {
                this.evaluateList = evaluateList;
            }

            public List<RecoredListDTO> getRecoredList() {
                return recoredList;
            }

            public void setRecoredList(List<RecoredListDTO> recoredList) {
                this.recoredList = recoredList;
            }

            /**
             * Each entry holds one comment string and nothing else.
             */
            public static class EvaluateListDTO {
                private String comment;

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }
            }

            public static class RecoredListDTO {
                private String menus;
                /**
                 * Boxed Double, so a missing score is null. Summing scores 80.0 and null by
                 * unboxing throws NullPointerException at the null, so each one needs a null check
                 * first.
                 */
                private Double score;

                public String getMenus() {
                    return menus;
                }

                public void setMenus(String menus) {
                    this.menus = menus;
                }

                public Double getScore() {
                    return score;
                }

                public void setScore(Double score) {
                    this.score = score;
                }
            }
        }
    }
}
