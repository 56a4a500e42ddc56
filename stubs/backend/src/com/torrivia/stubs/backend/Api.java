// Stand-in for the insurer's backend: the endpoints of the app's InterfaceApi and the work each does.
package com.torrivia.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torrivia.stubs.backend.BackendServer.Payment;
import com.torrivia.stubs.backend.BackendServer.Raw;
import com.torrivia.stubs.backend.BackendServer.Request;
import com.torrivia.stubs.backend.Store.Account;
import com.torrivia.stubs.backend.Store.Entry;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.torrivia.stubs.backend.Store.str;

/**
 * Routes each call to its handler. Every JSON answer is HTTP 200 with StatusCode (1 ok, 0 refused),
 * StatusMessage and RequiredLogin; a missing or unknown token gets StatusCode 1, RequiredLogin true
 * and an empty "Data" of the endpoint's own type, so that the app ends the session.
 */
final class Api {

    /** What "Data" holds when the token is refused: a list, an object, no "Data", or the plain text reply. */
    private enum Empty { LIST, OBJECT, NONE, TEXT }

    private interface Handler {
        Object handle(Request r, Store s, Account a, String line);
    }

    private record Route(boolean auth, Empty empty, String line, Handler handler) {
    }

    private static final int LOGIN_ATTEMPTS = 5;
    /** Sub-categories whose request carries AddressDetails (the app's UPDATE_ADDRESS and UPDATE_ADDRESS_MOTO). */
    private static final Set<Integer> ADDRESS_SUB_CATEGORIES = Set.of(20, 17);

    private final Map<String, Route> routes = new HashMap<>();

    Api() {
        open("POST", "Account/AddUser", this::addUser);
        open("POST", "Account/Register", this::register);
        open("POST", "Account/Authenticate", this::authenticate);
        open("GET", "Account/VersionUpdate", this::version);
        open("GET", "StaticPages/Pages/AboutUS", this::aboutUs);
        open("GET", "payment/Pay", this::paymentPage);
        open("GET", "payment/PaymentResponse", this::paymentReturn);
        open("POST", "engage/mobile/doAppUserSubscription", this::firstHive);
        auth("GET", "Account/MyInfo", Empty.OBJECT, null, this::myInfo);
        auth("POST", "Account/UpdateDetails", Empty.NONE, null, this::updateDetails);
        auth("POST", "Account/ChangePassword", Empty.OBJECT, null, this::changePassword);
        auth("POST", "Account/NotificationHistory", Empty.LIST, null, this::notifications);
        auth("POST", "Account/NotificationStatus", Empty.NONE, null, this::notificationStatus);
        auth("POST", "Account/UpdateToken", Empty.NONE, null, this::updateToken);
        auth("GET", "Account/GetPolicyDocx", Empty.TEXT, null, this::policyDocx);
        auth("GET", "Master/CityMaster", Empty.LIST, null, this::cities);
        auth("GET", "Master/StateMaster", Empty.LIST, null, (r, s, a, line) -> ok("Success", s.data.get("States").deepCopy()));
        auth("GET", "payment/GetPaymentDetails", Empty.OBJECT, null, this::paymentDetails);
        auth("GET", "MedSync/Master/HospitalSearch", Empty.LIST, "Health", this::hospitals);
        auth("GET", "MotoSync/Master/Garages", Empty.LIST, "Motor", this::garages);
        auth("GET", "MotoSync/Master/Branches", Empty.LIST, "Motor", this::branches);
        both("POST", "Policy/AddPolicy", Empty.NONE, this::addPolicy);
        both("GET", "Policy/MyPolicy", Empty.OBJECT, this::myPolicies);
        both("GET", "Policy/Renewals", Empty.LIST, this::renewals);
        both("GET", "Policy/GetQuoteForPolicy", Empty.OBJECT, this::quote);
        auth("GET", "MedSync/Policy/InstaRenewal", Empty.OBJECT, "Health", this::instaRenewal);
        auth("POST", "MedSync/Policy/RenewalPolicyDocument", Empty.OBJECT, "Health", this::renewalNotice);
        auth("POST", "MedSync/Policy/UpdateHealthChekUp", Empty.NONE, "Health", this::healthCheckup);
        both("POST", "Claim/Intimation", Empty.NONE, this::intimateClaim);
        both("GET", "Claim/Status", Empty.LIST, this::claims);
        both("GET", "Master/ComplaintMasters", Empty.OBJECT, this::complaintMasters);
        both("POST", "Complaints/Raise", Empty.NONE, this::raiseRequest);
        both("GET", "Complaints/Status", Empty.LIST, this::requests);
    }

