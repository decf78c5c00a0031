/*
 * Builds the network calls that the app's screens use and hands back either a cold Flow or a
 * direct suspend result, so callers choose between collecting and awaiting. Three service proxies
 * are held in mutable object fields and shared across the process. dealChangeBaseUrl must run
 * before any yddService call, and dealOtherService re-reads the private host whenever that setting
 * changes. Some calls add the current user id or login state from YddUserManager at call time
 * instead of taking it from the caller. Suspend variants throw straight into the calling
 * coroutine.
 */
package com.pridenor.doctor.repository

import com.garvelix.mvvm.network.manager.NetManager
import com.pridenor.doctor.config.YddHostConfig
import com.pridenor.doctor.config.YddUserManager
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
import com.pridenor.doctor.network.api.OtherService
import com.pridenor.doctor.network.api.YddApi
import com.pridenor.doctor.network.api.YddService
import com.pridenor.doctor.network.api.YddServiceDev
import com.pridenor.doctor.network.api.YddServiceFormal
import com.pridenor.doctor.network.api.YddServiceTest
import com.pridenor.doctor.network.api.YddServiceTest126
import com.pridenor.doctor.network.api.YddServiceTest192
import com.pridenor.doctor.network.api.YddServiceUat
import com.pridenor.doctor.network.api.YddSseService

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Forwards every call to one of three proxies: yddService (host chosen in dealChangeBaseUrl),
 * otherService (host from servicePrivateApiGet) or yddSseService. Moving a method from one service
 * to another also moves its request to a different host.
 *
 * Each flow function returns a cold flow: the call runs only when collected, repeats on every
 * collection and emits one value. A thrown failure reaches the collector instead.
 */
object YddClinicRepository {

    /**
     * Lateinit with no default, so any use before dealChangeBaseUrl has run throws
     * UninitializedPropertyAccessException. This includes a flow body that reads it at collection
     * time. Being internal, other classes in the same module can also replace it.
     */
    internal lateinit var yddService: YddService

    /**
     * Built on first access to the object, using whatever servicePrivateApiGet returns at that
     * moment. If the host setting changes later, this proxy keeps the old address until
     * dealOtherService is called.
     */
    internal var otherService: OtherService = NetManager.getInstance().getServiceBase(
        OtherService::class.java,
        YddHostConfig.getInstance().servicePrivateApiGet()
    )

    /**
     * Built once on first access to the object with no host argument. Unlike the other two fields,
     * no method here rebuilds it, so it keeps whatever NetManager returned at that point.
     */
    internal var yddSseService: YddSseService =
        NetManager.getInstance().getService(YddSseService::class.java)

    /**
     * Rebuilds otherService from the current servicePrivateApiGet value. Calls already in flight
     * keep the old proxy, while later calls and later flow collections read the field again and
     * use the new one.
     */
    fun dealOtherService() {
        otherService = NetManager.getInstance().getServiceBase(
            OtherService::class.java,
            YddHostConfig.getInstance().servicePrivateApiGet()
        )
    }

    /**
     * Replaces yddService for the given environment. Flow functions read yddService only when
     * collected, so a flow built before this call and collected after it goes to the new host.
     * Suspend functions pick up the proxy in force when they are invoked.
     */
    fun dealChangeBaseUrl(host: YddHostConfig.YddHost) {
        when (host) {
            // Each named environment maps to its own service interface class, which NetManager
            // turns into a proxy through getService with no explicit base address.
            YddHostConfig.YddHost.DEV -> {
                yddService = NetManager.getInstance().getService(YddServiceDev::class.java)
            }

            YddHostConfig.YddHost.TEST -> {
                yddService = NetManager.getInstance().getService(YddServiceTest::class.java)
            }

            YddHostConfig.YddHost.TEST192 -> {
                yddService = NetManager.getInstance().getService(YddServiceTest192::class.java)
            }

            YddHostConfig.YddHost.TEST126 -> {
                yddService = NetManager.getInstance().getService(YddServiceTest126::class.java)
            }

            YddHostConfig.YddHost.UAT -> {
                yddService = NetManager.getInstance().getService(YddServiceUat::class.java)
            }

            // BASE is the only branch that gives an explicit address: it builds from the
            // OtherService interface with YddApi.baseUrl. Here yddService uses the same interface
            // that otherService uses, but with a different host.
            YddHostConfig.YddHost.BASE -> {
                yddService = NetManager.getInstance()
                    .getServiceBase(OtherService::class.java, YddApi.baseUrl)
            }

            else -> {
                // Every enum value not listed above, including any value added to
                // YddHostConfig.YddHost later, falls through to the formal service.
                yddService = NetManager.getInstance().getService(YddServiceFormal::class.java)
            }
        }
    }

    /**
     * This sign-in goes through yddService. authLogin1 and authLoginC below send the same kind of
     * body map through otherService instead, so they reach a different host.
     */
    fun authLogin(body: Map<String, String>): Flow<AuthLoginResult> = flow {
        emit(yddService.authLogin(body))
    }

