/*
 * Holds the server endpoint addresses as public string fields of an instance. The base address
 * comes from the app.url system property, falling back to a fixed default, and every other field
 * is that base followed by a fixed path. All of them are instance field initializers, so each new
 * UrlManage reads the property once, at construction, and BaseActivity makes a new one in every
 * onCreate. The class only builds strings and has no methods.
 */
package com.landelin.Base;

/**
 * Fields initialize in declaration order, and each address below reads APP_URL by simple name, so
 * APP_URL must stay the first field; Java rejects a forward reference to it in an initializer.
 * Assigning APP_URL later on an instance does not change any address already built from it.
 */
public class UrlManage {

    /**
     * The base is joined to each path with no separator added, and every path already starts with
     * a slash, so the property value should not end with one. Example: with base B, LOGIN is B
     * followed by /sys/loginApp; if B ended in a slash, the result would hold a double slash.
     */
    public String APP_URL=System.getProperty("app.url", "http://www.app.example/jeecg-boot");



    //登录
    public String  LOGIN=APP_URL+"/sys/loginApp";
    //注册
    public String   REGISTE=APP_URL+"/sys/user/registerApp";
    //重置密码
    public String   RESET_PSW=APP_URL+"/sys/user/changAppPassword";
    //不需要验证码重置密码
    public String   RESET_PSW_2=APP_URL+"/sys/user/noCodeUpdatePass";
    //修改绑定手机号
    public String   MODIFY_PHONE=APP_URL+"/sys/user/changAppPhone";
    //发送验证码
    public String   SEND_CODE =APP_URL+"/sys/user/sendSMS1";

    //补充简历
    public String   EDIT_INFO =APP_URL+"/jldUser/jldUser/add";
    //编辑简历基本信息
    public String   EDIT_INFO_EDIT =APP_URL+"/jldUser/jldUser/edit";
    //新增工作经历
    public String   EDIT_INFO_WORK =APP_URL+"/jldUserExperience/jldUserExperience/add";
    //编辑工作经历
    public String   EDIT_INFO_WORK_EDIT =APP_URL+"/jldUserExperience/jldUserExperience/edit";
    //删除工作经历
    public String   EDIT_INFO_WORK_DELETE =APP_URL+"/jldUserExperience/jldUserExperience/delete";
    //新增教育经历
    public String   EDIT_INFO_EDU =APP_URL+"/jldUserEducation/jldUserEducation/add";
    //编辑教育经历
    public String   EDIT_INFO_EDU_EDIT =APP_URL+"/jldUserEducation/jldUserEducation/edit";
    //删除教育经历
    public String   EDIT_INFO_EDU_DELETE =APP_URL+"/jldUserEducation/jldUserEducation/delete";
    //求职意向
    public String   EDIT_INFO_INTENT =APP_URL+"/jldUserExpect/jldUserExpect/add";
    //公司列表
    public String   COMPONY_LIST =APP_URL+"/enterprise/enterprise/list";
    //项目列表
    public String   JOB_LIST =APP_URL+"/project/project/list";
    //项目列表查就业即将开工的项目
    public String   JOB_LIST_SEARCH =APP_URL+"/project/project/applist";
    //项目列表查招聘
    public String   JOB_LIST_NEW =APP_URL+"/project/project/newlist";
    //项目详情
    public String   JOB_DETAIL =APP_URL+"/project/project/queryPositionById";
    //擅长技能下拉列表
    public String   SEARCH_SKILL_LIST=APP_URL+"/sysSkillDictionary/sysSkillDictionary/list";
    //求职意向岗位下拉列表
    public String   SEARCH_JOB_LIST=APP_URL+"/sysPositionDictionary/sysPositionDictionary/tree";
    //求职意向行业下拉列表
    public String   SEARCH_INDUSTRY_LIST=APP_URL+"/sysIndustryDictionary/sysIndustryDictionary/tree";
    //公司列表
    public String   COMPANY_LIST =APP_URL+"/enterprise/enterprise/list";
    //公司列表
    public String   COMPANY_LIST_SEARCH =APP_URL+"/enterprise/enterprise/appList";
    //公司详情
    public String   COMPANY_DETAIL =APP_URL+"/enterprise/enterprise/queryById";
    //公司关注
    public String   COMPANY_ATTENTION=APP_URL+"/enterprise/enterpriseCollection/projectCollection";
    //条件筛选类型
    public String   CONDITION_FILTER_LIST=APP_URL+"/sysQueryCriteria/sysQueryCriteria/tree";

    //求职意向
    public String   EXPECT_JOB_LIST =APP_URL+"/jldUserExpect/jldUserExpect/list";
    //设置默认求职意向
    public String   EXPECT_JOB_MODIFY =APP_URL+"/jldUser/jldUser/updateJobStatus";
    //编辑求职意向
    public String   EXPECT_JOB_EDIT =APP_URL+"/jldUserExpect/jldUserExpect/edit";
    //删除求职意向
    public String   EXPECT_JOB_DELETE =APP_URL+"/jldUserExpect/jldUserExpect/delete";

