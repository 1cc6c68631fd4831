/*
 * JSON request that looks up the application entries one level below a given dn, optionally
 * narrowed by an app type, and maps the answer into app and server settings. The scope, types, dn
 * and condition fields form the POST body, sent to the same fixed query address as the
 * organization query, over plain HTTP and without authorization. The response lists AppInfo
 * entries under the APP key, each carrying a ServerInfo block with login server lists, ports,
 * HTTPS and TLS flags and display texts. AppInfo falls back to a deprecated or nested field when
 * its own value is empty.
 */
package com.telvilix.mhsdk.areaServer;

import com.google.gson.annotations.SerializedName;
import com.telvilix.mhsdk.CommonResponse;
import com.telvilix.mhsdk.network.http.CallbackX;
import com.telvilix.mhsdk.network.http.IRequestAPI;
import com.telvilix.mhsdk.network.http.RequestByJson;
import com.telvilix.mhsdk.util.GsonUtil;
import com.telvilix.mhsdk.util.StringUtil;

import java.util.List;

public class RequestQueryAreaServer extends RequestByJson {
    @SerializedName("scope")
    private String scope = "ONELEVEL";
    @SerializedName("types")
    private String[] types = {"APP"};
    @SerializedName("dn")
    private String dn;
    @SerializedName("condition")
    private Condition condition;

    public RequestQueryAreaServer(String dn, String typeApp, CallbackX<SuccessRsp, ?> callback) {
        super(callback);
        this.dn = dn;
        // A null app type leaves condition null, so no type condition is built for the body.
        condition = typeApp == null ? null : new Condition(typeApp);
    }

    @Override
    protected boolean validate() {
        return true;
    }

    @Override
    public Boolean requireHttps() {
        return false;
    }

    @Override
    public IRequestAPI.Method getMethod() {
        return IRequestAPI.Method.POST;
    }

    @Override
    public String getFullUrl() {
        return "203.0.113.10:8080/industry2/query";
    }

    @Override
    public String getName() {
        return ".industry2.query";
    }

    @Override
    public String getUrlPath() {
        return null;
    }

    @Override
    public boolean requireAuthorization() {
        return false;
    }

    public static class Condition {
        @SerializedName("type")
        private String type;

        public Condition(String typeApp) {
            this.type = typeApp;
        }
    }

    public static class SuccessRsp extends CommonResponse<RspData> {
    }

    public static class RspData {
        /**
         * This key matches the APP value sent in types.
         */
        @SerializedName("APP")
        public List<AppInfo> apps;
    }

    public static class AppInfo {
        @Deprecated
        @SerializedName("id")
        private String v2id;
        @SerializedName("appKey")
        private String appKey;
        @SerializedName("serverInfo")
        private ServerInfo serverInfo;
        @SerializedName("appName")
        private String appName;
        @Deprecated
        @SerializedName("province")
        private String province;
        @SerializedName("dn")
        private String dn;
        @SerializedName("copyRight")
        private String copyRight;
        @SerializedName("imAppID")
        private String imAppID;

        /**
         * Prefers dn and falls back to the deprecated province when dn is null or empty; an empty
         * dn with province set returns the province.
         */
        public String getDnOrProvince() {
            return StringUtil.isEmpty(dn) ? getProvince() : dn;
        }

        @Deprecated
        public String getV2id() {
            return v2id;
        }

        @Deprecated
        public String getProvince() {
            return province;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppKey() {
            return appKey;
        }

        public ServerInfo getServerInfo() {
            return serverInfo;
        }

        public String getImAppId() {
            return imAppID;
        }

        public String getCopyRight() {
            return StringUtil.isEmpty(copyRight) ? serverInfo.copyRight : copyRight;
        }

        @Override
        public String toString() {
            return GsonUtil.toJson(this);
        }
    }

    /**
     * Server settings sent with each app. Gson fills the fields by their serialized names, so some
     * Java names differ from the JSON keys, such as loginPgm for login_business and tabTitleH5 for
     * fragment_justice_name.
     */
    public static class ServerInfo {
        @SerializedName("copyRight")
        private String copyRight;
        @SerializedName("webUrl")
        private String webUrl;
        @SerializedName("product_channel")
        private String productChannel;

        @SerializedName("QR_APP_URL")
        public String QR_APP_URL;

        @SerializedName("res_package")
        public String resPackageUrl;
        @SerializedName("res_package_md5")
        public String resPackageMd5;


        @SerializedName("slogan")
        public String slogan;
        @SerializedName("wx_id")
        public String wx_id;
        @SerializedName("wx_value")
        public String wx_value;

        @SerializedName("navigation_calllog")
        public String tabTitleCalllog;
        @SerializedName("fragment_justice_name")
        public String tabTitleH5;

        /**
         * The login address lists are arrays, and the getters return the very arrays Gson built,
         * so a change made by one caller is seen by every other reader.
         */
        @SerializedName("serverUrl")
        private String[] loginServer;
        @SerializedName("login_security")
        private String[] loginSecurity;

        /**
         * Ports arrive as strings and are returned unparsed; callers must convert them to numbers
         * themselves.
         */
        @SerializedName("http_port")
        private String httpPort;
        @SerializedName("https_port")
        private String httpsPort;
        @SerializedName("websocket_port")
        private String websocketPort;
        /**
         * Both flags are primitive, so they read false when the response omits them.
         */
        @SerializedName("https")
        private boolean isOpenHTTPS;
        @SerializedName("tls")
        private boolean isOpenSIPTLS;
        @SerializedName("login_cas")
        private String[] loginCas;
        @SerializedName("login_securityAP")
        private String[] loginSecurityAP;
        @SerializedName("login_business")
        private String[] loginPgm;

        public String getWebUrl() {
            return webUrl;
        }

        public String[] getLoginServer() {
            return loginServer;
        }

        public String[] getLoginSecurity() {
            return loginSecurity;
        }

        public String[] getLoginCas() {
            return loginCas;
        }

        public String[] getLoginPgm() {
            return loginPgm;
        }

        public String getHttpPort() {
            return httpPort;
        }

        public String getHttpsPort() {
            return httpsPort;
        }

        public String getWebsocketPort() {
            return websocketPort;
        }

        public boolean isOpenHTTPS() {
            return isOpenHTTPS;
        }

        public boolean isOpenSIPTLS() {
            return isOpenSIPTLS;
        }

        public String getProductChannel() {
            return productChannel;
        }

        @Override
        public String toString() {
            return GsonUtil.toJson(this);
        }
    }
}
