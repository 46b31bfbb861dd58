package galbedex.lib.entity

/**
 * 个人征信文书 VO
 * @param session 文书会话 id
 * @param caseList 个人征信文书
 */
class PersonalCreditCaseVO {

    /**
     * Null when no session came with the cases.
     */
    var session: String? = null

    var caseList: List<PersonalCreditCase>? = null
}
