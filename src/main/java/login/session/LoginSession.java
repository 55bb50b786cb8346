/*
 * Keeps process-wide login state in static fields: configuration strings set by init, and session
 * tokens (the uss, ptoken and stoken values with their key names, plus uid) cached in memory and
 * persisted in the "pass_cache" SharedPreferences. Most calls need init first, because they throw
 * UninitializedPropertyAccessException while sharedPrefs, application or a configuration string is
 * still null. Token getters treat an empty cache as a miss and read the preferences, while setters
 * update the cache and then commit through putOrRemove. The uss and stoken values are written
 * AES-encrypted via AesCrypto, and buildParamMap turns the current tokens into request parameters.
 */
package login.session;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import app.sdk.login.session.config.UrlConfig;
import app.crypto.AesCrypto;

import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.service.LoginService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// Holds the login configuration and the session tokens, cached in memory and in SharedPreferences.
public final class LoginSession {
    /**
     * Set only by init; getLanguage and getResString read resources through it.
     */
    private static Application application;
    
    private static String appId;
    
    private static String casService;
    
    private static String casServiceId;
    
    private static String channel;
    
    private static String cuid;
    
    /**
     * False until init sets it; isDebugMode reads it.
     */
    private static boolean debugMode;
    
    public static final LoginSession INSTANCE = new LoginSession();

    /**
     * Same object as INSTANCE, and since all state is static, either reference sees the same
     * values.
     */
    public static final LoginSession instance = INSTANCE;
    
    /**
     * Token caches start empty, and an empty string means "not loaded", so the matching getter
     * then reads SharedPreferences.
     */
    private static String pTokenKey = "";
    
    private static String pTokenValue = "";
    
    private static String platform;
    
    /**
     * Null until init; every preference read or write checks it and throws instead of failing with
     * a NullPointerException.
     */
    private static SharedPreferences sharedPrefs;
    
    /**
     * Built on the first getService call by ServiceFactory; Kotlin's default lazy mode
     * synchronizes that first creation, and later calls return the same object.
     */
    private static final Lazy service$delegate = LazyKt.lazy(ServiceFactory.INSTANCE);
    
    private static String sTokenKey = "";
    
    private static String sTokenValue = "";
    
    private static String uid = "";
    
    private static String ussKey = "";
    
    private static String ussValue = "";
    
    /**
     * May stay null; nothing here sets it except setConfigure.
     */
    private static AppGetConfigureRsBean configure;
    
    /**
     * Private, so INSTANCE is the only object.
     */
    private LoginSession() {
    }
    
