/*
 * Defines byte status codes from -4 to 11 and static rules over them. isTransitionAllowed
 * whitelists moves from each non-negative status, and isTransitionForbidden decides per status
 * which new statuses are blocked. isFinishedStatus classifies a DownloadTask2 by its status. Both
 * transition checks take plain ints, so they also accept values outside the listed constants.
 */
package unnamed;

public class StatusCodes
{
    // 负状态
    public static final byte statusMinusTwo = -2;
    public static final byte statusMinusThree = -3;
    public static final byte statusMinusFour = -4;
    public static final byte statusMinusOne = -1;

    // 大于等于0的状态
    public static final byte statusZero = 0;
    public static final byte statusOne = 1;
    public static final byte statusTwo = 2;
    public static final byte statusThree = 3;
    public static final byte statusFour = 4;
    public static final byte statusFive = 5;
    public static final byte statusSix = 6;
    public static final byte statusTen = 10;
    public static final byte statusEleven = 11;

    // Check if the current status is negative
    public static boolean isNegative(int currentStatus) {
        return currentStatus < 0;
    }

    // Check if the current status is positive
    public static boolean isPositive(int currentStatus) {
        return currentStatus > 0;
    }

    // Check if the transition is allowed
    public static boolean isTransitionAllowed(int currentStatus, int newStatus) {
        // The guard rejects negative current statuses and same-status moves, except for 3 and 5,
        // which may repeat; e.g. (2, 2) is false, while (3, 3) reaches the switch and is true.
        if ((currentStatus == 3 || currentStatus == 5 || currentStatus != newStatus) && (!isNegative(currentStatus))) {
            // From any non-negative status, -2 and -1 are accepted, even from 4, which has no case
            // of its own; e.g. (4, -1) is true but (4, 2) is false.
            if (newStatus == -2) {
                return true;  // Allow transition to -2 at any time
            }
            if (newStatus == -1) {
                return true;
            }

            switch (currentStatus) {
                case 0:
                    return newStatus == 10;  // From 0 to 10
                case 1:
                    return newStatus == 6; // From 1 to 6
                case 2:
                    return (newStatus == -3) || (newStatus == 3) || (newStatus == 5);
                case 3:
                    return newStatus == -3 || newStatus == 3 || newStatus == 5;  // Allow 3 to -3, 3, and 5
                case 10:
                    return newStatus == 11;  // From 10 to 11
                case 11:
                    return newStatus == -4 || newStatus == -3 || newStatus == 1;  // From 11 to -4, -3, or 1
                case 5:
                    return newStatus == 2 || newStatus == 5;  // From 5 to 2 or 5
                case 6:
                    return newStatus == 2 || newStatus == 5;  // From 6 to 2 or 5
                default:
                    return false;
            }
        }
        return false;
    }

    // 判断任务状态是否为 0 或 3
    public static boolean isFinishedStatus(DownloadTask2 task){
        // Only statuses 0 and 3 count here, read through task.getStatus() twice.
        return task.getStatus() == StatusCodes.statusZero || task.getStatus() == StatusCodes.statusThree;
    }

    /**
     * Returns true when a move is blocked. Same-status moves other than 3 and 5, and any move from
     * a negative status, return false here; e.g. (2, 2) and (-1, 4) both give false.
     */
    public static boolean isTransitionForbidden(int currentStatus, int newStatus)
    {
        // 状态 3 和 5 允许与新状态相同
        if (currentStatus == 3 || currentStatus == 5 || currentStatus != newStatus)
        {
            // 负状态：返回 false
            if (isNegative(currentStatus))
            {
                return false;
            }
            // 1~6 转到 10~11：返回 false
            if (currentStatus >= 1 && currentStatus <= 6 && newStatus >= 10 && newStatus <= 11)
            {
                return false;
            }
            // 根据具体逻辑判断转换合法性
            switch (currentStatus)
            {
                case 6:
                    // 当前状态为 6：允许转发到 0 或 1的状态
                    return newStatus != 0 && newStatus != 1;
                case 3:
                    // 当前状态为 3：允许转换到 0, 1, 2, 6
                    return newStatus != 0 && newStatus != 1 && newStatus != 2 && newStatus != 6;
                case 1:
                    // 当前状态为 1：允许转换到 0
                    return newStatus != 0;
                case 5:
                    // 当前状态为 5：允许转换到 1,6
                    return newStatus != 1 && newStatus != 6;
                case 2:
                    // 当前状态为 2：允许转换到 0, 1, 6
                    return newStatus != 0 && newStatus != 1 && newStatus != 6;
                // Statuses 0, 4, 10, 11 and any value without a case land here; e.g. (0, 10) gives
                // true, and so does (11, 1).
                default:
                    // 默认不允许转换
                    return true;
            }
        }
        return false;
    }
}
