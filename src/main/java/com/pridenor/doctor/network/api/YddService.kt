/*
 * Declares the Retrofit service interface for the app's HTTP backend. Each suspend method maps to
 * one relative endpoint, and Retrofit builds the request from the annotations: @Query and
 * @QueryMap go into the query string, @Path into URL segments, @Body through the registered
 * converter, @HeaderMap into headers and @Part into multipart bodies. The paths have no leading
 * slash, so they resolve under the base URL's path. Callers run these from coroutines, and a call
 * either returns the converted body or throws on a failed exchange. Several endpoints are reached
 * by more than one method with different parameter sets or result types, so the method a caller
 * picks decides which query keys go out and how the reply is parsed.
 */
package com.pridenor.doctor.network.api

import com.pridenor.doctor.entity.request.BankReqResult
import com.pridenor.doctor.entity.request.ExamCheatReq
import com.pridenor.doctor.entity.request.ExamDetailInfoReq
import com.pridenor.doctor.entity.request.ExamResultReq
import com.pridenor.doctor.entity.request.ExamSaveReq
import com.pridenor.doctor.entity.request.ExamUpdateReq
import com.pridenor.doctor.entity.request.FavoriteSaveReq
import com.pridenor.doctor.entity.request.FeedBackReq
import com.pridenor.doctor.entity.request.HomeAtlasReq
import com.pridenor.doctor.entity.request.HomeDaskSaveReq
import com.pridenor.doctor.entity.request.HomeGuideReq
import com.pridenor.doctor.entity.request.HomeMeAuditSubmit
import com.pridenor.doctor.entity.request.HomeMsgReq
import com.pridenor.doctor.entity.request.HomeTenantReq
import com.pridenor.doctor.entity.request.InquiryCheckReq
import com.pridenor.doctor.entity.request.InquiryDifyTxt
import com.pridenor.doctor.entity.request.InquiryDiseaseReq
import com.pridenor.doctor.entity.request.InquiryDiseaseUpdateReq
import com.pridenor.doctor.entity.request.InquiryPatientInfoSave
import com.pridenor.doctor.entity.request.InquirySaveBasisReq
import com.pridenor.doctor.entity.request.InquirySaveNoteReq
import com.pridenor.doctor.entity.request.InquiryUpdateStatus
import com.pridenor.doctor.entity.request.IntegralAcquireReq
import com.pridenor.doctor.entity.request.IntegralUnlockReq
import com.pridenor.doctor.entity.request.LoginWx
import com.pridenor.doctor.entity.request.LoginWxBindingReq
import com.pridenor.doctor.entity.request.LoginWxReBindingReq
import com.pridenor.doctor.entity.request.MeReplyReq
import com.pridenor.doctor.entity.request.PointSaveReq
import com.pridenor.doctor.entity.result.AppConfig
import com.pridenor.doctor.entity.result.AppVersion
import com.pridenor.doctor.entity.result.AtlasRow
import com.pridenor.doctor.entity.result.AuthLoginResult
import com.pridenor.doctor.entity.result.AuthLoginResult1
import com.pridenor.doctor.entity.result.BannerData
import com.pridenor.doctor.entity.result.ExamCheat
import com.pridenor.doctor.entity.result.ExamItem
import com.pridenor.doctor.entity.result.ExamLeaderBoardResult
import com.pridenor.doctor.entity.result.ExamList
import com.pridenor.doctor.entity.result.ExamQuestionNewV0
import com.pridenor.doctor.entity.result.ExamResultDetail
import com.pridenor.doctor.entity.result.ExamResultVo
import com.pridenor.doctor.entity.result.ExamRuleResult
import com.pridenor.doctor.entity.result.FeedBackPageList
import com.pridenor.doctor.entity.result.HeartData
import com.pridenor.doctor.entity.result.HeartDetail
import com.pridenor.doctor.entity.result.HomeAtlas
import com.pridenor.doctor.entity.result.HomeAtlasDetails
import com.pridenor.doctor.entity.result.HomeClinicalDetail
import com.pridenor.doctor.entity.result.HomeConfig
import com.pridenor.doctor.entity.result.HomeDaskResult
import com.pridenor.doctor.entity.result.HomeGuideList
import com.pridenor.doctor.entity.result.HomeItem
import com.pridenor.doctor.entity.result.HomeMsg
import com.pridenor.doctor.entity.result.HomeMsgList
import com.pridenor.doctor.entity.result.HomeStudyResult
import com.pridenor.doctor.entity.result.HomeTeaching
import com.pridenor.doctor.entity.result.HomeTeachingCase
import com.pridenor.doctor.entity.result.HomeTeachingClass
import com.pridenor.doctor.entity.result.InquiryAsk
import com.pridenor.doctor.entity.result.InquiryAskInfo
import com.pridenor.doctor.entity.result.InquiryAskList
import com.pridenor.doctor.entity.result.InquiryBindData
import com.pridenor.doctor.entity.result.InquiryCheckInfo
import com.pridenor.doctor.entity.result.InquiryDiseaseList
import com.pridenor.doctor.entity.result.InquiryDrugUse
import com.pridenor.doctor.entity.result.InquiryNote
import com.pridenor.doctor.entity.result.InquiryPatientMode
import com.pridenor.doctor.entity.result.InquiryPatientModeNum
import com.pridenor.doctor.entity.result.MeAgencyRow
import com.pridenor.doctor.entity.result.MeFiles
import com.pridenor.doctor.entity.result.MeProfile
import com.pridenor.doctor.entity.result.MeProfileIntegral
import com.pridenor.doctor.entity.result.RowCase
import com.pridenor.doctor.entity.result.ScoreAnalyseCorrect
import com.pridenor.doctor.entity.result.ScoreAnalyseRadar
import com.pridenor.doctor.entity.result.ScoreAnalyseTrainInfo
import com.pridenor.doctor.entity.result.ScoreBlood
import com.pridenor.doctor.entity.result.ScoreDetail
import com.pridenor.doctor.entity.result.SkillCall
import com.pridenor.doctor.entity.result.SkillHome
import com.pridenor.doctor.entity.result.SkillHomeList
import com.pridenor.doctor.entity.result.SkillIntegral
import com.pridenor.doctor.entity.result.SkillLabel
import com.pridenor.doctor.entity.result.SkillPayWx
import com.pridenor.doctor.entity.result.SkillScoreReport
import com.pridenor.doctor.entity.result.SkillShare
import com.pridenor.doctor.entity.result.SkillTicket
import com.pridenor.doctor.entity.result.TeachCasebook
import com.pridenor.doctor.entity.result.TeachRow
import com.pridenor.doctor.entity.result.TrainInfoList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Applies to every method here. Java signatures of generic parameters such as
 * List<MultipartBody.Part> and Map<String, Any> then carry no wildcard types, and Retrofit reads
 * those signatures by reflection to choose parameter handlers and converters.
 */
@JvmSuppressWildcards
interface YddService {

    /**
     * bannerType is always sent. pageNum and pageSize default to 1 and 10, and because they are
     * nullable, a caller that passes null explicitly drops that key from the query string.
     */
    @GET("cmtt/recommend/homePage/display")
    suspend fun getHomeInfoList(
        @Query("bannerType") bannerType: Int,
        @Query("pageNum") pageNum: Int? = 1,
        @Query("pageSize") pageSize: Int? = 10,
    ): HomeConfig