    /**
     * Suspend and nullable counterpart of authLogin, sent through otherService. The result or any
     * exception comes back directly to the awaiting coroutine instead of through a collector.
     */
    suspend fun authLogin1(body: Map<String, String>?): AuthLoginResult =
        otherService.authLogin(body)

    suspend fun authLoginC(body: Map<String, String>?): AuthLoginResult =
        otherService.authLoginC(body)

    fun codeLogin(body: Map<String, String>): Flow<AuthLoginResult> = flow {
        emit(yddService.codeLogin(body))
    }

    /**
     * Both arguments are Strings and are passed by position, so swapping phone and code at a call
     * site still compiles but sends them the wrong way round.
     */
    fun getVeriFyMsg(phone: String, code: String): Flow<String> = flow {
        emit(yddService.getVeriFyMsg(phone, code))
    }

    fun forgetPwd(body: Map<String, String>): Flow<String> = flow {
        emit(yddService.forgetPwd(body))
    }

    fun getPersonInfoApp(): Flow<MeProfile> = flow {
        emit(yddService.getPersonInfoApp())
    }

    /**
     * Same endpoint name as getPersonInfoApp, but sent through otherService and awaited directly
     * rather than wrapped in a flow.
     */
    suspend fun getPersonInfoApp1(): MeProfile = otherService.getPersonInfoApp()


    /**
     * Awaited directly through yddService, so it throws if called before dealChangeBaseUrl has set
     * that field.
     */
    suspend fun getIntegralApp(): MeProfileIntegral = yddService.getIntegralApp()

    fun postPersonInfo(body: Map<String, String>): Flow<String> = flow {
        emit(yddService.postPersonInfo(body))
    }

    fun postPersonSubmit(req: HomeMeAuditSubmit): Flow<String> = flow {
        emit(yddService.postPersonSubmit(req))
    }

    /**
     * WeChat sign-in goes through otherService, not yddService, so it follows the private host set
     * by dealOtherService.
     */
    suspend fun postWxLogin(req: LoginWx?): AuthLoginResult = otherService.postWxLogin(req)

    /**
     * Marked suspend, so it can only be called from a coroutine, even though it only builds the
     * flow. The request itself still runs at collection.
     */
    suspend fun postPointSave(req: PointSaveReq?): Flow<String> = flow {
        emit(yddService.postPointSave(req))
    }

    /**
     * Overloaded by parameter type: an Int user id awaits a BankReqResult directly, while the
     * BankReqResult overload below returns a flow of String.
     */
    suspend fun getPostUserBankInfo(userId: Int): BankReqResult =
        yddService.getPostUserBankInfo(userId)

    fun getPostUserBankInfo(req: BankReqResult): Flow<String> = flow {
        emit(yddService.getPostUserBankInfo(req))
    }

    /**
     * headMap is nullable and is forwarded unchanged together with the body.
     */
    fun postAgentLogin(
        body: Map<String, String>,
        headMap: Map<String, String>?
    ): Flow<AuthLoginResult> = flow {
        emit(yddService.postAgentLogin(body, headMap))
    }

    /**
     * Unlike most flow functions here, this one reads from otherService. getTrainInfoStudyList1
     * hits the same endpoint but accepts a null map and is awaited directly.
     */
    fun getTrainInfoStudyList(body: Map<String, Any>): Flow<TrainInfoList> = flow {
        emit(otherService.getTrainInfoStudyList(body))
    }

    suspend fun getTrainInfoStudyList1(body: Map<String, Any>?): TrainInfoList =
        otherService.getTrainInfoStudyList(body)

    /**
     * Takes a query map of arbitrary values and emits a TrainInfoList, the same result type as
     * getTrainInfoStudyList, but through yddService.
     */
    fun patientInfoList(queryMap: Map<String, Any>): Flow<TrainInfoList> = flow {
        emit(yddService.patientInfoList(queryMap))
    }

    fun trainInfoGetUnCompletee(): Flow<RowCase> = flow {
        emit(yddService.trainInfoGetUnCompletee())
    }

    /**
     * Emits the whole list as one value, so the collector receives it once rather than one item at
     * a time.
     */
    fun patientInfoRandom(queryMap: Map<String, Any>): Flow<List<RowCase>> = flow {
        emit(yddService.patientInfoRandom(queryMap))
    }

    fun patientInfoGetById(id: Int): Flow<RowCase> = flow {
        emit(yddService.patientInfoGetById(id))
    }

    fun patientAskGetAskTree(patientId: Int): Flow<List<InquiryAsk>> = flow {
        emit(yddService.patientAskGetAskTree(patientId))
    }

