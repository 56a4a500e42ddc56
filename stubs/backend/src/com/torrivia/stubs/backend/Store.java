// Stand-in for the insurer's backend: its data (loaded from data.json) and its in-memory state.
package com.torrivia.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in knows: the issued policies, masters and accounts of data.json, plus what
 * the app has done since the last load (accounts, tokens, links, claims, requests, payments).
 */
final class Store {

    /** The date-time form the app's DateFormatter and CommonUtils read ("yyyy-MM-dd" prefix). */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Forms in which the app sends dates: its pickers write "dd MMM yyyy", renewals "dd/MM/yyyy". */
    private static final List<DateTimeFormatter> DATE_TIMES = formats("yyyy-MM-dd'T'HH:mm[:ss][.SSS]",
            "yyyy-MM-dd HH:mm[:ss]", "d MMM yyyy h:mm a", "d-MMM-yyyy h:mm a");
    private static final List<DateTimeFormatter> DATES = formats("yyyy-MM-dd", "d MMM yyyy", "d-MMM-yyyy",
            "d/M/yyyy", "d-M-yyyy", "MMM d, yyyy");

    /** One registered user. */
    static final class Account {
        String email, password, firstName, middleName = "", lastName = "", phone, dob, gender, nationality, maritalStatus;
        String pan, aadhar, eiaNumber, eiaCreatedBy, pushToken;
        int failedLogins;
    }

    /** A stored claim or service request, with its owner and product line ("Health" or "Motor"). */
    record Entry(String owner, String line, JsonObject item) {
    }

    final JsonObject data;
    final LocalDate today = LocalDate.now();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String[]> pendingCodes = new HashMap<>();
    final Map<String, JsonObject> policies = new LinkedHashMap<>();
    final Map<String, String> holders = new HashMap<>();
    final List<Entry> claims = new ArrayList<>();
    final List<Entry> requests = new ArrayList<>();
    final Map<String, BackendServer.Payment> payments = new LinkedHashMap<>();
    final Set<String> checkups = new HashSet<>();
    final Set<String> readNotifications = new HashSet<>();
    final List<Map<String, String>> subscriptions = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int sequence = 100000;

    private Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("Accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.email = str(o, "Email").toLowerCase(Locale.ROOT);
            a.password = str(o, "Password");
            a.firstName = str(o, "FirstName");
            a.middleName = str(o, "MiddleName");
            a.lastName = str(o, "LastName");
            a.phone = str(o, "PhoneNumber");
            a.dob = str(o, "DOB");
            a.gender = str(o, "Gender");
            a.nationality = str(o, "Nationality");
            a.maritalStatus = str(o, "MaritalStatus");
            accounts.put(a.email, a);
        }
        for (JsonElement e : data.getAsJsonArray("Policies")) {
            JsonObject p = e.getAsJsonObject();
            policies.put(key(str(p, "PolicyNumber")), p);
            if (!str(p, "Holder").isEmpty()) {
                holders.put(key(str(p, "PolicyNumber")), str(p, "Holder").toLowerCase(Locale.ROOT));
            }
        }
        for (JsonElement e : data.getAsJsonArray("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("ReadBy")) {
                for (JsonElement who : n.getAsJsonArray("ReadBy")) {
                    readNotifications.add(who.getAsString().toLowerCase(Locale.ROOT) + "|" + str(n, "NotificationID"));
                }
            }
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json is not beside " + Store.class.getName());
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    int next() {
        return ++sequence;
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String digits(int count) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    Account user(String token) {
        String email = token == null ? null : tokens.get(token);
        return email == null ? null : accounts.get(email);
    }

    JsonObject policy(String number) {
        return number == null ? null : policies.get(key(number));
    }

    /** The policy when it is linked to this user and, when line is given, of that product line. */
    JsonObject owned(Account a, String number, String line) {
        JsonObject p = policy(number);
        boolean mine = p != null && a.email.equals(holders.get(key(number)));
        return mine && (line == null || line.equals(str(p, "Line"))) ? p : null;
    }

    List<JsonObject> policiesOf(Account a, String line) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : policies.values()) {
            if (a.email.equals(holders.get(key(str(p, "PolicyNumber")))) && line.equals(str(p, "Line"))) {
                list.add(p);
            }
        }
        return list;
    }

    LocalDate expiry(JsonObject p) {
        return today.plusDays(p.get("ExpiresInDays").getAsLong());
    }

    long daysLeft(JsonObject p) {
        return ChronoUnit.DAYS.between(today, expiry(p));
    }

