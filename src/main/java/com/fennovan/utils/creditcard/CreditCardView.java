package com.fennovan.utils.creditcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.fennovan.R;

/**
 * Card entry form: card number, name on card, expiry (MM/yy) and CVV (EditText R.id.cvv_et).
 */
public class CreditCardView extends FrameLayout {

    private final EditText cardNumberET;
    private final EditText cardNameET;
    private final EditText expiryDateET;

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_credit_card, this, true);
        cardNumberET = findViewById(R.id.card_number_et);
        cardNameET = findViewById(R.id.card_name_et);
        expiryDateET = findViewById(R.id.expiry_date_et);
    }

    public String getCardNumber() {
        return cardNumberET.getText().toString().replace(" ", "");
    }

    public String getCardName() {
        return cardNameET.getText().toString();
    }

    public void setCardName(String cardName) {
        cardNameET.setText(cardName);
    }

    public String getExpiryDate() {
        return expiryDateET.getText().toString();
    }

    public void setExpiryDate(String expiryDate) {
        expiryDateET.setText(expiryDate);
    }
}
