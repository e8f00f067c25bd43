package unnamed;

/**
 * 云端下发的指令：指令 id 及 JSON 参数
 */
public class CloudMessage {
    public String commandId;
    public String params;
}