    /**
     * keyword may be null and is forwarded as given, alongside the patient and train ids.
     */
    fun getPatientAskGetByKeyword(
        keyword: String?,
        patientId: Int,
        trainId: Int
    ): Flow<List<InquiryAskInfo>> = flow {
        emit(yddService.getPatientAskGetByKeyword(keyword, patientId, trainId))
    }

    /**
     * Emits the Int returned by the service for the saved patient info.
     */
    fun patientInfoSave(body: InquiryPatientInfoSave): Flow<Int> = flow {
        emit(yddService.patientInfoSave(body))
    }

    fun getTrainRecordListAsk(trainId: Int): Flow<InquiryAskList> = flow {
        emit(yddService.getTrainRecordListAsk(trainId))
    }

    /**
     * Direct-await variant that goes through otherService and accepts a null query map.
     */
    suspend fun trainRecordListDoneDetailsNoFlow(queryMap: Map<String, Any>?): InquiryAskList =
        otherService.trainRecordListDoneDetails(queryMap)

    fun ctaTrainInfoUpdateStatus(body: InquiryUpdateStatus): Flow<RowCase> = flow {
        emit(yddService.ctaTrainInfoUpdateStatus(body))
    }

    /**
     * When type is omitted, -1 is sent. For example, trainDiagnoseGetByTrainId(12) calls the
     * service with (12, -1).
     */
    fun trainDiagnoseGetByTrainId(trainId: Int, type: Int = -1): Flow<List<RowCase>> = flow {
        emit(yddService.trainDiagnoseGetByTrainId(trainId, type))
    }

    /**
     * Both page values are nullable Ints with defaults of 0 and 1000, so sysDiseaseList("a", null)
     * requests page 0 with size 1000. An explicit null is forwarded as null.
     */
    suspend fun sysDiseaseList(
        keyword: String?, name: String?,
        pageNum: Int? = 0,
        pageSize: Int? = 1000
    ): InquiryDiseaseList = otherService.sysDiseaseList(keyword, name, pageNum, pageSize)

    /**
     * All four ids are Ints passed by position, so reordering trainId, type and userId at a call
     * site would still compile.
     */
    suspend fun sysAssistCheck(
        keyword: String?,
        trainId: Int,
        type: Int,
        userId: Int
    ): List<InquiryCheckInfo> = otherService.sysAssistCheck(keyword, trainId, type, userId)

    suspend fun sysTreatment(keyword: String?): List<InquiryCheckInfo> =
        otherService.sysTreatment(keyword)

    /**
     * Saves a diagnosis through yddService, while the lookups just above go through otherService.
     * The two therefore follow different host settings.
     */
    fun trainDagnoseSave(body: InquiryDiseaseReq): Flow<Int> = flow {
        emit(yddService.trainDagnoseSave(body))
    }

    fun trainDiagnoseDelete(id: Int): Flow<Int> = flow {
        emit(yddService.trainDiagnoseDelete(id))
    }

    /**
     * Update, delete and save each emit the Int the service returns, and each runs only when its
     * flow is collected.
     */
    fun trainDiagnoseUpdate(body: InquiryDiseaseUpdateReq): Flow<Int> = flow {
        emit(yddService.trainDiagnoseUpdate(body))
    }

    fun trainDiagnoseBasisSaveBasis(body: InquirySaveBasisReq): Flow<Int> = flow {
        emit(yddService.trainDiagnoseBasisSaveBasis(body))
    }

    /**
     * Flow form of trainDiagnoseBasisGetSavedBasisNoFlow. Both read through otherService with the
     * same id.
     */
    fun trainDiagnoseBasisGetSavedBasis(trainDiagnoseId: Int): Flow<InquiryAskList> = flow {
        emit(otherService.trainDiagnoseBasisGetSavedBasis(trainDiagnoseId))
    }

    suspend fun trainDiagnoseBasisGetSavedBasisNoFlow(trainDiagnoseId: Int): InquiryAskList =
        otherService.trainDiagnoseBasisGetSavedBasis(trainDiagnoseId)

    fun patientAssistGetBindData(patientId: Int): Flow<List<InquiryBindData>> = flow {
        emit(yddService.patientAssistGetBindData(patientId))
    }

    fun getTrainNoteById(trainId: Int): Flow<InquiryNote> = flow {
        emit(yddService.getTrainNoteById(trainId))
    }

    /**
     * Parameter order here is patientId, trainId, type. getAssistCheckCategoryTree below takes
     * trainId, type, patientId, and since all are Ints a mixed-up order still compiles.
     */
    fun getPatientTreeRecord(
        patientId: Int,
        trainId: Int,
        type: Int
    ): Flow<List<InquiryCheckInfo>> = flow {
        emit(otherService.getPatientTreeRecord(patientId, trainId, type))
    }

    /**
     * Direct-await copy of getPatientTreeRecord with identical arguments and service.
     */
    suspend fun getPatientTreeRecordN0Flow(
        patientId: Int,
        trainId: Int,
        type: Int
    ): List<InquiryCheckInfo> = otherService.getPatientTreeRecord(patientId, trainId, type)

