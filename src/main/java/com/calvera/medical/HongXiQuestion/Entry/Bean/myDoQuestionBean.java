/*
 * Models an Elasticsearch search response returned with typed keys, where the only aggregation
 * bound is a terms aggregation on disease category. Each category bucket holds a children
 * aggregation, which holds a filter aggregation, which in turn holds two results side by side: a
 * cardinality value and a nested filter's document count. Each level is its own nested type whose
 * field is null when the matching key is absent, so callers need a null check at every step down
 * the chain.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Search response with aggregations; aggregation keys carry a type prefix such as "sterms#".
 */
public class myDoQuestionBean {

    /**
     * Elasticsearch reports took in milliseconds; timed_out marks a result cut short by the time
     * limit.
     */
    private Integer took;
    private Boolean timed_out;
    private ShardsDTO _shards;
    private HitsDTO hits;
    private AggregationsDTO aggregations;

    public Integer getTook() {
        return took;
    }


    public Boolean getTimed_out() {
        return timed_out;
    }


    public ShardsDTO get_shards() {
        return _shards;
    }


    public HitsDTO getHits() {
        return hits;
    }


    public AggregationsDTO getAggregations() {
        return aggregations;
    }


    /**
     * Shard counts for the search; a non-zero failed count means the aggregations may cover only
     * part of the data.
     */
    public static class ShardsDTO {

        private Integer total;
        private Integer successful;
        private Integer skipped;
        private Integer failed;

        public Integer getTotal() {
            return total;
        }


        public Integer getSuccessful() {
            return successful;
        }


        public Integer getSkipped() {
            return skipped;
        }


        public Integer getFailed() {
            return failed;
        }

    }

    public static class HitsDTO {

        private Integer total;
        private Double max_score;
        /**
         * Untyped, so Gson binds each hit as a generic map rather than a typed object.
         */
        private List<Object> hits;

        public Integer getTotal() {
            return total;
        }


        public Double getMax_score() {
            return max_score;
        }


        public List<Object> getHits() {
            return hits;
        }

    }

    public static class AggregationsDTO {

        /**
         * The prefixed name must match the key exactly; without typed keys in the request the
         * plain name comes back, so this field stays null.
         */
        @SerializedName("sterms#disease_category")
        private DiseaseCategoryDTO diseaseCategory;

        public DiseaseCategoryDTO getDiseaseCategory() {
            return diseaseCategory;
        }
    }

    public static class DiseaseCategoryDTO {

        /**
         * Terms aggregation bookkeeping: the upper bound on the count error and the number of
         * documents outside the returned buckets.
         */
        private Integer doc_count_error_upper_bound;
        private Integer sum_other_doc_count;
        private List<BucketDTO> buckets;

        public Integer getDoc_count_error_upper_bound() {
            return doc_count_error_upper_bound;
        }


        public Integer getSum_other_doc_count() {
            return sum_other_doc_count;
        }


        public List<BucketDTO> getBuckets() {
            return buckets;
        }
    }

    /**
     * Worked example: {"sterms#disease_category":{"buckets":[{"key":"K","doc_count":4}]}} binds so
     * getAggregations().getDiseaseCategory().getBuckets().get(0).getKey() returns "K" and
     * getDoc_count() returns 4.
     */
    public static class BucketDTO {

        @SerializedName("children#all_exam_records")
        private AllExamRecordsDTO allExamRecords;
        private Integer doc_count;
        private String key;

        public String getKey() {
            return key;
        }


        public Integer getDoc_count() {
            return doc_count;
        }


        public AllExamRecordsDTO getAllExamRecords() {
            return allExamRecords;
        }
    }

    public static class AllExamRecordsDTO {

        private Integer doc_count;
        @SerializedName("filter#my_all_exam_records")
        private MyAllExamRecordsDTO myAllExamRecords;

        public Integer getDoc_count() {
            return doc_count;
        }


        public MyAllExamRecordsDTO getMyAllExamRecords() {
            return myAllExamRecords;
        }
    }

    public static class MyAllExamRecordsDTO {

        private Integer doc_count;
        /**
         * Elasticsearch computes cardinality approximately, so this distinct count can differ
         * slightly from an exact one on large sets.
         */
        @SerializedName("cardinality#my_exam_records")
        private ValueDTO myExamRecords;
        /**
         * A filter sub-aggregation beside the cardinality; its doc_count counts matching
         * documents, not distinct values, so the two numbers come from different aggregation
         * types.
         */
        @SerializedName("filter#correct_answers")
        private CorrectAnswersDTO correctAnswers;

        public Integer getDoc_count() {
            return doc_count;
        }


        public ValueDTO getMyExamRecords() {
            return myExamRecords;
        }


        public CorrectAnswersDTO getCorrectAnswers() {
            return correctAnswers;
        }
    }

    public static class ValueDTO {

        private Integer value;

        public Integer getValue() {
            return value;
        }

    }

    /**
     * Only the filter's document count is bound; Gson skips any other keys under it.
     */
    public static class CorrectAnswersDTO {

        private Integer doc_count;

        public Integer getDoc_count() {
            return doc_count;
        }

    }
}
