// Stand-in for the unserved library CountryPicker: receives the picked country.
package com.ybs.countrypicker;

public interface CountryPickerListener {

    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
