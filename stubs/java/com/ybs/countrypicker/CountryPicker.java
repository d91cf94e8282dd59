// Stand-in for the unserved library CountryPicker: a dialog listing the countries known to java.util.Locale.
package com.ybs.countrypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the ISO countries by display name; picking one reports its name and ISO code. No dial
 * codes or flags are shipped, so the listener gets "" and 0 for them.
 */
public class CountryPicker extends DialogFragment {

    private static final String ARG_TITLE = "dialogTitle";

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] codes = Locale.getISOCountries();
        Locale[] countries = new Locale[codes.length];
        for (int i = 0; i < codes.length; i++) {
            countries[i] = new Locale("", codes[i]);
        }
        Collator collator = Collator.getInstance();
        Arrays.sort(countries, (a, b) -> collator.compare(a.getDisplayCountry(), b.getDisplayCountry()));
        String[] names = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            names[i] = countries[i].getDisplayCountry();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setItems(names, (dialog, which) -> {
                    listener.onSelectCountry(names[which], countries[which].getCountry(), "", 0);
                })
                .create();
    }
}
