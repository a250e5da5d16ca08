/*
 * A holder that cannot be instantiated. Its nested PeriodOptions only renames
 * CallLogRequest.BlockPeriod and passes its three values straight to that constructor.
 */
package unnamed;

/**
 * The message screens' name for the block-list request's types.
 */
public final class DeliveryModule {
    private DeliveryModule() {
    }

    /**
     * A CallLogRequest.BlockPeriod: the message at time, whether it was blocked, the user action.
     */
    public static class PeriodOptions extends CallLogRequest.BlockPeriod {
        public PeriodOptions(boolean blocked, long time, int userAction) {
            super(blocked, time, userAction);
        }
    }
}
