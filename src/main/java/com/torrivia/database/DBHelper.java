package com.torrivia.database;

import android.content.Context;

public class DBHelper {

	/**
	 * Login table and its columns, used only by CREATE_LOGIN_DETAILS. LOGIN_ID shares the string
	 * "id" with MY_INFO_ID, which causes no clash because the two columns live in different
	 * tables.
	 */
	public static String LOGIN_DETAILS = "logindetails",
			LOGIN_ID = "id",
			LOGIN_TOKEN = "loginToken",
			LOGIN_VALID_TILL = "loginValidTill",
			LOGIN_ATTEMPT_STATUS = "loginAttemptStatus",
			LOGIN_REMAINING_ATTEMPT_STATUS ="loginRemainingAttemptStatus";

	/**
	 * This one declaration holds names for eight tables. PRODUCT_TYPE and
	 * REQUEST_DETAILS_PRODUCT_TYPE hold the same string, "product_type", and it appears in the
	 * policy-user, policy-details and both request-category tables. Column strings don't always
	 * match their field names: POLICY_DETAILS_POLICY_EXPIRED is stored as policy_details_expiry
	 * and POLICY_DETAILS_PDF_URL as policy_pdf_url. SQL should therefore use the fields rather
	 * than retyped names. The _$ID and _ID fields of a request list are two separate columns, for
	 * example request_details_genderlist_$id and request_details_genderlist_id.
	 */
	public static String MY_INFO_DETAILS = "my_info_details",
	MY_INFO_ID ="id",
	MY_INFO_FIRST_NAME ="my_info_first_name",
	MY_INFO_MIDDLE_NAME ="my_info_middle_name",
	MY_INFO_LAST_NAME ="my_info_last_name",
	MY_INFO_DOB ="my_info_dob",
	MY_INFO_PAN_NUMBER ="my_info_pan_number",
	MY_INFO_AADHAR ="my_info_aadhar",
	PRODUCT_TYPE ="product_type",
	POLICY_USER_DETAILS = "policy_user_details",
	POLICY_USER_ID = "policy_user_id",
	POLICY_USER_FIRST_NAME = "policy_user_first_name",
	POLICY_USER_MIDDLE_NAME = "policy_user_middle_name",
	POLICY_USER_LAST_NAME = "policy_user_last_name",
	POLICY_USER_GENDER = "policy_user_gender",
	POLICY_USER_DOB = "policy_user_dob",
	POLICY_USER_NATIONALITY = "policy_user_nationality",
	POLICY_USER_MARITAL_STATUS = "policy_user_marital_status",
	POLICY_DETAILS = "policy_details",
	POLICY_DETAILS_ID = "policy_details_id",
	POLICY_DETAILS_POLICY_NUMBER ="policy_details_policy_no",
	POLICY_DETAILS_POLICY_ID ="policy_details_policy_id",
	POLICY_DETAILS_INSURED_NAME ="policy_details_insured_name",
	POLICY_DETAILS_PRODUCT_TYPE ="policy_details_product_type",
	POLICY_DETAILS_VEHICLE_TYPE ="policy_details_vehicle_type",
	POLICY_DETAILS_POLICY_START_DATE ="policy_details_policy_start_date",
	POLICY_DETAILS_POLICY_END_DATE ="policy_details_policy_end_date",
	POLICY_DETAILS_POLICY_EXPIRED ="policy_details_expiry",
	POLICY_DETAILS_POLICY_DAYS_TO_RENEWAL ="policy_details_days_to_renewal",
	POLICY_DETAILS_TPA_NAME ="policy_details_tpa_name",
	POLICY_DETAILS_PROPOSER_NAME ="policy_details_proposer_name",
	POLICY_DETAILS_PROPOSER_AGE ="policy_details_proposer_age",
	POLICY_DETAILS_PROPOSER_GENDER ="policy_details_proposer_gender",
	POLICY_DETAILS_PROPOSER_PHONE_NO ="policy_details_proposer_phone_no",
	POLICY_DETAILS_PROPOSER_EMAIL ="policy_details_proposer_email",
	POLICY_DETAILS_PROPOSER_SI ="policy_details_proposer_si",
	POLICY_DETAILS_PROPOSER_ADDRESS ="policy_details_proposer_address",
	POLICY_DETAILS_POLICY_FLOATER ="policy_details_floater",
	POLICY_DETAILS_QR_CODE_URL ="policy_details_qr_code_url",
	POLICY_DETAILS_PRODUCT_CODE ="policy_details_product_code",
	POLICY_DETAILS_IS_REQUEST_HEALTH_CHECKUP="is_request_health_checkup",
	POLICY_DETAILS_PDF_URL="policy_pdf_url",
	POLICY_DETAILS_IS_REQUEST_MAIL_SENT="is_request_health_checkup_mail_sent",
	POLICY_MOTOR_VEHICLE_DETAILS = "policy_motor_vehicle_details",
	POLICY_MOTOR_VEHICLE_DETAILS_ID = "policy_motor_vehicle_details_id",
	POLICY_MOTOR_VEHICLE_DETAILS_POLICY_NUMBER = "policy_motor_vehicle_details_policy_no",
	POLICY_MOTOR_VEHICLE_DETAILS_REGISTRATION_NUMBER = "policy_motor_vehicle_details_registration_no",
	POLICY_MOTOR_VEHICLE_DETAILS_ENGINE_NUMBER = "policy_motor_vehicle_details_engine_no",
	POLICY_MOTOR_VEHICLE_DETAILS_CHASSIS_NUMBER ="policy_motor_vehicle_details_chassis_no",
	POLICY_MOTOR_VEHICLE_DETAILS_YEAR_OF_MANUFACTURE ="policy_motor_vehicle_details_year_of_manufacture",
	POLICY_MOTOR_VEHICLE_DETAILS_MAKE ="policy_motor_vehicle_details_make",
	POLICY_MOTOR_VEHICLE_DETAILS_MODEL ="policy_motor_vehicle_details_model",
	POLICY_MOTOR_VEHICLE_DETAILS_CUBE_CAPACITY ="policy_motor_vehicle_details_cube_capacity",
	POLICY_MOTOR_VEHICLE_DETAILS_SEAT_CAPACITY ="policy_motor_vehicle_details_seat_capacity",
	POLICY_HEALTH_MEMBER_DETAILS ="policy_health_member_details",
	POLICY_HEALTH_MEMBER_DETAILS_ID ="policy_health_member_details_id",
	POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER ="policy_health_member_details_policy_no",
	POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME ="policy_health_member_details_insured_name",
	POLICY_HEALTH_MEMBER_DETAILS_UHID ="policy_health_member_details_uhid",
	POLICY_HEALTH_MEMBER_DETAILS_AGE ="policy_health_member_details_age",
	POLICY_HEALTH_MEMBER_DETAILS_GENDER ="policy_health_member_details_gender",
	POLICY_HEALTH_MEMBER_DETAILS_RELATIONSHIP ="policy_health_member_details_relationship",
	POLICY_HEALTH_MEMBER_DETAILS_SI ="policy_health_member_details_si",
	POLICY_HEALTH_MEMBER_DETAILS_BSI ="policy_health_member_details_bsi",
	POLICY_HEALTH_MEMBER_DETAILS_ADDRESS ="policy_health_member_details_address",
	POLICY_HEALTH_MEMBER_DETAILS_COMPANY_NAME ="policy_health_member_details_comapany_name",
	POLICY_HEALTH_MEMBER_DETAILS_DISPATCH_DATE ="policy_health_member_details_dispatch_date",
	POLICY_HEALTH_MEMBER_DETAILS_TRACKING_REF_NO ="policy_health_member_details_tracking_ref_no",
	POLICY_HEALTH_MEMBER_DETAILS_POLICY_TYPE ="policy_health_member_details_policy_type",
	POLICY_HEALTH_MEMBER_DETAILS_INSURED_ID ="policy_health_member_details_insured_id",
	REQUEST_DETAILS_MAIN_CATEGORY = "request_details_maincategory",
	REQUEST_DETAILS_MAIN_CATEGORY_ID ="request_details_maincategory_id",
	REQUEST_DETAILS_MAIN_CATEGORY_MASTER_ID ="request_details_maincategory_master_id",
	REQUEST_DETAILS_MAIN_CATEGORY_DESCRIPTION ="request_details_maincategory_description",
	REQUEST_DETAILS_PRODUCT_TYPE ="product_type",
	REQUEST_DETAILS_SUB_CATEGORY ="request_details_subcategory",
	REQUEST_DETAILS_SUB_CATEGORY_$ID ="request_details_subcategory_$id",
	REQUEST_DETAILS_SUB_CATEGORY_ID ="request_details_subcategory_id",
	REQUEST_DETAILS_SUB_CATEGORY_MASTER_ID ="request_details_subcategory_master_id",
	REQUEST_DETAILS_SUB_CATEGORY_DESCRIPTION ="request_details_subcategory_description",
	REQUEST_DETAILS_SUB_CATEGORY_INPUTFIELDDESCRIPTION ="request_details_subcategory_inputfielddescription",
	REQUEST_DETAILS_GENDER_LIST = "request_details_genderlist",
	REQUEST_DETAILS_GENDER_LIST_$ID ="request_details_genderlist_$id",
	REQUEST_DETAILS_GENDER_LIST_ID ="request_details_genderlist_id",
	REQUEST_DETAILS_GENDER_LIST_VALUE ="request_details_genderlist_value",
	REQUEST_DETAILS_PROPOSER_LIST ="request_details_proposerlist",
	REQUEST_DETAILS_PROPOSER_LIST_$ID ="request_details_proposerlist_$id",
	REQUEST_DETAILS_PROPOSER_LIST_ID ="request_details_proposerlist_id",
	REQUEST_DETAILS_PROPOSER_LIST_VALUE ="request_details_proposerlist_value";


