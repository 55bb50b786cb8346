/*
 * Supplies the LoginService behind LoginSession's lazy delegate: the delegate calls invoke on
 * first access, which asks LoginClient for a LoginService instance. The single INSTANCE carries no
 * state.
 */
package login.session;

import com.solrodor.sdk_login.LoginClient;
import com.solrodor.sdk_login.service.LoginService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the LoginService behind LoginSession's lazy delegate
final class ServiceFactory extends Lambda<LoginService> implements Function0<LoginService> {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    
    ServiceFactory() {
        super(0);
    }
    
    @Override
    public final LoginService invoke() {
        LoginService loginService = LoginClient.getService(LoginService.class);
        return loginService;
    }
}
