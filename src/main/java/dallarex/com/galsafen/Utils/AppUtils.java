/*
 * General helpers with no shared state: each static method takes the Context or Activity it needs
 * and works alone. They cover normalising null values, copying streams, package-manager queries
 * (debuggable flag, version name, install check, signatures, installer, enabling components),
 * reading secure device settings, reading the CRC of the dex entry inside the app's own package
 * file, checking connectivity, and small UI helpers for dialogs, toasts and the support action
 * bar. getHash builds an MD5 hex string from the current clock.
 */
package dallarex.com.galsafen.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.widget.Toast;

import com.mikepenz.materialdrawer.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * AppUtils
 * Métodos úteis de propósito geral, não específicos para este
 * aplicativo.
 */
public class AppUtils
{
    /**
     * Maps both null and the literal string "null" to "", so text from JSON can be shown without a
     * "null" word; any other object is returned unchanged.
     */
    public static Object isNull( Object p )
    {
        if( p == null || "null".equals(p) )
        {
            return "";
        }
        return p;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; any exception ends the copy quietly with
     * partial output, and neither stream is flushed or closed here, so the caller owns both.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        try
        {
            final int bufferSize = 1024;
            byte[] bytes = new byte[bufferSize];
            for (;;)
            {
              int count = is.read(bytes, 0, bufferSize);
              if (count == -1)
                  break;
              os.write(bytes, 0, count);
            }
        } catch(Exception ex){}
    }

    public static boolean isDebuggable(Context ctx)
    {
        boolean debuggable = false;
        ApplicationInfo appinfo = ctx.getApplicationInfo();
        // The bitwise AND isolates FLAG_DEBUGGABLE; any nonzero result means the app is built
        // debuggable.
        debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        return debuggable;
    }

    /**
     * Returns "?" when the package cannot be found, so the result is never null from that path.
     */
    public static String getVersionName(Context ctx)
    {
        String verName = "?";
        try {
            verName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        return verName;
    }

    /**
     * Assumes installed and only flips to false when the lookup throws NameNotFoundException.
     */
    public static boolean isInstalled(Context ctx, String pkgName)
    {
        boolean found = true;
        try {
            ctx.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    public static void setComponentEnabled(Context ctx, Class<? extends Context> comp, boolean enabled)
    {
        PackageManager pm = ctx.getPackageManager();
        ComponentName componentName = new ComponentName(ctx, comp);
        // DONT_KILL_APP keeps the app process running while the component state changes.
        pm.setComponentEnabledSetting(
                componentName,
                (enabled) ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Reads the system ANDROID_ID, not the id stored in AppSettings.
     */
    public static String getDeviceId(Context ctx)
    {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public static String getSignature(Context ctx, String packageName)
            throws PackageManager.NameNotFoundException
    {
        PackageInfo pi = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // Only the first signature is returned; a missing package throws NameNotFoundException to
        // the caller.
        String signature = pi.signatures[0].toCharsString();
        return signature;
    }

    public static boolean doSignaturesMatch( Context ctx, String pkg1, String pkg2 )
    {
        PackageManager pm = ctx.getPackageManager();
        // Only SIGNATURE_MATCH gives true; mismatched, unsigned or unknown packages all give
        // false.
        boolean match = (pm.checkSignatures(pkg1, pkg2) ==
                PackageManager.SIGNATURE_MATCH);
        return match;
    }

    public static boolean canInstallNonMarketApps(Context ctx) {
        // A missing setting reads as 0, which gives false.
        return Settings.Secure.getInt(ctx.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) != 0;
    }

    public static boolean isInstalledFromMarket( Context ctx, String packageName )
            throws PackageManager.NameNotFoundException
    {
        String installerPackageName = ctx.getPackageManager()
                .getInstallerPackageName(packageName);
        // Calling equals on the constant means a null installer (e.g. a sideloaded install) simply
        // gives false.
        boolean fromMarket = "com.google.android.feedback"
                .equals(installerPackageName);
        return fromMarket;
    }

    public static long getClassesDexCrc( Context ctx )
    {
        ZipFile zf = null;
        try {
            zf = new ZipFile(ctx.getPackageCodePath());
        } catch (IOException e) {
            // -1 signals that the package file could not be opened.
            return -1L;
        }
        ZipEntry ze = zf.getEntry("classes.dex");
        long crc = ze.getCrc();
        try {
            zf.close();
        } catch (IOException e) {
            // The CRC has been read already.
        }
        return crc;
    }
    static public boolean isConnected(Context context
    )
    {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means not connected; otherwise the network's own connected state
        // decides.
        if(cm.getActiveNetworkInfo() == null) return false;
        return cm.getActiveNetworkInfo().isConnected();
    }
    public static void AlertBox( final Activity activity, String title, String mymessage,final boolean autoClose)
    {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
        alertbox.setTitle( title );
        // Not cancelable, so the only way out is the OK button, which closes the dialog and
        // finishes the activity when autoClose is true.
        alertbox.setCancelable( false );
        alertbox.setMessage(mymessage);
        alertbox.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {
                if (autoClose == true)
                    activity.finish();
            }
        });
        alertbox.show();
    }
    /**
     * Esse método gera um HASH ID, baseado no horario e na data
     * do dispositivo
     */
    public static String getHash(){
            Date date = new Date();
            String s = null;
            // The pattern is hour, month, year, day with no minutes, so every call within the same
            // hour of the same day hashes the same text and returns the same value.
            String dataFormatada = new SimpleDateFormat("HHMMyyyydd").format(date);
            try{
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte messageDigest[] = md.digest(dataFormatada.getBytes());
                StringBuffer hexString = new StringBuffer();
                for (int i=0;i<messageDigest.length;i++)
                    hexString.append(Integer.toHexString(messageDigest[i]&0xFF | 0x100).substring(1,3));

                s = hexString.toString();
            }catch (NoSuchAlgorithmException e){
                // null when the MD5 algorithm is not available.
                s = null;
            }
            return s;
    }
    /**
     * Shows a short toast with the given text.
     */
    public static void setToast(Context context, String messageToast){
        Toast toast = Toast.makeText(context, messageToast, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the icon and hides the title, so the bar displays only the logo.
     */
    public static void setLogoInActionBar(ActionBarActivity activity,Integer logo){
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setIcon(logo);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    public static void setTextInActionBar(ActionBarActivity activity,String titulo){
        // The title is upper-cased and wrapped in a font tag, and Html.fromHtml turns that markup
        // into styled text for the bar.
        String title = titulo.toString().toUpperCase();
        String cor = "<font color=\"#FFFFFFF\">";
        title = cor + title + "</font>";
        activity.getSupportActionBar().setTitle( Html.fromHtml(title) );
    }
    /**
     * Enables both the icon and the title, then sets the title through setTextInActionBar so it
     * gets the same formatting.
     */
    public static void setLogoAndTitleInActionBar(ActionBarActivity activity,Integer logo,String titulo){
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setIcon(logo);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTextInActionBar(activity, titulo);
    }
}