    suspend fun getTreatmentCategoryTree(trainId: Int, type: Int): List<InquiryCheckInfo> =
        otherService.getTreatmentCategoryTree(trainId, type)

    /**
     * patientId comes last here, unlike getPatientTreeRecord, and is forwarded in that position.
     */
    suspend fun getAssistCheckCategoryTree(
        trainId: Int,
        type: Int,
        patientId: Int
    ): List<InquiryCheckInfo> = otherService.getAssistCheckCategoryTree(trainId, type, patientId)

    suspend fun getSysTrainRecordGetKeyWord(
        trainId: Int,
        type: Int,
        pid: String?
    ): List<InquiryCheckInfo> = otherService.getSysTrainRecordGetKeyWord(trainId, type, pid)

    /**
     * keyword defaults to an empty string when omitted; a null passed in is forwarded as null.
     */
    suspend fun getSysTrainRecordGetKeyWordSearch(
        trainId: Int,
        type: Int,
        keyword: String? = ""
    ): List<InquiryCheckInfo> =
        otherService.getSysTrainRecordGetKeyWordSearch(trainId, type, keyword)

    /**
     * The five tip calls that follow each take only a patientId, go through otherService and
     * return plain strings.
     */
    suspend fun getAskTip(patientId: Int): List<String> = otherService.getAskTip(patientId)

    suspend fun getBodyCheckTip(patientId: Int): List<String> =
        otherService.getBodyCheckTip(patientId)

    suspend fun getAssistTip(patientId: Int): List<String> = otherService.getAssistTip(patientId)

    suspend fun getDiagnoseTip(patientId: Int): List<String> =
        otherService.getDiagnoseTip(patientId)

    suspend fun getTreatmentTip(patientId: Int): List<String> =
        otherService.getTreatmentTip(patientId)

    /**
     * checkId is a String, while the other two arguments are Ints; the service answers with a
     * single Boolean.
     */
    fun getPatientAssistJudge(
        patientId: Int,
        categoryType: Int,
        checkId: String
    ): Flow<Boolean> = flow {
        emit(yddService.getPatientAssistJudge(patientId, categoryType, checkId))
    }

    fun getDiagnoseClinicalGuide(patientId: Int): Flow<List<MeAgencyRow>> = flow {
        emit(yddService.getDiagnoseClinicalGuide(patientId))
    }

    /**
     * Like the other suspend flow builders here, it needs a coroutine to obtain the flow. The save
     * itself happens only at collection.
     */
    suspend fun postTrainMedicalSave(body: InquirySaveNoteReq?): Flow<Int> = flow {
        emit(yddService.postTrainMedicalSave(body))
    }

    suspend fun getTrainMedical(patientId: Int): Flow<InquiryNote> = flow {
        emit(yddService.getTrainMedical(patientId))
    }

    /**
     * Flow form through yddService. getDepartment1 below reaches the same method name through the
     * otherService proxy.
     */
    suspend fun getDepartment(): Flow<List<InquiryCheckInfo>> = flow {
        emit(yddService.getDepartment())
    }

    /**
     * Views the otherService proxy as a YddService to call getDepartment, so this request follows
     * the private host, not the environment chosen in dealChangeBaseUrl.
     */
    suspend fun getDepartment1(): List<InquiryCheckInfo> =
        (otherService as YddService).getDepartment()

    /**
     * patternCode is forwarded with the patient id. getInfosPatientId below takes the same pair
     * but returns an InquiryPatientMode instead of a count.
     */
    suspend fun getOperateNum(patientId: Int, patternCode: Int): InquiryPatientModeNum =
        yddService.getOperateNum(patientId, patternCode)

    /**
     * Emits the service's Boolean answer for the given train and step.
     */
    fun getTrainInfoNextStep(trainId: Int, step: Int): Flow<Boolean> = flow {
        emit(yddService.getTrainInfoNextStep(trainId, step))
    }

    fun getTrainInfoConfirmTip(trainId: Int): Flow<String> = flow {
        emit(yddService.getTrainInfoConfirmTip(trainId))
    }

    suspend fun getInfosPatientId(patientId: Int, patternCode: Int): InquiryPatientMode =
        yddService.getInfosPatientId(patientId, patternCode)

    suspend fun getByDictType(dictType: String?): List<InquiryDrugUse> =
        yddService.getByDictType(dictType)

    /**
     * The second parameter is spelled setp and is forwarded unchanged as the step value.
     */
    fun getNextStep(trainId: Int, setp: Int): Flow<RowCase> = flow {
        emit(yddService.getNextStep(trainId, setp))
    }

    suspend fun getFeatureConfig(featureType: String?): Boolean =
        yddService.getFeatureConfig(featureType)

    suspend fun getSysToolGetTree(): List<InquiryCheckInfo> = yddService.getSysToolGetTree()