    //获取个人信息
    public String   MINE_INFO= APP_URL+"/sys/user/getOperationInfo";
    /**
     * Same endpoint family as MINE_INFO, differing only in the trailing 2 of the last segment; the
     * class does not choose between them, the caller does.
     */
    public String   MINE_INFO2= APP_URL+"/sys/user/getOperationInfo2";
    //版本下载地址
    public String   GETBBH= APP_URL+"/version/version/getVersion";

    //工作收藏列表
    public String   JOB_SAVE_LIST =APP_URL+"/project/projectCollection/list";
    //工作收藏
    public String   JOB_SAVE  =APP_URL+"/project/projectCollection/projectCollection";

    //查询所有的关注公司
    public String   COM_ATTENTION_LIST  =APP_URL+"/enterprise/enterpriseCollection/CollectionList";

    //查询简历基本信息
    public String   INFO_QUERY  =APP_URL+"/jldUser/jldUser/queryById";

    //简历举报列表
    public String   REPORT_LIST  =APP_URL+"/report/projectReport/queryReportInfo";
    //简历举报工作
    public String   REPORT_JOB  =APP_URL+"/report/projectReport/add";

    //上传简历
    public String   UPLOAD_FILE  =APP_URL+"/jldUser/jldUser/upload";
    //投递简历
    public String   COMMUNICICATE  =APP_URL+"/projectcommunicateinfo/projectCommunicated/add";
    //简历列表
    public String   JIANLI_LIST  =APP_URL+"/resumepublishing/resumePublishing/list";
    //查询简历
    public String   PAPER_INFO  =APP_URL+"/jldUser/jldUser/getResumeInfo";


    //增加简历项目经验
    public String   PROJECT_ADD  =APP_URL+"/jldUserProject/jldUserProject/add";
    //删除简历项目经验
    public String   PROJECT_DELETE  =APP_URL+"/jldUserProject/jldUserProject/delete";
    //编辑简历项目经验
    public String   PROJECT_ADD_EDIT  =APP_URL+"/jldUserProject/jldUserProject/edit";
    //公告
    public String   NOTICE_LIST  =APP_URL+"/announcement/announcement/list";


    //沟通
    public  String COMMUNICATE_LIST  = APP_URL+"/projectcommunicateinfo/projectCommunicated/list";

    /**
     * Variant of COMMUNICATE_LIST with a trailing 2. Several fields hold identical strings, for
     * example COMPONY_LIST and COMPANY_LIST, AUTHON_REAL and AUTHEN_CPMMITE, EDIT_INFO_INTENT and
     * PUBLISH_JOB, EXPECT_JOB_LIST and PUBLISH_JOB_INFO, and SHARE_RULES and PRE_PAY_RULE. Editing
     * one field of such a pair leaves the other unchanged.
     */
    public  String COMMUNICATE_LIST2  = APP_URL+"/projectcommunicateinfo/projectCommunicated/list2";

    //聊天记录
    public  String CHAT_LIST  = APP_URL+"/jldUserChat/jldUserChat/chatList";


    //发消息
    public  String CHAT_SEND  = APP_URL+"/jldUserChat/jldUserChat/add";
    //绑定设备
    public  String BIND_DEVICE  = APP_URL+"/jldUserChat/jldUserChat/change";
    //实名认证
    public  String AUTHON_REAL  = APP_URL+"/sys/user/realNameAuthentication";
    //未读消息
    public  String UNREAD_MSG  = APP_URL+"/jldUserChat/jldUserChat/chatListNotRead";

    //收支明细
    public  String BALANCE_LOG  = APP_URL+"/sys/user/getBalanceLog";
    //钱包信息
    public  String BALANCE  = APP_URL+"/sys/user/getBalance";



    /**
     * Uses the same /jldUserChat/jldUserChat/ prefix as the other chat fields. The fields are
     * public and not final, so code holding an instance may overwrite one; because each activity
     * builds its own UrlManage, such a change reaches only that instance.
     */
    public  String   RECENT_CHAT_LIST  = APP_URL+"/jldUserChat/jldUserChat/friendList";
    //删除最近聊天
    public  String   DELETE_RECENT_ITEM  = APP_URL+"/jldUserChat/jldUserChat/chat";
    //绑定个人信息
    public  String   AUTHEN_CPMMITE  = APP_URL+"/sys/user/realNameAuthentication";
    //ali认证token
    public  String   AUTHEN_ALI  = APP_URL+"/sys/user/getAliToken";
    //实名认证信息
    public  String   AUTHEN_INFO  = APP_URL+"/sys/user/getRealNameAuthenticationInfo";
    //绑定银行卡
    public  String   AUTHEN_CARD  = APP_URL+"/sys/user/bingDingBank";
    //绑定微信号
    public  String   BIND_WX  = APP_URL+"/sys/user/chatRegisterApp";
    //微信提现
    public  String   BIND_WX_TX  = APP_URL+"/weChatReflect/weChatReflect/reflect";
    //招行提现
    public  String   BIND_AHAO  = APP_URL+"/cmb/cmb/reflect";
    //支付宝提现
    public  String   BIND_zfb  = APP_URL+"/alipay/alipay/reflect";

