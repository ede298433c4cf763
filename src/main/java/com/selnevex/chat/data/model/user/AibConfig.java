package com.selnevex.chat.data.model.user;

/**
 * The AI-anchor push ("AIB") settings in main info: on when isOpen is 1, only for users with at
 * least minCoins coins, at most maximum pushes a day, one request every interval seconds.
 */
public class AibConfig {
  public int isOpen;
  public int minCoins = 60;
  public int maximum;
  public int interval = 60;
}
