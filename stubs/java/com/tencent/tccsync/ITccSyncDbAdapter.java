// Stand-in for the sync engine's database-adapter interface (com.tencent.tccsync, not available):
// only the nested types the app names: the adapter kinds and the per-operation return codes.
package com.tencent.tccsync;

public interface ITccSyncDbAdapter {

    enum DbAdapterType {
        BWLIST
    }

    enum OperationReturnValue {
        TCC_ERR_NONE(0),
        TCC_ERR_DATA_COMMAND_FAILED(1);

        private final int value;

        OperationReturnValue(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }
}