	/**
	 * Yields "Create table logindetails ( id integer primary key autoincrement, loginToken text,
	 * loginValidTill text, loginAttemptStatus boolean, loginRemainingAttemptStatus integer);".
	 * With AUTOINCREMENT, SQLite never reuses an id from a deleted row. The declared type boolean
	 * gets NUMERIC affinity under SQLite's type rules.
	 */
	private static String CREATE_LOGIN_DETAILS = "Create table "
			+ LOGIN_DETAILS + " ( " + LOGIN_ID + " integer primary key autoincrement, "
			+ LOGIN_TOKEN + " text, " + LOGIN_VALID_TILL + " text, "
			+ LOGIN_ATTEMPT_STATUS + " boolean, " + LOGIN_REMAINING_ATTEMPT_STATUS + " integer);";

	/**
	 * Personal-info table with an autoincrement integer key and six text columns. Dates and ID
	 * numbers are kept as text, so SQLite applies no date or number checks to them.
	 */
	private static String CREATE_MY_INFO_DETAILS = "Create table "
			+ MY_INFO_DETAILS + " ( " + MY_INFO_ID + " integer primary key autoincrement, "
			+ MY_INFO_FIRST_NAME + " text, " + MY_INFO_MIDDLE_NAME + " text, "
			+ MY_INFO_LAST_NAME + " text, " + MY_INFO_DOB + " text, "
			+ MY_INFO_PAN_NUMBER + " text, " + MY_INFO_AADHAR + " text);";

