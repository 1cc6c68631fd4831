/*
 * JSON request that queries the directory entries one level below a given dn and asks only for
 * organizational units. The scope, types and dn fields form the POST body. The response is parsed
 * into SuccessRsp, whose data lists the units under the same ORGANIZATIONALUNIT key that types
 * asks for. The request goes to a fixed full address over plain HTTP without authorization, and
 * its own validate returns true for every instance.
 */
package com.telvilix.mhsdk.areaServer;

import com.google.gson.annotations.SerializedName;
import com.telvilix.mhsdk.CommonResponse;
import com.telvilix.mhsdk.network.http.CallbackX;
import com.telvilix.mhsdk.network.http.IRequestAPI;
import com.telvilix.mhsdk.network.http.RequestByJson;

import java.util.List;

public class RequestQueryAreaOrganization  extends RequestByJson {
    @SerializedName("scope")
    private String scope = "ONELEVEL";
    /**
     * RspData reads its list from the response key of this same name, so the two must change
     * together.
     */
    @SerializedName("types")
    private String[] types = {"ORGANIZATIONALUNIT"};
    @SerializedName("dn")
    private String dn;

    /**
     * The dn is taken as given; validate does not check it, not even for null.
     */
    public RequestQueryAreaOrganization(String dn, CallbackX<SuccessRsp, ?> callback) {
        super(callback);
        this.dn = dn;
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

    public static class SuccessRsp extends CommonResponse<RspData> {
    }

    public static class RspData {
        @SerializedName("ORGANIZATIONALUNIT")
        public List<AreaOU> areas;
    }

    public static class AreaOU {
        @SerializedName("dn")
        private String dn;
        @SerializedName("code")
        private String code;
        @SerializedName("level")
        private String level;
        @SerializedName("person")
        private int person;
        @SerializedName("orgSize")
        private int orgSize;
        @SerializedName("size")
        private int size;
        @SerializedName("terminal")
        private String terminal;
        @SerializedName("name")
        private String name;
        @SerializedName("ou")
        private String ou;

        /**
         * Returns the name field. toString leaves name out, so a logged unit shows its dn, counts,
         * code and level but no name.
         */
        public String getName2() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDn() {
            return dn;
        }

        public void setDn(String dn) {
            this.dn = dn;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "AreaOU{" +
                    "dn='" + dn + '\'' +
                    ", ou='" + ou + '\'' +
                    ", size='" + size + '\'' +
                    ", orgSize='" + orgSize + '\'' +
                    ", person='" + person + '\'' +
                    ", terminal='" + terminal + '\'' +
                    ", code='" + code + '\'' +
                    ", level='" + level + '\'' +
                    '}';
        }
    }
}