    Object dispatch(Request r, Store s) {
        String path = r.path.toLowerCase(Locale.ROOT);
        if (path.startsWith("account/forgotpassword/")) {
            return numbered(forgotPassword(r.path.substring("account/forgotpassword/".length()), s));
        }
        if (path.startsWith("docs/") && path.endsWith(".pdf")) {
            JsonObject p = s.policy(r.path.substring(5, r.path.length() - 4));
            return p == null ? Raw.html(404, "Policy document is not available")
                    : new Raw(200, "application/pdf", s.policyDocument(p), null);
        }
        Route route = routes.get(r.method.toUpperCase(Locale.ROOT) + " " + path);
        if (route == null) {
            return Raw.html(404, "No such endpoint: " + r.method + " /" + r.path);
        }
        Account a = route.auth() ? s.user(r.token) : null;
        if (route.auth() && a == null) {
            return numbered(expired(route.empty()));
        }
        return numbered(route.handler().handle(r, s, a, route.line()));
    }

    // ---- accounts ----

    private Object addUser(Request r, Store s, Account a, String line) {
        JsonObject b = r.json();
        String email = str(b, "Email").trim().toLowerCase(Locale.ROOT);
        if (!email.contains("@")) {
            return fail("Please enter a valid e-mail");
        }
        if (s.accounts.containsKey(email)) {
            return fail("An account with this e-mail already exists");
        }
        String code = s.digits(6);
        s.pendingCodes.put(email, new String[]{code, str(b, "FirstName"), str(b, "PhoneNumber")});
        // In this stub the one-time code is only printed to standard output. Nothing is sent by
        // SMS or e-mail, although the reply says it was.
        System.out.println("[backend] One-time code for " + email + ": " + code);
        return ok("A one-time code has been sent to your mobile number and e-mail");
    }

    private Object register(Request r, Store s, Account a, String line) {
        JsonObject b = r.json();
        String email = str(b, "Email").trim().toLowerCase(Locale.ROOT);
        String[] pending = s.pendingCodes.get(email);
        if (s.accounts.containsKey(email)) {
            return fail("An account with this e-mail already exists");
        }
        if (pending == null) {
            return fail("Please ask for a one-time code first");
        }
        if (!pending[0].equals(str(b, "OTP").trim())) {
            return fail("The one-time code is not valid");
        }
        if (str(b, "Password").isEmpty()) {
            return fail("Please enter a password");
        }
        Account n = new Account();
        n.email = email;
        n.password = str(b, "Password");
        n.firstName = str(b, "FirstName").isEmpty() ? pending[1] : str(b, "FirstName");
        n.phone = str(b, "PhoneNumber").isEmpty() ? pending[2] : str(b, "PhoneNumber");
        s.accounts.put(email, n);
        s.pendingCodes.remove(email);
        return ok("Your account has been created. Please log in.");
    }

    private Object authenticate(Request r, Store s, Account a, String line) {
        JsonObject b = r.json();
        Account account = s.accounts.get(str(b, "EmailId").trim().toLowerCase(Locale.ROOT));
        if (account == null) {
            return fail("No account is registered with this e-mail");
        }
        JsonObject d = new JsonObject();
        if (!account.password.equals(str(b, "Password"))) {
            account.failedLogins++;
            d.addProperty("LoginAttemptStatus", false);
            d.addProperty("RemainingAttempt", Math.max(0, LOGIN_ATTEMPTS - account.failedLogins));
            return fail("Invalid e-mail or password", d);
        }
        account.failedLogins = 0;
        String token = s.newToken();
        s.tokens.put(token, account.email);
        d.addProperty("Token", token);
        d.addProperty("ValidTill", LocalDateTime.now().plusDays(1).withNano(0).format(Store.ISO));
        d.addProperty("LoginAttemptStatus", true);
        d.addProperty("RemainingAttempt", LOGIN_ATTEMPTS);
        return ok("Login successful", d);
    }