    //周挣值
    public  String   ZHOUZHIHI_INFO  = APP_URL+"/sys/user/getZhouzhizhi";
    //评价周挣值
    public  String   EXAMINE_ADD  = APP_URL+"/zhouExamine/zhouExamine/add";
//    周工资记录
    public  String   HISTORY_LIST  = APP_URL+"/weeklySalaryRecord/weeklySalaryRecord/list";
//    信用积分
    public  String   USER_SCORES  = APP_URL+"/sys/user/getZhouCredit";
    //    信用积分列表
    public  String   USER_SCORESLIST  = APP_URL+"/userCreditRecord/userCreditRecord/list";

    //  周工组队
    public  String   ASSEMBLE_INFO  = APP_URL+"/assembleInfo/assembleInfo/list";
    // 创建周工
    public  String   ASSEMBLE_ADD  = APP_URL+"/assembleInfo/assembleInfo/add";
    // 我的周工组队列表
    public  String   ASSEMBLE_MY  = APP_URL+"/assembleInfo/assembleInfo/getOwnAssembleuccessList";
    /**
     * Its last segment matches ASSEMBLE_MY's except for ending in Info instead of List, under the
     * same /assembleInfo/assembleInfo/ prefix.
     */
    public  String   ASSEMBLE_DETAIL  = APP_URL+"/assembleInfo/assembleInfo/getOwnAssembleuccessInfo";
    /**
     * Ends in quit under the same prefix as the other assemble fields.
     */
    public  String   ASSEMBLE_DETAIL_OUT  = APP_URL+"/assembleInfo/assembleInfo/quit";

    //查询城市
    public  String   AREA_INFO  = APP_URL+"/provinceCityTown/provinceCityTown/getPCTList";

    //查询首页已付款项目
    public  String   FIRST_PAGE  = APP_URL+"/project/project/projectAppList";

    //查询门店列表
    public  String   SHOP_LIST  = APP_URL+"/store/storeInfo/storeList";

    //查询门店列表
    public  String   SHOP_LIST2  = APP_URL+"/store/storeInfo/storeList2";

    //查询门店列表3
    public  String   SHOP_LIST3  = APP_URL+"/store/storeInfo/storeList3";

    //查询轮播图地址
    public  String   BANNER_URL  = APP_URL+"/appPicture/appPicture/list";
    //查询成员
    public  String   MEMBERS  = APP_URL+"/store/storeInfo/getStoreUserInfo";
    //一级工种列表查询
    public  String   JOB_LIST_ONE  = APP_URL+"/sysPositionDictionary/sysPositionDictionary/appTree";
    //一键发布求职意向和项目经历
    public  String   PUBLISH_JOB  = APP_URL+"/jldUserExpect/jldUserExpect/add";
    //是否关注店铺
    public  String   SHOP_IF_ATTEN  = APP_URL+"/storeConcern/storeConcern/list";

    //关注店铺
    public  String   SHOP_ATTEN  = APP_URL+"/storeConcern/storeConcern/add";
    //求职意向列表
    public  String   PUBLISH_JOB_INFO  = APP_URL+"/jldUserExpect/jldUserExpect/list";
    //用户邀请码获取
    public  String   GET_USER_INFO  = APP_URL+"/jldUser/jldUser/list";

    //分享规则
    public  String   SHARE_RULES  = APP_URL+"/userShare/userShare/list";

    //意见反馈
    public  String   ADVICE  = APP_URL+"/appFeedback/appFeedback/add";
    //预支付信息
    public  String   PRE_PAY  = APP_URL+"/project/project/getClockInfo";
    //预支付规则
    public  String   PRE_PAY_RULE  = APP_URL+"/userShare/userShare/list";
    //打卡
    public  String   PERFORM_CARD  = APP_URL+"/project/project/punchTheClock";
    //预支工资详情
    public  String   PRE_PAY_DETAIL  = APP_URL+"/project/project/getAdvanceAmountInfo";
    //提交预支申请
    public  String   PRE_PAY_COMMIT  = APP_URL+"/jldSalaryAdvance/jldSalaryAdvance/confirmAdd";
    //预支记录
    public  String   PRE_PAY_LIST  = APP_URL+"/jldSalaryAdvance/jldSalaryAdvance/advanceList";
    //是否可以进行在周抓查询
    public  String   IF_LANDELIN  = APP_URL+"/project/project/getZhouAuth";
    //标记为已读
    public  String   TAG_READ  = APP_URL+"/jldSalaryAdvance/jldSalaryAdvance/markAdvanceList";

    //是否完善简历
    public  String   IS_COMPLETE =APP_URL+"/jldUserAll/jldUserAll/ifInfoPerfection";

}
