/*
 * Gson maps the reply into a success flag and a single Wallet that holds a currency, an amount and
 * a list of Transaction entries.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response to wallet_balance: the balance and its CREDIT/DEBIT transactions.
 */
public class BeanWalletBalance {

    @SerializedName("success")
    @Expose
    public Boolean success;

    /**
     * A single object here, unlike the result lists of the other replies.
     */
    @SerializedName("result")
    @Expose
    public Wallet result;

    public static class Wallet {

        @SerializedName("currency")
        @Expose
        public String currency;
        /**
         * Null when the key is missing.
         */
        @SerializedName("amount")
        @Expose
        public Double amount;
        @SerializedName("transactions")
        @Expose
        public ArrayList<Transaction> transactions;
    }

    public static class Transaction {

        @SerializedName("contributed_by")
        @Expose
        public String contributedBy;
        /**
         * A plain String, so any value sent is kept as is.
         */
        @SerializedName("transaction_type")
        @Expose
        public String transactionType;
        @SerializedName("amount")
        @Expose
        public Double amount;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
    }
}