	/**
	 * Keyed on product_type, so the table holds at most one row per product type, and a plain
	 * insert that repeats one violates the primary key. The declared type "string" matches none of
	 * SQLite's affinity keywords and so gets NUMERIC affinity, unlike the text columns.
	 */
	private static String CREATE_POLICY_USER_DETAILS = "Create table " + POLICY_USER_DETAILS + " ( "+ PRODUCT_TYPE +" string primary key, "
			+ POLICY_USER_ID +" text, "+POLICY_USER_FIRST_NAME +" text, "+POLICY_USER_MIDDLE_NAME +" text, "
			+POLICY_USER_LAST_NAME +" text, "+POLICY_USER_GENDER +" text, "+POLICY_USER_DOB +" text, "
			+POLICY_USER_NATIONALITY +" text, "+POLICY_USER_MARITAL_STATUS +" text);";

   /**
    * Keyed on the policy number, so there is one row per policy, and the same "string" declaration
    * gives that key NUMERIC affinity. The expiry and floater columns are declared boolean, while
    * the health-checkup request and mail-sent columns are declared integer.
    */
   private static String CREATE_POLICY_DETAILS = "Create table " + POLICY_DETAILS + " ( "+ POLICY_DETAILS_POLICY_NUMBER +" string primary key, "
			+ POLICY_DETAILS_ID +" text, "+PRODUCT_TYPE +" text, "+POLICY_DETAILS_POLICY_ID +" integer, "
			+POLICY_DETAILS_INSURED_NAME +" text, "+POLICY_DETAILS_PRODUCT_TYPE +" text, "+POLICY_DETAILS_VEHICLE_TYPE +" text, "
			+POLICY_DETAILS_POLICY_START_DATE +" text, "+POLICY_DETAILS_POLICY_END_DATE +" text, "+POLICY_DETAILS_POLICY_EXPIRED +" boolean, "
			+POLICY_DETAILS_POLICY_DAYS_TO_RENEWAL +" integer, "+POLICY_DETAILS_TPA_NAME +" text, "+POLICY_DETAILS_PROPOSER_NAME +" text, "
			+POLICY_DETAILS_PROPOSER_AGE +" integer, "+POLICY_DETAILS_PROPOSER_GENDER +" text, "
			+POLICY_DETAILS_PROPOSER_PHONE_NO +" text, "+POLICY_DETAILS_PROPOSER_EMAIL +" text, "
			+POLICY_DETAILS_PROPOSER_SI +" text, "+POLICY_DETAILS_PROPOSER_ADDRESS +" text, "
			+POLICY_DETAILS_POLICY_FLOATER +" boolean, "+POLICY_DETAILS_QR_CODE_URL +" text, "
			+POLICY_DETAILS_PRODUCT_CODE +" text, "+POLICY_DETAILS_IS_REQUEST_HEALTH_CHECKUP+" integer, "
			+POLICY_DETAILS_PDF_URL+" text, "+POLICY_DETAILS_IS_REQUEST_MAIL_SENT+" integer);";

