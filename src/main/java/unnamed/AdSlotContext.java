package unnamed;

// Where an ad group of a position runs: the position's slot, the position and the group's name
public class AdSlotContext {
    private final String slotName;
    private final String positionName;
    private final String groupName;

    public AdSlotContext(String slotName, String positionName, String groupName) {
        this.slotName = slotName;
        this.positionName = positionName;
        this.groupName = groupName;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getGroupName() {
        return groupName;
    }
}
