/*
 * Groups one settings holder per outside SDK, each a nested class with public fields. All four
 * holders start as new objects, and the string keys start empty rather than null, so a reader of a
 * fresh instance never meets a null holder or key.
 */
package com.selnevex.chat.data.model.other;

/** Keys of the outside SDKs, sent by the server in main info. */
public class SdkConfig {
  /**
   * Public fields sit beside getters and setters, so a JSON mapper can bind through either one.
   */
  public TimConfig timConfig = new TimConfig();
  public AiHelpConfig aiHelpConfig = new AiHelpConfig();
  public AppCenterConfig appCenterConfig = new AppCenterConfig();
  public AppsFlyerConfig appsFlyerConfig = new AppsFlyerConfig();

  public TimConfig getTimConfig() { return timConfig; }
  public void setTimConfig(TimConfig timConfig) { this.timConfig = timConfig; }
  public AiHelpConfig getAiHelpConfig() { return aiHelpConfig; }
  public void setAiHelpConfig(AiHelpConfig aiHelpConfig) { this.aiHelpConfig = aiHelpConfig; }
  public AppCenterConfig getAppCenterConfig() { return appCenterConfig; }
  public void setAppCenterConfig(AppCenterConfig appCenterConfig) { this.appCenterConfig = appCenterConfig; }
  public AppsFlyerConfig getAppsFlyerConfig() { return appsFlyerConfig; }
  public void setAppsFlyerConfig(AppsFlyerConfig appsFlyerConfig) { this.appsFlyerConfig = appsFlyerConfig; }

  /**
   * The IM SDK app id; it stays 0 until the server sends a value.
   */
  public static class TimConfig { public int timSdkAppId; }

  public static class AiHelpConfig { public String appKey = ""; public String domain = ""; public String appId = ""; }

  public static class AppCenterConfig { public String appCenterSecket = ""; }

  public static class AppsFlyerConfig { public int times; }
}
