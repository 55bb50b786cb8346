package com.evrario.starsteward.module.usercentre.history.view;

/**
 * The status choices of the history filter popup (dispatch: ALL..Return, send: SendALL..SendReturn).
 * value is the order status sent as the history request's status (the TaskState codes); the two
 * ALL entries carry none, so no status is sent.
 */
public enum HistoryStatusFilter {
    ALL(null, "全部"),
    Sign(200, "已签收"),
    Return(300, "已退回"),
    AbnormalEnd(500, "异常结束"),
    SendALL(null, "全部"),
    Sending(40, "已揽收"),
    SendDone(70, "已完成"),
    SendException(50, "异常"),
    SendReturn(60, "已退回");

    private final Integer value;
    private final String desc;

    HistoryStatusFilter(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final Integer getValue() {
        return this.value;
    }

    public final String getDesc() {
        return this.desc;
    }
}
