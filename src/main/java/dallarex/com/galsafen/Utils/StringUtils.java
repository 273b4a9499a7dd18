/*
 * Writes debug log lines under one fixed tag, and maps null-like strings to empty ones through
 * AppUtils.isNull.
 */
package dallarex.com.galsafen.Utils;

import android.util.Log;

/**
 * StringUtils
 * Log e tratamento de textos usados pelas telas.
 */
public class StringUtils
{
    /**
     * Logcat tag for every logMessage line.
     */
    public static final String TAG = "MensagemDigital";

    public static void logMessage( String message )
    {
        Log.d(TAG, message);
    }

    /**
     * Gives "" for null or the string "null", as AppUtils.isNull does; any other value unchanged.
     */
    public static String emptyOr( String value )
    {
        return AppUtils.isNull(value).toString();
    }
}
