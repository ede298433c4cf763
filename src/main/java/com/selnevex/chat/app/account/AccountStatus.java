/*
 * Reads the current user's account from the UserSession singleton on every call and answers the
 * VIP, lifetime VIP, paid, gem and free-message questions from it. When the session holds no
 * account, each query returns false or zero, so callers need no null check. Nothing is stored
 * here, so results follow the session's account as soon as it changes.
 */
package com.selnevex.chat.app.account;

import com.selnevex.chat.data.model.account.UserAccount;

public class AccountStatus {
    private static AccountStatus instance;

    public static AccountStatus getInstance() {
        if (instance == null) {
            synchronized (AccountStatus.class) {
                if (instance == null) {
                    instance = new AccountStatus();
                }
            }
        }
        return instance;
    }

    public boolean isLifetimeVip() {
        UserAccount userAccount = getAccount();
        if (userAccount != null) {
            return userAccount.isLifetimeVip();
        }
        return false;
    }

    public long getGems() {
        return getGemsBalance(getAccount());
    }

    public boolean isVip() {
        UserAccount userAccount = getAccount();
        if (userAccount != null) {
            return userAccount.isVip();
        }
        return false;
    }

    public UserAccount getAccount() {
        return UserSession.getInstance().getUserAccount();
    }

    /**
     * The int argument is widened and compared with the long gem balance: with 50 gems, 60 gives
     * false and 50 gives true. With no account the balance is 0, so any positive argument gives
     * false.
     */
    public boolean hasGemsAtLeast(int xp) {
        return getGems() >= xp;
    }

    public boolean isPaid() {
        UserAccount userAccount = getAccount();
        if (userAccount != null) {
            return userAccount.isPaid();
        }
        return false;
    }

    public int getFreeMsgsBalance() {
        UserAccount userAccount = getAccount();
        if (userAccount != null) {
            return userAccount.getFreeMsgsBalance();
        }
        return 0;
    }

    /**
     * Static so code already holding a UserAccount can read its balance without the session; a
     * null account counts as 0 gems.
     */
    public static long getGemsBalance(UserAccount account) {
        if (account != null) {
            return account.getGemsBalance();
        }
        return 0;
    }

    /** Reloads the account (and main info) from the server into the session. */
    public void refresh() {
        UserSession.getInstance().fetchMainInfo(null);
    }
}
