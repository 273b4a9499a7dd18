/*
 * Stores app-wide values in Android SharedPreferences, split across two stores: a private named
 * file (GPSLOGGER_PREF_NAME) for device id, GPS address, service state, logging interval, log file
 * name and battery level, and the default shared preferences for voice, cached categories JSON,
 * the logged-in user and the API email and password. Each setter opens its store, writes one key
 * and calls commit(), which writes synchronously, so a getter called right after sees the new
 * value. Getters return a fixed default when the key is absent. A key must be read from the same
 * store it was written to, or the getter only ever sees the default.
 */
package dallarex.com.galsafen.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import dallarex.com.galsafen.Services.ServicesCategories;
import dallarex.com.galsafen.Services.ServicesUsers;
import dallarex.com.galsafen.Services.Users;

/**
 * AppSettings
 * Usadas para armazenar e acessar dados compartilhados pela
 * aplicação
 */
public class AppSettings
{
    /**
     * Key for the logging interval, an int in seconds kept in the private GPS store;
     * getLoggingInterval falls back to 5 when it was never set.
     */
    public static final String LOGGING_INTERVAL = "loggingInterval";

    /**
     * Keys below live in the default shared preferences, not in the GPS store, so they are read
     * through PreferenceManager.getDefaultSharedPreferences.
     */
    public static final String APP_SETTING_SET_VOZ = "appSettingsVoz";
    public static final String APP_SETTING_JSON = "appSettingsJSON";
    public static final String APP_SETTING_SET_USUARIO = "appSettingSetUsuario";
    public static final String APP_SETTING_EMAIL_API = "appSettingEmailApi";
    public static final String APP_SETTING_PASSWORD_API = "appSettingPasswordApi";
    /**
     * Dados GPS
     */
    public static final String GPSLOGGER_PREF_NAME = "GPSLogger_8879461315648797161";
    public static final String TAG_CLIENTE = "rp_cliente";
    /**
     * Keys from here down are used with the private GPS store opened by name in MODE_PRIVATE.
     */
    public static final String GPS_ADDRESS = "gps_address";
    public static final String LEVEL_BATTERY = "levelBattery";
    public static final String LOG_FILE = "logFile";
    public static final String SERVICE_STATE = "isServiceRunning";
    public static final String DEVICE_ID = "device_id";

    /**
     * Returns the id saved by setDeviceID, or "" if none was saved; this is a stored value,
     * separate from the system id read by AppUtils.getDeviceId.
     */
    public static String getDeviceID( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        String id;
        id = prefs.getString( DEVICE_ID, "" );
        return id;
    }

