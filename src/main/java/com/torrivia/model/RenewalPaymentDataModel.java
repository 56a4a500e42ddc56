/*
 * Carries the Data object of a renewal payment response: the policy and quote numbers, three
 * premium amounts and two URLs. Gson maps each one from the key in its @SerializedName.
 * RenewalPaymentModel holds one instance of this class.
 */
package com.torrivia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalPaymentDataModel {
    @SerializedName("$id")
    @Expose
    private String $id;
    @SerializedName("PolicyNumber")
    @Expose
    private String policyNumber;
    @SerializedName("QuoteNumber")
    @Expose
    private String quoteNumber;
    /**
     * The three amounts are primitive ints. A missing key reads 0, and a value with a fraction,
     * such as 1180.50, makes Gson throw while parsing the whole response.
     */
    @SerializedName("NetPremium")
    @Expose
    private int netPremium;
    @SerializedName("GrossPremium")
    @Expose
    private int grossPremium;
    @SerializedName("Taxes")
    @Expose
    private int taxes;
    @SerializedName("PaymentURL")
    @Expose
    private String PaymentURL;
    /**
     * Both URLs are kept as plain strings; nothing here checks their form or whether they are
     * present.
     */
    @SerializedName("RedirectURL")
    @Expose
    private String redirectURL;

    public String get$id() {
        return $id;
    }

    public int getGrossPremium() {
        return grossPremium;
    }

    public int getNetPremium() {
        return netPremium;
    }

    public String getPaymentURL() {
        return PaymentURL;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getQuoteNumber() {
        return quoteNumber;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public int getTaxes() {
        return taxes;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setGrossPremium(int grossPremium) {
        this.grossPremium = grossPremium;
    }

    public void setNetPremium(int netPremium) {
        this.netPremium = netPremium;
    }

    public void setPaymentURL(String paymentURL) {
        this.PaymentURL = paymentURL;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setQuoteNumber(String quoteNumber) {
        this.quoteNumber = quoteNumber;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public void setTaxes(int taxes) {
        this.taxes = taxes;
    }
}
