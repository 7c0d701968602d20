/*
 * Null and zero-length strings are empty; a string of spaces is not.
 */
package dc.common.utils;

public class StringUtils {
    public static boolean isEmpty(String str){
        return null == str || 0 == str.length();
    }
}
