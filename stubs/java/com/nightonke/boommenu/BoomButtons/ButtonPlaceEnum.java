// Stand-in for the unserved library BoomMenu: button layouts.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_7_1
}
