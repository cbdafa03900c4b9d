/*
 * Declares the Retrofit service the app uses to reach its server: each method becomes a
 * form-encoded POST to a path resolved against the base URL of the Retrofit instance that builds
 * it, with the same fixed header line on every call. Each returns a Call over a List of one model
 * type, so a response is decoded as a list of rows even where one row is expected. A Call sends
 * nothing until it is executed or enqueued, and one Call object can be run only once.
 */
package ixriren.com.itgtelematics.gtrac.customer.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import ixriren.com.itgtelematics.gtrac.customer.model.login;
import ixriren.com.itgtelematics.gtrac.customer.model.modeldetails;
import ixriren.com.itgtelematics.gtrac.customer.model.nextamcdatedata;
import ixriren.com.itgtelematics.gtrac.customer.model.notification;
import ixriren.com.itgtelematics.gtrac.customer.model.otppojo;
import ixriren.com.itgtelematics.gtrac.customer.model.serialdetails;
import ixriren.com.itgtelematics.gtrac.customer.model.ticketstatus;
import ixriren.com.itgtelematics.gtrac.customer.model.viewstatus;

public interface forinterface {


    /**
     * Sends ten form fields; an argument passed as null is left out of the form body rather than
     * sent as empty text, so the server sees that field as missing.
     */
    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("book_service.php")
    Call<List<ticketstatus>>Bookservice(
            @Field("cust_id") String cust_id,
            @Field("phoneNo") String phoneNo,
            @Field("branchid") String branchid,
            @Field("model_no") String model_no,
            @Field("serial_no") String serial_no,
            @Field("symptom") String symptom,
            @Field("defect") String defect,
            @Field("customer_email_id") String customer_email_id,
            @Field("customer_remark") String customer_remark,
            @Field("purchase_date") String purchase_date);

    /**
     * login and ConfirmOtp both send phoneNo and otp, but login adds token and fromDevice while
     * ConfirmOtp adds cust_id and branchid.
     */
    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("tokenRecd_customer.php")
    Call<List<login>>login(
            @Field("phoneNo") String phoneNo,
            @Field("token") String token,
            @Field("otp") String otp,
            @Field("fromDevice") String fromDevice);



    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("cust_notification_view.php")
    Call<List<notification>>Notificationview(
            @Field("cust_id") String cust_id,
            @Field("branchid") String branchid,
            @Field("from_date") String from_date,
            @Field("to_date") String to_date);

    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("cust_otp_verify.php")
    Call<List<otppojo>>ConfirmOtp(
            @Field("phoneNo") String phoneNo,
            @Field("otp") String otp,
            @Field("cust_id") String cust_id,
            @Field("branchid") String branchid);

    /**
     * This, serialno and model send the same three fields, cust_id, branchid and phoneNo, and
     * differ only in path and in the row type decoded.
     */
    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("cust_amc_date.php")
    Call<List<nextamcdatedata>>nextamcdate(
            @Field("cust_id") String cust_id,
            @Field("branchid") String branchid,
            @Field("phoneNo") String phoneNo);


    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("cust_serialno_details.php")
    Call<List<serialdetails>>serialno(
            @Field("cust_id") String cust_id,
            @Field("branchid") String branchid,
            @Field("phoneNo") String phoneNo);

    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("cust_model_details.php")
    Call<List<modeldetails>>model(
            @Field("cust_id") String cust_id,
            @Field("branchid") String branchid,
            @Field("phoneNo") String phoneNo);

    /**
     * Takes the same arguments and row type as bookingstatus and differs only in the endpoint called.
     */
    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("customerServiceHistory.php")
    Call<List<viewstatus>>servicehistory(
            @Field("cust_id") String cust_id,
            @Field("branchid") String branchid);

    /**
     * Rows decode into viewstatus, so every value except job_no and status reaches the caller as
     * text and must be parsed there.
     */
    @FormUrlEncoded
    @Headers("UNIREFSYSTEMAPPV1:YOUR_API_KEY")
    @POST("customerServiceBookingData.php")
    Call<List<viewstatus>>bookingstatus(
            @Field("cust_id") String cust_id,
            @Field("branchid") String branchid);
}