	/**
	 * Has no primary key, so several vehicle rows may share a policy number and identical rows are
	 * accepted. The only link to policy_details is the matching policy_no text, with no constraint
	 * behind it. Every column, including year and capacities, is text.
	 */
	public static String CREATE_POLICY_MOTOR_VEHICLE_DETAILS = "Create table " + POLICY_MOTOR_VEHICLE_DETAILS + " ( "+ POLICY_MOTOR_VEHICLE_DETAILS_ID +" text, "
			+ POLICY_MOTOR_VEHICLE_DETAILS_POLICY_NUMBER +" text, "+POLICY_MOTOR_VEHICLE_DETAILS_REGISTRATION_NUMBER +" text, "+POLICY_MOTOR_VEHICLE_DETAILS_ENGINE_NUMBER +" text, "
			+POLICY_MOTOR_VEHICLE_DETAILS_CHASSIS_NUMBER +" text, "+POLICY_MOTOR_VEHICLE_DETAILS_YEAR_OF_MANUFACTURE +" text, "+POLICY_MOTOR_VEHICLE_DETAILS_MAKE +" text, "
			+POLICY_MOTOR_VEHICLE_DETAILS_MODEL +" text, "+POLICY_MOTOR_VEHICLE_DETAILS_CUBE_CAPACITY +" text, "
			+POLICY_MOTOR_VEHICLE_DETAILS_SEAT_CAPACITY +" text);";

