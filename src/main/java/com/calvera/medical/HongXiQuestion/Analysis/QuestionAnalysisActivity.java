/*
 * Builds an answer-analysis screen with three word clouds (strongest, weakest and
 * not-yet-attempted topics), two line charts (accuracy and answer count over recent periods), and
 * today, total and completion figures. Cloud data is fetched by POST for each grouping key. It is
 * turned into a CloudData of three word lists and cached by key, so switching a cloud's tab either
 * redraws from the cache or triggers one fetch. Statistics are fetched per period, and date
 * buckets found in the raw JSON are preferred over those in the parsed bean. All requests share
 * one loading dialog through a counter and are tagged with the activity so onDestroy can cancel
 * them.
 */
package com.calvera.medical.HongXiQuestion.Analysis;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calvera.medical.HongXiQuestion.Analysis.Bean.AllStatisticsBean;
import com.calvera.medical.HongXiQuestion.Analysis.Bean.WeakStatisticsBean;
import com.calvera.medical.HongXiQuestion.Analysis.WordCloudView.Word;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * Holds view references and per-key cloud state that both kinds of network callback write into.
 * init finds every view before it builds tabs or issues the first requests, so the fields are set
 * before any callback can run.
 */
public class QuestionAnalysisActivity extends BaseActivity {

    private WordCloudView strongCloud;
    private WordCloudView weakCloud;
    private WordCloudView undoneCloud;
    private LineChart accuracyChart;
    private LineChart countChart;
    private LinearLayout accuracyPeriodTabs;
    private LinearLayout countPeriodTabs;
    private TextView todayCount;
    private TextView todayAccuracy;
    private TextView totalCount;
    private TextView totalAccuracy;
    private TextView finishValue;
    private TextView finishDetail;
    /**
     * Each flag records which grouping key its cloud shows: true means the disease-category key
     * and false the unit-number key, as mapped by cloudKey. Two or three clouds may share a key,
     * so one cached response can feed several of them.
     */
    private boolean strongByDisease;
    private boolean weakByDisease;
    private boolean undoneByDisease;
    /**
     * Keys with a cloud request in flight. add returns false for a duplicate, which stops a second
     * request for the same key before the first answers. Both callbacks remove the key, so a
     * failed key can be requested again.
     */
    private final Set<String> loadingCloudKeys = new HashSet<>();
    /**
     * Parsed results per grouping key. Once a key is stored it is not fetched again while this
     * activity lives, and a failed parse stores nothing, so the next tab tap retries.
     */
    private final Map<String, CloudData> cloudCache = new HashMap<>();
    private LoadingDialog loadingDialog;
    /**
     * Count of requests started but not yet answered. The dialog closes only when it returns to
     * zero, so overlapping cloud and statistics requests keep one dialog up until the last one
     * ends.
     */
    private int loadingRequests;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_question_analysis;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

        findViewById(R.id.analysis_back).setOnClickListener(v -> finish());
        findViewById(R.id.analysis_ranking).setOnClickListener(v ->
                startActivity(new Intent(this, RankingListActivity.class)));

        strongCloud = findViewById(R.id.strong_cloud);
        weakCloud = findViewById(R.id.weak_cloud);
        undoneCloud = findViewById(R.id.undone_cloud);
        accuracyChart = findViewById(R.id.accuracy_chart);
        countChart = findViewById(R.id.count_chart);
        accuracyPeriodTabs = findViewById(R.id.accuracy_period_tabs);
        countPeriodTabs = findViewById(R.id.count_period_tabs);
        todayCount = findViewById(R.id.analysis_today_count);
        todayAccuracy = findViewById(R.id.analysis_today_accuracy);
        totalCount = findViewById(R.id.analysis_total_count);
        totalAccuracy = findViewById(R.id.analysis_total_accuracy);
        finishValue = findViewById(R.id.analysis_finish_value);
        finishDetail = findViewById(R.id.analysis_finish_detail);

