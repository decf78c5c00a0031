/*
 * Holds the full request URLs the app uses for its question-bank server, each built once by
 * appending a fixed path under japi/ to one base address. Most endpoints come in pairs: the plain
 * name targets the japi/question/ family and the same name with a 2 suffix targets the same method
 * under japi/questionExam/, while japi/questionTag/ and a few other families have single entries.
 * All fields are static and non-final and are concatenated when the class initializes, so the base
 * must be settled before any field is first read.
 */
package com.calvera.medical.utils;

public class HongXiApi {

    /**
     * Read from the app.server system property at class initialization, falling back to a built-in
     * default. The value must end with a slash because every path below starts with japi/ and no
     * separator is added, so a base of host would yield hostjapi/... Reassigning this field later
     * does not change any URL below, since they are already built.
     */
    public static String baseurl2 = System.getProperty("app.server", "https://www.exam-service.example/");//正式地址



    /**
     * Category list under japi/questionTag/, with no questionExam counterpart.
     */
    public static String HongXi_entry = baseurl2 + "japi/questionTag/getCategoryList";
    /**
     * Answer saving and the exam countdown both use japi/questionProblem/, a family used only by
     * these two fields.
     */
    public static String HongXi_User_Save = baseurl2 + "japi/questionProblem/saveNewProblemAnswer";//保存
    public static String HongXi_Time_exam = baseurl2 + "japi/questionProblem/examCountdown";//考试倒计时


    /**
     * From here on, a field without a suffix hits japi/question/ and its 2 twin hits the same
     * method under japi/questionExam/, so code targeting one family must use the matching member
     * of each pair.
     */
    public static String HongXi_Daily_List = baseurl2 + "japi/question/getDailyList";
    /**
     * Breaks the pairing pattern: this already points at japi/questionExam/getDailyList, the twin
     * of HongXi_Daily_List, while both HongXi_Daily_Practice fields call getDailyExamList.
     */
    public static String HongXi_DailyExam_List = baseurl2+"japi/questionExam/getDailyList";//考试模拟列表
    public static String HongXi_Daily_Practice = baseurl2 + "japi/question/getDailyExamList";
    public static String HongXi_Daily_Practice2 = baseurl2 + "japi/questionExam/getDailyExamList";
    public static String HongXi_Save_Results = baseurl2 + "japi/question/saveMyPaperResult";
    public static String HongXi_Save_Results2 = baseurl2 + "japi/questionExam/saveMyPaperResult";
    /**
     * Same URL as HongXi_Save_Question_Course and HongXi_Save_Question_Cofurse below, and its 2
     * twin matches HongXi_Save_Question_Course2, so changing this path means changing every copy.
     */
    public static String HongXi_Save_Each_Question = baseurl2 + "japi/question/saveQuestionCourseExam";
    public static String HongXi_Save_Each_Question2 = baseurl2 + "japi/questionExam/saveQuestionCourseExam";
    /**
     * Same URLs as HongXi_Get_Question_Record and HongXi_Get_Question_Record2 below.
     */
    public static String HongXi_Answer_Sheet_Record = baseurl2 + "japi/question/getQuestionRecordInfo";
    public static String HongXi_Answer_Sheet_Record2 = baseurl2 + "japi/questionExam/getQuestionRecordInfo";
    public static String HongXi_Statistical_result_data = baseurl2 + "japi/question/getStatistics2";
    public static String HongXi_Statistical_result_data2 = baseurl2 + "japi/questionExam/getStatistics2";
    /**
     * redoDailyPaper exists only under japi/question/.
     */
    public static String HongXi_Redo_the_questions = baseurl2 + "japi/question/redoDailyPaper";
    public static String HongXi_get_My_Daily_list = baseurl2 + "japi/question/getMyDailyList";
    public static String HongXi_get_My_Daily_list2 = baseurl2 + "japi/questionExam/getMyDailyList";
    public static String HongXi_Get_Statistics = baseurl2 + "japi/question/getStatistics";
    public static String HongXi_Get_Statistics2 = baseurl2 + "japi/questionExam/getStatistics";
    /**
     * Same URLs as HongXi_Get_This_Week and HongXi_Get_This_Week2 below.
     */
    public static String HongXi_This_Week_Review = baseurl2 + "japi/question/getThisWeekStatistics";
    public static String HongXi_This_Week_Review2 = baseurl2 + "japi/questionExam/getThisWeekStatistics";

