/*
 * Hooks a key-value store calls to redirect its native log lines, and to choose a recovery
 * strategy when a file fails its CRC or length check.
 */
package unnamed;

import com.nativekv.NativeKVLogLevel;
import com.nativekv.NativeKVRecoverStrategic;

public interface MmkvLogCallback {
  boolean wantLogRedirecting();
  void log(NativeKVLogLevel level, String file, int line, String function, String message);
  NativeKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);
  NativeKVRecoverStrategic onMMKVFileLengthError(String mmapID);
}
