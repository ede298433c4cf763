/*
 * Tests whether the current account's gem balance covers a price; a balance of zero fails even
 * when the price is zero or negative.
 */
package app.pricing;

import com.selnevex.chat.app.account.AccountStatus;

public class BalanceChecker {

    public static boolean hasSufficientBalance(int requiredPrice) {
        return AccountStatus.getInstance().getGems() > 0 &&
                AccountStatus.getInstance().getGems() >= requiredPrice;
    }

}