    /**
     * The next four entries are single japi/questionTag/ endpoints with no 2 variant.
     */
    public static String HongXi_Get_Category_List_Id = baseurl2 + "japi/questionTag/getCategoryListByid";

    public static String HongXi_Get_My_DoQuestion = baseurl2 + "japi/questionTag/getMyAccuracy";

    public static String HongXi_Get_year_DoQuestion = baseurl2 + "japi/questionTag/getMyDoQuestionCount";

    public static String HongXi_Get_Disease_List = baseurl2 + "japi/questionTag/getDiseaseClassList";

    public static String HongXi_Question_get_search = baseurl2 + "japi/question/getSearch";

    public static String HongXi_Question_List = baseurl2 + "japi/question/getQuestionList";
    public static String HongXi_Question_List2 = baseurl2 + "japi/questionExam/getQuestionList";
    public static String HongXi_Get_Question_Record = baseurl2 + "japi/question/getQuestionRecordInfo";
    public static String HongXi_Get_Question_Record2 = baseurl2 + "japi/questionExam/getQuestionRecordInfo";


    /**
     * Has no initializer and stays null until the chained assignment on the next field runs, since
     * static fields are initialized in textual order.
     */
    public static String HongXi_Save_Question_Cofurse;
    /**
     * The chained assignment stores one URL in both this field and HongXi_Save_Question_Cofurse.
     */
    public static String HongXi_Save_Question_Course = HongXi_Save_Question_Cofurse = baseurl2 + "japi/question/saveQuestionCourseExam";

    public static String HongXi_Save_Question_Course2 = baseurl2 + "japi/questionExam/saveQuestionCourseExam";
    public static String HongXi_Save_Cut = baseurl2 + "japi/question/saveCut";

    public static String HongXi_Get_Cate_Gory_list = baseurl2 + "japi/question/getFrequencyCategoryList";
    public static String HongXi_Get_Cate_Gory_list2 = baseurl2 + "japi/questionExam/getFrequencyCategoryList";

    public static String HongXi_Get_This_Week = baseurl2 + "japi/question/getThisWeekStatistics";
    public static String HongXi_Get_This_Week2 = baseurl2 + "japi/questionExam/getThisWeekStatistics";
    public static String HongXi_Real_Paper = baseurl2 + "japi/question/getRealPaperList";
    public static  String getRealPaperList2=baseurl2+"japi/questionExam/getRealPaperList";
    public static String HongXi_Create_Paper = baseurl2 + "japi/question/createRealPaper";
    public static String HongXi_Create_Paper2 = baseurl2 + "japi/questionExam/createRealPaper";

    /**
     * Membership and order checks sit outside the question families, under
     * japi/questionUserExpiration/ and japi/dmorder/.
     */
    public static String HongXi_VIP = baseurl2 + "japi/questionUserExpiration/getVIP";
    public static String HongXi_VIP_Check_User_Order = baseurl2 + "japi/dmorder/checkUserOrder";

    public static String HongXi_Save_Collect = baseurl2 + "japi/question/saveCollect";
    public static String HongXi_Save_Collect2 = baseurl2 + "japi/questionExam/saveCollect";
    public static String HongXi_Get_Question_List = baseurl2 + "japi/question/getMyCollectQuestIdsList";
    public static String HongXi_Get_Question_List2 = baseurl2 + "japi/questionExam/getMyCollectQuestIdsList";

    public static String HongXi_Get_Redo_Paper = baseurl2 + "japi/question/redoPaper";
    public static String HongXi_Get_Redo_Paper2 = baseurl2 + "japi/questionExam/redoPaper";
    public static String HongXi_Get_Collect_Cate = baseurl2 + "japi/question/getCollectCategoryList";
    public static String HongXi_Get_Collect_Cate2 = baseurl2 + "japi/questionExam/getCollectCategoryList";