    @GET("cmtt/recommend/homePage/patient")
    suspend fun getHomePatient(): List<RowCase>

    /**
     * The Kotlin parameter patientId fills the {id} segment, so an argument of 42 requests
     * cmtt/recommend/info/42.
     */
    @GET("cmtt/recommend/info/{id}")
    suspend fun getRecommendInfo(@Path("id") patientId: Int): TeachCasebook

    /**
     * The reply is declared as a plain String, so the registered converter must yield the body as
     * text rather than as an entity.
     */
    @GET("base/skillShare/rule/latest")
    suspend fun getRulelatest(): String

    /**
     * Each map entry becomes one query parameter, built from its key and the value's toString(),
     * so the caller alone decides which keys are sent.
     */
    @GET("platform/agreement/maintain/latest")
    suspend fun getMaintain(@QueryMap map: Map<String, Any>): ExamRuleResult

    @POST("exam/examCheat/add")
    suspend fun postExamCheat(@Body body: ExamCheatReq): ExamCheat

    /**
     * Rebinding and first-time binding use separate paths and request types, but both parse the
     * reply as a String.
     */
    @POST("system/user/userReBinding")
    suspend fun postUserReBinding(@Body req: LoginWxReBindingReq): String

    @POST("system/user/platform/userBinding")
    suspend fun postUserBinding(@Body req: LoginWxBindingReq): String

    @POST("platform/sys/reply/save")
    suspend fun postReplySave(@Body req: MeReplyReq?): String

    @GET("system/user/profile/app")
    suspend fun getPersonInfoApp(): MeProfile

    /**
     * Shares the AuthLoginResult reply type with the password, registration, one-click, code and
     * agent login methods further down.
     */
    @POST("auth/platform/login")  // 登录 (微信)
    suspend fun postWxLogin(@Body req: LoginWx?): AuthLoginResult

    @POST("system/user/audit/submit")  // 个人审核
    suspend fun postPersonSubmit(@Body req: HomeMeAuditSubmit): String

    /**
     * The registration reply is parsed as an Int, unlike the String replies of the neighbouring
     * submit calls.
     */
    @POST("platform/tenantInfo/register")  // 机构注册
    suspend fun postTenantInfoRegister(@Body req: HomeTenantReq): Int

    @POST("base/inviter/save")
    suspend fun postInviterSave(): HomeMsg

    /**
     * The map is serialized by the converter as one object whose field names are the map keys, so
     * the server, not the compiler, checks the field names.
     */
    @POST("base/popupUser/updateStatus")
    suspend fun postPopUserUpdateStatus(@Body body: Map<String, String>): String

    /**
     * The list is parsed into HomeMsg entries, the same entity used by the inviter, config, coupon
     * and notice calls.
     */
    @GET("base/popupUser/list")
    suspend fun getPopUserList(): List<HomeMsg>

    @GET("base/inviter/getInviterInfo")
    suspend fun getInviterInfo(): HomeMsg

    @GET("base/practiceSkill/version/editU3D")
    suspend fun getVersionU3d(): String

    /**
     * Profile fields go out as a free-form string map rather than a typed request, so a misspelled
     * key still compiles and is sent unchanged.
     */
    @POST("system/user/profile")
    suspend fun postPersonInfo(@Body body: Map<String, String>): String

    /**
     * This overload and the next one hit the same path and parse the same HomeClinicalDetail.
     * Kotlin picks between them by the argument type, Int or String, and the same digits give the
     * same URL either way.
     */
    @GET("platform/information/{id}")
    suspend fun getClinicalGuidelineDetail(
        @Path("id") categoryId: Int,
    ): HomeClinicalDetail

    @GET("platform/information/{id}")
    suspend fun getClinicalGuidelineDetail(
        @Path("id") categoryId: String,
    ): HomeClinicalDetail

    /**
     * 阅读消息
     */
    @GET("msgcenter/notice/read")
    suspend fun getReadNoticeId(
        @Query("id") id: Int? = 1,
    ): String

    /**
     * 阅读全部消息
     */
    @GET("msgcenter/notice/readAll")
    suspend fun getAllNoticeRead(): String

    /**
     * 未读消息数量
     */
    @GET("msgcenter/notice/unReadCount")
    suspend fun getUnreadNoticeCount(): Int

    /**
     * 公告日志详情
     */
    @GET("msgcenter/notice/user/list")
    suspend fun getNoticeList(
        @Query("pageNum") pageNum: Int? = 1,
        @Query("pageSize") pageSize: Int? = 10,
        @Query("releaseStatus") releaseStatus: Int = 1,
        @Query("userId") userId: Int,
    ): HomeMsgList

    /**
     * The knowledge id travels as a path segment rather than in a body, and the reply is read as a
     * Boolean.
     */
    @POST("base/knowledgeLearnRecord/save/{medicalKnowledgeId}")
    suspend fun postKnowledgeLearnRecordSave(@Path("medicalKnowledgeId") medicalKnowledgeId: String): Boolean

    /**
     * This is the POST form of platform/information/list with a typed HomeGuideReq body.
     * getClinicalGuideline reaches the same path by GET with a query map, and both parse into
     * HomeGuideList.
     */
    @POST("platform/information/list")
    suspend fun postClinicalGuideline(@Body req: HomeGuideReq): HomeGuideList

    @GET("system/user/chatGptUse")
    suspend fun getChatGptUse(): String

    /**
     * 首页学习更新
     */
    @GET("teachingCenter/teaching/resource/center")
    suspend fun getTeachingResourceCenter(): HomeStudyResult

    /**
     * The map values are turned into query strings with toString(), so an entry of "pageNum" to 2
     * goes out as pageNum=2.
     */
    @GET("teachingCenter/teaching/resource/list")
    suspend fun getTeachingResourceList(@QueryMap body: Map<String, Any>): HomeTeachingClass


    /**
     * 首页推荐文献
     */
    @GET("teachingCenter/information/category/getTree")
    suspend fun getInformationTree(): List<InquiryCheckInfo>

    /**
     * 医学专题/推荐文献
     */
    @GET("teachingCenter/case/teaching/list")
    suspend fun getTeachingList(@QueryMap body: Map<String, Any>): HomeTeachingCase

    /**
     * The argument fills the {id} segment. The sibling list method below uses the literal segment
     * "list" at that position and takes its filters from a query map instead.
     */
    @GET("cmtt/ecommendedVideo/{id}")
    suspend fun getEcommendedVideo(@Path("id") patientId: Int): TeachRow

    /**
     * Filtering and paging are left to the caller's map. The result type is HomeTeaching, not the
     * TeachRow returned for a single id.
     */
    @GET("cmtt/ecommendedVideo/list")
    suspend fun getEcommendedVideoList(@QueryMap body: Map<String, Any>): HomeTeaching

    /**
     * 知识图谱列表
     * AtlasRow
     */
    @POST("literature/knowledgeAtlas/query")
    suspend fun postKnowledgeAtlasQuary(
        @Body req: HomeAtlasReq?
    ): List<AtlasRow>