    /**
     * Callers give no arguments; every call sends the fixed values 4 and 2.
     */
    suspend fun getPlatformHelp(): List<InquiryAskInfo> = yddService.getPlatformHelp(4, 2)

    suspend fun postPatientNoteSave(body: InquirySaveNoteReq?): Flow<Boolean> = flow {
        emit(yddService.postPatientNoteSave(body))
    }

    suspend fun getPatientNote(patientId: Int): Flow<InquiryNote> = flow {
        emit(yddService.getPatientNote(patientId))
    }

    /**
     * Sent through yddSseService and awaited as one complete String.
     */
    suspend fun postDifyChatUsing(data: InquiryDifyTxt?): String =
        yddSseService.postDifyChatUsing(data)

    /**
     * Same SSE endpoint as postDifyChatUsing, but it takes a non-null body. The flow emits exactly
     * once with the whole String, not piece by piece.
     */
    fun postDifyChatUsing1(body: InquiryDifyTxt): Flow<String> = flow {
        emit(yddSseService.postDifyChatUsing(body))
    }

    /**
     * Both multipart parts are nullable and are passed through as given.
     */
    suspend fun postAudio2Text(mp3: MultipartBody.Part?, modelId: RequestBody?): String =
        yddService.postAudio2Text(mp3, modelId)

    fun getEcommendedVideoList(body: Map<String, Any>): Flow<HomeTeaching> = flow {
        emit(yddService.getEcommendedVideoList(body))
    }

    fun getEcommendedVideo(patientId: Int): Flow<TeachRow> = flow {
        emit(yddService.getEcommendedVideo(patientId))
    }

    fun getRecommendInfo(patientId: Int): Flow<TeachCasebook> = flow {
        emit(yddService.getRecommendInfo(patientId))
    }

    /**
     * This teaching list and the resource list below use otherService, while the video lists above
     * use yddService.
     */
    fun getTeachingList(body: Map<String, Any>): Flow<HomeTeachingCase> = flow {
        emit(otherService.getTeachingList(body))
    }

    fun getTeachingResourceList(body: Map<String, Any>): Flow<HomeTeachingClass> = flow {
        emit(otherService.getTeachingResourceList(body))
    }

    /**
     * The resource centre takes no organisation, while getTeachingCenter further down takes an
     * orgId. Both return HomeStudyResult through otherService.
     */
    suspend fun getTeachingResourceCenter(): HomeStudyResult =
        otherService.getTeachingResourceCenter()

    suspend fun getInformationTree(): List<InquiryCheckInfo> = otherService.getInformationTree()

    /**
     * From here to getTrainInfoKeepalive, the report and score reads all go through otherService
     * and are keyed by trainId, except getPatientInfoById and postPatientAssistInfo.
     */
    suspend fun getTrainInfoFindById(trainId: Int): ScoreAnalyseTrainInfo =
        otherService.getTrainInfoFindById(trainId)

    suspend fun reportAnalyseRadar(trainId: Int): ScoreAnalyseRadar =
        otherService.reportAnalyseRadar(trainId)

    suspend fun reportRatioCorrect(trainId: Int): ScoreAnalyseCorrect =
        otherService.reportRatioCorrect(trainId)

    suspend fun reportRatioMatch(trainId: Int): ScoreAnalyseCorrect =
        otherService.reportRatioMatch(trainId)

    suspend fun getPatientInfoById(id: Int): RowCase = otherService.getPatientInfoById(id)

    suspend fun getGardeScore(trainId: Int): List<ScoreDetail> = otherService.getGardeScore(trainId)

    suspend fun getReportGradeItemScore(trainId: Int): List<ScoreDetail> =
        otherService.getReportGradeItemScore(trainId)

    suspend fun getReportMainDiagnose(trainId: Int): List<InquiryAskList> =
        otherService.getReportMainDiagnose(trainId)

    suspend fun getReportOtherDiagnose(trainId: Int): List<InquiryAskList> =
        otherService.getReportOtherDiagnose(trainId)

    suspend fun getReportIdentityDiagnose(trainId: Int): List<InquiryAskList> =
        otherService.getReportIdentityDiagnose(trainId)

    suspend fun getReportHelpItem(trainId: Int): InquiryAskList =
        otherService.getReportHelpItem(trainId)

    suspend fun getReportIrrelevantItem(trainId: Int): InquiryAskList =
        otherService.getReportIrrelevantItem(trainId)

    suspend fun getReportHarmItem(trainId: Int): InquiryAskList =
        otherService.getReportHarmItem(trainId)

    /**
     * The request is a nullable map of String to Int, and the reply is parsed as ScoreBlood.
     */
    suspend fun postPatientAssistInfo(req: Map<String, Int>?): ScoreBlood =
        otherService.postPatientAssistInfo(req)

