/*
 * Holds the main-info reply in private fields behind bean accessors. The SDK keys, store SKUs and
 * gift tabs start as a new object or empty list. The account and the language tabs stay null until
 * they are set, so readers must test them for null.
 */
package com.selnevex.chat.data.model.user;

import com.selnevex.chat.data.model.account.UserAccount;
import com.selnevex.chat.data.model.billing.iab.IabSku;
import com.selnevex.chat.data.model.discover.LanguageInfo;
import com.selnevex.chat.data.model.other.SdkConfig;
import java.util.List;

/** GET /my/maininfo: status 1 means the reply is usable. */
public class MainInfoResponse {
  /**
   * The no-argument constructor leaves this at 0, which is not the usable value 1.
   */
  private int status;
  private UserAccount userAccount;
  /**
   * Both flags read false unless the reply sets them.
   */
  private boolean showVip;
  private boolean thirdPartyPayment;
  /**
   * Null rather than empty when the reply carries no language tabs.
   */
  private List<LanguageInfo> languageInfo;
  private SdkConfig sdkConfig = new SdkConfig();
  private List<IabSku> iabSkus = new java.util.ArrayList<>();
  /** The AI-anchor push settings (AIBService); null when the server sends none. */
  private AibConfig aibConfig;
  /** The gift panel's tabs, each with its gifts. */
  private List<com.selnevex.chat.data.model.chat.PropCategory> propCategories = new java.util.ArrayList<>();

  public List<com.selnevex.chat.data.model.chat.PropCategory> getPropCategories() { return propCategories; }
  public void setPropCategories(List<com.selnevex.chat.data.model.chat.PropCategory> propCategories) { this.propCategories = propCategories; }

  public AibConfig getAibConfig() { return aibConfig; }
  public void setAibConfig(AibConfig aibConfig) { this.aibConfig = aibConfig; }

  /**
   * The no-argument constructor a JSON mapper uses; it sets nothing, so status starts at 0.
   */
  public MainInfoResponse() {}

  /**
   * Builds a reply with only the status set, and every other field keeps its default. For example,
   * new MainInfoResponse(1) reports status 1 yet has a null account and an empty SKU list.
   */
  public MainInfoResponse(int status) {
    this.status = status;
  }

  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  public UserAccount getUserAccount() { return userAccount; }
  public void setUserAccount(UserAccount userAccount) { this.userAccount = userAccount; }
  public boolean isShowVip() { return showVip; }
  public void setShowVip(boolean showVip) { this.showVip = showVip; }
  public boolean isThirdPartyPayment() { return thirdPartyPayment; }
  public void setThirdPartyPayment(boolean thirdPartyPayment) { this.thirdPartyPayment = thirdPartyPayment; }
  public List<LanguageInfo> getLanguageInfo() { return languageInfo; }
  public void setLanguageInfo(List<LanguageInfo> languageInfo) { this.languageInfo = languageInfo; }
  public SdkConfig getSdkConfig() { return sdkConfig; }
  public void setSdkConfig(SdkConfig sdkConfig) { this.sdkConfig = sdkConfig; }
  /**
   * Hands back the list itself rather than a copy, so changes made through it change this reply.
   */
  public List<IabSku> getIabSkus() { return iabSkus; }
  public void setIabSkus(List<IabSku> iabSkus) { this.iabSkus = iabSkus; }
}
