package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Device activation (attribution) result: the attribution fields, the server time, the business
 * codes allowed to be reported back, and the stop-operation and account-logout state.
 */
public class DeviceActivateBean extends AttributionResult {
    @JSONField(name = "serverInfo")
    public ServerInfo serverInfo;
    @JSONField(name = "businessCodes")
    public List<String> businessCodes;
    @JSONField(name = "stopOperation")
    public boolean stopOperation;
    @JSONField(name = "stopOperationTitle")
    public String stopOperationTitle;
    @JSONField(name = "stopOperationContent")
    public String stopOperationContent;
    @JSONField(name = "accountLogout")
    public boolean accountLogout;
    @JSONField(name = "canCancelLogout")
    public boolean canCancelLogout;
    @JSONField(name = "logoutTime")
    public Long logoutTime;

    public static class ServerInfo {
        @JSONField(name = "serverTime")
        public long serverTime;
    }
}