    /**
     * Returns whatever String the service sends; each call is one request, so keeping a train
     * alive means calling this again.
     */
    suspend fun getTrainInfoKeepalive(trainId: Int): String =
        otherService.getTrainInfoKeepalive(trainId)

    /**
     * These grade reads use yddService, unlike the report reads above, so they follow the
     * environment host rather than the private one.
     */
    suspend fun getGradeAskPseudoDiagnosis(trainId: Int): InquiryAskList =
        yddService.getGradeAskPseudoDiagnosis(trainId)

    suspend fun getGradeBodyPseudoDiagnosis(trainId: Int): InquiryAskList =
        yddService.getGradeBodyPseudoDiagnosis(trainId)

    suspend fun getGradeAssist(trainId: Int): List<RowCase> = yddService.getGradeAssist(trainId)

    suspend fun getGradeTreatment(trainId: Int): List<RowCase> =
        yddService.getGradeTreatment(trainId)

    /**
     * The guideline list is posted through yddService here. getClinicalGuidelineN0Flow fetches it
     * with a query map through otherService.
     */
    fun postClinicalGuideline(req: HomeGuideReq): Flow<HomeGuideList> = flow {
        emit(yddService.postClinicalGuideline(req))
    }

    suspend fun getClinicalGuidelineN0Flow(query: Map<String, Any>?): HomeGuideList =
        otherService.getClinicalGuideline(query)


    /**
     * categoryId is a non-null String, forwarded as is.
     */
    fun getClinicalGuidelineDetail(categoryId: String): Flow<HomeClinicalDetail> = flow {
        emit(yddService.getClinicalGuidelineDetail(categoryId))
    }


    suspend fun getMedicineDirectionTree(type: Int): List<InquiryCheckInfo> =
        yddService.getMedicineDirectionTree(type)

    /**
     * The map may be null; it is forwarded unchanged.
     */
    suspend fun getSicknessRelationList(map: Map<String, Any>?): HomeAtlas =
        yddService.getSicknessRelationList(map)

    suspend fun postKnowledgeAtlasQuary(@Body req: HomeAtlasReq?): List<AtlasRow> =
        yddService.postKnowledgeAtlasQuary(req)

    suspend fun getHomeBanner(): List<BannerData> = yddService.getHomeBanner()

    /**
     * The banner comes from yddService, while the home patient list and the info list below come
     * from otherService.
     */
    suspend fun getHomePatient(): List<RowCase> = otherService.getHomePatient()

    /**
     * Defaults to page 1 of size 10, so getHomeInfoList(3) sends (3, 1, 10).
     */
    suspend fun getHomeInfoList(bannerType: Int, pageNum: Int = 1, pageSize: Int = 10): HomeConfig =
        otherService.getHomeInfoList(bannerType, pageNum, pageSize)

    /**
     * Emits the Int the service returns for the registration.
     */
    fun postTenantInfoRegister(@Body req: HomeTenantReq): Flow<Int> = flow {
        emit(yddService.postTenantInfoRegister(req))
    }

    fun getOrganzationSearch(queryMap: Map<String, Any>): Flow<List<MeAgencyRow>> = flow {
        emit(yddService.getOrganzationSearch(queryMap))
    }

    /**
     * The app home list and the table list are read from otherService by userId. postAppTableSave
     * writes through yddService instead.
     */
    suspend fun getAppHomeList(userId: Int): List<HomeItem> = otherService.getAppHomeList(userId)

    suspend fun getAppTableList(userId: Int): HomeDaskResult = otherService.getAppTableList(userId)

    fun postAppTableSave(body: HomeDaskSaveReq): Flow<Boolean> = flow {
        emit(yddService.postAppTableSave(body))
    }

    suspend fun getTeachingCenter(orgId: Int): HomeStudyResult = otherService.getTeachingCenter(orgId)

    /**
     * The three notice calls run only on collection. The unread count emits one Int per
     * collection, so repeated collection re-queries it.
     */
    fun getReadNoticeId(msgId: Int): Flow<String> = flow {
        emit(yddService.getReadNoticeId(msgId))
    }

    fun getUnreadCount(): Flow<Int> = flow {
        emit(yddService.getUnreadCount())
    }

    fun getAllNoticeRead(): Flow<String> = flow {
        emit(yddService.getAllNoticeRead())
    }

    suspend fun postReplySave(req: MeReplyReq?): String = yddService.postReplySave(req)

    /**
     * The list of parts may be null and is forwarded unchanged. The reply is one MeFiles entry per
     * uploaded file as the service returns them.
     */
    suspend fun postFileUploadBatch(files: List<MultipartBody.Part>?): List<MeFiles> =
        yddService.postFileUploadBatch(files)

    /**
     * Reads the white-list config from otherService with no arguments. getConfigWhiteF below reads
     * it from yddService at a caller-supplied address.
     */
    suspend fun getConfigWhite(): List<AppConfig> = otherService.getConfigWhite()