    /**
     * 知识图谱详情
     */
    @GET("literature/knowledgeAtlas/{id}")
    suspend fun getKnowledgeAtlasID(
        @Path("id") id: Int
    ): HomeAtlasDetails


    /**
     * 疾病关系
     */
    @GET("platform/extent/list")
    suspend fun getSicknessRelationList(@QueryMap map: Map<String, Any>?): HomeAtlas

    /**
     * 临床指南
     */
    @GET("platform/information/list")
    suspend fun getClinicalGuideline(@QueryMap queryMap: Map<String, Any>?): HomeGuideList

    /**
     * 医学百科
     */
    @GET("base/app/knowledge/statistics/{type}/{code}")
    suspend fun getAppKnowledgeStatistics(
        @Path("type") type: Int,
        @Path("code") code: Int,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
    ): HeartData

    /**
     * 医学百科展开
     */
    @GET("base/app/knowledge/list")
    suspend fun getKnowledgeDetails(
        @Query("categoryId") code: String?,
        @Query("isFavorite") isFavorite: Int = 2,
        @Query("isMastered") isMastered: Int = 2,
        @Query("userId") userId: Int,
    ): List<HeartDetail>

    /**
     * Counts unread msgcenter/messagePush items, a different path from the unread notice count
     * above. Both replies are parsed as an Int.
     */
    @GET("msgcenter/messagePush/getUnreadCount")
    suspend fun getUnreadCount(): Int

    /**
     * 阅读消息
     */
    @GET("msgcenter/messagePush/read")
    suspend fun getAllRead(): String

    /**
     * userId has no default and comes first, so callers can pass it by position and leave the
     * paging arguments at 1 and 10.
     */
    @GET("msgcenter/messagePush/list")
    suspend fun getMessageList(
        @Query("userId") userId: Int,
        @Query("pageNum") pageNum: Int? = 1,
        @Query("pageSize") pageSize: Int? = 10,
    ): HomeMsgList

    /**
     * application defaults to 3 and is sent on every call unless the caller overrides it. type
     * must always be given.
     */
    @GET("platform/appGeneralConfig/search")
    suspend fun getAppGeneralConfig(
        @Query("type") type: Int,
        @Query("application") application: Int = 3,
    ): HomeMsg

    /**
     * Marks push messages read through a typed HomeMsgReq body. getAllRead above reaches a
     * separate read path by GET with no arguments.
     */
    @POST("msgcenter/messagePush/update")
    suspend fun readMessageList(@Body body: HomeMsgReq): String

    /**
     * 头被上传
     */
    @Multipart
    @POST("system/user/profile/avatar")
    suspend fun uploadImagesHeader(@Part iconFile: MultipartBody.Part): String

    @Multipart
    @POST("file/uploadBatch")
    suspend fun postFileUploadBatch(@Part files: List<MultipartBody.Part>?): List<MeFiles>

    /**
     * Sends the PointSaveReq as the JSON body through the converter and parses the reply as a
     * String.
     */
    @POST("base/point/location/add")
    suspend fun postPointSave(@Body req: PointSaveReq?): String

    /**
     * 获取个人用户银行卡信息
     */
    @GET("platform/userBankInfo/{userId}")
    suspend fun getPostUserBankInfo(@Path("userId") userId: Int): BankReqResult

    /**
     * Shares its name with the GET above. Overload resolution on the argument type decides whether
     * bank info is read by userId or written from a BankReqResult body.
     */
    @POST("platform/userBankInfo")
    suspend fun getPostUserBankInfo(@Body req: BankReqResult): String

    /**
     * 二次请求http的
     */
    @GET("")
    suspend fun getConfigWhiteF(@Url fUrl: String): List<AppConfig>

    /**
     * 微信登录白名单
     */
    @GET("system/config/whiteList")
    suspend fun getConfigWhite(): List<AppConfig>

    /**
     * The literal 2 is a fixed path segment, so only the appName query value changes between
     * calls.
     */
    @GET("platform/upgrade/maintain/latest/2")
    suspend fun getAppVersion(@Query("appName") appName: Int): AppVersion

    /**
     * 密码修改
     */
    @POST("system/user/profile/updatePwd")
    suspend fun updatePwd(@Body body: Map<String, String>): String

    /**
     * 忘记密码
     */
    @POST("system/user/profile/forgetPwd")
    suspend fun forgetPwd(@Body body: Map<String, String>): String

    /**
     * authLogin and authLoginC declare the same path, body and reply type, so for an equal map
     * they send identical requests.
     */
    @POST("auth/login")
    suspend fun authLogin(@Body body: Map<String, String>?): AuthLoginResult

    /**
     * This method matches authLogin above in path, nullable map body and AuthLoginResult reply.
     */
    @POST("auth/login")
    suspend fun authLoginC(@Body body: Map<String, String>?): AuthLoginResult

    /**
     * 注册
     */
    @POST("auth/register")
    suspend fun codeLogin(@Body body: Map<String, String>): AuthLoginResult

    /**
     * 验证码
     */
    @GET("auth/msg/register/record/v4")
    suspend fun getPushCodeRegister(
        @Query("phone") phone: String,
        @Query("sysPort") sysPort: Int,
        @Query("sysModule") sysModule: Int,
        @HeaderMap map: Map<String, String>,
    ): String

    /**
     * Both the phone and the code go in the query string. The reply comes back as a String.
     */
    @GET("auth/msg/verify")           // 校验是否真实验证码
    suspend fun getVeriFyMsg(
        @Query("phone") phone: String,
        @Query("code") code: String,
    ): String

    /**
     * Takes the same phone, sysPort, sysModule and header map as getPushCodeRegister but calls the
     * forgot-password path. Headers from the map are added to this request only.
     */
    @GET("auth/msg/forgetPwd/record/v4")//忘记密码验证码
    suspend fun getPushCodeForgetPwd(
        @Query("phone") phone: String,
        @Query("sysPort") sysPort: Int,
        @Query("sysModule") sysModule: Int,
        @HeaderMap map: Map<String, String>,
    ): String

    /**
     *  帮助/反馈/关于
     */
    @GET("platform/help/list")
    suspend fun getPlatformHelp(
        @Query("appType") appType: Int = 4,
        @Query("moduleType") moduleType: Int = 2,
    ): List<InquiryAskInfo>

    /**
     * 意见反馈
     */
    @GET("base/feedBack/app/page")
    suspend fun getFeedBackPage(
        @Query("categoryId") categoryId: String?,
        @Query("medicalKnowledgeId") medicalKnowledgeId: String?,
        @Query("pageNum") pageNum: Int? = 0,
        @Query("pageSize") pageSize: Int? = 100,
    ): FeedBackPageList


    /**
     * 意见反馈
     */
    @POST("base/feedBack/add")
    suspend fun postFeedBackAdd(@Body body: FeedBackReq): Boolean

    /**
     * 病历书写
     */
    @POST("cmtt/train/patientNote/save")
    suspend fun postPatientNoteSave(@Body body: InquirySaveNoteReq?): Boolean

    /**
     * 病历书写
     */
    @GET("cmtt/train/patientNote/get")
    suspend fun getPatientNote(@Query("patientId") patientId: Int): InquiryNote