   /**
    * Same shape as the motor table: no key, and all columns are text, including age and sums. A
    * member row is tied to a policy only by its policy_no value.
    */
   public static String CREATE_POLICY_HEALTH_MEMBER_DETAILS = "Create table " + POLICY_HEALTH_MEMBER_DETAILS + " ( "+ POLICY_HEALTH_MEMBER_DETAILS_ID +" text, "
			+ POLICY_HEALTH_MEMBER_DETAILS_POLICY_NUMBER +" text, "+POLICY_HEALTH_MEMBER_DETAILS_INSURED_NAME +" text, "+POLICY_HEALTH_MEMBER_DETAILS_UHID +" text, "
			+POLICY_HEALTH_MEMBER_DETAILS_AGE +" text, "+POLICY_HEALTH_MEMBER_DETAILS_GENDER +" text, "+POLICY_HEALTH_MEMBER_DETAILS_RELATIONSHIP +" text, "
			+POLICY_HEALTH_MEMBER_DETAILS_SI +" text, "+POLICY_HEALTH_MEMBER_DETAILS_BSI +" text, "
			+POLICY_HEALTH_MEMBER_DETAILS_ADDRESS +" text, "+POLICY_HEALTH_MEMBER_DETAILS_COMPANY_NAME +" text, "+POLICY_HEALTH_MEMBER_DETAILS_DISPATCH_DATE +" text, "
			+POLICY_HEALTH_MEMBER_DETAILS_TRACKING_REF_NO +" text, "+POLICY_HEALTH_MEMBER_DETAILS_POLICY_TYPE +" text, "
			+POLICY_HEALTH_MEMBER_DETAILS_INSURED_ID +" text);";

 /**
  * Main request categories with a product_type column. Neither id nor master id is unique, so
  * inserting the same category twice keeps both rows.
  */
 public static String CREATE_REQUEST_DETAILS_MAIN_CATEGORY = "Create table " + REQUEST_DETAILS_MAIN_CATEGORY+ " ( "+ REQUEST_DETAILS_MAIN_CATEGORY_ID +" integer, "
			+REQUEST_DETAILS_MAIN_CATEGORY_MASTER_ID +" integer, "+REQUEST_DETAILS_MAIN_CATEGORY_DESCRIPTION +" text, "
			+REQUEST_DETAILS_PRODUCT_TYPE +" text);";

/**
 * Subcategories carry both an integer $id and an integer id column, plus product_type, the same
 * column name the main-category table uses.
 */
public static String CREATE_REQUEST_DETAILS_SUB_CATEGORY = "Create table " + REQUEST_DETAILS_SUB_CATEGORY+ " ( "+ REQUEST_DETAILS_SUB_CATEGORY_$ID +" integer , "
		+REQUEST_DETAILS_SUB_CATEGORY_ID +" integer, "+REQUEST_DETAILS_SUB_CATEGORY_MASTER_ID +" integer, "
		+REQUEST_DETAILS_SUB_CATEGORY_DESCRIPTION +" text, "+REQUEST_DETAILS_SUB_CATEGORY_INPUTFIELDDESCRIPTION +" text, "
		+REQUEST_DETAILS_PRODUCT_TYPE +" text);";

/**
 * Gender options, with a text $id (the subcategory table declares its $id as integer), an integer
 * id and a text value.
 */
public static String CREATE_REQUEST_DETAILS_GENDER_LIST = "Create table " + REQUEST_DETAILS_GENDER_LIST+ " ( "+ REQUEST_DETAILS_GENDER_LIST_$ID +" text , "
		+REQUEST_DETAILS_GENDER_LIST_ID +" integer, "+REQUEST_DETAILS_GENDER_LIST_VALUE +" text);";

/**
 * Proposer options, laid out exactly like the gender list: text $id, integer id, text value.
 */
public static String CREATE_REQUEST_DETAILS_PROPOSER_LIST = "Create table " + REQUEST_DETAILS_PROPOSER_LIST+ " ( "+ REQUEST_DETAILS_PROPOSER_LIST_$ID +" text , "
		+REQUEST_DETAILS_PROPOSER_LIST_ID +" integer, "+REQUEST_DETAILS_PROPOSER_LIST_VALUE +" text);";