    fun getConfigWhiteF(fUrl: String): Flow<List<AppConfig>> = flow {
        emit(yddService.getConfigWhiteF(fUrl))
    }

    /**
     * status defaults to an empty string, with page 1 of size 10. A caller passing null for any of
     * them forwards null.
     */
    suspend fun getUserExamList(
        candidateId: Int,
        status: String? = "",
        pageNum: Int? = 1, pageSize: Int? = 10,
    ): ExamList = otherService.getUserExamList(candidateId, status, pageNum, pageSize)

    /**
     * Every exam call from here to postExamCheat goes through otherService, including the ones
     * wrapped in flows.
     */
    suspend fun getExamByCode(keyWord: String?, userId: Int): ExamItem =
        otherService.getExamByCode(keyWord, userId)

    suspend fun getExamByUser(candidateId: Int, examId: String?): ExamItem =
        otherService.getExamByUser(candidateId, examId)

    suspend fun getExamQuestionList(
        candidateId: Int,
        examId: String?,
        paperId: String?
    ): ExamQuestionNewV0 = otherService.getExamQuestionList(candidateId, examId, paperId)

    /**
     * Direct-await save of one question result; commitExamInfo below is the flow-based call for an
     * ExamUpdateReq.
     */
    suspend fun saveExamQuestionResultN0Flow(req: ExamSaveReq?): String =
        otherService.saveExamQuestionResult(req)

    fun commitExamInfo(req: ExamUpdateReq): Flow<String> = flow {
        emit(otherService.commitExamInfo(req))
    }

    /**
     * Takes the same ExamUpdateReq type as commitExamInfo but awaits an Int directly.
     */
    suspend fun startExam1(req: ExamUpdateReq?): Int = otherService.startExam(req)

    fun examResult(body: ExamResultReq): Flow<ExamResultVo> = flow {
        emit(otherService.examResult(body))
    }

    fun examDetailInfo(body: ExamDetailInfoReq): Flow<ExamResultDetail> = flow {
        emit(otherService.examDetailInfo(body))
    }

    fun postExamCheat(body: ExamCheatReq): Flow<ExamCheat> = flow {
        emit(otherService.postExamCheat(body))
    }

    /**
     * businessId and skillId may be null; userId is supplied by the caller here rather than read
     * from YddUserManager.
     */
    suspend fun getExamPracticeRecord(
        businessId: String?, skillId: String?,
        userId: Int
    ): List<SkillScoreReport> = yddService.getExamPracticeRecord(businessId, skillId, userId)

    /**
     * Login state is checked on every call, so the same caller switches endpoints as soon as the
     * user signs in or out.
     */
    suspend fun getSkillHome(): List<SkillHome> {
        // Guests get the public skill home page
        return if (YddUserManager.getInstance().userIsLogin()) {
            yddService.getSkillHome()
        } else {
            yddService.getSkillHomePage()
        }
    }

    /**
     * Overloaded: this form sends only skill24. The form below sends code, majorType and a type
     * that defaults to 2.
     */
    suspend fun getSkillMy(skill24: Int): List<SkillHome> = yddService.getSkillMy(skill24)

    suspend fun getSkillMy(code: String?, majorType: Int, type: Int = 2): List<SkillHome> =
        yddService.getSkillMy(code, majorType, type)

    /**
     * The user id is not a parameter: it is read from YddUserManager on each call and sent fourth.
     * pageNum and pageSize default to 1 and 10, and system defaults to 1.
     */
    suspend fun getSkillRecord(
        isExam: Int, pageNum: Int? = 1, pageSize: Int? = 10,
        system: Int = 1, code: String?, majorType: Int
    ): SkillHomeList = yddService.getSkillRecord(
        isExam,
        pageNum,
        pageSize,
        YddUserManager.getInstance().userId(),
        system,
        code = code,
        majorType = majorType
    )

    suspend fun getPracticeRecord(id: String?, userId: Int): SkillHome =
        yddService.getPracticeRecord(id, userId)

    suspend fun getContact(): SkillCall = yddService.getContact()

    /**
     * With defaults, getOrderStr("p") sends ("p", 0, ""). The WeChat prepay call below shares the
     * first two defaults but has no coupon.
     */
    fun getOrderStr(
        productInfoId: String, all: Int = 0, couponRecordId: String = "",
    ): Flow<String> = flow {
        emit(yddService.getOrderStr(productInfoId, all, couponRecordId))
    }

    fun getPrepayWx(productInfoId: String, all: Int = 0): Flow<SkillPayWx> = flow {
        emit(yddService.getPrepayWx(productInfoId, all))
    }

    suspend fun getProductInfo(skillId: String?): SkillHome = yddService.getProductInfo(skillId)

    /**
     * Takes an open query map and emits a single SkillIntegral.
     */
    fun getRecordEquityDetail(queryMap: Map<String, Any>): Flow<SkillIntegral> = flow {
        emit(yddService.getRecordEquityDetail(queryMap))
    }