    /**
     * commit() blocks until the value is written, so this should not be called where a disk write
     * would stall the UI.
     */
    public static void setDeviceID( Context context, String device_id )
    {
        SharedPreferences pref = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DEVICE_ID, device_id);
        editor.commit();
    }

    public static String getGPSAddress( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        String gps_add;
        gps_add = prefs.getString( GPS_ADDRESS, "" );
        return gps_add;
    }

    public static void setGPSAddress( Context context, String address )
    {
        SharedPreferences pref = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(GPS_ADDRESS, address);
        editor.commit();
    }

    /**
     * Reads the flag kept by setServiceRunning; false when it was never written.
     */
    public static boolean getServiceRunning( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        boolean serviceRunning;
        serviceRunning = prefs.getBoolean( SERVICE_STATE, false );
        return serviceRunning;
    }

    public static void setServiceRunning( Context context, boolean isRunning )
    {
        SharedPreferences pref = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SERVICE_STATE, isRunning);
        editor.commit();
    }

    /**
     * Returns 5 when no interval has been stored yet, so callers always get a usable number.
     */
    public static int getLoggingInterval( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        int loggingIntervalSec;
        loggingIntervalSec = prefs.getInt( LOGGING_INTERVAL, 5 );
        return loggingIntervalSec;
    }
    public static void setLoggingInterval( Context context, int loggingIntervalSeconds )
    {
        SharedPreferences pref = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(LOGGING_INTERVAL, loggingIntervalSeconds);
        editor.commit();
    }

    /**
     * Returns "" when no log file name has been stored.
     */
    public static String getLogFileName( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        String fname = prefs.getString( LOG_FILE, "" );
        return fname;
    }
    public static void setLogFileName( Context context, String fname )
    {
        SharedPreferences pref = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putString( LOG_FILE, fname );
        editor.commit();
    }
    /**
     * DADOS TELA SETTING
     */
    public  static String getVoz(Context context)
    {
        // Raw voice code as stored by setVoz; "" when unset.
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        String voz = (appSharedPrefs.getString(APP_SETTING_SET_VOZ, ""));
        return voz;
    }
    public static String getVozSTR(Context context)
    {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        String vozString = "";
        // Only the exact code "F" maps to "Feminina"; any other value, including an unset voice,
        // yields "Masculina", e.g. "M", "f" or "" all give "Masculina".
        if ((appSharedPrefs.getString(APP_SETTING_SET_VOZ, "")).equals("F")){
            vozString = "Feminina";
        }else{
            vozString = "Masculina";
        }
        return vozString;
    }
    public static void setVoz(Context context,String voz)
    {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString(APP_SETTING_SET_VOZ, voz);
        editor.commit();
    }

    /**
     * Caches the whole categories JSON as its string form so getJsonCategories can rebuild it
     * later without a network call.
     */
    public static void setJsonCategories( Context context, JSONObject json )
    {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString(APP_SETTING_JSON, json.toString());
        editor.commit();
    }

    /**
     * Parses the cached JSON into a new ServicesCategories on every call, so each caller gets its
     * own object.
     */
    public static ServicesCategories getJsonCategories( Context context )
    {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        String json = (appSharedPrefs.getString( APP_SETTING_JSON, "") );
        JSONObject my_json;
        ServicesCategories cts = null;
        try
        {
            my_json = new JSONObject(json);
            cts = new ServicesCategories( my_json );
        } catch (JSONException e)
        {
            // On a JSONException the stack trace is printed and null is returned, so callers must
            // check for null before using the categories.
            e.printStackTrace();
        }
        return cts;
    }
    /**
     * Returns 0 when no battery level has been stored.
     */
    public static int getLevelBattery( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        int batterylevel;
        batterylevel = prefs.getInt( LEVEL_BATTERY, 0 );
        return batterylevel;
    }
    public static void setLevelBattery( Context context, int batterylevel )
    {
        SharedPreferences pref = context.getSharedPreferences( GPSLOGGER_PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt( LEVEL_BATTERY, batterylevel );
        editor.commit();
    }

    /**
     * Saves the user JSON as a string; getUser parses it back through ServicesUsers.
     */
    public static void setUser( Context context, JSONObject json)
    {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString(APP_SETTING_SET_USUARIO, json.toString());
        editor.commit();
    }
    public static Users getUser(Context context){
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        String json = (appSharedPrefs.getString( APP_SETTING_SET_USUARIO, "") );
        JSONObject userJSON;
        Users user = null;
        try {
            userJSON = new JSONObject(json);
            ServicesUsers su = new ServicesUsers(userJSON);
            // Only the first user in the parsed list is returned; the rest, if any, are ignored.
            user = su.getUsers().get(0);
        }catch (JSONException e){
            // A parse failure leaves user as null, which is what callers receive when no user is
            // saved or the JSON is not valid.
            e.printStackTrace();
        }
        return user;
    }
    /**
     * Removes only the user entry; the API email and password, voice and cached categories stay in
     * the store.
     */
    public static void logoutUser(Context context){
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.remove(APP_SETTING_SET_USUARIO);
        editor.commit();
    }

    /**
     * Email used for API calls, kept in the default store as given; getEmailApi returns "" when
     * unset.
     */
    public static void setEmailApi(Context context,String email){
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString(APP_SETTING_EMAIL_API, email);
        editor.commit();
    }
    public static String getEmailApi(Context context){
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        return (appSharedPrefs.getString( APP_SETTING_EMAIL_API, ""));
    }
    /**
     * Password used for API calls, stored as given; getPasswordApi returns "" when unset.
     */
    public static void setPasswordApi(Context context,String password){
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString(APP_SETTING_PASSWORD_API, password);
        editor.commit();
    }
    public static String getPasswordApi(Context context){
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (appSharedPrefs.getString(APP_SETTING_PASSWORD_API, ""));
    }
    /**
     * Concatenates the fixed base with picture with no separator or check, so picture must be a
     * relative path; a null picture yields the base followed by "null".
     */
    public static String getImageUrlComplete( String picture){
        String image_base = "http://www.images.example/";
        String complete = image_base + picture;
        return complete;
    }
}
