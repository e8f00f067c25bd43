/*
 * Pulls three values out of a string map by matching keys against strings produced by
 * StringDecryptor.decrypt, and joins them back into a single string.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class KeyValueParams {
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    /**
     * A null map, or a map holding none of the three keys, leaves all three values null. Keys are
     * compared with TextUtils.equals, which accepts null keys. Because the checks form an else-if
     * chain, each entry sets at most one field.
     */
    public KeyValueParams(Map<String, String> params){
        if(params == null){
            return;
        }
        Set<Map.Entry<String,String>> entrySet = params.entrySet();
        for(Map.Entry<String,String> entry: entrySet){
            if(TextUtils.equals(entry.getKey(),StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}))){
                firstValue = entry.getValue();
            }
            else if(TextUtils.equals(entry.getKey(),StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}))){
                secondValue = entry.getValue();
            }
            else if(TextUtils.equals(entry.getKey(),StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}))){
                thirdValue =  entry.getValue();
            }
        }
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    @Override
    public String toString() {
        // Joins the values in the order first, third, second, placed between strings from decrypt;
        // a missing value shows as the text null.
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) +
                firstValue +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                thirdValue +
                StringDecryptor.decrypt(new byte[]{},
                new byte[]{})+
                secondValue +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
