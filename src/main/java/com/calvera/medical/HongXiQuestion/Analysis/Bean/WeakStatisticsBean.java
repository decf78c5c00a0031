/*
 * Holds a strong/weak-point response in two stages: the envelope's DataDTO keeps searchResponse as
 * raw JSON text next to a list of tag values, and that text must be parsed a second time into
 * SearchResponseDTO before its aggregations can be read. After that parse, aggregations holds one
 * term aggregation whose buckets each give a key, a doc_count nested under the records and mine
 * filters, and a real_accuracy value computed by a bucket script.
 */
package com.calvera.medical.HongXiQuestion.Analysis.Bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Strong and weak points: searchResponse is the search engine's answer as JSON text (parsed again into SearchResponseDTO), tagList all units/categories of the subject.
 */
public class WeakStatisticsBean {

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
         * A String, not an object, so the first parse leaves it untouched; reading it needs a
         * second fromJson into SearchResponseDTO, where malformed text throws.
         */
        private String searchResponse;
        /**
         * tagList and the buckets are separate lists with no link in these classes; pairing them
         * means comparing tagvalue with BucketDTO.key as strings.
         */
        private List<TagDTO> tagList;

        public String getSearchResponse() {
            return searchResponse;
        }

        public void setSearchResponse(String searchResponse) {
            this.searchResponse = searchResponse;
        }

        public List<TagDTO> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagDTO> tagList) {
            this.tagList = tagList;
        }
    }

    public static class TagDTO {

        private String tagvalue;

        public String getTagvalue() {
            return tagvalue;
        }

        public void setTagvalue(String tagvalue) {
            this.tagvalue = tagvalue;
        }
    }

    public static class SearchResponseDTO {

        private AggregationsDTO aggregations;

        public AggregationsDTO getAggregations() {
            return aggregations;
        }

        public void setAggregations(AggregationsDTO aggregations) {
            this.aggregations = aggregations;
        }
    }

    public static class AggregationsDTO {

        @SerializedName("sterms#category")
        private CategoryDTO category;

        public CategoryDTO getCategory() {
            return category;
        }

        public void setCategory(CategoryDTO category) {
            this.category = category;
        }
    }

    public static class CategoryDTO {

        private List<BucketDTO> buckets;

        public List<BucketDTO> getBuckets() {
            return buckets;
        }

        public void setBuckets(List<BucketDTO> buckets) {
            this.buckets = buckets;
        }
    }

    public static class BucketDTO {

        private String key;
        @SerializedName("filter#records")
        private RecordsDTO records;
        /**
         * Bound by its exact type#name key; value is a boxed Double, so unboxing a missing one
         * throws.
         */
        @SerializedName("bucket_script#real_accuracy")
        private ValueDTO realAccuracy;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public RecordsDTO getRecords() {
            return records;
        }

        public void setRecords(RecordsDTO records) {
            this.records = records;
        }

        public ValueDTO getRealAccuracy() {
            return realAccuracy;
        }

        public void setRealAccuracy(ValueDTO realAccuracy) {
            this.realAccuracy = realAccuracy;
        }
    }

    public static class RecordsDTO {

        /**
         * The count sits two filters deep, read as getRecords().getMine().getDocCount(), where any
         * step may be null.
         */
        @SerializedName("filter#mine")
        private CountDTO mine;

        public CountDTO getMine() {
            return mine;
        }

        public void setMine(CountDTO mine) {
            this.mine = mine;
        }
    }

    /**
     * These CountDTO and ValueDTO classes are distinct from the same-named ones in
     * AllStatisticsBean, so objects of one cannot be passed where the other is expected.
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