    /**
     * keyword and name are nullable, and a null drops that key. pageNum defaults to 0 here, while
     * most paged calls in this interface start at 1. pageSize defaults to 100.
     */
    @GET("cmtt/sys/disease/list")
    suspend fun sysDiseaseList(
        @Query("keyword") keyword: String?,
        @Query("name") name: String?,
        @Query("pageNum") pageNum: Int? = 0,
        @Query("pageSize") pageSize: Int? = 100,
    ): InquiryDiseaseList

    /**
     * If keyword is null, the key is omitted and the request goes out with no query string.
     */
    @GET("cmtt/sys/treatment")
    suspend fun sysTreatment(@Query("keyword") keyword: String?): List<InquiryCheckInfo>

    /**
     * 目录获取
     */
    @GET("cmtt/sys/treatment/getTree")
    suspend fun sysTreatmentGetTree(): List<InquiryCheckInfo>

    /**
     * Both trainId and type are required, so every request carries both keys.
     */
    @GET("cmtt/sys/treatment/category/tree")
    suspend fun getTreatmentCategoryTree(
        @Query("trainId") trainId: Int,
        @Query("type") type: Int,
    ): List<InquiryCheckInfo>


    /**
     * 保存问诊
     */
    @POST("cmtt/trainRecord/save")
    suspend fun trainRecordSave(@Body body: Map<String, Int>): Int

    /**
     * 保存问诊
     */
    @POST("cmtt/trainRecord/batchSave")
    suspend fun trainRecordBatchSave(@Body body: InquiryCheckReq): Boolean

    /**
     * 目录
     */
    @GET("cmtt/sys/tool/getTree")
    suspend fun getSysToolGetTree(): List<InquiryCheckInfo>


    /**
     * 检查
     */
    @GET("cmtt/sys/assistCheck/getTree")
    suspend fun sysAssistCheckGetTree(): List<InquiryCheckInfo>

    /**
     * 检验 -- 趋势
     */
    @POST("cmtt/patient/assist/info")
    suspend fun postPatientAssistInfo(@Body req: Map<String, Int>?): ScoreBlood

    /**
     * 搜索
     *
     * keyword 搜索关键字
     */
    @GET("cmtt/trainRecord/getByKeyWord")
    suspend fun sysAssistCheck(
        @Query("keyword") keyword: String?,
        @Query("trainId") trainId: Int,
        @Query("type") type: Int,
        @Query("userId") userId: Int,
    ): List<InquiryCheckInfo>

    /**
     * 所属科室
     *
     * 根科室 startLevel 2 isShow 1
     */
    @GET("cmtt/orgDepartment/getTree")
    suspend fun getDepartment(
        @Query("startLevel") startLevel: Int = 2,
        @Query("isShow") isShow: Int = 1,
    ): List<InquiryCheckInfo>

    /**
     * The search criteria come entirely from the caller's map. Results are parsed into MeAgencyRow
     * items, the same type returned by getDiagnoseClinicalGuide.
     */
    @GET("system/organ/getAll")
    suspend fun getOrganzationSearch(@QueryMap queryMap: Map<String, Any>): List<MeAgencyRow>

    /**
     * 已选诊断/处理/检查
     */
    @GET("cmtt/trainRecord/getByKeyWord")
    suspend fun getSysTrainRecordGetKeyWord(
        @Query("trainId") trainId: Int,
        @Query("type") type: Int,
        @Query("pid") pid: String?,
    ): List<InquiryCheckInfo>

    /**
     * 已选诊断/处理/检查 搜索
     */
    @GET("cmtt/trainRecord/getByKeyWord")
    suspend fun getSysTrainRecordGetKeyWordSearch(
        @Query("trainId") trainId: Int,
        @Query("type") type: Int,
        @Query("keyword") keyword: String? = "",
    ): List<InquiryCheckInfo>

    /**
     * Only type is sent. The result list uses the same InquiryCheckInfo tree entity as the other
     * category-tree calls.
     */
    @GET("platform/informationCategory/getTree")
    suspend fun getMedicineDirectionTree(@Query("type") type: Int): List<InquiryCheckInfo>

    /**
     * 养正分类
     *
     */
    @GET("platform/informationCategory/getList")
    suspend fun getMedicineSearchList(
        @Query("pid") pid: Int? = 1,
        @Query("type") type: Int = 1,
    ): List<InquiryCheckInfo>

    /**
     * 是否选中
     * cmtt/patient/assist/judge
     *
     */
    @GET("cmtt/patient/assist/judge")
    suspend fun getPatientAssistJudge(
        @Query("patientId") patientId: Int,
        @Query("categoryType") categoryType: Int,
        @Query("checkId") checkId: String,
    ): Boolean

    /**
     * cmtt/patient/pattern/getInfos
     *
     */
    @GET("cmtt/patient/pattern/getInfos")
    suspend fun getInfosPatientId(
        @Query("patientId") patientId: Int,
        @Query("patternCode") patternCode: Int,
    ): InquiryPatientMode

    /**
     * /cmtt/patient/pattern/getOperateNum
     *
     */
    @GET("cmtt/patient/pattern/getOperateNum")
    suspend fun getOperateNum(
        @Query("patientId") patientId: Int,
        @Query("patternCode") patternCode: Int,
    ): InquiryPatientModeNum


    /**
     * cmtt/patient/assist/baseCategoryTree
     */
    @GET("cmtt/patient/assist/baseCategoryTree")
    suspend fun getAssistCheckCategoryTree(
        @Query("trainId") trainId: Int,
        @Query("type") type: Int,
        @Query("patientId") patientId: Int,
    ): List<InquiryCheckInfo>

    /**
     * A null keyword drops the key, while patientId and trainId are always sent.
     */
    @GET("cmtt/patient/ask/getByKeyword")
    suspend fun getPatientAskGetByKeyword(
        @Query("keyword") keyword: String?,
        @Query("patientId") patientId: Int,
        @Query("trainId") trainId: Int,
    ): List<InquiryAskInfo>


    /**
     * 问诊 -- 目录列表
     *
     * cmtt/patient/ask/getAskTree
     */
    @GET("cmtt/patient/ask/getAskTree")
    suspend fun patientAskGetAskTree(@Query("patientId") patientId: Int): List<InquiryAsk>

    /**
     * 检验 目录
     */
    @GET("cmtt/patient/assist/getBindData")
    suspend fun patientAssistGetBindData(@Query("patientId") patientId: Int): List<InquiryBindData>

    /**
     * 获取病例信息
     *
     * cmtt/patient/info/getById
     */
    @GET("cmtt/patient/info/getById")
    suspend fun patientInfoGetById(@Query("id") id: Int): RowCase

    /**
     * Sends the same request as patientInfoGetById above: the same path, the same id query key and
     * the same RowCase reply.
     */
    @GET("cmtt/patient/info/getById")
    suspend fun getPatientInfoById(@Query("id") id: Int): RowCase

    /**
     * /cmtt/patient/treatment/tip
     */
    @GET("cmtt/patient/treatment/tip")
    suspend fun getTreatmentTip(@Query("patientId") patientId: Int): List<String>

