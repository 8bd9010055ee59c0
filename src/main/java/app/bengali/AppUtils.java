/*
 * Reads six localized strings once, in a static initializer, and offers small helpers: a language
 * check, a link intent that prefers the Facebook app, a plain-text share chooser and a toast
 * posted to the main thread. The initializer runs on first use of the class, so
 * AgeApplication.appContext must already be set by then.
 */
package app.bengali;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.apps.age_calculator_bangla.R;
import com.apps.age_calculator_bangla.ui.AgeApplication;

public abstract class AppUtils {
    final public static String todayMustBeBigger;
    final public static String pleaseFillDob;
    final public static String pleaseFillToday;
    final public static String facebookPage;
    final public static String storeName;
    final public static String appLanguage;

    static {
        // The fields are final, so each value stays as loaded here for the life of the class.
        todayMustBeBigger = AgeApplication.appContext.getString(R.string.today_must_be_bigger);
        pleaseFillDob = AgeApplication.appContext.getString(R.string.please_fill_dob);
        pleaseFillToday = AgeApplication.appContext.getString(R.string.please_fill_today);
        facebookPage = AgeApplication.appContext.getString(R.string.facebook_page);
        storeName = AgeApplication.appContext.getString(R.string.store_name);
        appLanguage = AgeApplication.appContext.getString(R.string.app_language);
    }

    /**
     * True only when the app_language resource is exactly "bn". BengaliText reads the same value
     * to decide whether to convert digits.
     */
    public static boolean isBengali() {
        return appLanguage.equals("bn");
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Intent buildFacebookIntent(PackageManager packageManager, String url) {
        Uri uri = Uri.parse(url);
        try {
            if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                String newUrl = "fb://facewebmodal/f?href=" + url;
                uri = Uri.parse(newUrl);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * The title labels the chooser, which asks the user to pick the receiving app.
     */
    public static void shareText(String text, String title, Context context) {
        Intent sendIntent  = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        Log.e("share", title);
        context.startActivity(Intent.createChooser(sendIntent, title));

    }

    /**
     * Posting through a main-looper Handler lets callers on background threads show a toast. The
     * toast appears later, not before this method returns.
     */
    public static void showToastOnMainThread(Context mContext, String message) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(() -> showToast(mContext, message));
    }
}
