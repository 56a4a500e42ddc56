/*
 * Declares three operations that each report a String message through CallbackDetails, and
 * GetPolicyDocx takes the same arguments as InterfaceApi's getPolicyDocx.
 */
package com.torrivia.Interface;

public interface ServiceResponseCallbackInterface {
    void downloadPdf(String url, String reportFileName, CallbackDetails mCallback);

    void updateFCMTokenInFirstHive(String projectId, String data, String regId, String visitId, String browser, CallbackDetails mCallback);

    void GetPolicyDocx(String header, String policy, String type, CallbackDetails mCallback);

    public interface CallbackDetails {
        void onFailure(String strMessage);

        void onSuccess(String strMessage);
    }
}