    /**
     * 诊断提示
     * /cmtt/patient/diagnose/tip
     */
    @GET("cmtt/patient/diagnose/tip")
    suspend fun getDiagnoseTip(@Query("patientId") patientId: Int): List<String>

    /**
     * /cmtt/patient/assist/tip
     */
    @GET("cmtt/patient/assist/tip")
    suspend fun getAssistTip(@Query("patientId") patientId: Int): List<String>

    /**
     * /cmtt/patient/ask/tip
     */
    @GET("cmtt/patient/ask/tip")
    suspend fun getAskTip(@Query("patientId") patientId: Int): List<String>

    /**
     * /cmtt/patient/diagnose/clinicalGuide
     */
    @GET("cmtt/patient/diagnose/clinicalGuide")
    suspend fun getDiagnoseClinicalGuide(@Query("patientId") patientId: Int): List<MeAgencyRow>

    /**
     * 问题处理-查体提示
     * /cmtt/patient/bodyCheck/tip
     */
    @GET("cmtt/patient/bodyCheck/tip")
    suspend fun getBodyCheckTip(@Query("patientId") patientId: Int): List<String>

    /**
     * 字典
     * /base/dictConfig/label/{skillId}
     */
    @GET("base/dictConfig/label/{skillId}")
    suspend fun getDictConfigLabel(@Path("skillId") id: Long): List<SkillLabel>

    /**
     * A null dictType omits the key from the query.
     */
    @GET("cmtt/dict/data/getByDictType")
    suspend fun getByDictType(@Query("dictType") dictType: String?): List<InquiryDrugUse>

    /**
     * Takes the same InquiryUpdateStatus body and returns the same RowCase as
     * trainInfoUpdateStatus, but posts under the cta segment of the path.
     */
    @POST("cmtt/cta/trainInfo/updateStatus")
    suspend fun ctaTrainInfoUpdateStatus(@Body body: InquiryUpdateStatus): RowCase

    /**
     * 诊断信息
     * /cmtt/trainDiagnose/getByTrainId
     */
    @GET("cmtt/trainDiagnose/getByTrainId")
    suspend fun trainDiagnoseGetByTrainId(@Query("trainId") trainId: Int, @Query("type") type: Int): List<RowCase>

    /**
     * 诊断信息
     * /cmtt/trainDiagnose/getByTrainId
     */
    @GET("cmtt/trainDiagnose/getByTrainId")
    suspend fun trainDiagnoseGetByTrainId(@Query("trainId") trainId: Int): List<RowCase>

    /**
     * This is the non-cta counterpart of ctaTrainInfoUpdateStatus, with the same body and reply
     * types.
     */
    @POST("cmtt/trainInfo/updateStatus")
    suspend fun trainInfoUpdateStatus(@Body body: InquiryUpdateStatus): RowCase

    /**
     * 诊疗依据保存
     * /cmtt/trainDiagnoseBasis/saveBasis
     */
    @POST("cmtt/trainDiagnoseBasis/saveBasis")
    suspend fun trainDiagnoseBasisSaveBasis(@Body body: InquirySaveBasisReq): Int


    /**
     * 诊疗依据获取
     * /cmtt/trainDiagnoseBasis/getSavedBasis
     */
    @GET("cmtt/trainDiagnoseBasis/getSavedBasis")
    suspend fun trainDiagnoseBasisGetSavedBasis(@Query("trainDiagnoseId") trainDiagnoseId: Int): InquiryAskList

    /**
     * 基础信息
     *
     */
    @GET("cmtt/trainInfo/list")
    suspend fun trainInfoList(@QueryMap queryMap: Map<String, Any>): TrainInfoList

    /**
     * Takes no arguments and parses a single RowCase rather than a list.
     */
    @GET("cmtt/trainInfo/getUnComplete")
    suspend fun trainInfoGetUnCompletee(): RowCase

    /**
     * 基础信息
     *
     */
    @GET("cmtt/patient/info/studyPage")
    suspend fun getTrainInfoStudyList(@QueryMap body: Map<String, Any>?): TrainInfoList

    /**
     * 训练点通知
     * cmtt/trainInfo/confirmTip
     */
    @GET("cmtt/trainInfo/confirmTip")
    suspend fun getTrainInfoConfirmTip(@Query("trainId") trainId: Int): String

    /**
     * 训练点通知
     * cmtt/trainInfo/keepalive
     */
    @GET("cmtt/trainInfo/keepalive")
    suspend fun getTrainInfoKeepalive(@Query("trainId") trainId: Int): String

    /**
     * 训练点通知
     * cmtt/trainInfo/nextStep
     */
    @GET("cmtt/trainInfo/nextStep")
    suspend fun getTrainInfoNextStep(@Query("trainId") trainId: Int, @Query("step") step: Int): Boolean


    /**
     * Saving a diagnosis returns an Int reply, the same reply type as update and delete below.
     */
    @POST("cmtt/trainDiagnose/save")
    suspend fun trainDagnoseSave(@Body body: InquiryDiseaseReq): Int

    /**
     * The update uses its own InquiryDiseaseUpdateReq body type rather than the save request.
     */
    @POST("cmtt/trainDiagnose/update")
    suspend fun trainDiagnoseUpdate(@Body body: InquiryDiseaseUpdateReq): Int

    /**
     * Deletion is a GET that carries the id as a query parameter, not a POST with a body.
     */
    @GET("cmtt/trainDiagnose/delete")
    suspend fun trainDiagnoseDelete(@Query("id") id: Int): Int

    /**
     * 医嘱单
     */
    @POST("cmtt/trainMedical/save")
    suspend fun postTrainMedicalSave(@Body body: InquirySaveNoteReq?): Int

    /**
     * 医嘱单
     */
    @GET("cmtt/trainNote/getByTrainId")
    suspend fun getTrainNoteById(@Query("trainId") trainId: Int): InquiryNote

    /**
     *  完美病例
     */
    @POST("cmtt/trainNote/save")
    suspend fun postTrainNoteSave(@Body req: InquirySaveNoteReq): Int

    /**
     * 基础信息
     */
    @GET("cmtt/patient/info/list")
    suspend fun patientInfoList(@QueryMap queryMap: Map<String, Any>): TrainInfoList

    /**
     * 基础信息
     *
     */
    @GET("cmtt/patient/info/random")
    suspend fun patientInfoRandom(@QueryMap queryMap: Map<String, Any>): List<RowCase>

    /**
     * 基础信息
     *
     */
    @POST("cmtt/trainInfo/save")
    suspend fun patientInfoSave(@Body body: InquiryPatientInfoSave): Int

    /**
     * 问诊列表
     */
    @GET("cmtt/trainRecord/listAsk")
    suspend fun getTrainRecordListAsk(@Query("trainId") trainId: Int): InquiryAskList

    /**
     * The map supplies every filter key, and the reply type is InquiryAskList, shared with the
     * other record and report list calls.
     */
    @GET("cmtt/trainRecord/listDoneDetails")
    suspend fun trainRecordListDoneDetails(@QueryMap queryMap: Map<String, Any>?): InquiryAskList

    /**
     * 问诊列表 - 免费问诊 -诊断分诊
     */
    @GET("cmtt/trainRecord/tree")
    suspend fun getPatientTreeRecord(
        @Query("patientId") patientId: Int,
        @Query("trainId") trainId: Int,
        @Query("type") type: Int,
    ): List<InquiryCheckInfo>

