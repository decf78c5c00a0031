/*
 * Holds app-wide event name strings and mutable state flags in one singleton, so any screen or
 * component can reach them without passing references. The const values are compile-time strings,
 * while the vars are plain fields that callers read and write directly. Only the two private
 * fields near the end are marked @Volatile and reached through getter and setter methods.
 */
package com.pridenor.doctor.config

object GlobalAction {
    /**
     * Because these are const, each string is inlined wherever it is used, so a listener matches
     * an event only by identical text, not by the constant's name.
     */
    const val eventLogIn = "eventLogin"
    const val eventLogInPswClose = "eventLoginPswClose"
    const val eventLogInClose = "eventLoginClose"
    const val eventLogout = "eventLogout"
    const val eventLogout401 = "eventLogout401"
    const val eventLogoff = "eventLogoff"
    const val eventWxLogin = "eventWxLogin"
    const val eventWxToken = "eventWxToken"
    const val eventMsgNum = "eventMsgNum"

    const val eventPrivateChange = "eventPrivateChange"
    const val eventPrivateConfigChange = "eventPrivateConfigChange"
    const val eventHomeGoBuyAll = "eventHomeGoBuyAll"
    const val eventHomeAdFromPush = "eventHomeAdFromPush"

    const val eventExamAnswerNum = "eventExamAnserNum"
    const val eventExamGoClose = "eventExamGoClose"
    const val eventExam801 = "eventExam801"


    const val eventPointSave = "eventPointSave"

    //消息推送
    const val eventUserTpushBind= "eventUserTpushBind"
    const val eventUserTpushUnBind= "eventUserTpushUnBind"



    const val eventCapture = "eventCapture"
    const val eventCaptureFeedback = "eventCaptureFeedback"
    const val eventCaptureWx = "eventCaptureWx"

    //-----问诊
    const val eventInquiryX = "eventInquiryX"
    const val eventInquirySupportX = "eventInquirySupportX"
    const val eventInquiryDiagnose = "eventInquiryDiagnose"
    const val eventInquiryCheckClose = "eventInquiryCheckClose"
    const val eventInquiryAssistNum="eventInquiryAssistNum"


    const val eventInquirySearchDiagnose = "eventInquirySearchDiagnose"
    const val eventInquirySearchClose = "eventInquirySearchClose"




    var mRecommendRefresh = false
    var physicalDataRefresh = false
    var m401ErrorMsg: String? = ""

    var msgRefresh = false


    var examMyRefresh = false
    var wxBinding = false
    var examGoRefresh = false
    var inquiryBodyBack = false

    var loginFromLogout = false

    var receiveGetUnComplete = false
    var receivePatientInfoList = false

    //新询问
    var inquiryCheck1 = false
    var inquiryBody1 = false
    var inquiryDeal1 = false

    var inquiryX = false
    var inquirySupport = false
    var inquiryCheck = false
    var meInfoGet = false
    var inquiryModel12HasDiagnosis = false
    var inquiryModel12HasDiagnosisChange = false


    //首页
    var homeShowBuyStatus = false//首页重新获取购买状态
    var homeGoProduct = false//首页跳转商品
    var homeGoSkillId= ""
    var homeShowAd = false//显示广告
    var homeStartAdProload = false
    var homeStartAdClick = false
    var homeActRefresh = false
    var homeDataRefresh = false
    var homePayCancelTicket = false

    var capturePath=""

    //免密登录
    var loginShareCodeReadClipboard=true

    //登录
    var autoGoMedicalKnowledgeId: String? = ""

    @Volatile
    private var globalMaxSkillNum = 0
    fun getGlobalMaxSkillNum(): Int {
        return globalMaxSkillNum
    }

    fun setGlobalMaxSkillNum(globalMaxSkill: Int) {
        globalMaxSkillNum = globalMaxSkill
    }

    @Volatile
    private var mYunNan = false

    /**
     * Returns false until setMYunNan(true) has been called.
     */
    public fun getMYunNan(): Boolean {
        return mYunNan
    }

    public fun setMYunNan(yunNan: Boolean) {
        mYunNan = yunNan
    }






}