    /** The rest of the path is the e-mail in Base64 (it may hold "/", "+" and "="). */
    private JsonObject forgotPassword(String encoded, Store s) {
        String email;
        try {
            email = new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            email = "";
        }
        Account account = s.accounts.get(email.trim().toLowerCase(Locale.ROOT));
        if (account == null) {
            return fail("No account is registered with this e-mail");
        }
        account.password = "Tv" + s.digits(6) + "#";
        account.failedLogins = 0;
        // In this stub the new password is only printed to standard output. No e-mail is sent,
        // although the reply says one was.
        System.out.println("[backend] New password for " + account.email + ": " + account.password);
        return ok("A new password has been sent to your registered e-mail");
    }

    private Object version(Request r, Store s, Account a, String line) {
        JsonObject v = s.data.getAsJsonObject("Version"), d = new JsonObject();
        String app = r.query("AppVersion");
        boolean force = compareVersions(app, str(v, "MinimumVersion")) < 0;
        boolean update = force || compareVersions(app, str(v, "AvailableVersion")) < 0;
        d.addProperty("AvailableVersion", str(v, "AvailableVersion"));
        d.addProperty("ShouldUpdate", update);
        d.addProperty("ShouldForceUpdate", force);
        d.addProperty("UpdateMessage", update ? str(v, "UpdateMessage") : "You have the latest version");
        return ok("Success", d);
    }