    /**
     * Reads the trainMedical entry by trainId into InquiryNote, the same type that
     * getTrainNoteById returns for trainNote.
     */
    @GET("cmtt/trainMedical/getByTrainId")
    suspend fun getTrainMedical(@Query("trainId") trainId: Int): InquiryNote

    /**
     * Returns per-item ScoreDetail rows for one trainId. getGardeScore below reads the separate
     * grade/score path into the same type.
     */
    @GET("cmtt/report/grade/itemScore")
    suspend fun getReportGradeItemScore(@Query("trainId") trainId: Int): List<ScoreDetail>

    /**
     * The trainId is passed as a query value, not as a path segment, even though the path ends in
     * findById.
     */
    @GET("cmtt/trainInfo/findById")
    suspend fun getTrainInfoFindById(@Query("trainId") trainId: Int): ScoreAnalyseTrainInfo

    /**
     * Returns the radar analysis of a single training run, keyed by its trainId.
     */
    @GET("cmtt/report/analyse/radar")
    suspend fun reportAnalyseRadar(@Query("trainId") trainId: Int): ScoreAnalyseRadar

    /**
     * This path and ratio/match below both parse into ScoreAnalyseCorrect, so one entity holds
     * either ratio.
     */
    @GET("cmtt/report/ratio/correct")
    suspend fun reportRatioCorrect(@Query("trainId") trainId: Int): ScoreAnalyseCorrect

    /**
     * Uses the same reply type as reportRatioCorrect but a different path.
     */
    @GET("cmtt/report/ratio/match")
    suspend fun reportRatioMatch(@Query("trainId") trainId: Int): ScoreAnalyseCorrect

    /**
     * 评分列表
     */
    @GET("cmtt/report/grade/score")
    suspend fun getGardeScore(@Query("trainId") trainId: Int): List<ScoreDetail>

    /**
     * The harm, help and irrelevant item reports each return one InquiryAskList for the trainId.
     */
    @GET("cmtt/report/grade/harmItem")
    suspend fun getReportHarmItem(@Query("trainId") trainId: Int): InquiryAskList

    /**
     * 正确诊断
     */
    @GET("cmtt/report/grade/identityDiagnose")
    suspend fun getReportIdentityDiagnose(@Query("trainId") trainId: Int): List<InquiryAskList>

    /**
     * The primary, other and identity diagnosis reports return lists of InquiryAskList rather than
     * a single one.
     */
    @GET("cmtt/report/grade/primaryDiagnose")
    suspend fun getReportMainDiagnose(@Query("trainId") trainId: Int): List<InquiryAskList>

    /**
     * Mirrors getReportMainDiagnose, with a different path and the same list reply.
     */
    @GET("cmtt/report/grade/otherDiagnose")
    suspend fun getReportOtherDiagnose(@Query("trainId") trainId: Int): List<InquiryAskList>

    /**
     * Returns a single InquiryAskList for the trainId, like the harm and irrelevant item reports.
     */
    @GET("cmtt/report/grade/helpItem")
    suspend fun getReportHelpItem(@Query("trainId") trainId: Int): InquiryAskList

    /**
     * Same shape as getReportHelpItem: the trainId goes in as a query value and one InquiryAskList
     * comes back.
     */
    @GET("cmtt/report/grade/irrelevantItem")
    suspend fun getReportIrrelevantItem(@Query("trainId") trainId: Int): InquiryAskList

    /**
     * 问诊列表
     */
    @GET("cmtt/report/grade/askPseudoDiagnosis")
    suspend fun getGradeAskPseudoDiagnosis(@Query("trainId") trainId: Int): InquiryAskList

    /**
     * 检查检验列表
     */
    @GET("cmtt/report/grade/assist")
    suspend fun getGradeAssist(@Query("trainId") trainId: Int): List<RowCase>

    /**
     * 体格检查
     */
    @GET("cmtt/report/grade/bodyPseudoDiagnosis")
    suspend fun getGradeBodyPseudoDiagnosis(@Query("trainId") trainId: Int): InquiryAskList

    /**
     * 处置列表
     */
    @GET("cmtt/report/grade/treatment")
    suspend fun getGradeTreatment(@Query("trainId") trainId: Int): List<RowCase>

    /**
     * 下一步
     */
    @GET("cmtt/trainInfo/nextStep")
    suspend fun getNextStep(@Query("trainId") trainId: Int, @Query("step") step: Int): RowCase

    /**
     * Takes no arguments and parses the integral summary into MeProfileIntegral.
     */
    @GET("base/integral/app")
    suspend fun getIntegralApp(): MeProfileIntegral

    @GET("msgcenter/notice/appWarn")                                                            // 系统公告
    suspend fun getAppWarn(): List<HomeMsg>

    // 消息推送信息
    @GET("platform/sys/reply/appList")
    suspend fun getReplyAppList(
        @Query("source") source: Int,
        @Query("phone") phone: String,
        @Query("pageNum") pageNum: Int? = 1,
        @Query("pageSize") pageSize: Int? = 10,
    ): HomeMsgList

    /**
     * Marks replies read with a free-form string map body.
     */
    @POST("platform/sys/reply/appRead")                                                         // 消息推送阅读
    suspend fun postAppRead(@Body body: Map<String, String>): String

    /**
     * Returns SkillShare, the same type that postIntegralFreeReceive returns for the same
     * IntegralAcquireReq request type.
     */
    @POST("base/integral/acquire")                                                              // 个人签到 每日获取积分
    suspend fun postIntegralAcquire(
        @Body req: IntegralAcquireReq
    ): SkillShare

    /**
     * 免费获取
     */
    @POST("base/integral/freeReceive")
    suspend fun postIntegralFreeReceive(
        @Body req: IntegralAcquireReq
    ): SkillShare

    /**
     * Unlocking replies with a Boolean rather than an entity.
     */
    @POST("base/integral/unlock")                                                               // 阅读知识详情 获取屏障
    suspend fun postIntegralUnlock(
        @Body req: IntegralUnlockReq
    ): Boolean

    /**
     * All filter and paging keys come from the caller's map, and the reply parses as
     * SkillIntegral.
     */
    @GET("base/share/record/equityDetail/v1")                                                   // 推荐获取积分记录
    suspend fun getRecordEquityDetail(
        @QueryMap queryMap: Map<String, Any>
    ): SkillIntegral

    /**
     * The reply is parsed back into FavoriteSaveReq, the same type that was sent.
     */
    @POST("base/app/favorite/save")                                                             // 收藏/取消
    suspend fun postAppFavoriteSave(@Body body: FavoriteSaveReq): FavoriteSaveReq

    /**
     * This login alone parses into AuthLoginResult1, not the AuthLoginResult shared by the other
     * login calls.
     */
    @POST("auth/invite/login")
    suspend fun postInviteLogin(@Body body: Map<String, String>): AuthLoginResult1

    /**
     * Posts the ExamSaveReq answers and takes the reply as a String.
     */
    @POST("exam/examQuestion/save")                                                             // 理论考试 提交答案
    suspend fun saveExamQuestionResult(@Body req: ExamSaveReq?): String