	/**
	 * Notification table and its five columns, all of which CREATE_NOTIFICATION declares TEXT,
	 * including the time and the read flag.
	 */
	public static String NOTIFICATION = "notification",
			NOTIFICATION_ID = "notification_id",
			NOTIFICATION_TITLE = "notification_title",
			NOTIFICATION_MESSAGE = "notification_message",
			NOTIFICATION_TIME = "notification_time",
			NOTIFICATION_READ ="notification_read";

    /**
     * Keyed on the text notification_id, so a second insert with an id already stored violates the
     * primary key. The lowercase "create table" keyword makes no difference to SQLite.
     */
    public static String CREATE_NOTIFICATION = "create table "
			+ NOTIFICATION + "(" + NOTIFICATION_ID
			+ " TEXT primary key, " + NOTIFICATION_TITLE + " TEXT, "
			+ NOTIFICATION_MESSAGE + " TEXT, " + NOTIFICATION_TIME + " TEXT, " + NOTIFICATION_READ+" TEXT );";

	/**
	 * City lookup table; each row pairs a city code and description with its state code and
	 * description.
	 */
	public static String  CITY_TABLE ="city_table",
			CITY_ID ="city_id",
	        CITY_CODE = "city_code", 
			CITY_DESCRIPTION = "city_description", 
			STATE_CODE = "state_code",
			STATE_DESCRIPTION = "state_description";

	/**
	 * Keyed on the text city_id. State values repeat on every city row rather than living in a
	 * separate table.
	 */
	public static String CREATE_CITY = "create table "
			+ CITY_TABLE + "(" + CITY_ID
			+ " TEXT primary key, " + CITY_CODE + " TEXT, "
			+ CITY_DESCRIPTION + " TEXT, " + STATE_CODE + " TEXT, " + STATE_DESCRIPTION +" TEXT);";
	
	
	/**
	 * Building a DBHelper only calls getDBInstance with the context and this callback. Nothing in
	 * this class invokes TableCreator, so the statements reach addTableCreateStatement only when
	 * DBHelperManager calls back.
	 */
	public DBHelper(Context context) {
		DBHelperManager.getDBInstance(context,
				new DBHelperManager.TableCreatorInterface() {

					@Override
					public void TableCreator() {
						// Queues the twelve CREATE strings with one call each. A string defined
						// above but left out of this list would be built yet never handed to
						// DBHelperManager.
						DBHelperManager
								.addTableCreateStatement(CREATE_LOGIN_DETAILS);
						DBHelperManager
								.addTableCreateStatement(CREATE_MY_INFO_DETAILS);
						DBHelperManager
								.addTableCreateStatement(CREATE_POLICY_USER_DETAILS);
						DBHelperManager
								.addTableCreateStatement(CREATE_POLICY_DETAILS);
						DBHelperManager
								.addTableCreateStatement(CREATE_POLICY_MOTOR_VEHICLE_DETAILS);
						DBHelperManager
								.addTableCreateStatement(CREATE_POLICY_HEALTH_MEMBER_DETAILS);
						DBHelperManager
								.addTableCreateStatement(CREATE_REQUEST_DETAILS_MAIN_CATEGORY);
						DBHelperManager
								.addTableCreateStatement(CREATE_REQUEST_DETAILS_SUB_CATEGORY);
						DBHelperManager
								.addTableCreateStatement(CREATE_REQUEST_DETAILS_GENDER_LIST);
						DBHelperManager
								.addTableCreateStatement(CREATE_REQUEST_DETAILS_PROPOSER_LIST);
						DBHelperManager
								.addTableCreateStatement(CREATE_NOTIFICATION);

						// CREATE_CITY is queued last. No statement references another table, so
						// the order here does not affect whether creation succeeds.
						DBHelperManager
								.addTableCreateStatement(CREATE_CITY);
					}
				});
	}

}