    JsonObject masters(String line) {
        return data.getAsJsonObject("ComplaintMasters").getAsJsonObject(line);
    }

    /** A policy as the app's PolicyDetailsModel reads it, with dates and flags worked out for today. */
    JsonObject policyJson(JsonObject p, String baseUrl) {
        JsonObject o = p.deepCopy();
        for (String internal : new String[]{"Line", "Holder", "ExpiresInDays", "Premium", "ProposerDOB"}) {
            o.remove(internal);
        }
        LocalDate end = expiry(p), start = end.minusYears(1).plusDays(1);
        o.addProperty("PolicyStartDate", iso(start));
        o.addProperty("PolicyEndDate", iso(end));
        o.addProperty("PolicyExpired", end.isBefore(today));
        o.addProperty("DaysToRenewal", Math.max(0, daysLeft(p)));
        o.addProperty("ProposedAge", ChronoUnit.YEARS.between(LocalDate.parse(str(p, "ProposerDOB")), today));
        String document = baseUrl + "docs/" + str(p, "PolicyNumber") + ".pdf";
        o.addProperty("QRCodeRedirectURL", document);
        o.addProperty("PolicyShortDocUrl", document);
        o.addProperty("isReqHlthChkUpMailSent", checkups.contains(key(str(p, "PolicyNumber"))));
        if ("Health".equals(str(p, "Line"))) {
            for (JsonElement m : o.getAsJsonArray("MemberDetails")) {
                m.getAsJsonObject().addProperty("DispatchDate", iso(start.plusDays(7)));
            }
        }
        return o;
    }

    /** The policy schedule as a one-page PDF, built from the policy's data. */
    byte[] policyDocument(JsonObject p) {
        List<String> lines = new ArrayList<>(List.of("Policy schedule", "",
                "Policy number: " + str(p, "PolicyNumber"), "Product: " + str(p, "ProductType"),
                "Insured: " + str(p, "InsuredName"), "Proposer: " + str(p, "ProposedName"),
                "Period: " + expiry(p).minusYears(1).plusDays(1) + " to " + expiry(p),
                "Sum insured: " + str(p, "ProposedSI"), "Premium: " + str(p, "Premium"), ""));
        if (p.has("MemberDetails")) {
            for (JsonElement m : p.getAsJsonArray("MemberDetails")) {
                JsonObject member = m.getAsJsonObject();
                lines.add("Member: " + str(member, "InsuredName") + " (" + str(member, "Relationship") + "), UHID " + str(member, "UHID"));
            }
        }
        if (p.has("VehicleDetails")) {
            JsonObject v = p.getAsJsonObject("VehicleDetails");
            lines.add("Vehicle: " + str(v, "Make") + " " + str(v, "Model") + ", registration " + str(v, "RegistrationNumber"));
            lines.add("Engine " + str(v, "EngineNumber") + ", chassis " + str(v, "ChassisNumber"));
        }
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- small helpers shared with Api ----

    static String key(String policyNumber) {
        return policyNumber.trim().toUpperCase(Locale.ROOT);
    }

    /** The member's text, "" when absent or null. */
    static String str(JsonObject o, String member) {
        JsonElement e = o == null ? null : o.get(member);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String iso(LocalDate date) {
        return date.atStartOfDay().format(ISO);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(ISO);
    }

    /** The date in any form the app sends, or null. */
    static LocalDate parseDate(String text) {
        LocalDateTime dateTime = parseDateTime(text);
        return dateTime == null ? null : dateTime.toLocalDate();
    }

    static LocalDateTime parseDateTime(String text) {
        String t = text == null ? "" : text.trim();
        for (DateTimeFormatter f : DATE_TIMES) {
            try {
                return LocalDateTime.parse(t, f);
            } catch (RuntimeException e) {
                // not this form
            }
        }
        for (DateTimeFormatter f : DATES) {
            try {
                return LocalDate.parse(t, f).atStartOfDay();
            } catch (RuntimeException e) {
                // not this form
            }
        }
        return null;
    }

    /** The app's date text turned into the backend's form, or kept as sent when it is no date. */
    static String isoOrAsSent(String text) {
        LocalDateTime dateTime = parseDateTime(text);
        return dateTime == null ? text : dateTime.format(ISO);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(i.deepCopy()));
        return a;
    }

    private static List<DateTimeFormatter> formats(String... patterns) {
        List<DateTimeFormatter> list = new ArrayList<>();
        for (String p : patterns) {
            list.add(new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p).toFormatter(Locale.ENGLISH));
        }
        return list;
    }
}
