/*
 * Uploads collected logs to the collector through NetManager, either asynchronously with a Boolean
 * callback or synchronously with a Boolean return. Both paths wrap the text in an
 * UploadLogTask.RequestParam and read the outcome through extStatus, logging the message of any
 * Error.
 */
package com.evrario.uatu2.network.task;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evrario.uatu2.Uatu2;
import com.evrario.uatu2.helper.Uatu2ExtKt;
import com.evrario.uatu2.model.commonlog.Uatu2CommonLog;
import com.evrario.uatu2.model.uelog.Uatu2UELog;
import com.evrario.uatu2.network.model.MotherResultModel;

import java.util.List;

import network.client.NetManager;

public final class Uatu2NetWorkTask {

    /**
     * Says where the log text comes from: File carries a ready string, and Memory a list of log
     * models to be joined.
     */
    public static abstract class Uatu2LogUploadType {

        public static final class File extends Uatu2LogUploadType {
            private final String content;

            public File(String content) {
                super(null);
                Intrinsics.checkParameterIsNotNull(content, "content");
                this.content = content;
            }

            public final String getContent() {
                return this.content;
            }
        }

        public static final class Memory extends Uatu2LogUploadType {
            private final List<Uatu2UELog> modelList;

            public Memory(List<? extends Uatu2UELog> modelList) {
                super(null);
                Intrinsics.checkParameterIsNotNull(modelList, "modelList");
                // The given list is kept as is, not copied, so later changes to it show up here.
                this.modelList = (List<Uatu2UELog>) modelList;
            }

            public final List<Uatu2UELog> getModelList() {
                return this.modelList;
            }
        }

        private Uatu2LogUploadType() {
        }

        public Uatu2LogUploadType(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Uatu2NetWorkTask INSTANCE = new Uatu2NetWorkTask();

    private Uatu2NetWorkTask() {
    }

    /**
     * The callback may be null. It receives true on Success and false on Error, and it is not
     * invoked at all when the built log text is empty.
     */
    public static void uploadLog(Uatu2LogUploadType logs, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(logs, "logs");
        // buildLog turns the upload type into a string and hands it to the function below; the
        // upload itself starts only from there.
        Uatu2ExtKt.buildLog(logs, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String content) {
                // Nothing to upload when the built log is empty.
                if (content == null || content.length() == 0) {
                    return Unit.INSTANCE;
                }
                NetManager.getClient(Uatu2.INSTANCE.getApplication())
                        .execute(new UploadLogTask.RequestParam(content), UploadLogTask.class, new Function1<UploadLogTask, Unit>() {
                            @Override
                            public Unit invoke(UploadLogTask task) {
                                Intrinsics.checkParameterIsNotNull(task, "task");
                                // The request result is read only inside this completion function,
                                // after execute has delivered the task.
                                SealedResponseStatus<MotherResultModel<Object>> status = BaseSFTaskKt.extStatus(task);
                                if (status instanceof SealedResponseStatus.Success) {
                                    if (callback != null) {
                                        callback.invoke(true);
                                    }
                                } else if (status instanceof SealedResponseStatus.Error) {
                                    Uatu2ExtKt.log(((SealedResponseStatus.Error) status).getMessage());
                                    if (callback != null) {
                                        callback.invoke(false);
                                    }
                                }
                                return Unit.INSTANCE;
                            }
                        });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the outcome directly instead of through a callback: true on Success, or false on
     * Error after logging its message.
     */
    public static Boolean uploadLogSync(Uatu2LogUploadType.Memory logs) {
        Boolean result;
        Intrinsics.checkParameterIsNotNull(logs, "logs");
        // The payload is a header from Uatu2CommonLog with both fields "0", then "####", then each
        // model's string joined by "|" with no limit; for two models a and b it ends in "####a|b".
        String format = new Uatu2CommonLog("0", "0").format();
        String joinedLogs = CollectionsKt.joinToString(logs.getModelList(), "|", "", "", -1, "...", null);
        String payload = format + "####" + joinedLogs;
        if (payload.length() == 0) {
            return null;
        }
        SealedResponseStatus<MotherResultModel<Object>> extStatus = BaseSFTaskKt.extStatus(NetManager.getClient(Uatu2.INSTANCE.getApplication()).executeSync(new UploadLogTask.RequestParam(payload), UploadLogTask.class));
        if (extStatus instanceof SealedResponseStatus.Success) {
            result = true;
        } else if (extStatus instanceof SealedResponseStatus.Error) {
            Uatu2ExtKt.log(((SealedResponseStatus.Error) extStatus).getMessage());
            result = false;
        } else {
            // Only reachable if a third subclass of SealedResponseStatus were added.
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }
}
