/*
 * Arrays.deepToString prints the contents of nested arrays, and all values are logged as one
 * warning.
 */
package dc.common;

import java.util.Arrays;

//日志,一行警告级别

public class Logger {
    public static void w(Object... values){
        java.util.logging.Logger.getLogger(Logger.class.getName()).warning(Arrays.deepToString(values));
    }
}