    private Object aboutUs(Request r, Store s, Account a, String line) {
        JsonObject o = ok("Success");
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("AboutUs").entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    private Object myInfo(Request r, Store s, Account a, String line) {
        JsonObject d = new JsonObject();
        d.addProperty("FirstName", a.firstName);
        d.addProperty("MiddleName", a.middleName);
        d.addProperty("LastName", a.lastName);
        d.addProperty("DOB", a.dob == null || a.dob.isEmpty() ? null : Store.iso(LocalDate.parse(a.dob)));
        d.addProperty("Gender", a.gender);
        d.addProperty("Email", a.email);
        d.addProperty("PhoneNumber", a.phone);
        d.addProperty("PAN", a.pan);
        d.addProperty("Aadhar", a.aadhar);
        d.addProperty("EIANumber", a.eiaNumber);
        d.addProperty("EIACreatedBy", a.eiaCreatedBy);
        return ok("Success", d);
    }

    private Object updateDetails(Request r, Store s, Account a, String line) {
        JsonObject b = r.json();
        String pan = str(b, "PanCardNo").trim(), aadhar = str(b, "AadharNo").trim(), eia = str(b, "EIANumber").trim();
        if (pan.isEmpty() && aadhar.isEmpty() && eia.isEmpty()) {
            return fail("Please enter any one of the details");
        }
        if (!pan.isEmpty()) {
            a.pan = pan;
        }
        if (!aadhar.isEmpty()) {
            a.aadhar = aadhar;
        }
        if (!eia.isEmpty()) {
            a.eiaNumber = eia;
            a.eiaCreatedBy = str(b, "EIACreatedBy");
        }
        return ok("Your details have been updated");
    }

    private Object changePassword(Request r, Store s, Account a, String line) {
        JsonObject b = r.json();
        if (!a.password.equals(str(b, "OldPassword"))) {
            return fail("The old password is not correct", JsonNull.INSTANCE);
        }
        String password = str(b, "NewPassword");
        if (password.isEmpty() || !password.equals(str(b, "ConfirmPassword"))) {
            return fail("The new password and its confirmation do not match", JsonNull.INSTANCE);
        }
        a.password = password;
        s.tokens.remove(r.token);
        String token = s.newToken();
        s.tokens.put(token, a.email);
        JsonObject d = new JsonObject();
        d.addProperty("Token", token);
        return ok("Your password has been changed", d);
    }

    // ---- notifications and push ----

    private Object notifications(Request r, Store s, Account a, String line) {
        JsonArray list = new JsonArray();
        for (JsonObject n : visibleNotifications(s, a)) {
            JsonObject d = new JsonObject();
            d.addProperty("NotificationID", str(n, "NotificationID"));
            d.addProperty("Message", str(n, "Title"));
            d.addProperty("MessageDescription", str(n, "Body"));
            d.addProperty("NotificationStatus", s.readNotifications.contains(a.email + "|" + str(n, "NotificationID")) ? "Read" : "Unread");
            list.add(d);
        }
        return ok(list.isEmpty() ? "No notifications" : "Success", list);
    }

    private Object notificationStatus(Request r, Store s, Account a, String line) {
        JsonObject b = r.json();
        String id = str(b, "NotificationID");
        if (visibleNotifications(s, a).stream().noneMatch(n -> str(n, "NotificationID").equals(id))) {
            return fail("Notification not found");
        }
        if ("Unread".equalsIgnoreCase(str(b, "NotificationStatus"))) {
            s.readNotifications.remove(a.email + "|" + id);
        } else {
            s.readNotifications.add(a.email + "|" + id);
        }
        return ok("Notification status updated");
    }

    private Object updateToken(Request r, Store s, Account a, String line) {
        String token = str(r.json(), "DeviceToken").trim();
        if (!token.isEmpty()) {
            a.pushToken = token;
        }
        JsonObject o = token.isEmpty() ? fail("No device token was sent") : ok("Device token updated");
        o.addProperty("Status", token.isEmpty() ? "Failure" : "Success");
        return o;
    }

    /** The push service's subscription form, posted by the app to its FirstHive address. */
    private Object firstHive(Request r, Store s, Account a, String line) {
        Map<String, String> form = r.form();
        boolean good = !form.getOrDefault("projectId", "").isEmpty() && !form.getOrDefault("data", "").isEmpty();
        if (good) {
            s.subscriptions.add(new LinkedHashMap<>(form));
        }
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", good ? 1 : 0);
        o.addProperty("status", good ? "Success" : "Failure");
        o.addProperty("projectId", form.get("projectId"));
        o.addProperty("regId", form.get("regId"));
        o.addProperty("visitId", form.get("visitId"));
        o.add("Data", new JsonObject());
        return o;
    }

    // ---- masters and search ----

    private Object cities(Request r, Store s, Account a, String line) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("Cities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            for (JsonElement state : s.data.getAsJsonArray("States")) {
                if (str(state.getAsJsonObject(), "StateCode").equals(str(c, "StateCode"))) {
                    c.addProperty("State", str(state.getAsJsonObject(), "StateDescription"));
                }
            }
            list.add(c);
        }
        return ok("Success", list);
    }

    private Object hospitals(Request r, Store s, Account a, String line) {
        String pincode = r.query("Pincode");
        return page(r, s, filter(s, "Hospitals", h -> (blank(pincode) || pincode.trim().equals(str(h, "Pincode")))
                && matches(h, r.query("Search"), "Name", "Address", "City", "Pincode")), "No hospitals found");
    }

    private Object garages(Request r, Store s, Account a, String line) {
        return page(r, s, filter(s, "Garages", g -> matches(g, r.query("Search"),
                "GarageName", "GarageAddress", "CityName", "Pincode", "ManufacturerName")), "No garages found");
    }

    private Object branches(Request r, Store s, Account a, String line) {
        return page(r, s, filter(s, "Branches", b -> matches(b, r.query("Search"),
                "BranchName", "BranchAddress", "CityName", "Pincode")), "No branches found");
    }

    private Object complaintMasters(Request r, Store s, Account a, String line) {
        JsonObject d = s.masters(line).deepCopy(), all = s.data.getAsJsonObject("ComplaintMasters");
        d.add("GenderList", all.get("GenderList").deepCopy());
        d.add("ProposerList", all.get("ProposerList").deepCopy());
        return ok("Success", d);
    }

    // ---- policies ----

    private Object addPolicy(Request r, Store s, Account a, String line) {
        JsonObject b = r.json();
        JsonObject p = s.policy(str(b, "PolicyNo"));
        if (p == null || !line.equals(str(p, "Line"))) {
            return fail("No " + line.toLowerCase(Locale.ROOT) + " policy was found with this number");
        }
        boolean matches = s.expiry(p).equals(Store.parseDate(str(b, "PolicyExpiryDate")));
        if ("Health".equals(line)) {
            matches &= LocalDate.parse(str(p, "ProposerDOB")).equals(Store.parseDate(str(b, "InsuredDOB")));
        } else {
            JsonObject v = p.getAsJsonObject("VehicleDetails");
            String registration = plain(str(b, "RegistrationNo"));
            matches &= !registration.isEmpty() ? registration.equals(plain(str(v, "RegistrationNumber")))
                    : endsWith(str(v, "EngineNumber"), str(b, "EngineNo")) && endsWith(str(v, "ChassisNumber"), str(b, "ChassisNo"));
        }
        if (!matches) {
            return fail("The policy details do not match our records");
        }
        String number = Store.key(str(p, "PolicyNumber")), holder = s.holders.get(number);
        if (a.email.equals(holder)) {
            return fail("This policy is already added to your account");
        }
        if (holder != null) {
            return fail("This policy is linked to another account");
        }
        s.holders.put(number, a.email);
        return ok("Policy " + str(p, "PolicyNumber") + " has been added to your account");
    }

    private Object myPolicies(Request r, Store s, Account a, String line) {
        JsonObject d = new JsonObject();
        d.addProperty("FirstName", a.firstName);
        d.addProperty("MiddleName", a.middleName);
        d.addProperty("LastName", a.lastName);
        d.addProperty("Gender", a.gender);
        d.addProperty("DOB", a.dob == null || a.dob.isEmpty() ? null : Store.iso(LocalDate.parse(a.dob)));
        d.addProperty("Nationality", a.nationality);
        d.addProperty("MaritalStatus", a.maritalStatus);
        JsonArray list = new JsonArray();
        s.policiesOf(a, line).forEach(p -> list.add(s.policyJson(p, r.baseUrl)));
        d.add("PolicyDetails", list);
        return ok(list.isEmpty() ? "No policies found" : "Success", d);
    }

    private Object policyDocx(Request r, Store s, Account a, String line) {
        JsonObject p = s.owned(a, r.query("Policy"), null);
        return new JsonPrimitive(p == null ? "Policy Details Not Available" : r.baseUrl + "docs/" + str(p, "PolicyNumber") + ".pdf");
    }

    private Object healthCheckup(Request r, Store s, Account a, String line) {
        JsonObject p = s.owned(a, str(r.json(), "Policy_Number"), line);
        if (p == null) {
            return fail("Policy not found");
        }
        s.checkups.add(Store.key(str(p, "PolicyNumber")));
        return ok("Your health check-up request has been sent");
    }

    // ---- renewals and payments ----

    private Object renewals(Request r, Store s, Account a, String line) {
        long window = s.data.get("RenewalWindowDays").getAsLong(), grace = s.data.get("RenewalGraceDays").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonObject p : s.policiesOf(a, line)) {
            long days = s.daysLeft(p);
            if (days <= window && days >= -grace) {
                JsonObject d = new JsonObject();
                d.addProperty("PolicyNumber", str(p, "PolicyNumber"));
                d.addProperty("PolicyExpiryDate", Store.iso(s.expiry(p)));
                d.addProperty("DaysToRenewal", Math.max(0, days));
                d.addProperty("PolicyExpired", days < 0);
                list.add(d);
            }
        }
        return ok(list.isEmpty() ? "No policies are due for renewal" : "Success", list);
    }

    private Object quote(Request r, Store s, Account a, String line) {
        JsonObject p = s.owned(a, r.query("PolicyNumber"), line);
        if (p == null) {
            return fail("Policy not found", JsonNull.INSTANCE);
        }
        int gross = p.get("Premium").getAsInt(), taxes = Math.round(gross * s.data.get("TaxPercent").getAsInt() / 100f);
        Payment payment = newPayment(s, a, p, gross + taxes);
        JsonObject d = new JsonObject();
        d.addProperty("PolicyNumber", str(p, "PolicyNumber"));
        d.addProperty("QuoteNumber", payment.quoteId);
        d.addProperty("GrossPremium", gross);
        d.addProperty("Taxes", taxes);
        d.addProperty("NetPremium", gross + taxes);
        d.addProperty("PaymentURL", r.baseUrl + "payment/Pay?QuoteID=" + payment.quoteId);
        d.addProperty("RedirectURL", r.baseUrl + "payment/PaymentResponse");
        return ok("Success", d);
    }

    private Object instaRenewal(Request r, Store s, Account a, String line) {
        JsonObject p = s.owned(a, r.query("policyNo"), line);
        if (p == null) {
            return fail("Policy not found", JsonNull.INSTANCE);
        }
        if (!s.expiry(p).equals(Store.parseDate(r.query("expiryDate")))) {
            return fail("The expiry date does not match the policy", JsonNull.INSTANCE);
        }
        int gross = p.get("Premium").getAsInt();
        Payment payment = newPayment(s, a, p, gross + Math.round(gross * s.data.get("TaxPercent").getAsInt() / 100f));
        return ok("Success", new JsonPrimitive(r.baseUrl + "payment/Pay?QuoteID=" + payment.quoteId));
    }

    private static Payment newPayment(Store s, Account a, JsonObject p, int amount) {
        Payment payment = new Payment("QT" + s.next(), str(p, "PolicyNumber"), a.email, amount, "TXN" + s.next());
        s.payments.put(payment.quoteId, payment);
        return payment;
    }

    /** The billing page: it takes no payment, and returns to the app's address with the stored outcome. */
    private Object paymentPage(Request r, Store s, Account a, String line) {
        Payment payment = s.payments.get(r.query("QuoteID"));
        if (payment == null) {
            return Raw.html(404, "Unknown payment");
        }
        return new Raw(302, "text/html; charset=utf-8", new byte[0],
                r.baseUrl + "payment/PaymentResponse?QuoteID=" + payment.quoteId + "&PaymentSuccess=" + payment.paid);
    }

    private Object paymentReturn(Request r, Store s, Account a, String line) {
        Payment payment = s.payments.get(r.query("QuoteID"));
        return Raw.html(200, payment != null && payment.paid ? "Payment successful" : "Payment failed");
    }

    private Object paymentDetails(Request r, Store s, Account a, String line) {
        Payment payment = s.payments.get(r.query("QuoteID"));
        if (payment == null || !payment.owner.equals(a.email)) {
            return fail("Payment not found", JsonNull.INSTANCE);
        }
        boolean paid = payment.paid;
        JsonObject d = new JsonObject();
        d.addProperty("MerchantRefNo", payment.quoteId);
        d.addProperty("PaymentID", paid ? payment.transactionId : "");
        d.addProperty("ProccessRef", paid ? "PR" + payment.quoteId : "");
        d.addProperty("Mode", paid ? "Online" : "");
        d.addProperty("Amount", String.valueOf(payment.amount));
        d.addProperty("ResponseMessage", paid ? "Payment successful" : "Payment not received");
        d.addProperty("DateCreated", payment.created);
        d.addProperty("PaymentSuccess", String.valueOf(paid));
        d.addProperty("StatusCode", paid ? 1 : 0);
        return ok(paid ? "Payment successful" : "Payment not received", d);
    }

    /** Data is a JSON text: the app reads errorCodes.errorCode[0] from it when the notice is refused. */
    private Object renewalNotice(Request r, Store s, Account a, String line) {
        JsonObject b = r.json(), p = s.owned(a, str(b, "policyNumber"), line);
        String problem = p == null ? "Policy not found"
                : !s.expiry(p).equals(Store.parseDate(str(b, "expiryDate"))) ? "The expiry date does not match the policy" : null;
        if (problem != null) {
            return fail(problem, new JsonPrimitive("{\"errorCodes\":{\"errorCode\":[\"" + problem + "\"]}}"));
        }
        String email = str(b, "emailID").isEmpty() ? a.email : str(b, "emailID");
        // Nothing is e-mailed in this stub; the address appears only in the reply text.
        return ok("The renewal notice of policy " + str(p, "PolicyNumber") + " has been sent to " + email,
                new JsonPrimitive("{\"status\":\"Success\",\"policyDetail\":\"" + str(p, "PolicyNumber") + "\"}"));
    }

    // ---- claims and service requests ----

    private Object intimateClaim(Request r, Store s, Account a, String line) {
        JsonObject b = r.json(), p = s.owned(a, str(b, "PolicyNumber"), line), c = new JsonObject();
        if (p == null) {
            return fail("Policy not found");
        }
        if (s.daysLeft(p) < 0) {
            return fail("A claim cannot be intimated on an expired policy");
        }
        String reference = ("Health".equals(line) ? "HCL" : "MCL") + s.next();
        c.addProperty("ClaimReferenceNumber", reference);
        c.addProperty("ClaimStatus", "Intimated");
        c.addProperty("PolicyNumber", str(p, "PolicyNumber"));
        c.addProperty("ProductType", str(p, "ProductType"));
        c.addProperty("DateOfIntimation", Store.now());
        if ("Health".equals(line)) {
            String patient = str(b, "PatientName");
            boolean insured = false;
            for (JsonElement m : p.getAsJsonArray("MemberDetails")) {
                insured |= str(m.getAsJsonObject(), "InsuredName").equalsIgnoreCase(patient);
            }
            if (!insured) {
                return fail("The patient is not insured under this policy");
            }
            for (String k : new String[]{"PatientName", "HealthCardNo", "Relationship", "ClaimType", "PhoneNumber", "EmailID", "Diagnosis", "Remarks"}) {
                c.addProperty(k, str(b, k));
            }
            c.addProperty("InsuredName", patient);
            c.addProperty("HospitalName", str(b, "HospitalID"));
            c.addProperty("DateOfAdmission", Store.isoOrAsSent(str(b, "DateOfAdmission")));
            c.addProperty("DateOfDischarge", Store.isoOrAsSent(str(b, "DateOfDischarge")));
            c.addProperty("ClaimAmount", new java.math.BigDecimal(str(b, "ClaimAmount").isEmpty() ? "0" : str(b, "ClaimAmount")).stripTrailingZeros().toPlainString());
            c.addProperty("ProposedSI", str(p, "ProposedSI"));
        } else {
            c.addProperty("VehicleType", str(p, "VehicleType"));
            c.addProperty("InsuredName", str(b, "InsuredName").isEmpty() ? str(p, "InsuredName") : str(b, "InsuredName"));
            c.addProperty("Remarks", str(b, "AccidentDescription"));
            c.add("SurvivorName", JsonNull.INSTANCE);
            c.add("SurvivorPhoneNumber", JsonNull.INSTANCE);
        }
        s.claims.add(new Entry(a.email, line, c));
        return ok("Your claim has been intimated. Claim reference number " + reference);
    }

    private Object claims(Request r, Store s, Account a, String line) {
        JsonArray list = entries(s.claims, a, line);
        return ok(list.isEmpty() ? "No claims found" : "Success", list);
    }

    private Object raiseRequest(Request r, Store s, Account a, String line) {
        JsonObject b = r.json(), masters = s.masters(line);
        int category = intOf(b, "CategoryID"), subCategory = intOf(b, "SubCategoryID");
        JsonObject main = find(masters.getAsJsonArray("MainCategory"), c -> c.get("ID").getAsInt() == category);
        JsonObject sub = find(masters.getAsJsonArray("SubCategory"),
                c -> c.get("ID").getAsInt() == subCategory && c.get("MasterID").getAsInt() == category);
        if (main == null || sub == null) {
            return fail("Please choose a request type and sub type");
        }
        JsonObject p = s.owned(a, str(b, "PolicyNumber"), line);
        if (p == null) {
            return fail("Please choose one of your policies");
        }
        JsonObject address = b.has("AddressDetails") && b.get("AddressDetails").isJsonObject() ? b.getAsJsonObject("AddressDetails") : null;
        if (ADDRESS_SUB_CATEGORIES.contains(subCategory) && (address == null || str(address, "AddressLine1").isBlank()
                || str(address, "City").isBlank() || !str(address, "Pincode").matches("\\d{6}"))) {
            return fail("Please enter the complete address with a 6-digit pincode");
        }
        int id = s.next();
        JsonObject d = new JsonObject();
        d.addProperty("ComplaintID", id);
        d.addProperty("ClaimReferenceNumber", "SR" + id);
        d.addProperty("ComplaintCategory", str(main, "Description"));
        d.addProperty("ComplaintSubCategory", str(sub, "Description"));
        d.addProperty("ComplaintRaisedOn", Store.now());
        d.addProperty("PolicyNumber", str(p, "PolicyNumber"));
        d.addProperty("Remarks", str(b, "Remarks"));
        d.addProperty("Status", "Open");
        if (address != null) {
            d.add("AddressDetails", address);
        }
        s.requests.add(new Entry(a.email, line, d));
        return ok("Your request has been raised. Reference number SR" + id);
    }

    private Object requests(Request r, Store s, Account a, String line) {
        JsonArray list = entries(s.requests, a, line);
        return ok(list.isEmpty() ? "No requests found" : "Success", list);
    }

    // ---- helpers ----

    private void open(String method, String path, Handler h) {
        routes.put(method + " " + path.toLowerCase(Locale.ROOT), new Route(false, Empty.NONE, null, h));
    }

    private void auth(String method, String path, Empty empty, String line, Handler h) {
        routes.put(method + " " + path.toLowerCase(Locale.ROOT), new Route(true, empty, line, h));
    }

    /** The same call for both products: MedSync serves Health, MotoSync serves Motor. */
    private void both(String method, String path, Empty empty, Handler h) {
        auth(method, "MedSync/" + path, empty, "Health", h);
        auth(method, "MotoSync/" + path, empty, "Motor", h);
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", code);
        o.addProperty("StatusMessage", message);
        o.addProperty("RequiredLogin", false);
        if (data != null) {
            o.add("Data", data);
        }
        return o;
    }

    private static JsonObject ok(String message) {
        return reply(1, message, null);
    }

    private static JsonObject ok(String message, JsonElement data) {
        return reply(1, message, data);
    }

    private static JsonObject fail(String message) {
        return reply(0, message, null);
    }

    private static JsonObject fail(String message, JsonElement data) {
        return reply(0, message, data);
    }

    private static Object expired(Empty empty) {
        if (empty == Empty.TEXT) {
            return new JsonPrimitive("Policy Details Not Available");
        }
        JsonObject o = reply(1, "Your session has expired. Please log in again.",
                empty == Empty.LIST ? new JsonArray() : empty == Empty.OBJECT ? JsonNull.INSTANCE : null);
        o.addProperty("RequiredLogin", true);
        return o;
    }

    /** Gives every object of a JSON answer a "$id", in document order, as the insurer's backend does. */
    private static Object numbered(Object out) {
        return out instanceof JsonObject o ? number(o, new int[1]) : out;
    }

    private static JsonElement number(JsonElement e, int[] counter) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(number(x, counter)));
            return copy;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("$id", String.valueOf(++counter[0]));
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (!m.getKey().equals("$id")) {
                copy.add(m.getKey(), number(m.getValue(), counter));
            }
        }
        return copy;
    }

    /**
     * One page (1-based, PageNo or pageNo) of the items, or all of them when no page is asked for. An empty
     * page (past the last one, or a search that finds nothing) fails with the none-message: the app ends the list there.
     */
    private static JsonObject page(Request r, Store s, List<JsonObject> items, String noneMessage) {
        String pageNo = r.query("PageNo");
        if (!blank(pageNo)) {
            int size = s.data.get("PageSize").getAsInt(), from = (Math.max(1, Integer.parseInt(pageNo.trim())) - 1) * size;
            items = from >= items.size() ? List.of() : items.subList(from, Math.min(items.size(), from + size));
        }
        return items.isEmpty() ? fail(noneMessage) : ok("Success", Store.array(items));
    }

    private static List<JsonObject> filter(Store s, String master, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(master)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** True when no text is given or one of the fields contains it, ignoring case. */
    private static boolean matches(JsonObject o, String text, String... fields) {
        if (blank(text)) {
            return true;
        }
        for (String f : fields) {
            if (str(o, f).toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray items, Predicate<JsonObject> test) {
        for (JsonElement e : items) {
            if (test.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray entries(List<Entry> stored, Account a, String line) {
        JsonArray list = new JsonArray();
        for (Entry e : stored) {
            if (e.owner().equals(a.email) && e.line().equals(line)) {
                list.add(e.item().deepCopy());
            }
        }
        return list;
    }

    private static List<JsonObject> visibleNotifications(Store s, Account a) {
        return filter(s, "Notifications", n -> str(n, "Email").isEmpty() || str(n, "Email").equalsIgnoreCase(a.email));
    }

    private static int intOf(JsonObject o, String member) {
        try {
            return o.get(member).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean blank(String text) {
        return text == null || text.isBlank();
    }

    /** The registration number without spaces or dashes, in capitals. */
    private static String plain(String text) {
        return text.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
    }

    /** The app takes 6 characters of the engine and chassis numbers: they match the number's end. */
    private static boolean endsWith(String full, String sent) {
        String tail = plain(sent);
        return tail.length() >= 6 && plain(full).endsWith(tail);
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? digitsOf(x[i]) : 0, q = i < y.length ? digitsOf(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int digitsOf(String part) {
        String d = part.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
