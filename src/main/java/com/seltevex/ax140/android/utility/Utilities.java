/*
 * Static helpers used across the app: SSL defaults for HttpsURLConnection, locale switching, date
 * parsing and formatting, null and bounds checks for strings, lists and arrays, clearing of
 * collections and bitmaps, small builders for paths and SQL where clauses, and an email chooser.
 * The two SSL methods replace process-wide defaults on HttpsURLConnection, so they affect every
 * connection created afterwards. Both hand server chains to platformTrustManager. Several string
 * checks treat the literal text "null" the same as a null reference. Date parsing goes through the
 * single shared datef formatter.
 */
package com.seltevex.ax140.android.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class Utilities {
    public static final String PATH_SLASH = "/";
    public static final String SIGN_BREAK_LINES = "\n";
    public static final String SIGN_BREAK_LINE = " ";
    public static final String SIGN_EMPTY = "";
    public static final String SIGN_FALSE = "false";
    public static final String SIGN_TRUE = "true";
    public static final String SIGN_NULL = "null";
    public static final String SIGN_NA = "N/A";
    public static final String SIGN_DONE = "DONE";

    public static final String tag = Utilities.class.getSimpleName();

    private static String FORMAT_DAY = "EEE, dd MMM yyyy hh:mm:ss zzz";

    @SuppressLint("SimpleDateFormat")
	public static DateFormat datef = new SimpleDateFormat(FORMAT_DAY);

    /**
     * Logs each element through toString, so a null element throws NullPointerException.
     */
    public static void showLogList(String tag, List<Object> addresses) {
        for (Object address : addresses)
            LogUtil.i(tag, "address: " + address.toString());
    }

    /**
     * Installs an SSL context and the strict hostname verifier as the process-wide defaults.
     * Returns true once both are set, and false with a logged stack trace if any step throws.
     */
    public static boolean pushCertificateSSL() {
        LogUtil.i(tag, "pushCertificate()");
        boolean res = true;
        TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        // Each handshake builds a fresh platform trust manager, which rejects an
                        // untrusted chain by throwing CertificateException.
                        platformTrustManager().checkServerTrusted(certs, authType);
                    }
                }
        };
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            @SuppressWarnings("deprecation")
            HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;

            sc.init(null, trustAllCerts, new SecureRandom());
            // HttpsURLConnection picks up the default factory when a connection is created, so
            // connections opened before this call keep the old one.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

        }
        catch (Exception e) {
            res = false;
            e.printStackTrace();
            LogUtil.w(tag, "pushCertificate() return " + res);
            return res;
        }
        LogUtil.w(tag, "pushCertificate() return " + res);
        return res;
    }

    /**
     * Same setup as pushCertificateSSL, but it uses a "TLS" context and a verifier that delegates
     * to the strict one. Failures are only logged.
     */
    public static void trustEveryoneTLS() {
        LogUtil.i(tag, "trustEveryoneTLS()");
        try {
            // The verifier is set before the context is built, so it stays replaced even if the
            // SSLContext steps below throw.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(hostname, session);
                }
            });
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new X509TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager().checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        }
        catch (Exception e) {
            LogUtil.e(tag, "trustEveryoneTLS() error " + e);
        }
    }

    /**
     * The platform's own trust manager, which checks a server's chain against the system's
     * certificate authorities.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A null KeyStore makes the factory load the system's default trust store. The first
            // trust manager it returns is used as the X509 one.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        }
        catch (GeneralSecurityException e) {
            // Wrapping lets callers inside checkServerTrusted report factory errors as a
            // certificate failure.
            throw new CertificateException(e);
        }
    }

    public static void changeLanguage(Context context, String language) {
        // Sets both the JVM default locale and the resources configuration of this context. Any
        // exception is swallowed, and whatever had already been applied stays in place.
        LogUtil.i(tag, "changeLanguage(" + context.getClass().getSimpleName() + "," + language + ")");

        try {
            Locale locale = new Locale(language);

            Locale.setDefault(locale);

            // A fresh Configuration carries only the new locale. All its other fields keep their
            // defaults when passed to updateConfiguration.
            Configuration config = new Configuration();
            config.locale = locale;

            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        catch (Exception e) {
        }
    }

    /**
     * Returns null when date is null or does not match FORMAT_DAY, because every exception is
     * swallowed.
     */
    public static Date parsefromString(String date) {
        Date date1 = null;
        try {
            date1 = datef.parse(date);
        }
        catch (Exception e) {
        }
        return date1;
    }

    /**
     * Milliseconds elapsed since date, for example 1500 for a date 1500 ms ago, and negative for a
     * future date. A null date is logged and gives 0.
     */
    public static long getTimeCurrentCounter(Date date) {
        long current = 0;
        try {
            current = System.currentTimeMillis() - (date).getTime();
        }
        catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
            return 0;
        }
        return current;
    }

    public static String convertByTimeZone(String timeString) {
        try {
            // Parses with the lenient Date(String) constructor and prints in the default time zone
            // and locale. If parsing fails, the input is returned unchanged.
            timeString = new Date(timeString).toLocaleString();
            return timeString;
        }
        catch (Exception e) {
            LogUtil.e(tag, "Error! timeString=" + timeString);
            return timeString;
        }
    }

    /**
     * Takes milliseconds and returns hours and minutes on a 12-hour face without AM or PM. For
     * example, 50,700,000 ms gives 50,700 s, h = 14 and min = 845 - 840 = 5. The 12 is then
     * subtracted, giving "2:05". An hour of 0 or 12 prints as "00:".
     */
    public static String portTimeToString(long temp) {
        temp = temp / 1000;
        int h = (int) temp / 3600;
        int min = (int) temp / 60 - h * 60;
        if (h >= 12)
            h -= 12;

        return (h > 0 ? (h + ":") : "00:") + (min < 10 ? ("0" + min) : min);
    }

    public static String getStringNotNull(String text) {
        // Maps both null and the literal "null" to the empty string.
        return ((text == null) || (SIGN_NULL.equals(text)) ? SIGN_EMPTY : text);
    }

    public static String convertStreamToString(InputStream is) {
        String s = "";
        try {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token, decoded with the platform default charset. An empty stream
            // throws NoSuchElementException and leaves "".
            s = new Scanner(is).useDelimiter("\\A").next();
        }
        catch (NoSuchElementException e) {
        }
        return s;
    }

    public static Object getItem(List<Object> models, int position) {
        // Null for a null list or an out-of-range position, instead of throwing.
        return isPositionAvailable(models, position) ? models.get(position) : null;
    }

    /**
     * Empties the list in place and always returns null, so assigning the result also drops the
     * caller's reference. The other clear overloads follow the same pattern.
     */
    public static List<Object> clear(List<Object> models, Boolean... isCallGC) {
        if (models != null) {
            models.clear();

            callGC(isCallGC);
        }

        return null;
    }

    public static HashMap<String, String> clear(HashMap<String, String> models, Boolean... isCallGC) {
        if (models != null) {
            models.clear();

            callGC(isCallGC);
        }

        return null;
    }

    public static Queue<?> clear(Queue<?> models, Boolean... isCallGC) {
        if (models != null) {
            models.clear();

            callGC(isCallGC);
        }

        return null;
    }

    public static Bitmap clear(Bitmap bmp, Boolean... isCallGC) {
        // Recycles only a bitmap that is not yet recycled, and asks for GC only in that case.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();

            callGC(isCallGC);
        }

        return null;
    }

    private static void callGC(Boolean... isCallGC) {
        // Only the first flag counts. No flag, or false, means no garbage collection request.
        if (isArrayAvailable(isCallGC) && isCallGC[0])
            Runtime.getRuntime().gc();
    }

    public static Bitmap clear(Bitmap bmp) {
        // Passes false, so this overload never requests garbage collection.
        return clear(bmp, false);
    }

    public static boolean isListAvailable(List<?> models) {
        return !(models == null || models.isEmpty());
    }

    public static boolean isArrayAvailable(Object[] models) {
        return ((models != null) && (models.length > 0));
    }

    public static boolean isArrayAvailable(Object[] models, int minLength) {
        return ((models != null) && (models.length >= minLength));
    }

    public static boolean isArrayAvailable(Object[] models, int minLength, boolean isCompareExactly) {
        // With isCompareExactly the length must equal minLength; otherwise minLength is a minimum.
        return isCompareExactly ? ((models != null) && (models.length == minLength)) : ((models != null) && (models.length >= minLength));
    }

    public static boolean isPositionAvailable(List<?> models, int position) {
        return !(models == null || position < 0 || position >= models.size());
    }

    public static boolean isPositionAvailable(Object[] models, int position) {
        return !(models == null || position < 0 || position >= models.length);
    }

    public static String getOrderName(int id) {
        // Zero-pads to three digits: 7 gives "007", 42 gives "042" and 1234 stays "1234". A
        // negative id such as -5 takes the "00" branch and gives "00-5".
        return (id < 10 ? "00" : (id < 100 ? "0" : "")) + id;
    }

    public static boolean isStringAvailable(String string) {
        // False for null, "" and "null".
        return (string != null && !("".equals(string)) && !(SIGN_NULL.equals(string)));
    }

    /**
     * @param string
     *            String to check length
     * @param len
     *            minimum required length
     * @return boolean
     */
    public static boolean isStringAvailable(String string, int len) {
        // Unlike the one-argument overload, "" passes when len is 0 or less.
        return (string != null && !(SIGN_NULL.equals(string)) && (string.length() >= len));
    }

    public static String toString(List<Object> models) {
        return isListAvailable(models) ? models.toString() : SIGN_NULL;
    }

    public static String toString(String[] arrStrings) {
        // Concatenates with no separator, so {"a","b"} gives "[ab]". A null array throws
        // NullPointerException.
        String result = "[";
        for (String string : arrStrings) {
            result += string;
        }
        return result + "]";
    }

    public static String getWhereClauseQueryWithListInteger(String column, ArrayList<Integer> listValues) {
        // Builds an OR chain, for example column "id" with [1, 2] gives "(id = 1 OR id = 2)". An
        // empty list gives "(id = 0)". The column name is inserted as given.
        String whereClause = "(";

        if (listValues.size() == 1)
            whereClause += (column + " = " + listValues.get(0).intValue());
        else if (listValues.isEmpty())
            whereClause += (column + " = 0");
        else
            for (short i = 0; i < listValues.size(); i++) {
                whereClause += (column + " = " + listValues.get(i).intValue());

                if (i != listValues.size() - 1)
                    whereClause += " OR ";
            }

        return whereClause + ")";
    }

    public static String joinPaths(String... fileOrFolders) {
        // Joins with "/", so ("a","b","c") gives "a/b/c". Existing slashes are not merged:
        // ("a/","b") gives "a//b". With no arguments strBuilder stays null and toString throws
        // NullPointerException.
        StringBuilder strBuilder = null;

        if (isArrayAvailable(fileOrFolders)) {
            strBuilder = new StringBuilder("");

            final String fileOrFolder = fileOrFolders[0];
            strBuilder.append(fileOrFolder);

            for (int i = 1; i < fileOrFolders.length; i++) {
                final String nextFileOrFolder = fileOrFolders[i];
                strBuilder.append(Utilities.PATH_SLASH);
                strBuilder.append(nextFileOrFolder);
            }
        }

        return strBuilder.toString();
    }

    public static void sendMail(Activity act, String[] to, String mailSubject, String content, String fileAttach, String path) {
    	LogUtil.w(tag, "sendMail() fileAttach=" + fileAttach);
    	
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubject);

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);

        // This second setType replaces "plain/text", so the intent goes out typed "text/rfc822".
        emailIntent.setType("text/rfc822");
        // The attachment is whatever URI string fileAttach holds.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fileAttach));

        final String sendingMail = "Send email...";
        act.startActivity(Intent.createChooser(emailIntent, sendingMail));
    }

    public static int getArrayIndex(String command, String splitSign, String item) {
        // split takes a regular expression, so signs such as "|" or "." must be escaped. For
        // example, "a,b,c" with "," and item "b" returns 1.
        String[] strings = command.split(splitSign);
        return getArrayIndex(strings, item);
    }

    public static int getArrayIndex(String[] msgSubStrings, String value) {
        int len = msgSubStrings.length;

        // Returns the first matching index, or -1. A null value throws NullPointerException.
        for (int i = 0; i < len; i++)
            if (value.equals(msgSubStrings[i]))
                return i;

        return -1;
    }

    public static boolean isInteger(String string) {
        // One or more digits with no sign, so "" and "-1" are false.
        return string.matches("\\d+");
    }

    public static boolean isNumeric(String str) {
        // Optional minus, digits, then an optional fraction with at least one digit: "-3.5" is
        // true, while "3.", ".5" and "+1" are false.
        return str.matches("-?\\d+(\\.\\d+)?");
    }
}
