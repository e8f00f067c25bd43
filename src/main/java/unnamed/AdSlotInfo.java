/*
 * Records a fixed snapshot of one ad load (eCPM, request id, source name, priority) plus a state
 * code from four constants. It is filled either from an AdLoader's accessors or from an AdInfo
 * with a caller-given state and priority.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdSlotInfo {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    public static final int TYPE_TERTIARY = 3;
    public final double ecpm;
    public final String requestId;
    public final String sourceName;
    /**
     * The only non-final field, so the state can change after construction and the is* predicates
     * read its current value.
     */
    public int adState;
    public final int priority;

    public AdSlotInfo(AdLoader loader) {
        ecpm = loader.illiii1IIl();
        requestId = loader.l1llliIiI();
        sourceName = loader.liilli1iI();
        // Checks run in this order and the first true one wins, so a loader matching several
        // becomes TYPE_PRIMARY; if none is true the state is TYPE_NONE.
        if (loader.IIiiiiiI()) {
            adState = TYPE_PRIMARY;
        } else if (loader.iII1i()) {
            adState = TYPE_SECONDARY;
        } else if (loader.lI1lI()) {
            adState = TYPE_TERTIARY;
        } else {
            adState = TYPE_NONE;
        }
        priority = loader.IiIl();
    }

    /**
     * The state is stored unchecked; a value outside the four constants makes every is* predicate
     * false.
     */
    public AdSlotInfo(AdInfo info, int adState, int priority) {
        ecpm = info.getEcpm();
        requestId = info.getRequestId();
        sourceName = info.getSourceName();
        this.adState = adState;
        this.priority = priority;
    }

    public boolean isPrimary() {
        return adState == TYPE_PRIMARY;
    }

    public boolean isTertiary() {
        return adState == TYPE_TERTIARY;
    }

    public boolean isNone() {
        return adState == TYPE_NONE;
    }

    public boolean isSecondary() {
        return adState == TYPE_SECONDARY;
    }

    public String getLabel() {
        if (isPrimary()) {
            return "";
        }
        if (isSecondary()) {
            return "";
        }
        if (isTertiary()) {
            return "";
        }
        if (isNone()) {
            return "";
        }
        return "";
    }
}
