/*
 * Declares the app's HTTP calls as a Retrofit interface, with one request per method; relative
 * paths are resolved against the base URL of the Retrofit instance that builds it. Most calls come
 * in pairs with Health and Motor in their names, one under a MedSync path and one under MotoSync,
 * sharing request and response models. Most take an Authorization header string that is sent
 * unchanged. Each method returns a Call that sends nothing until the caller executes or enqueues
 * it.
 */
package com.torrivia.Interface;

import com.torrivia.model.AboutUSModel;
import com.torrivia.model.AddPolicyModel;
import com.torrivia.model.ChangePasswordModel;
import com.torrivia.model.CityResponseModel;
import com.torrivia.model.ClaimIntimationHealthModel;
import com.torrivia.model.ClaimIntimationMotorModel;
import com.torrivia.model.ClaimStatusModel;
import com.torrivia.model.DoAppUserSubscriptionFirstHive;
import com.torrivia.model.FCMTokenModel;
import com.torrivia.model.ForgotPasswordModel;
import com.torrivia.model.GarageModel;
import com.torrivia.model.HospitalModel;
import com.torrivia.model.LocateBranchModel;
import com.torrivia.model.LoginModel;
import com.torrivia.model.MyInfoModel;
import com.torrivia.model.NotificationModel;
import com.torrivia.model.NotificationServiceModel;
import com.torrivia.model.PolicyModel;
import com.torrivia.model.RegisterModel;
import com.torrivia.model.RenewalMessageModel;
import com.torrivia.model.RenewalPaymentModel;
import com.torrivia.model.RenewalPaymentStatusModel;
import com.torrivia.model.RenewalPolicyDocumentModel;
import com.torrivia.model.RenewalPolicyPaymentModel;
import com.torrivia.model.RequestGetModel;
import com.torrivia.model.RequestHealthCheckupModel;
import com.torrivia.model.RequestRaiseModel;
import com.torrivia.model.RequestTrackModel;
import com.torrivia.model.StateResponseModel;
import com.torrivia.model.UpdateDetailModel;
import com.torrivia.model.VersionModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface InterfaceApi {
    /**
     * The model is serialized as the request body by the Retrofit converter, and the response is
     * read back into the same type; the MotoSync call below differs only in its path.
     */
    @POST("MedSync/Policy/AddPolicy")
    Call<AddPolicyModel> addPolicyHealthDetails(@Header("Authorization") String header, @Body AddPolicyModel addPolicyModel);

    @POST("MotoSync/Policy/AddPolicy")
    Call<AddPolicyModel> addPolicyMotorDetails(@Header("Authorization") String header, @Body AddPolicyModel addPolicyModel);

    @POST("Account/ChangePassword")
    Call<ChangePasswordModel> changePasswordDetails(@Header("Authorization") String header, @Body ChangePasswordModel changePasswordModel);

    @POST("MedSync/Claim/Intimation")
    Call<ClaimIntimationHealthModel> claimIntimationHealthDetails(@Header("Authorization") String header, @Body ClaimIntimationHealthModel claimIntimationHealthModel);

    @POST("MotoSync/Claim/Intimation")
    Call<ClaimIntimationMotorModel> claimIntimationMotorDetails(@Header("Authorization") String header, @Body ClaimIntimationMotorModel claimIntimationMotorModel);

    /**
     * Both complaint calls post a RequestRaiseModel, and the two status calls after them send only
     * the header and read a RequestTrackModel.
     */
    @POST("MedSync/Complaints/Raise")
    Call<RequestRaiseModel> complaintsRaiseHealthDetails(@Header("Authorization") String header, @Body RequestRaiseModel requestRaiseModel);

    @POST("MotoSync/Complaints/Raise")
    Call<RequestRaiseModel> complaintsRaiseMotorDetails(@Header("Authorization") String header, @Body RequestRaiseModel requestRaiseModel);

    @GET("MedSync/Complaints/Status")
    Call<RequestTrackModel> complaintsTrackHealthDetails(@Header("Authorization") String header);

    @GET("MotoSync/Complaints/Status")
    Call<RequestTrackModel> complaintsTrackMotorDetails(@Header("Authorization") String header);

    /**
     * Sends the five values as form fields rather than a serialized body and carries no
     * Authorization header; the fixed headers are added to every request made through this method.
     */
    @Headers({"content-type: application/x-www-form-urlencoded", "cache-control: no-cache"})
    @FormUrlEncoded
    @POST("doAppUserSubscription")
    Call<DoAppUserSubscriptionFirstHive> doAppUserSubscription(@Field("projectId") String projectId, @Field("data") String data, @Field("regId") String regId, @Field("visitId") String visitId, @Field("browser") String browser);

    /**
     * Pages through all garages with the PageNo query value, while the two calls below send the
     * same path with a Search value instead, so their requests are built identically.
     */
    @GET("MotoSync/Master/Garages?")
    Call<GarageModel> garageAllDetails(@Header("Authorization") String header, @Query("PageNo") int pageNo);

    @GET("MotoSync/Master/Garages?")
    Call<GarageModel> garageNearMeDetails(@Header("Authorization") String header, @Query("Search") String search);

    @GET("MotoSync/Master/Garages?")
    Call<GarageModel> garageSearchDetails(@Header("Authorization") String header, @Query("Search") String search);

    @GET("StaticPages/Pages/AboutUS")
    Call<AboutUSModel> getAboutUSDetails();

    @GET("Master/CityMaster")
    Call<CityResponseModel> getAllCities(@Header("Authorization") String authToken);

    @GET("Master/StateMaster")
    Call<StateResponseModel> getAllStates(@Header("Authorization") String authToken);

    @GET("MedSync/Claim/Status")
    Call<ClaimStatusModel> getHealthClaimStatusDetails(@Header("Authorization") String header);

    /**
     * Has no path of its own: the caller passes the whole URL, which replaces the relative path,
     * and the Motor call below is built the same way.
     */
    @GET
    Call<RenewalPaymentModel> getHealthPaymentRenewal(@Header("Authorization") String authHeader, @Url String url);

    @GET("MedSync/Policy/Renewals")
    Call<RenewalMessageModel> getHealthRenewal(@Header("Authorization") String header);

    @GET("MedSync/Master/ComplaintMasters")
    Call<RequestGetModel> getHealthRequestMasterStatus(@Header("Authorization") String header);

    /**
     * Both values go out as plain query strings, so the caller must format the expiry date the way
     * the server reads it.
     */
    @GET("MedSync/Policy/InstaRenewal")
    Call<RenewalPolicyPaymentModel> getInstaRenewUrl(@Header("Authorization") String authHeader, @Query("policyNo") String policyNo, @Query("expiryDate") String expiryDate);

    /**
     * Query keys are sent exactly as written, including case, so this call sends PageNo while the
     * near-me call below sends pageNo.
     */
    @GET("MotoSync/Master/Branches")
    Call<LocateBranchModel> getLocateBranchAllDetails(@Header("Authorization") String header, @Query("PageNo") int pageNo);

    @GET("MotoSync/Master/Branches?")
    Call<LocateBranchModel> getLocateBranchNearMeDetails(@Header("Authorization") String header, @Query("Search") String search, @Query("pageNo") int pageNo);

    @GET("MotoSync/Master/Branches?")
    Call<LocateBranchModel> getLocateBranchSearchDetails(@Header("Authorization") String header, @Query("Search") String search);

    @GET("MotoSync/Claim/Status")
    Call<ClaimStatusModel> getMotorClaimStatusDetails(@Header("Authorization") String header);

    @GET
    Call<RenewalPaymentModel> getMotorPaymentRenewal(@Header("Authorization") String authHeader, @Url String url);

    @GET("MotoSync/Policy/Renewals")
    Call<RenewalMessageModel> getMotorRenewal(@Header("Authorization") String header);

    @GET("MotoSync/Master/ComplaintMasters")
    Call<RequestGetModel> getMotorRequestMasterStatus(@Header("Authorization") String header);

    @GET("Account/MyInfo")
    Call<MyInfoModel> getMyInfoDetails(@Header("Authorization") String header);

    /**
     * A POST with no body: the email goes in the query string and the header carries the token.
     */
    @POST("Account/NotificationHistory?")
    Call<NotificationServiceModel> getNotificationData(@Header("Authorization") String header, @Query("email") String email);

    /**
     * The response is read as a String, so the Retrofit instance that builds this interface needs
     * a converter that can produce String; the same three values are taken by GetPolicyDocx in
     * ServiceResponseCallbackInterface.
     */
    @GET("Account/GetPolicyDocx")
    Call<String> getPolicyDocx(@Header("Authorization") String header, @Query("Policy") String policy, @Query("Type") String type);

    @GET("MedSync/Policy/MyPolicy")
    Call<PolicyModel> getPolicyHealthDetails(@Header("Authorization") String header);

    @GET("MotoSync/Policy/MyPolicy")
    Call<PolicyModel> getPolicyMotorDetails(@Header("Authorization") String header);

    @GET("payment/GetPaymentDetails?")
    Call<RenewalPaymentStatusModel> getRenewalPaymentStatus(@Header("Authorization") String authHeader, @Query("QuoteID") String quoteId);

    /**
     * Hospitals are listed by page number, near by pincode plus page, or searched by text without
     * a page, all on the same path.
     */
    @GET("MedSync/Master/HospitalSearch?")
    Call<HospitalModel> hospitalAllDetails(@Header("Authorization") String header, @Query("PageNo") int pageNo);

    @GET("MedSync/Master/HospitalSearch?")
    Call<HospitalModel> hospitalNearDetails(@Header("Authorization") String header, @Query("Pincode") String pincode, @Query("PageNo") int pageNo);

    @GET("MedSync/Master/HospitalSearch?")
    Call<HospitalModel> hospitalSearchDetails(@Header("Authorization") String header, @Query("Search") String search);

    /**
     * Sends no Authorization header and sets the JSON content type explicitly; the register, OTP,
     * password, version and About Us calls also send no Authorization header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("Account/Authenticate")
    Call<LoginModel> loginDetails(@Body LoginModel loginModel);

    @POST("Account/AddUser")
    Call<RegisterModel> otpDetails(@Body RegisterModel registerModel);

    /**
     * The caller builds the complete URL, including any query values, since the method adds
     * nothing to it.
     */
    @GET
    Call<ForgotPasswordModel> passwordDetails(@Url String url);

    @POST("Account/Register")
    Call<RegisterModel> registerDetails(@Body RegisterModel registerModel);

    @POST("MedSync/Policy/RenewalPolicyDocument")
    Call<RenewalPolicyDocumentModel> renewalNoticeDocument(@Header("Authorization") String header, @Body RenewalPolicyDocumentModel renewalPolicyDocumentModel);

    @POST("MedSync/Policy/UpdateHealthChekUp")
    Call<RequestHealthCheckupModel> requestHealthCheckup(@Header("Authorization") String header, @Body RequestHealthCheckupModel requestHealthCheckupModel);

    /**
     * A POST with no body whose target URL comes entirely from the caller; the reply is converted
     * to a Boolean.
     */
    @POST
    Call<Boolean> sendMessage(@Header("Authorization") String authHeader, @Url String url);

    @POST("Account/NotificationStatus")
    Call<NotificationModel> setNotificationStatus(@Header("Authorization") String header, @Body NotificationModel notificationModel);

    @POST("Account/UpdateDetails")
    Call<UpdateDetailModel> updateDetails(@Header("Authorization") String header, @Body UpdateDetailModel updateDetailModel);

    /**
     * Posts the FCMTokenModel to this API; the separate form-encoded doAppUserSubscription call
     * sends token data to a different path.
     */
    @POST("Account/UpdateToken")
    Call<FCMTokenModel> updateFCMToken(@Header("Authorization") String header, @Body FCMTokenModel fcmTokenModel);

    @GET
    Call<VersionModel> versionDetails(@Url String url);
}
