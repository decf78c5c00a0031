package com.pridenor.doctor.config

/**
 * 埋点统计
 * */
object YddPoint {

    /**
     * 学习课目的点击量
     * */
    const val study001 = "LC-A-STUDY-0001"

    /**
     * 研究进展的点击量
     * */
    const val study002 = "LC-A-STUDY-0002"

    /**
     * 药物资料的点击量
     * */
    const val study003 = "LC-A-STUDY-0003"

    /**
     * 指南展示
     * */
    const val guidedetails001 = "LC-A-GUIDEDETAILS-0001"

    /**
     * 药品展示
     * */
    const val drugdetails001 = "LC-A-DRUGDETAILS-0001"

    /**
     * 考试健康-顶部促活入口
     * */
    const val exam001 = "LC-A-EXAM-0001"

    /**
     * 考试健康-考试认证任务入口
     * */
    const val exam002 = "LC-A-EXAM-0002"

    /**
     * 意见反馈的点击量
     * */
    const val feedback = "LC-A-FEEDBACK-0001"

}
