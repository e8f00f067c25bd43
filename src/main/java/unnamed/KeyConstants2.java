/*
 * Holds eight String constants, each produced by a StringDecoder.decrypt call on two byte arrays;
 * since none is a compile-time constant, Java computes them when the interface is first
 * initialized.
 */
package unnamed;

public interface KeyConstants2 {
    String KEY_1 = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    String KEY_2 = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    
    String KEY_3 = StringDecoder.decrypt(
            new byte[]{}, new byte[]{});
    
    String KEY_4 = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    String KEY_5 = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    String KEY_6 = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    String KEY_7 = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    String KEY_8 = StringDecoder.decrypt(new byte[]{}, new byte[]{});
}
