// Stand-in for Airbnb DeepLinkDispatch's runtime (com.airbnb:deeplinkdispatch is not served): a dispatch's outcome.
package com.airbnb.deeplinkdispatch;

public class DeepLinkResult {
    private final boolean successful;
    private final String uriString;
    private final String error;

    public DeepLinkResult(boolean successful, String uriString, String error) {
        this.successful = successful;
        this.uriString = uriString;
        this.error = error;
    }

    public boolean isSuccessful() { return successful; }
    public String uriString() { return uriString; }
    public String error() { return error; }

    @Override
    public String toString() {
        return "DeepLinkResult{successful=" + successful + ", uriString=" + uriString + ", error='" + error + "'}";
    }
}