    /**
     * The trailing slash in the path is sent as written. The Kotlin parameter paperId goes out
     * under the key theoryId. A null examId or paperId drops that key, while candidateId is always
     * sent.
     */
    @GET("exam/examQuestion/getByTheoryId/")                                                    // 开始考试
    suspend fun getExamQuestionList(
        @Query("candidateId") candidateId: Int,
        @Query("examId") examId: String?,
        @Query("theoryId") paperId: String?,
    ): ExamQuestionNewV0


    /**
     * Uses the same ExamUpdateReq body as startExam below. Committing replies with a String, while
     * starting replies with an Int.
     */
    @POST("exam/examResult/updateExamResultStatus")                                             // 理论考试 提交答案
    suspend fun commitExamInfo(@Body req: ExamUpdateReq): String

    /**
     * The Int reply is the only value this call gives back to the caller.
     */
    @POST("exam/examResult/startExamResult")                                                    // 理论考试
    suspend fun startExam(@Body req: ExamUpdateReq?): Int

    /**
     * Posts an ExamResultReq and parses the reply into ExamResultVo.
     */
    @POST("exam/examResult/getExamResultVo")                                                    // 理论考试 提交结果
    suspend fun examResult(@Body body: ExamResultReq): ExamResultVo

    /**
     * The filters come from the map, and the page is returned as an unparsed String.
     */
    @GET("base/practiceRecord/page")                                                            // 练习考试记录
    suspend fun getPracticeRecordExam(@QueryMap map: Map<String, Any>?): String

    /**
     * Posts an ExamDetailInfoReq and parses the record detail into ExamResultDetail.
     */
    @POST("exam/examResult/getExamResultDetail")                                                // 理论考试记录详情
    suspend fun examDetailInfo(@Body body: ExamDetailInfoReq): ExamResultDetail

    /**
     * statusList defaults to an empty string, so the request still carries statusList= with an
     * empty value. Passing null instead drops the key. Paging defaults to 1 and 10.
     */
    @GET("exam/examCandidate/exam/page")                                                        // 用户考核列表
    suspend fun getUserExamList(
        @Query("candidateId") candidateId: Int,
        @Query("statusList") status: String? = "",
        @Query("pageNum") pageNum: Int? = 1,
        @Query("pageSize") pageSize: Int? = 10,
    ): ExamList

    /**
     * A null examId omits the key, while candidateId is always sent.
     */
    @GET("exam/examCandidate/getExamByUser")                                                    // 考生考核列表信息
    suspend fun getExamByUser(
        @Query("candidateId") candidateId: Int,
        @Query("examId") examId: String?,
    ): ExamItem

    /**
     * The Kotlin parameter userId is sent under the key candidateId. A null keyWord drops the key.
     */
    @GET("exam/examCandidate/getExamByUserKeyWord")                                             // 通过车间码获取考试
    suspend fun getExamByCode(
        @Query("keyWord") keyWord: String?,
        @Query("candidateId") userId: Int,
    ): ExamItem

    /**
     * Only majorType is sent, and each list element is a String.
     */
    @GET("base/practiceRecord/horseLamp")                                                       // 考试跑马灯
    suspend fun getExamHorseLamp(@Query("majorType") majorType: Int): List<String>

    /**
     * businessId and skillId are each dropped when null, while userId is always present.
     */
    @GET("base/practiceRecord/searchRecord")                                                    // 考试轮播数据
    suspend fun getExamPracticeRecord(
        @Query("businessId") businessId: String?,
        @Query("skillId") skillId: String?,
        @Query("userId") userId: Int,
    ): List<SkillScoreReport>

    /**
     * skillId is a non-null String here, so it is always sent, unlike the nullable skillId of the
     * neighbouring calls.
     */
    @GET("base/practiceRecord/leaderBoard")                                                     // 排行榜
    suspend fun getLeaderBoard(
        @Query("skillId") skillId: String,
        @Query("majorType") majorType: Int,
    ): ExamLeaderBoardResult

    /**
     * The account is cancelled through a string map body, and the reply is read as a String.
     */
    @POST("system/user/cancel")                                                                 // 账户注销
    suspend fun userAccountCancel(
        @Body body: Map<String, String>,
    ): String

    /**
     * The Long skillId is written as its decimal string in the query.
     */
    @GET("base/couponRecord/userCoupon")                                                        // 卡券
    suspend fun getUserCoupon(
        @Query("skillId") skillId: Long,
        @Query("userId") userId: Int,
    ): List<SkillTicket>

    /**
     * Sends only type and parses a single HomeMsg.
     */
    @GET("base/couponRecord/userSpecificCoupon")                                                // 特定卡券
    suspend fun getUserSpecificCoupon(
        @Query("type") type: Int,
    ): HomeMsg

    /**
     * all defaults to 0 and is sent on every call unless the caller overrides it.
     */
    @GET("base/product/order/getPrepay")
    suspend fun getPrepayWx(
        @Query("productInfoId") productInfoId: String,
        @Query("all") all: Int = 0,
    ): SkillPayWx

    /**
     * The body map holds Int values, unlike the String maps used by most other POST bodies here.
     */
    @POST("base/couponRecord/add")                                                              // 添加券
    suspend fun postCouponRecord(
        @Body body: Map<String, Int>,
    ): String

    /**
     * The redeem request is a string map body, and the reply is read as a String.
     */
    @POST("base/channelRedeemCode/redeem")
    suspend fun postRedeemCode(
        @Body body: Map<String, String>,
    ): String

    /**
     * couponRecordId defaults to an empty string, so a call without a coupon still sends
     * couponRecordId= with no value. all defaults to 0.
     */
    @GET("base/product/order/getOrderStr")                                                      // 技能-- 购买信息
    suspend fun getOrderStr(
        @Query("productInfoId") productInfoId: String,
        @Query("all") all: Int = 0,
        @Query("couponRecordId") couponRecordId: String = "",
    ): String

    /**
     * A null skillId drops the key, and the reply is parsed into SkillHome.
     */
    @GET("base/product/info/getBySkillId")                                                      // 技能详情
    suspend fun getProductInfo(
        @Query("skillId") skillId: String?,
    ): SkillHome

    /**
     * useCoupon is written as true or false. skillId and couponRecordId are omitted when null.
     * skillType, userId and skill24 are always sent.
     */
    @GET("base/product/info/acquireSkill")                                                      // 判断是否需要购买
    suspend fun getProductInfoSkill(
        @Query("skillId") skillId: String?,
        @Query("skillType") skillType: Int,
        @Query("userId") userId: Int,
        @Query("couponRecordId") couponRecordId: String?,
        @Query("useCoupon") useCoupon: Boolean,
        @Query("skill24") skill24: Int,
    ): SkillHome

    /**
     * The id fills the path segment, and userId is added as a query value.
     */
    @GET("base/practiceRecord/{id}")                                                            // 分享出去链接数据
    suspend fun getPracticeRecord(
        @Path("id") id: String?,
        @Query("userId") userId: Int,
    ): SkillHome

