package com.calvera.medical.utils;

/**
 * Endpoint URLs of the app's server: one path each under BASE. BASE is the system property
 * app.server when set (the stand-in server), else the app's portal; it must end with "/".
 */
public class Api {

    public static final String BASE = System.getProperty("app.server", "https://www.portal.example/");

    public static final String BUYORDER = BASE + "appapi/buyorder";
    public static final String CGRESUBMIT = BASE + "appapi/cgresubmit";
    public static final String CGSUBMIT = BASE + "appapi/cgsubmit";
    public static final String CHAPTEREXERCISES = BASE + "appapi/chapterexercises";
    public static final String CHECKBEAN = BASE + "appapi/checkbean";
    public static final String CHECKISBLACK = BASE + "appapi/checkisblack";
    public static final String CORRECTIONURL = BASE + "appapi/correctionurl";
    public static final String COURSESELETION = BASE + "appapi/courseseletion";
    public static final String DELETEMESSAGE = BASE + "appapi/deletemessage";
    public static final String EVALUATE = BASE + "appapi/evaluate";
    public static final String EVALUATEGET = BASE + "appapi/evaluateget";
    public static final String EVALUATENO = BASE + "appapi/evaluateno";
    public static final String FREECLASSURL = BASE + "appapi/freeclassurl";
    public static final String FREELIST = BASE + "appapi/freelist";
    public static final String FREEMORE = BASE + "appapi/freemore";
    public static final String FREESEARCH = BASE + "appapi/freesearch";
    public static final String FREESORT = BASE + "appapi/freesort";
    public static final String GETCHUANGGUAN = BASE + "appapi/getchuangguan";
    public static final String GETCOURSEVIP = BASE + "appapi/getcoursevip";
    public static final String GETEXPRESSLIST = BASE + "appapi/getexpresslist";
    public static final String GETGOODS = BASE + "appapi/getgoods";
    public static final String GETLOGINYZM = BASE + "appapi/getloginyzm";
    public static final String GETNOTE = BASE + "appapi/getnote";
    public static final String GETREADDEAL = BASE + "appapi/getreaddeal";
    public static final String GETSTUDENTQUANTITY = BASE + "appapi/getstudentquantity";
    public static final String GETTIKUSEARCH = BASE + "appapi/gettikusearch";
    public static final String GETTIKUSORT = BASE + "appapi/gettikusort";
    public static final String GETTONGKAO = BASE + "appapi/gettongkao";
    public static final String GETTRAILQUANTITY = BASE + "appapi/gettrailquantity";
    public static final String GETVIPCOURSELISTJAVA = BASE + "appapi/getvipcourselistjava";
    public static final String GETVIPKE = BASE + "appapi/getvipke";
    public static final String GETZIXUNLIST = BASE + "appapi/getzixunlist";
    public static final String GETZIXUNTITLE = BASE + "appapi/getzixuntitle";
    public static final String HELPCENTER = BASE + "appapi/helpcenter";
    public static final String HONGXI = BASE + "appapi/hongxi";
    public static final String KICKOUT = BASE + "appapi/kickout";
    public static final String KYHD = BASE + "appapi/kyhd";
    public static final String LIVEKICKING = BASE + "appapi/livekicking";
    public static final String LOGIN = BASE + "appapi/login";
    public static final String MEDALSTATUS = BASE + "appapi/medalstatus";
    public static final String MODIFY = BASE + "appapi/modify";
    public static final String MSZBKMORE = BASE + "appapi/mszbkmore";
    public static final String NEWCHANGEPASSWORD = BASE + "appapi/newchangepassword";
    public static final String NEWFORGOTPASSWORD = BASE + "appapi/newforgotpassword";
    public static final String NEWMESSAGE = BASE + "appapi/newmessage";
    public static final String OPENINFO = BASE + "appapi/openinfo";
    public static final String PLAYBACKURL = BASE + "appapi/playbackurl";
    public static final String POPGETSMS = BASE + "appapi/popgetsms";
    public static final String POSTCOMPLAINT = BASE + "appapi/postcomplaint";
    public static final String POSTDAY = BASE + "appapi/postday";
    public static final String POSTNOTE = BASE + "appapi/postnote";
    public static final String POSTRECORD = BASE + "appapi/postrecord";
    public static final String POSTSHENGYUN = BASE + "appapi/postshengyun";
    public static final String PRIZEEXCHANGE = BASE + "appapi/prizeexchange";
    public static final String PUBLICKEY = BASE + "appapi/publickey";
    public static final String QUESTION = BASE + "appapi/question";
    public static final String QUESTIONCOLLECT = BASE + "appapi/questioncollect";
    public static final String QUESTIONDOINGPAGE = BASE + "appapi/questiondoingpage";
    public static final String QUESTIONSORT = BASE + "appapi/questionsort";
    public static final String READORNOT = BASE + "appapi/readornot";
    public static final String RECOMMENDCOURSE = BASE + "appapi/recommendcourse";
    public static final String RECOMMENDJAVA = BASE + "appapi/recommendjava";
    public static final String RECORDCLASSVIEWING = BASE + "appapi/recordclassviewing";
    public static final String RECORDS = BASE + "appapi/records";
    public static final String SEARCHMAIN = BASE + "appapi/searchmain";
    public static final String SHENGYUNBUY = BASE + "appapi/shengyunbuy";
    public static final String SHENGYUNLOGIN = BASE + "appapi/shengyunlogin";
    public static final String TESTURL = BASE + "appapi/testurl";
    public static final String TESTURLS = BASE + "appapi/testurls";
    public static final String TreeList = BASE + "appapi/treelist";
    public static final String USEMEDAL = BASE + "appapi/usemedal";
    public static final String VCDATA = BASE + "appapi/vcdata";
    public static final String WATCHLATER = BASE + "appapi/watchlater";
    public static final String WRONGQUESTION = BASE + "appapi/wrongquestion";
    public static final String WXBINGURL = BASE + "appapi/wxbingurl";
    public static final String YKQ = BASE + "appapi/ykq";
    public static final String YKQ_FABULOUS = BASE + "appapi/ykq_fabulous";
    public static final String YKQ_HT = BASE + "appapi/ykq_ht";
    public static final String YKQ_HTXQ = BASE + "appapi/ykq_htxq";
    public static final String YZM = BASE + "appapi/yzm";
    public static final String ZKQUESTION = BASE + "appapi/zkquestion";
    public static final String ZKSEARCH = BASE + "appapi/zksearch";
    public static final String ZKZXBUYTK = BASE + "appapi/zkzxbuytk";
    public static final String ZKZXTK = BASE + "appapi/zkzxtk";
    public static final String editTeacherSelect = BASE + "appapi/editteacherselect";
    public static final String saveTeacherSelect = BASE + "appapi/saveteacherselect";
}