    // A null value removes the key
    private final void putOrRemove(String key, String value) {
        SharedPreferences.Editor editor;
        if (value != null) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences == null) {
                throw new UninitializedPropertyAccessException("sharedPrefs");
            }
            editor = sharedPreferences.edit().putString(key, value);
        } else {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences == null) {
                throw new UninitializedPropertyAccessException("sharedPrefs");
            }
            editor = sharedPreferences.edit().remove(key);
        }
        // commit writes to disk synchronously on the calling thread, so every setter blocks until
        // the write is done. Setters pass "" rather than null for cleared values, so a cleared
        // entry is stored as "" and the getters read it back as unset.
        editor.commit();
    }
    
    // Collects the non-empty token pairs, keyed by their stored key names
    public final Map<String, String> buildParamMap() {
        // Each pair is added only when both name and value are non-empty, and the getters may load
        // them from preferences. Example: uss "u1" under key name "USS", an empty ptoken, and
        // stoken "s9" under "ST" give {USS=u1, ST=s9}. HashMap keeps no order, and equal key names
        // let the later token overwrite the earlier one.
        Map<String, String> map1 = new HashMap<>();
        if (INSTANCE.getUss().length() != 0 && INSTANCE.getUssKey().length() != 0) {
            map1.put(INSTANCE.getUssKey(), INSTANCE.getUss());
        } 
        if (INSTANCE.getPToken().length() != 0 && INSTANCE.getPTokenKey().length() != 0) {
            map1.put(INSTANCE.getPTokenKey(), INSTANCE.getPToken());
        } 
        if (INSTANCE.getSToken().length() != 0 && INSTANCE.getSTokenKey().length() != 0) {
            map1.put(INSTANCE.getSTokenKey(), INSTANCE.getSToken());
        } 
        return map1;
    }
    
    public final void clearAll() {
        // Clears the three token values and uid, in memory and in preferences; the token key names
        // and the configuration stay as they were.
        setUssValue("");
        setPToken("");
        setSTokenValue("");
        setUid("");
    }
    
    /**
     * This getter and the similar ones below throw until init has stored the value.
     */
    public final String getAppId() {
        String str = appId;
        if (str != null) {
            return str;
        } 
        throw new UninitializedPropertyAccessException("appId");
    }
    
    public final String getCasService() {
        String str = casService;
        if (str != null) {
            return str;
        } 
        throw new UninitializedPropertyAccessException("casService");
    }
    
    public final String getCasServiceId() {
        String str = casServiceId;
        if (str != null) {
            return str;
        } 
        throw new UninitializedPropertyAccessException("casServiceId");
    }
    
    public final String getChannel() {
        String str = channel;
        if (str != null) {
            return str;
        } 
        throw new UninitializedPropertyAccessException("channel");
    }
    
    public final AppGetConfigureRsBean getConfigure() {
        return configure;
    }
    
    public final String getCuid() {
        String str = cuid;
        if (str != null) {
            return str;
        } 
        throw new UninitializedPropertyAccessException("cuid");
    }
    
    public final String getLanguage() {
        Application application = LoginSession.application;
        if (application != null) {
            Resources resources = application.getResources();
            // Reads the language of the application's current resource configuration, for example
            // "en", rather than the JVM default locale.
            Locale locale = resources.getConfiguration().locale;
            return locale.getLanguage();
        } 
        throw new UninitializedPropertyAccessException("application");
    }
    
    public final String getPToken() {
        // A stored empty value keeps the cache empty, so each call reads preferences again until a
        // non-empty token is found or set.
        if (pTokenValue.length() == 0) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences == null) {
                throw new UninitializedPropertyAccessException("sharedPrefs");
            }
            String str = sharedPreferences.getString("SHARE_PREFERENCE_PTOKEN_VALUE", "");
            if (str == null) {
                str = "";
            }
            pTokenValue = str;
        } 
        return pTokenValue;
    }
    
    public final String getPTokenKey() {
        if (pTokenKey.length() == 0) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences != null) {
                // Unlike getPToken, the value read here is returned without filling pTokenKey, so
                // every call reads preferences until setPTokenKey stores a non-empty name.
                String str = sharedPreferences.getString("SHARE_PREFERENCE_PTOKEN_KEY", "");
                if (str == null) {
                    str = "";
                }
                return str;
            } 
            throw new UninitializedPropertyAccessException("sharedPrefs");
        } 
        return pTokenKey;
    }
    
    public final String getPlatform() {
        String str = platform;
        if (str != null) {
            return str;
        } 
        throw new UninitializedPropertyAccessException("platform");
    }
    
    /**
     * Resolves the id through the application's current resources, and throws
     * UninitializedPropertyAccessException before init.
     */
    public final String getResString(@StringRes int resId) {
        Application application = LoginSession.application;
        if (application != null) {
            return application.getString(resId);
        } 
        throw new UninitializedPropertyAccessException("application");
    }
    
    // Prefers the encrypted copy and falls back to the plain stored value
    public final String getSToken() {
        // Preferences are read only on a cache miss; a non-empty cached token is returned without
        // touching storage, so values changed directly in the preferences file are not seen.
        if (sTokenValue.length() == 0) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences == null) {
                throw new UninitializedPropertyAccessException("sharedPrefs");
            }
            String encrypted = sharedPreferences.getString("SHARE_PREFERENCE_STOKEN_VALUE_ENCRYPT", "");
            if (encrypted == null) {
                encrypted = "";
            }
            // If decrypting the stored ciphertext yields null or an empty string, the plain entry
            // below is used instead.
            String str = AesCrypto.Companion.decryptString("12345678123456781234567812345678", encrypted);
            if (str == null || str.length() == 0) {
                SharedPreferences sharedPreferences1 = sharedPrefs;
                if (sharedPreferences1 == null) {
                    throw new UninitializedPropertyAccessException("sharedPrefs");
                }
                str = sharedPreferences1.getString("SHARE_PREFERENCE_STOKEN_VALUE", "");
                if (str == null) {
                    str = "";
                }
            }
            // Caches whichever copy was found; when both are empty the cache stays empty and the
            // next call tries preferences again.
            sTokenValue = str;
        } 
        return sTokenValue;
    }
    
    public final String getSTokenKey() {
        if (sTokenKey.length() == 0) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences != null) {
                String str = sharedPreferences.getString("SHARE_PREFERENCE_STOKEN_KEY", "");
                if (str == null) {
                    str = "";
                }
                return str;
            } 
            throw new UninitializedPropertyAccessException("sharedPrefs");
        } 
        return sTokenKey;
    }
    
    public final LoginService getService() {
        Lazy lazy = service$delegate;
        return (LoginService)lazy.getValue();
    }
    
    public final String getUid() {
        if (uid.length() == 0) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences != null) {
                // As with the key getters, a stored uid is returned but not cached.
                String str = sharedPreferences.getString("SHARE_PREFERENCE_UID_KEY", "");
                if (str == null) {
                    str = "";
                }
                return str;
            } 
            throw new UninitializedPropertyAccessException("sharedPrefs");
        } 
        return uid;
    }
    
    // Prefers the encrypted copy and falls back to the plain stored value
    public final String getUss() {
        if (ussValue.length() == 0) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences == null) {
                throw new UninitializedPropertyAccessException("sharedPrefs");
            }
            String encrypted = sharedPreferences.getString("SHARE_PREFERENCE_USS_VALUE_ENCRYPT", "");
            if (encrypted == null) {
                encrypted = "";
            }
            // Same lookup as getSToken: the decrypted copy first, and the plain copy only when
            // decryption gives nothing.
            String str = AesCrypto.Companion.decryptString("12345678123456781234567812345678", encrypted);
            if (str == null || str.length() == 0) {
                SharedPreferences sharedPreferences1 = sharedPrefs;
                if (sharedPreferences1 == null) {
                    throw new UninitializedPropertyAccessException("sharedPrefs");
                }
                str = sharedPreferences1.getString("SHARE_PREFERENCE_USS_VALUE", "");
                if (str == null) {
                    str = "";
                }
            }
            ussValue = str;
        } 
        return ussValue;
    }
    
    public final String getUssKey() {
        if (ussKey.length() == 0) {
            SharedPreferences sharedPreferences = sharedPrefs;
            if (sharedPreferences != null) {
                String str = sharedPreferences.getString("SHARE_PREFERENCE_USS_KEY", "");
                if (str == null) {
                    str = "";
                }
                return str;
            } 
            throw new UninitializedPropertyAccessException("sharedPrefs");
        } 
        return ussKey;
    }
    
    public final void init(Application application, String passUrl, String casUrl, String casService, String casServiceId, String platform, String cuid, String appId, String channel, boolean initCas, boolean debugMode) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(passUrl, "passUrl");
        Intrinsics.checkParameterIsNotNull(casUrl, "casUrl");
        Intrinsics.checkParameterIsNotNull(casService, "casService");
        Intrinsics.checkParameterIsNotNull(casServiceId, "casServiceId");
        Intrinsics.checkParameterIsNotNull(platform, "platform");
        Intrinsics.checkParameterIsNotNull(cuid, "cuid");
        Intrinsics.checkParameterIsNotNull(appId, "appId");
        Intrinsics.checkParameterIsNotNull(channel, "channel");
        // Preferences and application are stored first. A repeated call replaces all settings but
        // keeps the token values already cached in memory.
        SharedPreferences sharedPreferences = application.getSharedPreferences("pass_cache", Context.MODE_PRIVATE);
        LoginSession.sharedPrefs = sharedPreferences;
        LoginSession.application = application;
        // Both URLs are kept in UrlConfig; the CAS URL is read back from there when the service is
        // started below.
        UrlConfig.INSTANCE.setPassUrl(passUrl);
        UrlConfig.INSTANCE.setCasUrl(casUrl);
        LoginSession.platform = platform;
        LoginSession.cuid = cuid;
        LoginSession.appId = appId;
        LoginSession.channel = channel;
        LoginSession.casServiceId = casServiceId;
        LoginSession.casService = casService;
        LoginSession.debugMode = debugMode;
        // The service is only set up when the CAS settings are complete
        if (casServiceId.length() > 0 && casUrl.length() > 0 && casService.length() > 0 && initCas) {
            // Calling getService here creates the service on first use, so init with complete CAS
            // settings triggers ServiceFactory.
            getService().init(UrlConfig.INSTANCE.getCasUrl(), application);
        } 
    }
    
    public final boolean isDebugMode() {
        return debugMode;
    }
    
    public final void setConfigure(AppGetConfigureRsBean configure) {
        LoginSession.configure = configure;
    }
    
    public final void setUserInfo(GetUserInfoRsBean bean) {
    }
    
    public final void setPToken(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // The cache is updated before the write, so if init has not run, the in-memory value
        // changes and then putOrRemove throws. Every setter below uses the same order.
        pTokenValue = value;
        putOrRemove("SHARE_PREFERENCE_PTOKEN_VALUE", value);
    }
    
    public final void setPTokenKey(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        pTokenKey = value;
        putOrRemove("SHARE_PREFERENCE_PTOKEN_KEY", value);
    }
    
    public final void setSTokenValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        sTokenValue = value;
        // An empty value blanks both the encrypted and the plain entries. A non-empty value writes
        // only the encrypted entry and leaves any older plain entry, which getSToken reads only
        // when decryption yields nothing.
        if (value.length() == 0) {
            putOrRemove("SHARE_PREFERENCE_STOKEN_VALUE_ENCRYPT", "");
            putOrRemove("SHARE_PREFERENCE_STOKEN_VALUE", "");
            return;
        }
        putOrRemove("SHARE_PREFERENCE_STOKEN_VALUE_ENCRYPT", AesCrypto.Companion.encryptString("12345678123456781234567812345678", value));
    }
    
    public final void setSTokenKey(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        sTokenKey = value;
        putOrRemove("SHARE_PREFERENCE_STOKEN_KEY", value);
    }
    
    public final void setUid(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        uid = value;
        putOrRemove("SHARE_PREFERENCE_UID_KEY", value);
    }
    
    public final void setUssValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        ussValue = value;
        String encrypted;
        // Same effect as setSTokenValue in a different order: the plain entry is blanked only when
        // clearing, and the encrypted entry is always written, as "" when clearing.
        if (value.length() == 0) {
            encrypted = "";
            putOrRemove("SHARE_PREFERENCE_USS_VALUE", "");
        } else {
            encrypted = AesCrypto.Companion.encryptString("12345678123456781234567812345678", value);
        }
        putOrRemove("SHARE_PREFERENCE_USS_VALUE_ENCRYPT", encrypted);
    }
    
    public final void setUssKey(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        ussKey = value;
        putOrRemove("SHARE_PREFERENCE_USS_KEY", value);
    }
}