    /**
     * This overload and the next share one path. Kotlin picks between them by argument types: a
     * single Int sends only type, while a String? and an Int send code and majorType.
     */
    @GET("base/skill/randomV1")                                                                 // 随机技能
    suspend fun getSkillRandom(
        @Query("type") type: Int,
    ): List<SkillHome>

    /**
     * This overload sends code and majorType to the same path as the one above.
     */
    @GET("base/skill/randomV1")                                                                 // 随机护士技能
    suspend fun getSkillRandom(
        @Query("code") code: String?,
        @Query("majorType") majorType: Int,
    ): List<SkillHome>

    /**
     * The Kotlin parameter candidateId is sent as isExam. system, platformType and recordType
     * default to 1, 1 and 2 and are always sent. userId, code and majorType follow defaulted
     * parameters, so callers that keep the defaults pass them by name.
     */
    @GET("base/skill/recordV1")                                                                 // 技能作答记录
    suspend fun getSkillRecord(
        @Query("isExam") candidateId: Int,
        @Query("pageNum") pageNum: Int? = 1,
        @Query("pageSize") pageSize: Int? = 10,
        @Query("userId") userId: Int,
        @Query("system") system: Int = 1,
        @Query("platformType") platformType: Int = 1,
        @Query("recordType") recordType: Int = 2,
        @Query("code") code: String?,
        @Query("majorType") majorType: Int,
    ): SkillHomeList

    /**
     * The query string is fixed inside the annotation, so every call sends the same code and type
     * values and takes no arguments.
     */
    @GET("base/skill/category/basicHome?code=JBCZ&type=2")                                      // 点击首页技能
    suspend fun getSkillBasicHome(): List<SkillHome>

    /**
     * This works like getSkillBasicHome: the fixed code and type in the annotation go out on every
     * call.
     */
    @GET("base/skill/category/bodyHome?code=TGJC&type=2")                                       // 点击首页查体
    suspend fun getSkillBodyHome(): List<SkillHome>

    /**
     * Reaches the same path as getSkillBasicHome but takes code, type and majorType as arguments.
     * type and majorType default to 1.
     */
    @GET("base/skill/category/basicHome")                                                       // 技能列表
    suspend fun getSkillBasic(
        @Query("code") code: String?,
        @Query("type") type: Int = 1,
        @Query("majorType") majorType: Int = 1
    ): List<SkillHome>

    /**
     * Takes no arguments. getSkillHomePage below calls a separate path and returns the same
     * SkillHome list type.
     */
    @GET("base/skill/home")                                                                     // 技能列表(护士)
    suspend fun getSkillHome(): List<SkillHome>

    /**
     * Returns the same list type as getSkillHome from the homePage path.
     */
    @GET("base/skill/homePage")                                                                 // 技能列表(护士(独立))
    suspend fun getSkillHomePage(): List<SkillHome>

    /**
     * This overload and the later getSkillMy share one path. This one sends only skill24.
     */
    @GET("base/skill/myV1")                                                                     // 我的技能
    suspend fun getSkillMy(
        @Query("skill24") skill24: Int,
    ): List<SkillHome>

    /**
     * The count is parsed as an Int.
     */
    @GET("base/skill/timesV2")                                                                  // 考核中次数
    suspend fun getSkillTimes(): Int

    /**
     * This overload sends code and majorType, plus type, which defaults to 2.
     */
    @GET("base/skill/myV1")                                                                     // 我的
    suspend fun getSkillMy(
        @Query("code") code: String?,
        @Query("majorType") majorType: Int,
        @Query("type") type: Int = 2,
    ): List<SkillHome>

    /**
     * Both keys default to empty strings, so they are sent with empty values unless the caller
     * gives values. A null drops the key.
     */
    @GET("base/bodyCheck/home")                                                                 // 身体检查分类
    suspend fun getBodyCheck(
        @Query("dictConfigId") dictConfigId: String? = "",
        @Query("skillId") skillId: String? = "",
    ): List<SkillHome>

    /**
     * Takes no arguments and parses the contact reply into SkillCall.
     */
    @GET("base/skill/contact/get")
    suspend fun getContact(): SkillCall

    @POST("platform/open/dify/stream")                                                          // AI
    suspend fun postDifyChatUsing(@Body body: InquiryDifyTxt): String

    /**
     * A null featureType omits the key, and the reply is read as a Boolean.
     */
    @GET("system/product/feature/config")
    suspend fun getFeatureConfig(
        @Query("featureType") featureType: String?,
    ): Boolean

    /**
     * The one-click login body is a string map, and the reply shares the AuthLoginResult type with
     * the other logins.
     */
    @POST("auth/oneClick/Login")                                                                // oneClickLogin
    suspend fun postOneclickLogin(@Body body: Map<String, String>): AuthLoginResult


    /**
     * Both code and phoneSystem are required query values.
     */
    @GET("auth/getLoginInfoByCode")
    suspend fun getLoginByCode(
        @Query("code") code: String,
        @Query("phoneSystem") phoneSystem: String,
    ): AuthLoginResult

    /**
     * Each entry of the header map is added as a request header next to the string map body.
     */
    @POST("auth/agentPublicLogin")                                                              // ThirdLogin
    suspend fun postAgentLogin(@Body body: Map<String, String>, @HeaderMap map: Map<String, String>?): AuthLoginResult

    /**
     * Returns a single SkillHome, while the randomV1 calls above return lists.
     */
    @GET("base/practiceList/random")                                                            // 随机技能
    suspend fun getRandomSkill(): SkillHome

    /**
     * Takes no arguments and returns the list as BannerData entries.
     */
    @GET("platform/banner/homePage/banner")                                                     // 访问 banner
    suspend fun getHomeBanner(): List<BannerData>

    /**
     * This is the skill horse-lamp path, separate from getExamHorseLamp, and it takes no
     * majorType.
     */
    @GET("base/skill/horseLamp")
    suspend fun getHorseLamp(): List<String>

    @GET("cmtt/appHome/teachingCenter")
    @Deprecated("20230823已废弃")
    suspend fun getTeachingCenter(@Query("orgId") orgId: Int): HomeStudyResult

    /**
     * Only userId is sent. Each panel entry parses as HomeItem.
     */
    @GET("system/appMenu/manager/appHome/list")                                                 // 核查(我的-面板)列表
    suspend fun getAppHomeList(@Query("userId") userId: Int): List<HomeItem>

    /**
     * Saving the layout posts a HomeDaskSaveReq and reads a Boolean reply.
     */
    @POST("system/appMenu/manager/appTable/save")
    suspend fun postAppTableSave(@Body req: HomeDaskSaveReq): Boolean

    /**
     * Reads by userId into HomeDaskResult, a different type from the HomeItem list of the appHome
     * panel.
     */
    @GET("system/appMenu/manager/appTable/list")                                                // 核查小程序/app首页
    suspend fun getAppTableList(@Query("userId") userId: Int): HomeDaskResult

    /**
     * The mp3 part is a prebuilt MultipartBody.Part, so its own headers name the field. modelId is
     * a RequestBody sent as a part named modelId. A null for either argument leaves that part out.
     */
    @Multipart
    @POST("platform/open/dify/audio-to-text")
    suspend fun postAudio2Text(
        @Part mp3: MultipartBody.Part?,
        @Part("modelId") modelId: RequestBody?,
    ): String

}