        // All three clouds start on the unit-number key, which matches the default tab index 1
        // passed below. The single request for that key at the end of init therefore fills every
        // cloud.
        strongByDisease = false;
        weakByDisease = false;
        undoneByDisease = false;

        // Tab index 0 selects the disease key and index 1 the unit key. buildTabs highlights the
        // tapped tab before it calls this listener.
        buildTabs(findViewById(R.id.strong_tabs), new String[]{"疾病", "单元"}, 1, index -> {
            strongByDisease = index == 0;
            requestCloudData(cloudKey(strongByDisease));
        });
        buildTabs(findViewById(R.id.weak_tabs), new String[]{"疾病类别", "单元号"}, 1, index -> {
            weakByDisease = index == 0;
            requestCloudData(cloudKey(weakByDisease));
        });
        buildTabs(findViewById(R.id.undone_tabs), new String[]{"疾病类别", "单元号"}, 1, index -> {
            undoneByDisease = index == 0;
            requestCloudData(cloudKey(undoneByDisease));
        });
        // Both period rows share one handler, so picking a period in either row moves the
        // highlight in both and reloads both charts from one request.
        buildTabs(accuracyPeriodTabs, new String[]{"日", "周", "月"}, 0, this::selectStatisticsPeriod);
        buildTabs(countPeriodTabs, new String[]{"日", "周", "月"}, 0, this::selectStatisticsPeriod);
        requestCloudData("单元号");
        // The default period is the last 7 days, which matches tab 0 in both period rows.
        requestStatistics("day", 7);
    }

    /**
     * Maps the tab index to the server's date type and period count through parallel arrays: index
     * 1 gives week with 4 periods, index 2 gives month with 6. The index must be 0 to 2, which the
     * three-tab rows supply.
     */
    private void selectStatisticsPeriod(int tabIndex) {
        selectTab(accuracyPeriodTabs, tabIndex);
        selectTab(countPeriodTabs, tabIndex);
        String[] dateTypes = {"day", "week", "month"};
        int[] nums = {7, 4, 6};
        requestStatistics(dateTypes[tabIndex], nums[tabIndex]);
    }

    /**
     * On a cache hit the data is already parsed, so only the clouds now showing this key redraw
     * and no loading dialog appears.
     */
    private void requestCloudData(String tagKey) {
        if (cloudCache.containsKey(tagKey)) {
            renderCloudsForKey(tagKey);
            return;
        }
        // A key already in flight is skipped before beginLoading, so the loading counter matches
        // the number of real requests.
        if (!loadingCloudKeys.add(tagKey)) {
            return;
        }
        beginLoading();
        // The stored three-page flag chooses between the two endpoints and also changes what
        // packageName sends.
        boolean isThreePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String url = isThreePage ? HongXiApi.HongXi_Get_Weak2 : HongXiApi.HongXi_Get_Weak;
        Log.d("QuestionAnalysis", "薄弱项: type=" + (isThreePage ? "三层" : "两层") + ", url=" + url
                + ", exam_type=" + examType());
        OkHttpUtils
                .post()
                .url(url)
                .addParams("packages", packageName())
                .addParams("exam_type", examType())
                .addParams("getWeaknesses", tagKey)
                .addParams("mobile", mobile())
                .addParams("sort", "desc")
                .addParams("type", "new")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Releasing the key lets a later tab tap retry the request; nothing is
                        // cached for it.
                        loadingCloudKeys.remove(tagKey);
                        endLoading();
                        Log.e("QuestionAnalysis", "词云接口请求失败: " + tagKey, e);
                        ToastConfigUtils.showToast(QuestionAnalysisActivity.this, "词云数据加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG_QuestionAnalysis", "词云数据解析: " + response);
                        // The in-flight mark and the loading count are released before parsing, so
                        // a parse failure still frees the key and closes the dialog.
                        loadingCloudKeys.remove(tagKey);
                        endLoading();
                        try {
                            WeakStatisticsBean bean = new Gson().fromJson(response, WeakStatisticsBean.class);
                            // Any answer other than code 200 with a data object goes to the catch
                            // below through an exception carrying the server message. It gets the
                            // same toast as malformed JSON, and nothing is cached.
                            if (bean == null || bean.getCode() == null || bean.getCode() != 200
                                    || bean.getData() == null) {
                                throw new IllegalStateException(bean == null ? "返回为空" : bean.getMsg());
                            }
                            CloudData cloudData = buildCloudData(bean.getData());
                            cloudCache.put(tagKey, cloudData);
                            // Redraw only after caching, because the render methods read from
                            // cloudCache and not from this result.
                            renderCloudsForKey(tagKey);
                        } catch (Exception e) {
                            Log.e("QuestionAnalysis", "词云数据解析失败: " + response, e);
                            ToastConfigUtils.showToast(QuestionAnalysisActivity.this, "词云数据解析失败");
                        }
                    }
                });
    }

    /**
     * Collects per-topic metrics from the aggregation buckets and derives the strong and weak word
     * lists by sorting on accuracy in opposite directions. The undone list is built from tags the
     * buckets did not cover.
     */
    private CloudData buildCloudData(WeakStatisticsBean.DataDTO data) {
        // The search response arrives as a JSON string inside data and is parsed a second time. A
        // null is passed as an empty string, for which Gson returns null, leaving the bucket list
        // empty.
        WeakStatisticsBean.SearchResponseDTO search = new Gson().fromJson(
                value(data.getSearchResponse()), WeakStatisticsBean.SearchResponseDTO.class);
        List<WeakStatisticsBean.BucketDTO> buckets = new ArrayList<>();
        if (search != null && search.getAggregations() != null
                && search.getAggregations().getCategory() != null
                && search.getAggregations().getCategory().getBuckets() != null) {
            buckets.addAll(search.getAggregations().getCategory().getBuckets());
        }

        List<CloudMetric> metrics = new ArrayList<>();
        Set<String> returnedTopics = new HashSet<>();
        // Buckets without a key, or with no answers by this user, are dropped. A topic therefore
        // counts as returned only when the user has answered at least one question in it.
        for (WeakStatisticsBean.BucketDTO bucket : buckets) {
            if (bucket == null || bucket.getKey() == null) {
                continue;
            }
            int done = bucket.getRecords() == null || bucket.getRecords().getMine() == null
                    || bucket.getRecords().getMine().getDocCount() == null
                    ? 0 : bucket.getRecords().getMine().getDocCount();
            if (done <= 0) {
                continue;
            }
            // A missing accuracy counts as 0, which puts that topic at the bottom of the strong
            // order and the top of the weak order.
            double accuracy = bucket.getRealAccuracy() == null || bucket.getRealAccuracy().getValue() == null
                    ? 0 : bucket.getRealAccuracy().getValue();
            metrics.add(new CloudMetric(bucket.getKey(), accuracy, done));
            returnedTopics.add(normalize(bucket.getKey()));
        }

        // Descending accuracy feeds the strong cloud, and a separate ascending copy feeds the weak
        // one, each capped at 12 words. With fewer than 24 topics the same topic can appear in
        // both clouds.
        metrics.sort((left, right) -> Double.compare(right.accuracy, left.accuracy));
        List<Word> strong = toWords(metrics, true, 12);
        List<CloudMetric> reverse = new ArrayList<>(metrics);
        reverse.sort(Comparator.comparingDouble(item -> item.accuracy));
        List<Word> weak = toWords(reverse, false, 12);

        // Undone words are tags whose text, after normalize, matches no returned bucket key. They
        // are kept in tag order up to 14.
        List<Word> undone = new ArrayList<>();
        if (data.getTagList() != null) {
            for (WeakStatisticsBean.TagDTO tag : data.getTagList()) {
                if (tag == null || tag.getTagvalue() == null) {
                    continue;
                }
                if (!returnedTopics.contains(normalize(tag.getTagvalue()))) {
                    // The size comes from the tag text's hash, so it looks varied but stays the
                    // same for a given tag each time the data is built.
                    int weight = Math.abs(tag.getTagvalue().hashCode()) % 5 + 1;
                    undone.add(WordCloudView.word(tag.getTagvalue(), weight));
                    if (undone.size() >= 14) {
                        break;
                    }
                }
            }
        }
        return new CloudData(strong, weak, undone);
    }

    /**
     * Turns the first limit metrics into words. The weight comes from clamped accuracy, or from
     * its complement in weak mode, plus one for topics with at least 10 answers, capped at 5.
     * Example: accuracy 0.8 with 12 answers in strong mode gives round(2.4)+1 = 3, then 4. In weak
     * mode, 1-0.8 = 0.2 gives round(0.6)+1 = 2, then 3.
     */
    private List<Word> toWords(List<CloudMetric> metrics, boolean strongMode, int limit) {
        List<Word> words = new ArrayList<>();
        int count = Math.min(limit, metrics.size());
        for (int i = 0; i < count; i++) {
            CloudMetric item = metrics.get(i);
            double heatValue = strongMode ? item.accuracy : 1 - item.accuracy;
            // Clamping to 0..1 keeps the base weight between 1 and 4 before the answer-count
            // bonus.
            double normalized = Math.max(0, Math.min(1, heatValue));
            int weight = (int) Math.round(normalized * 3) + 1;
            if (item.done >= 10) {
                weight += 1;
            }
            words.add(WordCloudView.word(item.name, Math.min(5, weight)));
        }
        return words;
    }

    /**
     * All three clouds are checked against the key rather than stopping at the first match,
     * because clouds on the same key must all refresh from one response.
     */
    private void renderCloudsForKey(String tagKey) {
        if (tagKey.equals(cloudKey(strongByDisease))) {
            renderStrongCloud();
        }
        if (tagKey.equals(cloudKey(weakByDisease))) {
            renderWeakCloud();
        }
        if (tagKey.equals(cloudKey(undoneByDisease))) {
            renderUndoneCloud();
        }
    }

    /**
     * The returned strings are sent as the getWeaknesses parameter and are also the cloudCache
     * keys.
     */
    private String cloudKey(boolean byDisease) {
        return byDisease ? "疾病类别" : "单元号";
    }

    /**
     * Turns full-width spaces (U+3000) into ordinary spaces and trims, so tag values and bucket
     * keys that differ only in such padding still match. null becomes an empty string.
     */
    private String normalize(String value) {
        return value == null ? "" : value.replace('\u3000', ' ').trim();
    }

    /**
     * 请求做题统计数据
     * 变量含义：dateType-时间维度(day/week/month), num-统计周期数
     */
    private void requestStatistics(String dateType, int num) {
        // Unlike cloud requests there is no cache or in-flight guard here. Each period tap starts
        // a new request, and whichever response arrives last decides what the figures and charts
        // show.
        beginLoading();
        boolean isThreePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String url = isThreePage ? HongXiApi.HongXi_Get_All_Statistics2 : HongXiApi.HongXi_Get_All_Statistics;
        Log.d("QuestionAnalysis", "总统计: type=" + (isThreePage ? "三层" : "两层") + ", url=" + url
                + ", exam_type=" + examType());
        OkHttpUtils
                .post()
                .url(url)
                .addParams("packages", packageName())
                .addParams("exam_type", examType())
                .addParams("mobile", mobile())
                .addParams("dateType", dateType)
                .addParams("num", String.valueOf(num))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        endLoading();
                        Log.e("QuestionAnalysis", "统计接口请求失败", e);
                        ToastConfigUtils.showToast(QuestionAnalysisActivity.this, "统计数据加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG_QuestionAnalysis", "词云数据上: " + response);
                        // The loading count is released before parsing, so the dialog closes even
                        // when the body cannot be parsed.
                        endLoading();
                        try {
                            AllStatisticsBean bean = new Gson().fromJson(response, AllStatisticsBean.class);
                            if (bean == null || bean.getAggregations() == null) {
                                throw new IllegalStateException("统计聚合为空");
                            }
                            // The raw body is searched a second time for the date histogram by key
                            // prefix. A null from that search makes renderStatistics fall back to
                            // the bean's own buckets.
                            renderStatistics(bean, dateType, extractDateBuckets(response));
                        } catch (Exception e) {
                            Log.e("QuestionAnalysis", "统计数据解析失败: " + response, e);
                            ToastConfigUtils.showToast(QuestionAnalysisActivity.this, "统计数据解析失败");
                        }
                    }
                });
    }

    /**
     * 渲染今日/累计做题数与正确率、完成度，并更新趋势图表
     * 变量含义：dateBuckets-从原始响应中提取的日期分桶，为空时使用聚合中的分桶
     */
    private void renderStatistics(AllStatisticsBean bean, String dateType, List<AllStatisticsBean.DateBucketDTO> dateBuckets) {
        AllStatisticsBean.AggregationsDTO aggregations = bean.getAggregations();
        AllStatisticsBean.MyDoingRecordsDTO record = aggregations.getDoingRecords() == null
                ? null : aggregations.getDoingRecords().getMyDoingRecords();
        // Without the user's record nothing is updated, so the figures and charts keep what they
        // showed before.
        if (record == null) {
            return;
        }

        // Today's accuracy divides today's correct count by today's total answers. Total accuracy
        // divides correct by correct plus wrong. Answers that fall outside the correct and wrong
        // buckets therefore lower today's rate but not the total rate.
        int todayAnswer = count(record.getTodayDoing());
        int todayCorrect = bucketCount(record.getTodayDoing() == null
                ? null : record.getTodayDoing().getTodayAccuracy(), "正确");
        double totalAnswer = number(record.getMyDoingTimes());
        int totalCorrect = bucketCount(record.getMyAccuracy(), "正确");
        int totalWrong = bucketCount(record.getMyAccuracy(), "错误");
        double finished = number(record.getTotalQuestionsDone());
        int allQuestions = count(aggregations.getTotalQuestions());

        todayCount.setText(String.valueOf(todayAnswer));
        todayAccuracy.setText("正确率 " + percent(todayCorrect, todayAnswer));
        totalCount.setText(formatNumber(totalAnswer));
        totalAccuracy.setText("正确率 " + percent(totalCorrect, totalCorrect + totalWrong));
        // Completion is finished questions over the total question count: 150 of 600 gives 25.00%,
        // and a total of 0 shows 0.00%.
        String finishRate = percent(finished, allQuestions);
        finishValue.setText(finishRate);
        finishDetail.setText("完成度 " + finishRate);

        // Only a null list falls back to the aggregation's buckets. An empty list from the raw
        // search goes straight to the placeholder charts.
        List<AllStatisticsBean.DateBucketDTO> buckets = dateBuckets;
        if (buckets == null && record.getStatisticsByDate() != null
                && record.getStatisticsByDate().getHistogram() != null) {
            buckets = record.getStatisticsByDate().getHistogram().getBuckets();
        }
        renderApiCharts(buckets, dateType);
    }

    /**
     * Returns null when parsing fails or no histogram key exists; the caller treats that as a
     * signal to use the parsed bean instead.
     */
    private List<AllStatisticsBean.DateBucketDTO> extractDateBuckets(String response) {
        try {
            JsonElement root = new JsonParser().parse(response);
            JsonObject histogram = findHistogram(root);
            if (histogram == null) {
                return null;
            }
            AllStatisticsBean.HistogramDTO dto = new Gson().fromJson(histogram,
                    AllStatisticsBean.HistogramDTO.class);
            return dto == null ? null : dto.getBuckets();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Searches depth-first in object entry order and array order, returning the first object whose
     * key begins with date_histogram#, whatever name follows the prefix. A matching key with a
     * non-object value is searched into like any other entry.
     */
    private JsonObject findHistogram(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getKey().startsWith("date_histogram#") && entry.getValue().isJsonObject()) {
                    return entry.getValue().getAsJsonObject();
                }
                JsonObject found = findHistogram(entry.getValue());
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                JsonObject found = findHistogram(item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 根据日期分桶渲染正确率与做题量折线图，无数据时显示占位
     * 变量含义：buckets-按日期分桶的做题统计
     */
    private void renderApiCharts(List<AllStatisticsBean.DateBucketDTO> buckets, String dateType) {
        // With no buckets, both charts show a single 暂无 point at 0, with fixed y maxima of 100 and
        // 5 so the axes still draw.
        if (buckets == null || buckets.isEmpty()) {
            setChart(accuracyChart, new String[]{"暂无"}, new float[]{0}, "个人正确率 %",
                    "#25A9F6", 100);
            setChart(countChart, new String[]{"暂无"}, new float[]{0}, "做题量",
                    "#FF7580", 5);
            return;
        }

        String[] labels = new String[buckets.size()];
        float[] accuracies = new float[buckets.size()];
        float[] answers = new float[buckets.size()];
        float maxAnswer = 0;
        // Each bucket gives one x position. Accuracy is correct over all as a percentage, and the
        // largest answer count sets the count chart's scale.
        for (int i = 0; i < buckets.size(); i++) {
            AllStatisticsBean.DateBucketDTO bucket = buckets.get(i);
            double all = number(bucket.getAll());
            int correct = count(bucket.getCorrect());
            labels[i] = formatDateLabel(bucket.getKeyAsString(), dateType, i);
            accuracies[i] = (float) percentage(correct, all);
            answers[i] = (float) all;
            if (answers[i] > maxAnswer) {
                maxAnswer = answers[i];
            }
        }
        setChart(accuracyChart, labels, accuracies, "个人正确率 %", "#25A9F6", 100);
        // The count chart gets 20 percent headroom rounded up, with a floor of 5. A peak of 17
        // gives ceil(20.4) = 21; a peak of 3 gives 4, which the floor raises to 5.
        setChart(countChart, labels, answers, "做题量", "#FF7580",
                Math.max(5, (float) Math.ceil(maxAnswer * 1.2f)));
    }

    /**
     * Builds a short x label from a yyyy-MM-dd style key. Day and week keys become MM/dd from
     * characters 5 to 9, and month keys become the two-digit month plus 月. A blank key falls back
     * to the 1-based position, and a key too short to slice is shown as it is.
     */
    private String formatDateLabel(String keyAsString, String dateType, int index) {
        if (keyAsString == null || keyAsString.trim().isEmpty()) {
            return String.valueOf(index + 1);
        }
        String value = keyAsString.trim();
        if ("day".equals(dateType) && value.length() >= 10) {
            return value.substring(5, 10).replace('-', '/');
        }
        if ("month".equals(dateType) && value.length() >= 7) {
            return value.substring(5, 7) + "月";
        }
        return value.length() >= 10 ? value.substring(5, 10).replace('-', '/') : value;
    }

    /**
     * Returns the doc count of the first bucket whose key equals key, such as 正确 or 错误. It returns
     * 0 when the list or a matching bucket is missing.
     */
    private int bucketCount(AllStatisticsBean.BucketsDTO buckets, String key) {
        if (buckets == null || buckets.getBuckets() == null) {
            return 0;
        }
        for (AllStatisticsBean.BucketDTO bucket : buckets.getBuckets()) {
            if (bucket != null && key.equals(bucket.getKey())) {
                return count(bucket);
            }
        }
        return 0;
    }

    /**
     * A null object or a null count reads as 0, so missing aggregations show as zero instead of
     * failing.
     */
    private int count(AllStatisticsBean.CountDTO count) {
        return count == null || count.getDocCount() == null ? 0 : count.getDocCount();
    }

    /**
     * Applies the same null-to-zero rule to numeric values, which may be fractional.
     */
    private double number(AllStatisticsBean.ValueDTO value) {
        return value == null || value.getValue() == null ? 0 : value.getValue();
    }

    /**
     * Formats with two decimals and a percent sign: 3 correct of 8 gives 37.50%.
     */
    private String percent(double numerator, double denominator) {
        return String.format(Locale.CHINA, "%.2f%%", percentage(numerator, denominator));
    }

    /**
     * A zero or negative denominator yields 0 instead of dividing.
     */
    private double percentage(double numerator, double denominator) {
        return denominator <= 0 ? 0 : numerator * 100 / denominator;
    }

    /**
     * Whole values print without decimals, so 120.0 shows as 120; others get two decimals, so 12.5
     * shows as 12.50.
     */
    private String formatNumber(double value) {
        if (Math.rint(value) == value) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * A stored exam type wins. Otherwise the subject decides: any subject containing 技能 maps to
     * 实践技能, and every other subject, including a missing one, maps to 综合笔试.
     */
    private String examType() {
        String examType = MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE");
        if (examType == null || examType.isEmpty()) {
            examType = value(MmkvUtils.getInstance().getValues("HONGXI_SUBJECT")).contains("技能")
                    ? "实践技能" : "综合笔试";
        }
        return examType;
    }

    /**
     * Sends the stored package in three-page mode and the stored subject otherwise. A missing
     * value is sent as an empty string.
     */
    private String packageName() {
        boolean isThreePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        return isThreePage ? value(MmkvUtils.getInstance().getValues("HONGXI_PACKAGE"))
                : value(MmkvUtils.getInstance().getValues("HONGXI_SUBJECT"));
    }

    /**
     * Falls back to index 10 of the login fields only when no phone is stored and that array has
     * more than 10 entries. The result is never null.
     */
    private String mobile() {
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if ((mobile == null || mobile.isEmpty()) && MyApplication.userLoginFields != null
                && MyApplication.userLoginFields.length > 10) {
            mobile = MyApplication.userLoginFields[10];
        }
        return value(mobile);
    }

    private String value(String value) {
        return value == null ? "" : value;
    }

    /**
     * The dialog is created on first use and then reused. It is shown only if not already visible,
     * so overlapping beginLoading calls do not stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void beginLoading() {
        loadingRequests++;
        showLoading();
    }

    private void endLoading() {
        // Clamped at zero, so an extra endLoading cannot push the count negative. A negative count
        // would keep it from reaching zero after the next request and leave the dialog open.
        loadingRequests = Math.max(0, loadingRequests - 1);
        if (loadingRequests == 0) {
            dismissLoading();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity in the request builders above, then
        // closes the dialog before the window goes away.
        OkHttpUtils.getInstance().cancelTag(this);
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Each render method looks up the key its cloud is on now, not the key just loaded, and shows
     * an empty cloud when that key is not cached yet.
     */
    private void renderStrongCloud() {
        CloudData data = cloudCache.get(cloudKey(strongByDisease));
        strongCloud.setWords(data == null ? Collections.emptyList() : data.strong);
    }

    private void renderWeakCloud() {
        CloudData data = cloudCache.get(cloudKey(weakByDisease));
        weakCloud.setWords(data == null ? Collections.emptyList() : data.weak);
    }

    private void renderUndoneCloud() {
        CloudData data = cloudCache.get(cloudKey(undoneByDisease));
        undoneCloud.setWords(data == null ? Collections.emptyList() : data.undone);
    }

    /**
     * Replaces the chart's data with one linear series whose x values are the array indices, so
     * IndexAxisValueFormatter maps each point to its label. The y axis is fixed from 0 to max with
     * 5 evenly spaced labels, and touch and scaling are turned off.
     */
    private void setChart(LineChart chart, String[] labels, float[] values, String label,
                          String color, float max) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            entries.add(new Entry(i, values[i]));
        }
        int lineColor = Color.parseColor(color);
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(lineColor);
        dataSet.setCircleColor(lineColor);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3f);
        dataSet.setValueTextColor(Color.parseColor("#777777"));
        dataSet.setValueTextSize(10f);
        dataSet.setDrawFilled(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        chart.setData(new LineData(dataSet));
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setExtraOffsets(8, 14, 10, 6);
        chart.getLegend().setTextColor(Color.parseColor("#888888"));
        chart.getLegend().setTextSize(11f);
        chart.getLegend().setFormSize(12f);
        XAxis axis = chart.getXAxis();
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        axis.setValueFormatter(new IndexAxisValueFormatter(Arrays.asList(labels)));
        // Half-step padding at both ends keeps the first and last points and labels off the chart
        // edges.
        axis.setSpaceMin(0.45f);
        axis.setSpaceMax(0.45f);
        axis.setGranularity(1f);
        axis.setLabelCount(labels.length, false);
        axis.setTextColor(Color.parseColor("#777777"));
        axis.setTextSize(10f);
        axis.setDrawAxisLine(true);
        axis.setDrawGridLines(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(max);
        yAxis.setLabelCount(5, true);
        yAxis.setTextColor(Color.parseColor("#888888"));
        yAxis.setTextSize(10f);
        yAxis.setGridColor(Color.parseColor("#E4E4E4"));
        yAxis.enableGridDashedLine(8f, 5f, 0f);
        chart.getAxisRight().setEnabled(false);
        chart.animateX(450);
        chart.invalidate();
    }

    /**
     * Callback for buildTabs, given the tapped tab's position.
     */
    private interface OnTabSelected {
        void onSelected(int index);
    }

    /**
     * Rebuilds a tab row from labels. Each tab is a vertical layout with the text as child 0 and
     * an indicator bar as child 1, the structure selectTab relies on. A tap highlights the tab and
     * then runs the callback, while the initial selection is only highlighted and does not call
     * back.
     */
    private void buildTabs(LinearLayout tabs, String[] labels, int selected, OnTabSelected callback) {
        tabs.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            TextView text = new TextView(this);
            text.setText(labels[i]);
            text.setTextSize(14);
            text.setGravity(Gravity.CENTER);
            // Labels longer than two characters get a 70dp width and shorter ones 44dp. A height
            // of 0 with weight 1 lets the text take the height the 3dp indicator leaves.
            item.addView(text, new LinearLayout.LayoutParams(
                    dp(labels[i].length() > 2 ? 70 : 44), 0, 1));
            View indicator = new View(this);
            indicator.setBackgroundResource(R.drawable.bg_analysis_tab_indicator);
            item.addView(indicator, new LinearLayout.LayoutParams(dp(24), dp(3)));
            tabs.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            item.setOnClickListener(v -> {
                selectTab(tabs, index);
                callback.onSelected(index);
            });
        }
        selectTab(tabs, selected);
    }

    /**
     * Only restyles and fires no callback. The indicator is made INVISIBLE rather than GONE, so
     * tab heights stay the same when the selection moves.
     */
    private void selectTab(LinearLayout tabs, int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) tabs.getChildAt(i);
            TextView text = (TextView) item.getChildAt(0);
            boolean isSelected = i == selected;
            text.setTextColor(Color.parseColor(isSelected ? "#222222" : "#777777"));
            text.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            item.getChildAt(1).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5
     * truncates to 5.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * Three word lists built from one key's response; each cloud showing that key picks its own
     * list from it.
     */
    private static class CloudData {
        final List<Word> strong;
        final List<Word> weak;
        final List<Word> undone;

        CloudData(List<Word> strong, List<Word> weak, List<Word> undone) {
            this.strong = strong;
            this.weak = weak;
            this.undone = undone;
        }
    }

    /**
     * One returned topic with its accuracy value and the user's answer count. The count is at
     * least 1 here, because buildCloudData skips buckets with no answers.
     */
    private static class CloudMetric {
        final String name;
        final double accuracy;
        final int done;

        CloudMetric(String name, double accuracy, int done) {
            this.name = name;
            this.accuracy = accuracy;
            this.done = done;
        }
    }
}
