/*
 * Login helpers that map server result codes to localized messages and wrap calls on the session's
 * service. Each wrapper turns an asynchronous HttpReply into a single callback call: the reply
 * bean on success, and null on error, so callbacks must treat null as failure. fetchCasConfig and
 * fetchUserInfo also store what they receive on the session. checkConfig reuses that stored
 * configuration instead of requesting it again.
 */
package app.remote.bitmap;

import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean;
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean;
import com.solrodor.sdk_login.constant.LoginResTypeEnum;
import com.solrodor.sdk_login.net.HttpReply;

import res.ids.StringIds;
import login.session.LoginSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 网络数据处理
 */
public final class LoginUtilsKt {

    /**
     * Compares the code against each LoginResTypeEnum name in turn and picks a string id. For
     * example, a code equal to ACCOUNT_LOCKED's name yields the the_account_is_locked text.
     * SUCCESS returns an empty string, while null and unknown codes both map to
     * login_failed_please_try_again.
     */
    public static final String toErrorMessage(String code) {
        int resId;
        LoginSession session;
        if (code != null) {
            if (code.equals(LoginResTypeEnum.DEVICE_ERROR.getName())) {
                resId = StringIds.replace_the_equipment;
                session = LoginSession.instance;
            } else if (code.equals(LoginResTypeEnum.SUCCESS.getName())) {
                return "";
            } else if (code.equals(LoginResTypeEnum.INVALID_PASSWORD.getName())) {
                resId = StringIds.the_password_is_not_available;
                session = LoginSession.instance;
            } else if (code.equals(LoginResTypeEnum.FAILED_LOGIN.getName())) {
                resId = StringIds.login_failed;
                session = LoginSession.instance;
            } else if (code.equals(LoginResTypeEnum.ACCOUNT_LOCKED.getName())) {
                resId = StringIds.the_account_is_locked;
                session = LoginSession.instance;
            } else if (code.equals(LoginResTypeEnum.PASSWORD_EXPIRED.getName())) {
                resId = StringIds.password_expiration;
                session = LoginSession.instance;
            } else if (code.equals(LoginResTypeEnum.LOGIN_TOO_FREQUENTLY.getName())) {
                resId = StringIds.logging_in_too_often;
                session = LoginSession.instance;
            } else if (code.equals(LoginResTypeEnum.TOKEN_ERROR.getName())) {
                resId = StringIds.the_token_error;
                session = LoginSession.instance;
            } else if (code.equals(LoginResTypeEnum.MSG_SEND_ERROR.getName())) {
                resId = StringIds.verification_code_sending_failed;
                session = LoginSession.instance;
            } else if (code.equals("REQ_INVALID")) {
                resId = StringIds.verification_code_are_sent_too_often;
                session = LoginSession.instance;
            } else {
                resId = StringIds.login_failed_please_try_again;
                session = LoginSession.instance;
            }
        } else {
            resId = StringIds.login_failed_please_try_again;
            session = LoginSession.instance;
        }

        // Every branch except SUCCESS ends here, resolving the chosen id through the shared
        // session.
        return session.getResString(resId);
    }

    /**
     * With a stored configuration the callback gets it at once; otherwise fetchCasConfig requests
     * it and the callback runs when the reply arrives. A null callback is accepted on both paths.
     */
    public static final void checkConfig(LoginSession session, Function1<? super AppGetConfigureRsBean, Unit> callback) {
        AppGetConfigureRsBean configure;
        if (session.getConfigure() != null) {
            if (callback == null) {
                return;
            }

            configure = session.getConfigure();
        } else {
            try {
                // Returning here leaves the callback to the reply handler, so it is not also
                // invoked below.
                fetchCasConfig(session, callback);
                return;
            } catch (Exception error) {
                // If starting the request throws, the callback gets null, the same as a reply
                // error.
                if (callback == null) {
                    return;
                }

                configure = null;
            }
        }

        callback.invoke(configure);
    }

    /**
     * Sends the code with the session's cuid; the callback may be null.
     */
    public static final void validateCode(LoginSession session, String code, final Function1<? super MessageValidateRsBean, Unit> callback) {
        session.getService().validateMessage(code, session.getCuid(), new HttpReply<MessageValidateRsBean>() {
            public void onFinished(MessageValidateRsBean receiverBean) {
                if (callback != null) {
                    callback.invoke(receiverBean);
                }
            }

            public void onError(Exception error) {
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        });
    }

    /**
     * Unlike the other helpers, black is invoked without a null check, so it must be non-null.
     */
    public static final void loginWithPassword(LoginSession session, String id, String pass, final Function1<? super AppLoginRsBean, Unit> black) {
        // The literal "emp", the session's CAS service and the cuid are sent with every password
        // login.
        session.getService().appLogin(id, pass, session.getCasService(), "emp", session.getCuid(), new HttpReply<AppLoginRsBean>() {
            public void onFinished(AppLoginRsBean receiverBean) {
                black.invoke(receiverBean);
            }

            public void onError(Exception error) {
                black.invoke(null);
            }
        });
    }

    /**
     * Sends the CAS service id, not the CAS service that loginWithPassword uses.
     */
    public static final void fetchCasConfig(final LoginSession session, final Function1<? super AppGetConfigureRsBean, Unit> callback) {
        session.getService().initLoginConfigure(session.getCasServiceId(), new HttpReply<AppGetConfigureRsBean>() {
            public void onFinished(AppGetConfigureRsBean receiverBean) {
                // Stored before the callback runs, so the callback can read it back from the
                // session; an error leaves the stored value unchanged.
                session.setConfigure(receiverBean);
                if (callback != null) {
                    callback.invoke(receiverBean);
                }
            }

            public void onError(Exception error) {
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        });
    }

    public static final void fetchUserInfo(final LoginSession session, final Function1<? super GetUserInfoRsBean, Unit> callback) {
        session.getService().getUserInfo(new HttpReply<GetUserInfoRsBean>() {
            public void onFinished(GetUserInfoRsBean receiverBean) {
                // A null bean, or a null or empty phone, counts as empty.
                CharSequence phone = receiverBean != null ? receiverBean.phone : null;
                boolean phoneEmpty;
                if (phone != null && phone.length() != 0) {
                    phoneEmpty = false;
                } else {
                    phoneEmpty = true;
                }

                // 仅在返回了手机号时更新用户信息
                if (!phoneEmpty) {
                    session.setUserInfo(receiverBean);
                }

                // The callback receives the bean even when it was not stored on the session.
                if (callback != null) {
                    callback.invoke(receiverBean);
                }
            }

            public void onError(Exception error) {
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        });
    }

    /**
     * Requests a message with the fixed type "PHONE"; the callback may be null and gets null on
     * error.
     */
    public static final void sendSms(LoginSession session, final Function1<? super SendMessageRsBean, Unit> callback) {
        session.getService().sendMessage("PHONE", new HttpReply<SendMessageRsBean>() {
            public void onFinished(SendMessageRsBean receiverBean) {
                if (callback != null) {
                    callback.invoke(receiverBean);
                }
            }

            public void onError(Exception error) {
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        });
    }
}
