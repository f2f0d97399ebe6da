package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData SDK's player account: keeps the account id and type it is given.
 */
public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS
    }

    private final String mAccountId;
    private AccountType mAccountType;

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        mAccountType = type;
        Log.i(TalkingDataGA.TAG, "account " + mAccountId + " " + mAccountType);
    }
}
