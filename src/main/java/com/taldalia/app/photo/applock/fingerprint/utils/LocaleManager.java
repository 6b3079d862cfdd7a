/*
 * Stores and applies the app's UI language. A language key such as "auto", "en" or "pt-BR" is
 * saved in a private preferences file, and updateResources turns it into a Locale for the process
 * default and the Context configuration. showDialog builds a picker from the supported keys, saves
 * the choice through setNewLocale, then restarts activities after a short delay. The two
 * Observables report a lowercase country code, taken from a network lookup or from the SIM and
 * network, which callers can pass to showDialog as cc.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taldalia.app.photo.applock.fingerprint.BuildConfig;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public class LocaleManager {


    public final static String change_language = "change_language";

    // load country by ip
    public static Observable<String> getCountryByIp() {
        // A successful fetch emits the lowercased response and completes. If the fetch throws, the
        // exception is ignored and an empty string is emitted before completing.
        return Observable.create(e -> {
            try {
                String geoIpInfo = NetworkCall.getInstance().fetchContent("http://gsp1.apple.com/pep/gcc");
                e.onNext(geoIpInfo.toLowerCase());
                e.onComplete();
            } catch (Exception ignore) {
            }
            e.onNext("");
            e.onComplete();
        });
    }

    // load country by sim iso
    public static Observable<String> getCountryBySim(Context context) {
        return Observable.create(e -> {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String countryGeoIp = telephonyManager.getSimCountryIso();
                // Only two-letter codes are accepted. The network country is tried only when the
                // SIM gives none and the phone is not CDMA. If neither source gives a code, the
                // Observable completes without emitting anything; an empty string is emitted only
                // when an exception is thrown.
                if (countryGeoIp != null && countryGeoIp.length() == 2)
                    e.onNext(countryGeoIp.toLowerCase(Locale.US));
                else {
                    if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                        String networkCountryIso = telephonyManager.getNetworkCountryIso();
                        if (networkCountryIso != null && networkCountryIso.length() == 2)
                            e.onNext(networkCountryIso.toLowerCase(Locale.US));
                    }
                }
            } catch (Exception ignore) {
                e.onNext("");
            }
            e.onComplete();
        });
    }

    public static String getLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(BuildConfig.APPLICATION_ID + ( ".lang"), Context.MODE_PRIVATE);
        // When nothing is saved yet, the fallback is built from the default Locale, for example
        // "en-US", or just "en" when the locale has no country.
        return prefs.getString("LANGUAGE_SELECTED", Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry()));
    }

    /**
     * Each CountryCodes entry is split at "_" into a language and a country. For example, an entry
     * "fr_FR" with cc "fr" returns "fr", but only if "fr" is also in key_language_support. With no
     * match, or when cc is null, the result is null.
     */
    public static String getLanguageFromCountry(Context context, String cc) {
        String[] code_countries = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> key_languages = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for (String cc_country : code_countries) {
            String[] temp_cc_country = cc_country.split("_");
            if (temp_cc_country.length > 1) {
                if (temp_cc_country[1].equalsIgnoreCase(cc)) {
                    // if key_languages contain language of country (key_language_support)
                    if (key_languages.contains(temp_cc_country[0])) {
                        return temp_cc_country[0];
                    }
                }
            }
        }
        return null;
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // On API 24 and above the first locale of the configuration's list is used, and on older
        // versions the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return config.getLocales().get(0);
        else
            return config.locale;
    }

    @SuppressLint("ApplySharedPref")
    private static void persistLanguage(Context context, String strLanguage) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(BuildConfig.APPLICATION_ID + ( ".lang"), Context.MODE_PRIVATE).edit();
        prefs.putString("LANGUAGE_SELECTED", strLanguage);
        prefs.apply();
    }

    private static void restartToApplyLanguage(Context context) {
        restartToApplyLanguage(context, false);
    }

    /**
     * Shows a loading indicator, then after 1000 ms when isFinish is true or 2000 ms otherwise,
     * either asks the BaseActivity to kill and restart (the context must be a BaseActivity in that
     * case) or broadcasts KILL_ALL_ACTIVITY with RE_CREATE_ACTIVITY set. new Handler() binds to
     * the calling thread's Looper, so this must be called on a Looper thread such as the main
     * thread.
     */
    private static void restartToApplyLanguage(Context context, boolean isFinish) {
        Utils.showProgress(context, R.string.msg_loading);
        new Handler().postDelayed(() -> {
            if (isFinish) {
                ((BaseActivity) context).killOnRestartApp();
            } else {
                Intent intentCloseAll = new Intent(Constants.KILL_ALL_ACTIVITY);
                intentCloseAll.putExtra(Constants.RE_CREATE_ACTIVITY, true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentCloseAll);
            }
            Utils.dismissProgress();
        }, isFinish ? 1000 : 2000);
    }

    /**
     * Reapplies the saved language and returns the Context to use, which on API 17 and above is a
     * new configuration context.
     */
    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static Context setNewLocale(@NonNull Context context, String language) {
        persistLanguage(context, language);
        return updateResources(context, language);
    }

    public static void showDialog(Context context, String cc) {
        showDialog(context, cc, false);
    }

    /**
     * The finished list is: index 0 Auto, then English, then the cc country's language when it is
     * supported and not English, then every other supported key except "en" sorted by display
     * name. The country's language also stays in the sorted part. The preselected row is the saved
     * language, or Auto when no key matches it.
     */
    public static void showDialog(@NonNull Context context, String cc, boolean isFinish) {
        String[] listKeyLanguage = context.getResources().getStringArray(R.array.key_language_support);
        List<String> listDisplayLanguage = new ArrayList<>();
        String currentNameDisplay = context.getString(R.string.auto);
        boolean isHasLanguageOnly = false;
        // A null result from getLanguageFromCountry is tolerated below: equalsIgnoreCase(null) is
        // false, so isHasLanguageOnly stays false, and the check at the front-insert
        // short-circuits before keyLanguageOfCountry is dereferenced.
        String keyLanguageOfCountry = getLanguageFromCountry(context, cc);
        for (String key_language : listKeyLanguage) {
            String[] temp = key_language.split("-");
            Locale locale;
            if (temp.length > 1) {
                locale = new Locale(temp[0], temp[1]);
            } else {
                locale = new Locale(key_language);
            }
            if (key_language.equalsIgnoreCase(LocaleManager.getLanguage(context))) {
                currentNameDisplay = locale.getDisplayName(locale);
            }
            // add to List<>
            if (!key_language.equalsIgnoreCase("en")) {
                if (key_language.equalsIgnoreCase(keyLanguageOfCountry)) {
                    isHasLanguageOnly = true;
                }
                String displayNameLanguage = locale.getDisplayName(locale);
                listDisplayLanguage.add(LocaleManager.toDisplayCase(displayNameLanguage));
            }
        }
        Collections.sort(listDisplayLanguage);
        // add Language Of Country
        if (isHasLanguageOnly && !keyLanguageOfCountry.equalsIgnoreCase("en")) {
            listDisplayLanguage.add(0, LocaleManager.toDisplayCase(new Locale(keyLanguageOfCountry).getDisplayName(new Locale(keyLanguageOfCountry))));
        }
        // add English
        listDisplayLanguage.add(0, LocaleManager.toDisplayCase(new Locale("en").getDisplayName(new Locale("en"))));

        // add language auto (system language)
        listDisplayLanguage.add(0, LocaleManager.toDisplayCase(context.getString(R.string.auto)));

        int indexDefault = 0;
        for (int i = 0; i < listDisplayLanguage.size(); i++) {
            // currentNameDisplay is not passed through toDisplayCase, but the comparison ignores
            // case, so it still matches the display-cased list entry.
            if (listDisplayLanguage.get(i).equalsIgnoreCase(currentNameDisplay)) {
                indexDefault = i;
                break;
            }
        }

        String key_language_selected = LocaleManager.getLanguage(context);

        int finalIndexDefault = indexDefault;
        new MaterialDialog.Builder(context)
                .title(R.string.tt_select_language)
                .items(listDisplayLanguage)
                .itemsCallbackSingleChoice(indexDefault, (dialog, itemView, which, text) -> true)
                .positiveText(R.string.ok)
                .onPositive((dialog, action) -> {
                    // Choosing the row that was already selected changes nothing and triggers no
                    // restart.
                    if (dialog.getSelectedIndex() != finalIndexDefault) {
                        if (dialog.getSelectedIndex() == 0) { // auto - use the system language
                            String key_language = "auto";
                            setNewLocale(context, key_language);
                            restartToApplyLanguage(context, isFinish);
                        } else {
                            // The display name is mapped back to a key by comparing it, ignoring
                            // case, with each key's self-localized name. This works because
                            // toDisplayCase only changes letter case.
                            String nameLanguageSelected = listDisplayLanguage.get(dialog.getSelectedIndex());
                            for (String key_language : listKeyLanguage) {
                                String[] temp = key_language.split("-");
                                Locale locale;
                                if (temp.length > 1) {
                                    locale = new Locale(temp[0], temp[1]);
                                } else {
                                    locale = new Locale(key_language);
                                }

                                if (nameLanguageSelected.equalsIgnoreCase(locale.getDisplayName(locale))) {
                                    setNewLocale(context, key_language);
                                    restartToApplyLanguage(context, isFinish);
                                    break;
                                }
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Upper-cases the first character and every character that follows a space, apostrophe, hyphen
     * or slash, and lower-cases all others. For example, "english (united states)" becomes
     * "English (united States)", because "(" is not in the set.
     */
    public static String toDisplayCase(String s) {
        StringBuilder sb = new StringBuilder();
        boolean toUpper = true; //ký tự đầu tiên là ký tự hoa
        for (char c : s.toCharArray()) {
            c = (toUpper) ? Character.toUpperCase(c) : Character.toLowerCase(c);
            sb.append(c);
            toUpper = " '-/".indexOf(c) >= 0; // Bắt đầu bằng chữ in hoa khi nó thuộc 1 trong chuỗi này
        }
        return sb.toString();
    }

    /**
     * Maps a saved key to a Locale. "auto" gives the system locale, "zh" and "zh-rCN" give
     * Simplified Chinese, and "zh-rTW" gives Traditional Chinese. Any other key is split at "-",
     * so "pt-BR" becomes Locale("pt", "BR") and "vi" becomes Locale("vi").
     */
    private static Context updateResources(Context context, String language) {
        Locale locale;
        if (language.equals("auto")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] temp = language.split("-");
            if (temp.length > 1) {
                locale = new Locale(temp[0], temp[1]);
            } else {
                locale = new Locale(temp[0]);
            }
        }
        // The process default locale is changed as well as the Context, so locale-dependent
        // formatting that uses the default follows the chosen language.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        // On API 17 and above the original Resources are left untouched and a new Context is
        // returned, so callers must use the returned value. On older versions the existing
        // Resources are updated in place and the same Context comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }
}
