/*
 * Stores and reads app settings in one private SharedPreferences file through static helpers. Each
 * helper first calls openPref to load the file into the shared static field, then reads or edits
 * through it. Typed overloads of getValue and setValue cover String, int, boolean and long, with
 * getLongValue as the long reader, and small getters such as getUserId and isLogin wrap them with
 * fixed keys from PreferenceKeys. setPassword and isPassword keep a salted PBKDF2 hash and compare
 * against it.
 */
package com.fennovan.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Pref {

    /**
     * All keys live in this one file name, so renaming it would open a different, empty file and
     * lose access to the stored values.
     */
    private static final String PREF_FILE = "LearnSicilian";
    /**
     * Shared by all calls and threads. Most methods reset it to null after use, so each method
     * must call openPref before touching it, and every method that does is synchronized so that
     * no other call replaces or nulls it in between.
     */
    private static SharedPreferences sharedPreferences;

    private static void openPref(Context context) {
        // MODE_PRIVATE limits the file to this app.
        sharedPreferences = context.getSharedPreferences(
                PREF_FILE,
                Context.MODE_PRIVATE);
    }

    /**
     * Clear All preferences
     *
     * @param context to open preferences
     */
    public static synchronized void clearAllData(Context context) {
        openPref(context);
        // commit blocks until the cleared file is written.
        if (sharedPreferences != null)
            sharedPreferences.edit().clear().commit();
    }

    public static synchronized String getValue(Context context, String key, String defaultValue) {
        openPref(context);
        if (sharedPreferences != null) {
            // A missing key yields defaultValue; a value stored under the same key with another
            // type makes getString throw ClassCastException, as SharedPreferences does.
            String value = sharedPreferences.getString(key, defaultValue);
            sharedPreferences = null;
            return value;
        } else {
            return defaultValue;
        }
    }

    public static synchronized int getValue(Context context, String key, int defaultValue) {
        openPref(context);
        if (sharedPreferences != null) {
            int value = sharedPreferences.getInt(key, defaultValue);
            sharedPreferences = null;
            return value;
        } else {
            return defaultValue;
        }
    }


    public static synchronized boolean getValue(Context context, String key, boolean defaultValue) {
        openPref(context);
        if (sharedPreferences != null) {
            boolean value = sharedPreferences.getBoolean(key, defaultValue);
            sharedPreferences = null;
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Values stored through the long setValue overload must be read back here.
     */
    public static synchronized long getLongValue(Context context, String key, long defaultValue) {
        openPref(context);
        if (sharedPreferences != null) {
            long value = sharedPreferences.getLong(key, defaultValue);
            sharedPreferences = null;
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Java picks the overload by the static type of value, so setValue(context, key, 5) stores an
     * int, and reading it back with getLongValue throws ClassCastException; the int getValue reads
     * it instead.
     */
    public static synchronized void setValue(Context context, String key, String value) {
        openPref(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit blocks until the write finishes, and its success result is dropped.
            editor.commit();
            sharedPreferences = null;

        }

    }

    public static synchronized void setValue(Context context, String key, int value) {
        openPref(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
            sharedPreferences = null;

        }

    }

    public static synchronized void setValue(Context context, String key, long value) {
        openPref(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.commit();
            sharedPreferences = null;

        }
    }

    public static synchronized void setValue(Context context, String key, boolean value) {
        openPref(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
            sharedPreferences = null;

        }
    }

    public static synchronized void clearValue(Context context, String key) {
        openPref(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            // apply updates memory at once and writes to disk in the background, unlike the commit
            // used by the setters.
            editor.apply();

        }

    }

    public static synchronized void setLabelValue(Context context, String key, String value) {
        openPref(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply queues the write, and commit on the same editor then also writes
            // synchronously.
            editor.putString(key, value).apply();
            editor.commit();
            sharedPreferences = null;

        }
    }

    /**
     * Parameter order is defaultValue before key, the reverse of getValue, so swapped arguments
     * still compile but look up the wrong key.
     */
    public static synchronized String getLabelValue(Context context, String defaultValue, String key) {
        openPref(context);
        if (sharedPreferences != null) {

            String value = sharedPreferences.getString(key, defaultValue);

            if (value == null) {
                return defaultValue;
            }

            return value;

        }
        return defaultValue;
    }

    /**
     * Get stored User Id
     *
     * @param context refers to calling context
     * @return user id
     */

    public static String getUserId(Context context) {
        // Empty string when no id is stored.
        return Pref.getValue(context, PreferenceKeys.USER.PREF_USER_ID, "");
    }

    /**
     * Get Profile Image
     *
     * @param context refers to calling context
     * @return user image
     */
    public static String getUserImage(Context context) {
        return Pref.getValue(context, PreferenceKeys.USER.PREF_USER_PROFILE_IMAGE, "");
    }

    public static String getToken(Context context) {
        return Pref.getValue(context, PreferenceKeys.USER.PREF_AUTHENTICATION_TOKEN, "");
    }

    public static String getFCMToken(Context context) {
        return Pref.getValue(context, PreferenceKeys.PREF_DEVICE_TOKEN, "");
    }

    /**
     * Get Login Status
     *
     * @param context context of calling class
     * @return login status
     */
    public static boolean isLogin(Context context) {
        // False if the flag was never stored.
        return Pref.getValue(context, PreferenceKeys.PREF_IS_LOGIN, false);
    }

    /**
     * Keeps a salted PBKDF2 hash of the password under PREF_PASSWORD, never the password itself.
     */
    public static void setPassword(Context context, String password) {
        // 16 random bytes give a 24-character Base64 salt; the Base64 alphabet has no ':', so the
        // stored "salt:hash" text splits into exactly two parts.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
        // setValue takes the class lock itself, so this method needs none of its own.
        setValue(context, PreferenceKeys.USER.PREF_PASSWORD, saltText + ":" + passwordHash(saltText, password));
    }

    /**
     * Whether the password matches the hash that setPassword kept.
     */
    public static boolean isPassword(Context context, String password) {
        // With nothing stored, "" splits into one empty part, so the length check fails and the
        // result is false.
        String[] stored = getValue(context, PreferenceKeys.USER.PREF_PASSWORD, "").split(":");
        return stored.length == 2 && stored[1].equals(passwordHash(stored[0], password));
    }

    private static String passwordHash(String salt, String password) {
        try {
            // The salt is the Base64 text, hashed as its UTF-8 bytes rather than decoded;
            // setPassword and isPassword both pass that text, so their hashes agree. 10000
            // iterations and a 256-bit key give 32 bytes, which are 44 Base64 characters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Missing algorithm support becomes an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

}
