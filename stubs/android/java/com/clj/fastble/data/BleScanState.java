// Stand-in for FastBle (com.clj.fastble), which no registry serves: the scanner's state (AppBleManager.cancelScan).
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
