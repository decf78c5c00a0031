/*
 * Maps a search-engine aggregation result onto typed classes; each @SerializedName carries the
 * engine's type#name key, letting Gson bind JSON keys that contain '#'. The tree starts at
 * aggregations, which holds the total question count and the doing_records child aggregation;
 * under that, my_doing_records gives today's count with its breakdown, the total answer count, the
 * outcome buckets, distinct questions done and a date histogram. Leaf shapes are shared: CountDTO
 * for doc_count filters, ValueDTO for numeric metrics and BucketsDTO for term buckets, while
 * TodayDoingDTO and BucketDTO extend CountDTO to add fields on top of doc_count.
 */
package com.calvera.medical.HongXiQuestion.Analysis.Bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's answering statistics (search-engine aggregations, no envelope): today's and all answers, right/wrong, questions done of all questions, and answers per day/week/month.
 */
public class AllStatisticsBean {

    private AggregationsDTO aggregations;

    public AggregationsDTO getAggregations() {
        return aggregations;
    }

    public void setAggregations(AggregationsDTO aggregations) {
        this.aggregations = aggregations;
    }

    public static class AggregationsDTO {

        /**
         * Binding is by exact key, type prefix included, so a response whose key differs in any
         * part leaves this field null rather than failing.
         */
        @SerializedName("children#doing_records")
        private DoingRecordsDTO doingRecords;
        @SerializedName("filter#total_questions")
        private CountDTO totalQuestions;

        public DoingRecordsDTO getDoingRecords() {
            return doingRecords;
        }

        public void setDoingRecords(DoingRecordsDTO doingRecords) {
            this.doingRecords = doingRecords;
        }

        public CountDTO getTotalQuestions() {
            return totalQuestions;
        }

        public void setTotalQuestions(CountDTO totalQuestions) {
            this.totalQuestions = totalQuestions;
        }
    }

    public static class DoingRecordsDTO {

        @SerializedName("filter#my_doing_records")
        private MyDoingRecordsDTO myDoingRecords;

        public MyDoingRecordsDTO getMyDoingRecords() {
            return myDoingRecords;
        }

        public void setMyDoingRecords(MyDoingRecordsDTO myDoingRecords) {
            this.myDoingRecords = myDoingRecords;
        }
    }

    public static class MyDoingRecordsDTO {

        @SerializedName("filter#today_doing")
        private TodayDoingDTO todayDoing;
        /**
         * value_count and cardinality results arrive as one numeric value read through ValueDTO as
         * a Double, so a count of 37 is read as 37.0 and must be converted for integer display.
         */
        @SerializedName("value_count#my_doing_times")
        private ValueDTO myDoingTimes;
        @SerializedName("sterms#my_accuracy")
        private BucketsDTO myAccuracy;
        @SerializedName("cardinality#total_questions_done")
        private ValueDTO totalQuestionsDone;
        @SerializedName("filter#statistics_by_date")
        private StatisticsByDateDTO statisticsByDate;

        public TodayDoingDTO getTodayDoing() {
            return todayDoing;
        }

        public void setTodayDoing(TodayDoingDTO todayDoing) {
            this.todayDoing = todayDoing;
        }

        public ValueDTO getMyDoingTimes() {
            return myDoingTimes;
        }

        public void setMyDoingTimes(ValueDTO myDoingTimes) {
            this.myDoingTimes = myDoingTimes;
        }

        public BucketsDTO getMyAccuracy() {
            return myAccuracy;
        }

        public void setMyAccuracy(BucketsDTO myAccuracy) {
            this.myAccuracy = myAccuracy;
        }

        public ValueDTO getTotalQuestionsDone() {
            return totalQuestionsDone;
        }

        public void setTotalQuestionsDone(ValueDTO totalQuestionsDone) {
            this.totalQuestionsDone = totalQuestionsDone;
        }

        public StatisticsByDateDTO getStatisticsByDate() {
            return statisticsByDate;
        }

        public void setStatisticsByDate(StatisticsByDateDTO statisticsByDate) {
            this.statisticsByDate = statisticsByDate;
        }
    }

    public static class StatisticsByDateDTO {

        @SerializedName("date_histogram#histogram")
        private HistogramDTO histogram;

        public HistogramDTO getHistogram() {
            return histogram;
        }

        public void setHistogram(HistogramDTO histogram) {
            this.histogram = histogram;
        }
    }

    public static class HistogramDTO {

        /**
         * Date buckets are kept in response order; nothing here sorts them.
         */
        private List<DateBucketDTO> buckets;

        public List<DateBucketDTO> getBuckets() {
            return buckets;
        }

        public void setBuckets(List<DateBucketDTO> buckets) {
            this.buckets = buckets;
        }
    }

    public static class DateBucketDTO {

        /**
         * key_as_string is the formatted bucket date; with correct.docCount and all.value a
         * per-bucket rate can be formed, e.g. 8 and 10.0 give 0.8, and both are boxed and may be
         * null.
         */
        @SerializedName("key_as_string")
        private String keyAsString;
        @SerializedName("value_count#all")
        private ValueDTO all;
        @SerializedName("filter#correct")
        private CountDTO correct;

        public String getKeyAsString() {
            return keyAsString;
        }

        public void setKeyAsString(String keyAsString) {
            this.keyAsString = keyAsString;
        }

        public ValueDTO getAll() {
            return all;
        }

        public void setAll(ValueDTO all) {
            this.all = all;
        }

        public CountDTO getCorrect() {
            return correct;
        }

        public void setCorrect(CountDTO correct) {
            this.correct = correct;
        }
    }

    /**
     * Shared by every filter aggregation here; docCount is an Integer and stays null when
     * doc_count is absent.
     */
    public static class CountDTO {

        @SerializedName("doc_count")
        private Integer docCount;

        public Integer getDocCount() {
            return docCount;
        }

        public void setDocCount(Integer docCount) {
            this.docCount = docCount;
        }
    }

    /**
     * Inherits doc_count from CountDTO, so one object gives today's answer count and, through
     * todayAccuracy, its term buckets.
     */
    public static class TodayDoingDTO extends CountDTO {

        @SerializedName("sterms#today_accuracy")
        private BucketsDTO todayAccuracy;

        public BucketsDTO getTodayAccuracy() {
            return todayAccuracy;
        }

        public void setTodayAccuracy(BucketsDTO todayAccuracy) {
            this.todayAccuracy = todayAccuracy;
        }
    }

    /**
     * Term aggregations list their results under buckets; an empty or null list means no bucket
     * was returned.
     */
    public static class BucketsDTO {

        private List<BucketDTO> buckets;

        public List<BucketDTO> getBuckets() {
            return buckets;
        }

        public void setBuckets(List<BucketDTO> buckets) {
            this.buckets = buckets;
        }
    }

    /**
     * Extending CountDTO gives each bucket its doc_count, and its SerializedName, without
     * repeating the field.
     */
    public static class BucketDTO extends CountDTO {

        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public static class ValueDTO {

        private Double value;

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }
}
