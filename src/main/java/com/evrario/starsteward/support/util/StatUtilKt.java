/*
 * Holds fixed string keys for page shows and element clicks. Each value starts with a lowercase
 * page or panel identifier, may add dot-separated element parts, then has the word show or click,
 * then escaped non-ASCII text. Each field name is that identifier with the dots removed and the
 * part after each dot capitalized.
 */
package com.evrario.starsteward.support.util;

/**
 * Every value is a compile-time constant, so Java inlines it into the classes that reference it,
 * and changing a value means recompiling those classes too.
 */
public final class StatUtilKt {
    /**
     * Page-level keys use show with no dotted part. Most element keys use click, but
     * dtaskdetailpg.copysuccessst uses show.
     */
    public static final String abnormalmarkpg = "abnormalmarkpg show \u6807\u8bb0\u5f02\u5e38\u6d6e\u5c42\u66dd\u5149";
    public static final String abnormalmarkpgSubmitbt = "abnormalmarkpg.submitbt click \u5f02\u5e38\u7c7b\u578b\u63d0\u4ea4\u6309\u94ae\u70b9\u51fb";
    public static final String dscanwaybillpg = "dscanwaybillpg show \u4e0a\u95e8\u6d3e\u4ef6\u626b\u7801\u9875\u9762\u66dd\u5149";
    public static final String dscanwaybillpgCheckdetailbt = "dscanwaybillpg.checkdetailbt click \u4e0a\u95e8\u6d3e\u4ef6\u626b\u7801\u9875\u9762\uff0c\u67e5\u770b\u6536\u6b3e\u660e\u7ec6\u6309\u94ae\u5c55\u5f00\u70b9\u51fb";
    public static final String dscanwaybillpgDialbt = "dscanwaybillpg.dialbt click \u4e0a\u95e8\u6d3e\u4ef6\u626b\u7801\u9875\u9762\uff0c\u62e8\u6253\u7535\u8bdd\u6309\u94ae\u70b9\u51fb";
    public static final String dscanwaybillpgSubmitbt = "dscanwaybillpg.submitbt click \u4e0a\u95e8\u6d3e\u4ef6\u626b\u7801\u9875\u9762\uff0c\u786e\u8ba4\u6d3e\u4ef6\u6309\u94ae\u70b9\u51fb";
    public static final String dtaskdetailpg = "dtaskdetailpg show \u6d3e\u4ef6\u4efb\u52a1\u8be6\u60c5\u9875\u9762\u66dd\u5149";
    public static final String dtaskdetailpgCopysuccessst = "dtaskdetailpg.copysuccessst show \u8fd0\u5355\u590d\u5236\u6210\u529f\u6761\u7801toast\u66dd\u5149";
    public static final String dtaskdetailpgDeliverybt = "dtaskdetailpg.deliverybt click \u6d3e\u4ef6\u4efb\u52a1\u8be6\u60c5\u9875\uff0c\u786e\u8ba4\u6d3e\u9001\u6309\u94ae\u70b9\u51fb";
    public static final String dtaskdetailpgDialbt = "dtaskdetailpg.dialbt click \u6d3e\u4ef6\u4efb\u52a1\u8be6\u60c5\u9875\uff0c\u62e8\u6253\u7535\u8bdd\u6309\u94ae\u70b9\u51fb";
    public static final String dtaskdetailpgGivebackbt = "dtaskdetailpg.givebackbt click \u6d3e\u4ef6\u4efb\u52a1\u8be6\u60c5\u9875\uff0c\u5feb\u9012\u9000\u8fd8\u6309\u94ae\u70b9\u51fb";
    public static final String dtaskdetailpgMarkbt = "dtaskdetailpg.markbt click \u6d3e\u4ef6\u4efb\u52a1\u8be6\u60c5\u9875\uff0c\u6807\u8bb0\u5f02\u5e38\u6309\u94ae\u70b9\u51fb";
    public static final String dtaskdetailpgNavigationbt = "dtaskdetailpg.navigationbt click \u6d3e\u4ef6\u4efb\u52a1\u8be6\u60c5\u9875\uff0c\u5bfc\u822a\u524d\u5f80\u6309\u94ae\u70b9\u51fb";
    public static final String dtasklistpg = "dtasklistpg show \u6d3e\u4ef6\u4efb\u52a1\u5217\u8868\u9875\u66dd\u5149";
    public static final String dtasklistpgDialbt = "dtasklistpg.dialbt click \u6d3e\u4ef6\u4efb\u52a1\u5217\u8868\u9875\uff0c\u62e8\u6253\u7535\u8bdd\u6309\u94ae\u70b9\u51fb";
    /**
     * This is the only key with two dotted parts, and the naming rule turns it into
     * dtasklistpgFilterlistSubmit.
     */
    public static final String dtasklistpgFilterlistSubmit = "dtasklistpg.filterlist.submit click \u6d3e\u4ef6\u4efb\u52a1\u5217\u8868\u9875\u6392\u5e8f\u7b5b\u9009\u8bbe\u7f6e\uff0c\u786e\u5b9a\u6309\u94ae\u70b9\u51fb";
    public static final String getdtaskscanwaybillpg = "getdtaskscanwaybillpg show \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\u66dd\u5149";
    public static final String giveupdeliverymd = "giveupdeliverymd show \u653e\u5f03\u5e76\u8fd4\u56de\u5f39\u7a97\u66dd\u5149";
    public static final String giveupdeliverymdConfirmbt = "giveupdeliverymd.confirmbt click \u653e\u5f03\u5e76\u8fd4\u56de\u5f39\u7a97\uff0c\u653e\u5f03\u5e76\u8fd4\u56de\u6309\u94ae\u70b9\u51fb";
    public static final String homepagepanelGetdtaskbt = "homepagepanel.getdtaskbt click \u9996\u9875\u6d6e\u5c42\uff0c\u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u6309\u94ae\u70b9\u51fb";
    public static final String homepagepanelGetptaskbt = "homepagepanel.getptaskbt click \u9996\u9875\u6d6e\u5c42\uff0c\u83b7\u53d6\u5bc4\u4ef6\u4efb\u52a1\u6309\u94ae\u70b9\u51fb";
    public static final String manualinputpanel = "manualinputpanel show \u624b\u52a8\u5f55\u5165\u8fd0\u5355\u6d6e\u5c42\u66dd\u5149";
    public static final String manualinputpanelSubmitbt = "manualinputpanel.submitbt click \u624b\u52a8\u5f55\u5165\u8fd0\u5355\u6d6e\u5c42\uff0c\u786e\u8ba4\u6309\u94ae\u70b9\u51fb";
    public static final String receivepasswordpg = "receivepasswordpg show \u53e3\u4ee4\u9875\u9762\u66dd\u5149";
    public static final String returnscanwaybillpg = "returnscanwaybillpg show \u5feb\u9012\u9000\u8fd8\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\u66dd\u5149";
    public static final String returnscanwaybillpgClose = "returnscanwaybillpg.close click \u5feb\u9012\u9000\u8fd8\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\uff0c\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String returnscanwaybillpgIgnore = "returnscanwaybillpg.ignore click \u5feb\u9012\u9000\u8fd8\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\uff0c\u5ffd\u7565\u6309\u94ae\u70b9\u51fb";
    public static final String scandtaskwaybillpgClose = "scandtaskwaybillpg.close click \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\uff0c\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String scandtaskwaybillpgIgnore = "scandtaskwaybillpg.ignore click \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\uff0c\u5ffd\u7565\u6309\u94ae\u70b9\u51fb";
    public static final String scanpaybillpg = "scanpaybillpg show \u626b\u7801\u652f\u4ed8\u9875\u9762\u66dd\u5149";
    public static final String scanpaybillpgCheckdetailbt = "scanpaybillpg.checkdetailbt click \u626b\u7801\u652f\u4ed8\u9875\u9762\uff0c\u67e5\u770b\u6536\u6b3e\u660e\u7ec6\u6309\u94ae\u5c55\u5f00\u70b9\u51fb";
    public static final String scansearchpg = "scansearchpg show \u626b\u7801\u67e5\u627e\u4efb\u52a1\u9875\u9762\u66dd\u5149";
    public static final String scantransfercodepg = "scantransfercodepg show \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u4ea4\u63a5\u7801\u9875\u9762\u66dd\u5149";
    public static final String scantransfercodepgClose = "scantransfercodepg.close click \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u4ea4\u63a5\u7801\u9875\u9762\uff0c\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String searchpg = "searchpg show \u624b\u52a8\u641c\u7d22\u9875\u9762\u66dd\u5149";
    public static final String signuppg = "signuppg show \u624b\u7b7e\u9875\u9762\u66dd\u5149";
    public static final String signuppgSubmitbt = "signuppg.submitbt click \u624b\u7b7e\u9875\u9762\uff0c\u786e\u8ba4\u6309\u94ae\u70b9\u51fb";
}