    public static String HongXi_Get_My_Collect_Question_List = baseurl2 + "japi/question/getMyCollectQuestionList";

    public static String  HongXi_Get_My_Collect_Question_List2=baseurl2 + "japi/questionExam/getMyCollectQuestionList";


    /**
     * The autonomous-paper query lives under japi/questionTag/, while the createAutonomousPaper
     * calls that follow form a question and questionExam pair.
     */
    public static String HongXi_Get_Auto_Paper_Query = baseurl2 + "japi/questionTag/getAutonomousPaperQuery";



    public static String HongXi_Create_Auto_Paper = baseurl2 + "japi/question/createAutonomousPaper";
    public static String HongXi_Create_Auto_Paper2 = baseurl2 + "japi/questionExam/createAutonomousPaper";
    public static String HongXi_Get_Paper_List = baseurl2 + "japi/question/getPaperList";

    public static String HongXi_Get_Paper_List2 = baseurl2 + "japi/questionExam/getPaperList";

    public static String HongXi_Get_Paper_Record_Statistics = baseurl2 + "japi/question/getPaperRecordStatistics";

    public static String HongXi_Get_Paper_Record_Statistics2 = baseurl2 + "japi/questionExam/getPaperRecordStatistics";
    public static String HongXi_Get_Paper_Record_List = baseurl2 + "japi/question/getPaperRecodeList";
    public static String HongXi_Get_Paper_Record_List2 = baseurl2 + "japi/questionExam/getPaperRecodeList";

    public static String HongXi_Get_All_Statistics = baseurl2 + "japi/question/getAllStatistics";
    public static String HongXi_Get_All_Statistics2 = baseurl2 + "japi/questionExam/getAllStatistics";
    public static String HongXi_Get_Weak = baseurl2 + "japi/question/getWeaknesses";
    public static String HongXi_Get_Weak2 = baseurl2 + "japi/questionExam/getWeaknesses";
    public static String HongXi_Get_Question_Wrong_List = baseurl2 + "japi/question/getQuestionWrongCategoryList";
    public static String HongXi_Get_Question_Wrong_List2 = baseurl2 + "japi/questionExam/getQuestionWrongCategoryList";
    public static String HongXi_Get_Question_Wrong_Hand = baseurl2 + "japi/question/getHandIdQuestionList";
    public static String HongXi_Get_Question_Wrong_Hand2 = baseurl2 + "japi/questionExam/getHandIdQuestionList";
    public static String HongXi_Get_Question_Wrong = baseurl2 + "japi/question/getQuestionWrongList";
    public static String HongXi_Get_Question_Wrong2 = baseurl2 + "japi/questionExam/getQuestionWrongList";

    public static String HongXi_Ranking_List = baseurl2 + "japi/question/rankingList";
    public static String HongXi_Ranking_List2 = baseurl2 + "japi/questionExam/rankingList";
    public static String HongXi_Get_Day_Statist = baseurl2 + "japi/question/getDayStatistics";

    /**
     * Here the 2 suffix does not mean questionExam: both fields stay under japi/questionTag/ and
     * call different methods, getAutoPaperCount and getAutonomousPaperCount.
     */
    public static String HongXi_Get_Auto_PaperCount = baseurl2 + "japi/questionTag/getAutoPaperCount";

    public static String HongXi_Get_Auto_PaperCount2 = baseurl2 + "japi/questionTag/getAutonomousPaperCount";

    /**
     * The recommendation list and share poster use their own families, japi/recommendersystem/ and
     * japi/appletUser/, with one entry each.
     */
    public static String HongXi_Get_Recommend_system_list = baseurl2 + "japi/recommendersystem/getlist";

    public static String HongXi_Get_App_Share_Poster = baseurl2 + "japi/appletUser/getAppSharePoster";

    public static String HongXi_Get_Paper_ById = baseurl2 + "japi/question/getPaperById";

    public static String HongXi_Get_Paper_ById2 = baseurl2 + "japi/questionExam/getPaperById";
}