    fun getRulelatest(): Flow<String> = flow {
        emit(yddService.getRulelatest())
    }

    fun getVersionU3d(): Flow<String> = flow {
        emit(yddService.getVersionU3d())
    }

    /**
     * All four arguments are required and forwarded by position.
     */
    fun getReplyAppList(
        source: Int, phone: String, pageNum: Int, pageSize: Int
    ): Flow<HomeMsgList> = flow {
        emit(yddService.getReplyAppList(source, phone, pageNum, pageSize))
    }

    /**
     * Both ids default to empty strings when omitted.
     */
    suspend fun getBodyCheck(dictConfigId: String? = "", skillId: String? = ""): List<SkillHome> =
        yddService.getBodyCheck(dictConfigId, skillId)

    /**
     * The id is a Long, unlike most ids here.
     */
    suspend fun getDictConfigLabel(id: Long): List<SkillLabel> = yddService.getDictConfigLabel(id)

    suspend fun getRandomSkill(): SkillHome = yddService.getRandomSkill()

    /**
     * application defaults to 3 when omitted.
     */
    suspend fun getAppGeneralConfig(type: Int, application: Int = 3): HomeMsg =
        yddService.getAppGeneralConfig(type, application)

    /**
     * The current user id is read from YddUserManager and inserted third, between skillType and
     * couponRecordId. useCoupon defaults to true and skill24 to 1.
     */
    suspend fun getProductInfoSkill(
        skillId: String?,
        skillType: Int,
        couponRecordId: String?,
        useCoupon: Boolean = true,
        skill24: Int = 1,
    ): SkillHome = yddService.getProductInfoSkill(
        skillId, skillType,
        YddUserManager.getInstance().userId(), couponRecordId, useCoupon, skill24
    )

    /**
     * skillId defaults to -1 and is sent with the current user id, so getUserCoupon() sends (-1,
     * current user id).
     */
    suspend fun getUserCoupon(skillId: Long = -1): List<SkillTicket> =
        yddService.getUserCoupon(skillId, YddUserManager.getInstance().userId())

    suspend fun getUserSpecificCoupon(type: Int): HomeMsg = yddService.getUserSpecificCoupon(type)

    suspend fun getSkillBasicHome(): List<SkillHome> = yddService.getSkillBasicHome()

    suspend fun getSkillBodyHome(): List<SkillHome> = yddService.getSkillBodyHome()

    /**
     * Both type and majorType default to 1.
     */
    suspend fun getSkillBasic(code: String?, type: Int = 1, majorType: Int = 1): List<SkillHome> =
        yddService.getSkillBasic(code, type, majorType)

    suspend fun getPracticeRecordExam(map: Map<String, Any>?): String =
        yddService.getPracticeRecordExam(map)

    /**
     * The home type sent with the code comes from YddUserManager at call time, not from the
     * caller.
     */
    suspend fun getSkillRandom(code: String?): List<SkillHome> =
        yddService.getSkillRandom(code, YddUserManager.getInstance().userHomeType())

    /**
     * Emits one Int per collection; collecting again repeats the request.
     */
    fun getSkillTimes(): Flow<Int> = flow {
        emit(yddService.getSkillTimes())
    }

    suspend fun getPopUserList(): List<HomeMsg> = yddService.getPopUserList()

    fun postPopUserUpdateStatus(body: Map<String, String>): Flow<String> = flow {
        emit(yddService.postPopUserUpdateStatus(body))
    }

    suspend fun getInviterInfo(): HomeMsg = yddService.getInviterInfo()

    /**
     * isFavorite and isMastered both default to 2 when omitted.
     */
    suspend fun getKnowledgeDetails(
        categoryId: String?,
        isFavorite: Int = 2,
        isMastered: Int = 2
    ): List<HeartDetail> {
        // Read on every call, so after a user switch the next request carries the new id.
        val userId = YddUserManager.getInstance().userId()
        return yddService.getKnowledgeDetails(categoryId, isFavorite, isMastered, userId)
    }

    /**
     * The flow emits a FavoriteSaveReq, the same type as the request body.
     */
    fun postAppFavoriteSave(body: FavoriteSaveReq): Flow<FavoriteSaveReq> = flow {
        emit(yddService.postAppFavoriteSave(body))
    }

    fun postFeedBackAdd(body: FeedBackReq): Flow<Boolean> = flow {
        emit(yddService.postFeedBackAdd(body))
    }

    /**
     * Defaults to page 0 of size 100, so getFeedBackPage(c, m) requests (c, m, 0, 100).
     */
    fun getFeedBackPage(
        categoryId: String?,
        medicalKnowledgeId: String?,
        pageNum: Int = 0,
        pageSize: Int = 100
    ): Flow<FeedBackPageList> = flow {
        emit(yddService.getFeedBackPage(categoryId, medicalKnowledgeId, pageNum, pageSize))
    }
}
