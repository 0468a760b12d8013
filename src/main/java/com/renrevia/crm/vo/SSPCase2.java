/*
 * Holds one case record as a mutable bean: fixed fields for identifiers, timestamps, account,
 * contact, classification, ownership, attachments and notes, plus numbered custom-field slots
 * grouped by value type, and an ordered name-to-value map for fields looked up by name. Every
 * method only reads or replaces a stored reference, or reads from or writes to the map, with no
 * validation, conversion or copying. Fields start as null and the map starts empty until a caller
 * fills them. The typed slots and the map are separate stores that no method keeps in step, so a
 * value written to one is never visible through the other. No call order is required; a getter
 * called before its setter returns null.
 */
package com.renrevia.crm.vo;

import crmondemand.ws.servicerequest.Attachment;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * No constructor is declared, so the implicit no-argument one is used and builds an instance whose
 * only non-null field is the empty map.
 */
public class SSPCase2 {
	/**
	 * Both this and serviceRequestId hold free-form strings; nothing here links, derives or
	 * compares them, so a caller that needs both must set each one itself.
	 */
	private String id;
    private String serviceRequestId;
	/**
	 * Calendar values are stored by reference, so a caller that later changes the Calendar it
	 * passed in also changes what this object reports.
	 */
	private Calendar createdDate;
	/**
	 * No method updates this automatically when another setter runs; it changes only through
	 * setModifiedDate.
	 */
	private Calendar modifiedDate;
	private String accountName;
	private String accountId;
	private String accountLocation;
	private String category1;
	private String category2;
	private String category3;
	private String area;
	private String cause;
	private String source;
	/**
	 * Stays null until set; the class never sets it from status, so a closed status and a null
	 * closed time can exist together.
	 */
	private Calendar closedTime;
	private String contactEmail;
	private String contactFirstName;
	/**
	 * Kept apart from contactFirstName and contactLastName and never built from them, so changing
	 * either part leaves this value as it was.
	 */
	private String contactFullName;
	private String contactId;
	private String contactLastName;
	private String createdByName;
	private String subject;
	private String description;
	/**
	 * ownerId and owner are independent fields; setting one does not look up or clear the other.
	 */
	private String ownerId;
	private String owner;
	/**
	 * The field name starts with capital letters, which is why its setter assigns it without a
	 * this qualifier.
	 */
	private String SRNumber;
	private String status;
	private String priority;
	/**
	 * Holds the array reference as given, so null (never set) and an empty array (set with no
	 * items) remain distinct states for callers to check.
	 */
	private Attachment[] attachments;
    /**
     * Like attachments, the array of SSPActivity notes is kept by reference and may be null when
     * no notes were set.
     */
    private SSPActivity[] notes;
	
	//SSP Custom Fields
	private String optionalshorttext1;
	/**
	 * Each custom group below is a fixed run of numbered slots; adding a slot means adding a field
	 * plus its getter and setter, since nothing indexes these fields by number.
	 */
	private String optionalshorttext2;
	private String optionalshorttext3;
	private String optionalshorttext4;
	private String optionalshorttext5;
	private String optionalshorttext6;
	private String optionalshorttext7;
	private String optionalshorttext8;
	private String optionalshorttext9;
	private String optionalshorttext10;
	private String optionalshorttext11;
	private String optionalshorttext12;
	private String optionalshorttext13;
	private String optionalshorttext14;
	private String optionalshorttext15;
	/**
	 * The long-text slots are plain Strings like the short-text ones; the class enforces no length
	 * difference between the two groups.
	 */
	private String optionallongtext1;
	private String optionallongtext2;
	private String optionallongtext3;
	private String optionallongtext4;
	private String optionallongtext5;
	private String optionallongtext6;
	private String optionallongtext7;
	private String optionallongtext8;
	private String optionallongtext9;
	private String optionallongtext10;
	private String optionallongtext11;
	private String optionallongtext12;
	private String optionallongtext13;
	private String optionallongtext14;
	private String optionallongtext15;
	/**
	 * BigDecimal keeps the exact decimal value and scale it was given, so 1.50 and 1.5 are stored
	 * as the values the caller passed.
	 */
	private BigDecimal optionalNumber1;
	private BigDecimal optionalNumber2;
	private BigDecimal optionalNumber3;
	private BigDecimal optionalNumber4;
	private BigDecimal optionalNumber5;
	private BigDecimal optionalNumber6;
	private BigDecimal optionalNumber7;
	private BigDecimal optionalNumber8;
	private BigDecimal optionalNumber9;
	private BigDecimal optionalNumber10;
	private BigDecimal optionalNumber11;
	private BigDecimal optionalNumber12;
	private BigDecimal optionalNumber13;
	private BigDecimal optionalNumber14;
	private BigDecimal optionalNumber15;
	/**
	 * Boxed Integer allows null for an unset slot; the getter can return null, which a caller
	 * unboxing into an int would turn into a NullPointerException.
	 */
	private Integer optionalInteger1;
	private Integer optionalInteger2;
	private Integer optionalInteger3;
	private Integer optionalInteger4;
	private Integer optionalInteger5;
	private Integer optionalInteger6;
	private Integer optionalInteger7;
	private Integer optionalInteger8;
	private Integer optionalInteger9;
	private Integer optionalInteger10;
	private Integer optionalInteger11;
	private Integer optionalInteger12;
	private Integer optionalInteger13;
	private Integer optionalInteger14;
	private Integer optionalInteger15;
	/**
	 * This group has 30 slots, twice the 15 of every other custom group, so loops or mappings
	 * written per group must not assume one shared count.
	 */
	private String optionalPicklist1;
	private String optionalPicklist2;
	private String optionalPicklist3;
	private String optionalPicklist4;
	private String optionalPicklist5;
	private String optionalPicklist6;
	private String optionalPicklist7;
	private String optionalPicklist8;
	private String optionalPicklist9;
	private String optionalPicklist10;
	private String optionalPicklist11;
	private String optionalPicklist12;
	private String optionalPicklist13;
	private String optionalPicklist14;
	private String optionalPicklist15;
	private String optionalPicklist16;
	private String optionalPicklist17;
	private String optionalPicklist18;
	private String optionalPicklist19;
	private String optionalPicklist20;
	private String optionalPicklist21;
	private String optionalPicklist22;
	private String optionalPicklist23;
	private String optionalPicklist24;
	private String optionalPicklist25;
	private String optionalPicklist26;
	private String optionalPicklist27;
	private String optionalPicklist28;
	private String optionalPicklist29;
	private String optionalPicklist30;
	/**
	 * Percent values are kept as passed with no scaling or range check: storing 12.5 returns 12.5
	 * and storing 0.125 returns 0.125.
	 */
	private BigDecimal optionalPercent1;
	private BigDecimal optionalPercent2;
	private BigDecimal optionalPercent3;
	private BigDecimal optionalPercent4;
	private BigDecimal optionalPercent5;
	private BigDecimal optionalPercent6;
	private BigDecimal optionalPercent7;
	private BigDecimal optionalPercent8;
	private BigDecimal optionalPercent9;
	private BigDecimal optionalPercent10;
	private BigDecimal optionalPercent11;
	private BigDecimal optionalPercent12;
	private BigDecimal optionalPercent13;
	private BigDecimal optionalPercent14;
	private BigDecimal optionalPercent15;

	/**
	 * The date slots use Calendar like the date-time slots, and nothing clears the time-of-day
	 * fields, so any time part the caller supplied is kept.
	 */
	private Calendar optionalDate1;
	private Calendar optionalDate2;
	private Calendar optionalDate3;
	private Calendar optionalDate4;
	private Calendar optionalDate5;
	private Calendar optionalDate6;
	private Calendar optionalDate7;
	private Calendar optionalDate8;
	private Calendar optionalDate9;
	private Calendar optionalDate10;
	private Calendar optionalDate11;
	private Calendar optionalDate12;
	private Calendar optionalDate13;
	private Calendar optionalDate14;
	private Calendar optionalDate15;

	/**
	 * Typed the same as the date slots; the two groups differ only in which field a value is
	 * stored in.
	 */
	private Calendar optionalDateTime1;
	private Calendar optionalDateTime2;
	private Calendar optionalDateTime3;
	private Calendar optionalDateTime4;
	private Calendar optionalDateTime5;
	private Calendar optionalDateTime6;
	private Calendar optionalDateTime7;
	private Calendar optionalDateTime8;
	private Calendar optionalDateTime9;
	private Calendar optionalDateTime10;
	private Calendar optionalDateTime11;
	private Calendar optionalDateTime12;
	private Calendar optionalDateTime13;
	private Calendar optionalDateTime14;
	private Calendar optionalDateTime15;
	/**
	 * A LinkedHashMap keeps entries in first-insertion order, so iterating over the map returns
	 * fields in the order their names were first put in; the initializer ensures the map methods
	 * below work on a new instance without a prior set call.
	 */
	private Map<String,String> fieldNameValueMap = new LinkedHashMap<String, String>();

	/**
	 * Returns whatever was last passed to setId, or null if nothing was.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Independent of getId; the two values can differ or be null separately.
	 */
	public String getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(String serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	/**
	 * Returns the stored Calendar itself rather than a copy, so calling a mutator such as add on
	 * the result changes this case's created date.
	 */
	public Calendar getCreatedDate() {
		return createdDate;
	}
	/**
	 * Stores the reference as given; passing null clears the value.
	 */
	public void setCreatedDate(Calendar createdDate) {
		this.createdDate = createdDate;
	}
	/**
	 * Shares the returned-reference behaviour of getCreatedDate, so a caller that wants to adjust
	 * the value should clone it first.
	 */
	public Calendar getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(Calendar modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getAccountLocation() {
		return accountLocation;
	}
	public void setAccountLocation(String accountLocation) {
		this.accountLocation = accountLocation;
	}
	public String getCategory1() {
		return category1;
	}
	public void setCategory1(String category1) {
		this.category1 = category1;
	}
	public String getCategory2() {
		return category2;
	}
	public void setCategory2(String category2) {
		this.category2 = category2;
	}
	public String getCategory3() {
		return category3;
	}
	public void setCategory3(String category3) {
		this.category3 = category3;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * Null means no closed time was set; callers formatting it must check for null first.
	 */
	public Calendar getClosedTime() {
		return closedTime;
	}
	/**
	 * Accepts any Calendar, including one earlier than createdDate, since no ordering between the
	 * timestamps is checked.
	 */
	public void setClosedTime(Calendar closedTime) {
		this.closedTime = closedTime;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getContactFirstName() {
		return contactFirstName;
	}
	public void setContactFirstName(String contactFirstName) {
		this.contactFirstName = contactFirstName;
	}
	/**
	 * Returns only what setContactFullName stored; it does not join the first and last names.
	 */
	public String getContactFullName() {
		return contactFullName;
	}
	public void setContactFullName(String contactFullName) {
		this.contactFullName = contactFullName;
	}
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public String getContactLastName() {
		return contactLastName;
	}
	public void setContactLastName(String contactLastName) {
		this.contactLastName = contactLastName;
	}
	public String getCreatedByName() {
		return createdByName;
	}
	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	/**
	 * The getter keeps the capitalised field name in its method name, giving the property name
	 * used with getSRNumber and setSRNumber.
	 */
	public String getSRNumber() {
		return SRNumber;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the
	 * unqualified assignment reaches the field; renaming the parameter to SRNumber would make this
	 * line assign the parameter to itself and leave the field unchanged.
	 */
	public void setSRNumber(String sRNumber) {
		SRNumber = sRNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	/**
	 * Returns the stored array, so writing an element of the result replaces that attachment
	 * inside this case as well.
	 */
	public Attachment[] getAttachments() {
		return attachments;
	}
	/**
	 * Keeps the caller's array rather than copying it; the caller and this object then share one
	 * array.
	 */
	public void setAttachments(Attachment[] attachments) {
		this.attachments = attachments;
	}
    /**
     * Returns the stored notes array directly, or null if setNotes was never called.
     */
    public SSPActivity[] getNotes() {
        return notes;
    }
    /**
     * Replaces the whole array reference; there is no method that appends a single note.
     */
    public void setNotes(SSPActivity[] notes) {
        this.notes = notes;
    }
	/**
	 * Returns the live map, so puts and removes made through the result change what getFieldValue
	 * returns afterwards.
	 */
	public Map<String, String> getFieldNameValueMap() {
		return fieldNameValueMap;
	}
	/**
	 * Replaces the map with the caller's instance, which from then on is shared. A map of another
	 * type drops the insertion-order iteration, and a null argument makes the next getFieldValue
	 * or setFieldNameValue call throw a NullPointerException.
	 */
	public void setFieldNameValueMap(Map<String, String> fieldNameValueMap) {
		this.fieldNameValueMap = fieldNameValueMap;
	}
	
	/**
	 * Returns null both for a name never put in and for a name mapped to null, so a caller cannot
	 * tell these apart from the result; for example, after setFieldNameValue("a", "1"),
	 * getFieldValue("b") returns null.
	 */
	public String getFieldValue(String fieldName) {
		return fieldNameValueMap.get(fieldName);
	}
	
	/**
	 * A repeated name overwrites the earlier value but keeps its original position: putting a=1,
	 * b=2, then a=3 iterates as a=3, b=2. Only the map is changed; the typed fields are not
	 * touched.
	 */
	public void setFieldNameValue(String fieldName,String fieldValue) {
		fieldNameValueMap.put(fieldName, fieldValue);
	}

	//Start of Custom Fields Region
	/* OptionalShortText Custom Fields */
	public String getOptionalshorttext1() {
		// Returns the first short-text slot, or null if unset; this pattern repeats without
		// variation for all 15 short-text slots.
		return optionalshorttext1;
	}

	/**
	 * Stores the value with no trimming or length limit, and does not mirror it into
	 * fieldNameValueMap.
	 */
	public void setOptionalshorttext1(String optionalshorttext1) {
		this.optionalshorttext1 = optionalshorttext1;
	}

	public String getOptionalshorttext2() {
		return optionalshorttext2;
	}

	public void setOptionalshorttext2(String optionalshorttext2) {
		this.optionalshorttext2 = optionalshorttext2;
	}

	public String getOptionalshorttext3() {
		return optionalshorttext3;
	}

	public void setOptionalshorttext3(String optionalshorttext3) {
		this.optionalshorttext3 = optionalshorttext3;
	}

	public String getOptionalshorttext4() {
		return optionalshorttext4;
	}

	public void setOptionalshorttext4(String optionalshorttext4) {
		this.optionalshorttext4 = optionalshorttext4;
	}

	public String getOptionalshorttext5() {
		return optionalshorttext5;
	}

	public void setOptionalshorttext5(String optionalshorttext5) {
		this.optionalshorttext5 = optionalshorttext5;
	}

	public String getOptionalshorttext6() {
		return optionalshorttext6;
	}

	public void setOptionalshorttext6(String optionalshorttext6) {
		this.optionalshorttext6 = optionalshorttext6;
	}

	public String getOptionalshorttext7() {
		return optionalshorttext7;
	}

	public void setOptionalshorttext7(String optionalshorttext7) {
		this.optionalshorttext7 = optionalshorttext7;
	}

	public String getOptionalshorttext8() {
		return optionalshorttext8;
	}

	public void setOptionalshorttext8(String optionalshorttext8) {
		this.optionalshorttext8 = optionalshorttext8;
	}

	public String getOptionalshorttext9() {
		return optionalshorttext9;
	}

	public void setOptionalshorttext9(String optionalshorttext9) {
		this.optionalshorttext9 = optionalshorttext9;
	}

	public String getOptionalshorttext10() {
		return optionalshorttext10;
	}

	public void setOptionalshorttext10(String optionalshorttext10) {
		this.optionalshorttext10 = optionalshorttext10;
	}

	public String getOptionalshorttext11() {
		return optionalshorttext11;
	}

	public void setOptionalshorttext11(String optionalshorttext11) {
		this.optionalshorttext11 = optionalshorttext11;
	}

	public String getOptionalshorttext12() {
		return optionalshorttext12;
	}

	public void setOptionalshorttext12(String optionalshorttext12) {
		this.optionalshorttext12 = optionalshorttext12;
	}

	public String getOptionalshorttext13() {
		return optionalshorttext13;
	}

	public void setOptionalshorttext13(String optionalshorttext13) {
		this.optionalshorttext13 = optionalshorttext13;
	}

	public String getOptionalshorttext14() {
		return optionalshorttext14;
	}

	public void setOptionalshorttext14(String optionalshorttext14) {
		this.optionalshorttext14 = optionalshorttext14;
	}

	public String getOptionalshorttext15() {
		return optionalshorttext15;
	}

	public void setOptionalshorttext15(String optionalshorttext15) {
		// Last of the 15 short-text setters; a sixteenth slot would need its own field and
		// accessor pair.
		this.optionalshorttext15 = optionalshorttext15;
	}

	/* OptionalLongText Custom Fields */
	public String getOptionallongtext1() {
		// Long-text getters return stored Strings unchanged, with null for unset slots.
		return optionallongtext1;
	}

	public void setOptionallongtext1(String optionallongtext1) {
		// Accepts any String, including an empty one, which stays distinct from null.
		this.optionallongtext1 = optionallongtext1;
	}

	public String getOptionallongtext2() {
		return optionallongtext2;
	}

	public void setOptionallongtext2(String optionallongtext2) {
		this.optionallongtext2 = optionallongtext2;
	}

	public String getOptionallongtext3() {
		return optionallongtext3;
	}

	public void setOptionallongtext3(String optionallongtext3) {
		this.optionallongtext3 = optionallongtext3;
	}

	public String getOptionallongtext4() {
		return optionallongtext4;
	}

	public void setOptionallongtext4(String optionallongtext4) {
		this.optionallongtext4 = optionallongtext4;
	}

	public String getOptionallongtext5() {
		return optionallongtext5;
	}

	public void setOptionallongtext5(String optionallongtext5) {
		this.optionallongtext5 = optionallongtext5;
	}

	public String getOptionallongtext6() {
		return optionallongtext6;
	}

	public void setOptionallongtext6(String optionallongtext6) {
		this.optionallongtext6 = optionallongtext6;
	}

	public String getOptionallongtext7() {
		return optionallongtext7;
	}

	public void setOptionallongtext7(String optionallongtext7) {
		this.optionallongtext7 = optionallongtext7;
	}

	public String getOptionallongtext8() {
		return optionallongtext8;
	}

	public void setOptionallongtext8(String optionallongtext8) {
		this.optionallongtext8 = optionallongtext8;
	}

	public String getOptionallongtext9() {
		return optionallongtext9;
	}

	public void setOptionallongtext9(String optionallongtext9) {
		this.optionallongtext9 = optionallongtext9;
	}

	public String getOptionallongtext10() {
		return optionallongtext10;
	}

	public void setOptionallongtext10(String optionallongtext10) {
		this.optionallongtext10 = optionallongtext10;
	}

	public String getOptionallongtext11() {
		return optionallongtext11;
	}

	public void setOptionallongtext11(String optionallongtext11) {
		this.optionallongtext11 = optionallongtext11;
	}

	public String getOptionallongtext12() {
		return optionallongtext12;
	}

	public void setOptionallongtext12(String optionallongtext12) {
		this.optionallongtext12 = optionallongtext12;
	}

	public String getOptionallongtext13() {
		return optionallongtext13;
	}

	public void setOptionallongtext13(String optionallongtext13) {
		this.optionallongtext13 = optionallongtext13;
	}

	public String getOptionallongtext14() {
		return optionallongtext14;
	}

	public void setOptionallongtext14(String optionallongtext14) {
		this.optionallongtext14 = optionallongtext14;
	}

	public String getOptionallongtext15() {
		return optionallongtext15;
	}

	public void setOptionallongtext15(String optionallongtext15) {
		this.optionallongtext15 = optionallongtext15;
	}

	/* Optional Number Custom Fields */
	public BigDecimal getOptionalNumber1() {
		// Returns the stored BigDecimal; since BigDecimal is immutable, callers cannot change this
		// case's value through the result.
		return optionalNumber1;
	}

	public void setOptionalNumber1(BigDecimal optionalNumber1) {
		// Stores the reference as given; null marks the slot as unset.
		this.optionalNumber1 = optionalNumber1;
	}

	public BigDecimal getOptionalNumber2() {
		return optionalNumber2;
	}

	public void setOptionalNumber2(BigDecimal optionalNumber2) {
		this.optionalNumber2 = optionalNumber2;
	}

	public BigDecimal getOptionalNumber3() {
		return optionalNumber3;
	}

	public void setOptionalNumber3(BigDecimal optionalNumber3) {
		this.optionalNumber3 = optionalNumber3;
	}

	public BigDecimal getOptionalNumber4() {
		return optionalNumber4;
	}

	public void setOptionalNumber4(BigDecimal optionalNumber4) {
		this.optionalNumber4 = optionalNumber4;
	}

	public BigDecimal getOptionalNumber5() {
		return optionalNumber5;
	}

	public void setOptionalNumber5(BigDecimal optionalNumber5) {
		this.optionalNumber5 = optionalNumber5;
	}

	public BigDecimal getOptionalNumber6() {
		return optionalNumber6;
	}

	public void setOptionalNumber6(BigDecimal optionalNumber6) {
		this.optionalNumber6 = optionalNumber6;
	}

	public BigDecimal getOptionalNumber7() {
		return optionalNumber7;
	}

	public void setOptionalNumber7(BigDecimal optionalNumber7) {
		this.optionalNumber7 = optionalNumber7;
	}

	public BigDecimal getOptionalNumber8() {
		return optionalNumber8;
	}

	public void setOptionalNumber8(BigDecimal optionalNumber8) {
		this.optionalNumber8 = optionalNumber8;
	}

	public BigDecimal getOptionalNumber9() {
		return optionalNumber9;
	}

	public void setOptionalNumber9(BigDecimal optionalNumber9) {
		this.optionalNumber9 = optionalNumber9;
	}

	public BigDecimal getOptionalNumber10() {
		return optionalNumber10;
	}

	public void setOptionalNumber10(BigDecimal optionalNumber10) {
		this.optionalNumber10 = optionalNumber10;
	}

	public BigDecimal getOptionalNumber11() {
		return optionalNumber11;
	}

	public void setOptionalNumber11(BigDecimal optionalNumber11) {
		this.optionalNumber11 = optionalNumber11;
	}

	public BigDecimal getOptionalNumber12() {
		return optionalNumber12;
	}

	public void setOptionalNumber12(BigDecimal optionalNumber12) {
		this.optionalNumber12 = optionalNumber12;
	}

	public BigDecimal getOptionalNumber13() {
		return optionalNumber13;
	}

	public void setOptionalNumber13(BigDecimal optionalNumber13) {
		this.optionalNumber13 = optionalNumber13;
	}

	public BigDecimal getOptionalNumber14() {
		return optionalNumber14;
	}

	public void setOptionalNumber14(BigDecimal optionalNumber14) {
		this.optionalNumber14 = optionalNumber14;
	}

	public BigDecimal getOptionalNumber15() {
		return optionalNumber15;
	}

	public void setOptionalNumber15(BigDecimal optionalNumber15) {
		this.optionalNumber15 = optionalNumber15;
	}

	/* Optional Integer Custom Fields */
	public Integer getOptionalInteger1() {
		// May return null; autounboxing such as int n = getOptionalInteger1() throws a
		// NullPointerException when the slot is unset.
		return optionalInteger1;
	}

	public void setOptionalInteger1(Integer optionalInteger1) {
		// Boxed parameter, so null can be passed to clear the slot, which a primitive int
		// parameter would not allow.
		this.optionalInteger1 = optionalInteger1;
	}

	public Integer getOptionalInteger2() {
		return optionalInteger2;
	}

	public void setOptionalInteger2(Integer optionalInteger2) {
		this.optionalInteger2 = optionalInteger2;
	}

	public Integer getOptionalInteger3() {
		return optionalInteger3;
	}

	public void setOptionalInteger3(Integer optionalInteger3) {
		this.optionalInteger3 = optionalInteger3;
	}

	public Integer getOptionalInteger4() {
		return optionalInteger4;
	}

	public void setOptionalInteger4(Integer optionalInteger4) {
		this.optionalInteger4 = optionalInteger4;
	}

	public Integer getOptionalInteger5() {
		return optionalInteger5;
	}

	public void setOptionalInteger5(Integer optionalInteger5) {
		this.optionalInteger5 = optionalInteger5;
	}

	public Integer getOptionalInteger6() {
		return optionalInteger6;
	}

	public void setOptionalInteger6(Integer optionalInteger6) {
		this.optionalInteger6 = optionalInteger6;
	}

	public Integer getOptionalInteger7() {
		return optionalInteger7;
	}

	public void setOptionalInteger7(Integer optionalInteger7) {
		this.optionalInteger7 = optionalInteger7;
	}

	public Integer getOptionalInteger8() {
		return optionalInteger8;
	}

	public void setOptionalInteger8(Integer optionalInteger8) {
		this.optionalInteger8 = optionalInteger8;
	}

	public Integer getOptionalInteger9() {
		return optionalInteger9;
	}

	public void setOptionalInteger9(Integer optionalInteger9) {
		this.optionalInteger9 = optionalInteger9;
	}

	public Integer getOptionalInteger10() {
		return optionalInteger10;
	}

	public void setOptionalInteger10(Integer optionalInteger10) {
		this.optionalInteger10 = optionalInteger10;
	}

	public Integer getOptionalInteger11() {
		return optionalInteger11;
	}

	public void setOptionalInteger11(Integer optionalInteger11) {
		this.optionalInteger11 = optionalInteger11;
	}

	public Integer getOptionalInteger12() {
		return optionalInteger12;
	}

	public void setOptionalInteger12(Integer optionalInteger12) {
		this.optionalInteger12 = optionalInteger12;
	}

	public Integer getOptionalInteger13() {
		return optionalInteger13;
	}

	public void setOptionalInteger13(Integer optionalInteger13) {
		this.optionalInteger13 = optionalInteger13;
	}

	public Integer getOptionalInteger14() {
		return optionalInteger14;
	}

	public void setOptionalInteger14(Integer optionalInteger14) {
		this.optionalInteger14 = optionalInteger14;
	}

	public Integer getOptionalInteger15() {
		return optionalInteger15;
	}

	public void setOptionalInteger15(Integer optionalInteger15) {
		this.optionalInteger15 = optionalInteger15;
	}

	/* Optional Picklist Custom Fields */
	public String getOptionalPicklist1() {
		// Returns the raw stored text; the class keeps no list of allowed picklist values.
		return optionalPicklist1;
	}

	public void setOptionalPicklist1(String optionalPicklist1) {
		// Stores any String without checking it against a set of choices, so an unknown value is
		// kept as given.
		this.optionalPicklist1 = optionalPicklist1;
	}

	public String getOptionalPicklist2() {
		return optionalPicklist2;
	}

	public void setOptionalPicklist2(String optionalPicklist2) {
		this.optionalPicklist2 = optionalPicklist2;
	}

	public String getOptionalPicklist3() {
		return optionalPicklist3;
	}

	public void setOptionalPicklist3(String optionalPicklist3) {
		this.optionalPicklist3 = optionalPicklist3;
	}

	public String getOptionalPicklist4() {
		return optionalPicklist4;
	}

	public void setOptionalPicklist4(String optionalPicklist4) {
		this.optionalPicklist4 = optionalPicklist4;
	}

	public String getOptionalPicklist5() {
		return optionalPicklist5;
	}

	public void setOptionalPicklist5(String optionalPicklist5) {
		this.optionalPicklist5 = optionalPicklist5;
	}

	public String getOptionalPicklist6() {
		return optionalPicklist6;
	}

	public void setOptionalPicklist6(String optionalPicklist6) {
		this.optionalPicklist6 = optionalPicklist6;
	}

	public String getOptionalPicklist7() {
		return optionalPicklist7;
	}

	public void setOptionalPicklist7(String optionalPicklist7) {
		this.optionalPicklist7 = optionalPicklist7;
	}

	public String getOptionalPicklist8() {
		return optionalPicklist8;
	}

	public void setOptionalPicklist8(String optionalPicklist8) {
		this.optionalPicklist8 = optionalPicklist8;
	}

	public String getOptionalPicklist9() {
		return optionalPicklist9;
	}

	public void setOptionalPicklist9(String optionalPicklist9) {
		this.optionalPicklist9 = optionalPicklist9;
	}

	public String getOptionalPicklist10() {
		return optionalPicklist10;
	}

	public void setOptionalPicklist10(String optionalPicklist10) {
		this.optionalPicklist10 = optionalPicklist10;
	}

	public String getOptionalPicklist11() {
		return optionalPicklist11;
	}

	public void setOptionalPicklist11(String optionalPicklist11) {
		this.optionalPicklist11 = optionalPicklist11;
	}

	public String getOptionalPicklist12() {
		return optionalPicklist12;
	}

	public void setOptionalPicklist12(String optionalPicklist12) {
		this.optionalPicklist12 = optionalPicklist12;
	}

	public String getOptionalPicklist13() {
		return optionalPicklist13;
	}

	public void setOptionalPicklist13(String optionalPicklist13) {
		this.optionalPicklist13 = optionalPicklist13;
	}

	public String getOptionalPicklist14() {
		return optionalPicklist14;
	}

	public void setOptionalPicklist14(String optionalPicklist14) {
		this.optionalPicklist14 = optionalPicklist14;
	}

	public String getOptionalPicklist15() {
		return optionalPicklist15;
	}

	public void setOptionalPicklist15(String optionalPicklist15) {
		this.optionalPicklist15 = optionalPicklist15;
	}

	public String getOptionalPicklist16() {
		return optionalPicklist16;
	}

	public void setOptionalPicklist16(String optionalPicklist16) {
		this.optionalPicklist16 = optionalPicklist16;
	}

	public String getOptionalPicklist17() {
		return optionalPicklist17;
	}

	public void setOptionalPicklist17(String optionalPicklist17) {
		this.optionalPicklist17 = optionalPicklist17;
	}

	public String getOptionalPicklist18() {
		return optionalPicklist18;
	}

	public void setOptionalPicklist18(String optionalPicklist18) {
		this.optionalPicklist18 = optionalPicklist18;
	}

	public String getOptionalPicklist19() {
		return optionalPicklist19;
	}

	public void setOptionalPicklist19(String optionalPicklist19) {
		this.optionalPicklist19 = optionalPicklist19;
	}

	public String getOptionalPicklist20() {
		return optionalPicklist20;
	}

	public void setOptionalPicklist20(String optionalPicklist20) {
		this.optionalPicklist20 = optionalPicklist20;
	}

	public String getOptionalPicklist21() {
		return optionalPicklist21;
	}

	public void setOptionalPicklist21(String optionalPicklist21) {
		this.optionalPicklist21 = optionalPicklist21;
	}

	public String getOptionalPicklist22() {
		return optionalPicklist22;
	}

	public void setOptionalPicklist22(String optionalPicklist22) {
		this.optionalPicklist22 = optionalPicklist22;
	}

	public String getOptionalPicklist23() {
		return optionalPicklist23;
	}

	public void setOptionalPicklist23(String optionalPicklist23) {
		this.optionalPicklist23 = optionalPicklist23;
	}

	public String getOptionalPicklist24() {
		return optionalPicklist24;
	}

	public void setOptionalPicklist24(String optionalPicklist24) {
		this.optionalPicklist24 = optionalPicklist24;
	}

	public String getOptionalPicklist25() {
		return optionalPicklist25;
	}

	public void setOptionalPicklist25(String optionalPicklist25) {
		this.optionalPicklist25 = optionalPicklist25;
	}

	public String getOptionalPicklist26() {
		return optionalPicklist26;
	}

	public void setOptionalPicklist26(String optionalPicklist26) {
		this.optionalPicklist26 = optionalPicklist26;
	}

	public String getOptionalPicklist27() {
		return optionalPicklist27;
	}

	public void setOptionalPicklist27(String optionalPicklist27) {
		this.optionalPicklist27 = optionalPicklist27;
	}

	public String getOptionalPicklist28() {
		return optionalPicklist28;
	}

	public void setOptionalPicklist28(String optionalPicklist28) {
		this.optionalPicklist28 = optionalPicklist28;
	}

	public String getOptionalPicklist29() {
		return optionalPicklist29;
	}

	public void setOptionalPicklist29(String optionalPicklist29) {
		this.optionalPicklist29 = optionalPicklist29;
	}

	public String getOptionalPicklist30() {
		// Highest-numbered picklist slot; unlike the other custom groups, which stop at 15, the
		// picklist run goes to 30.
		return optionalPicklist30;
	}

	public void setOptionalPicklist30(String optionalPicklist30) {
		this.optionalPicklist30 = optionalPicklist30;
	}

	/* Optional Percent Custom Fields */
	public BigDecimal getOptionalPercent1() {
		// Returns the BigDecimal exactly as stored, with no conversion between fraction and
		// percent form.
		return optionalPercent1;
	}

	public void setOptionalPercent1(BigDecimal optionalPercent1) {
		// No range check is made, so values below 0 or above 100 are stored as passed.
		this.optionalPercent1 = optionalPercent1;
	}

	public BigDecimal getOptionalPercent2() {
		return optionalPercent2;
	}

	public void setOptionalPercent2(BigDecimal optionalPercent2) {
		this.optionalPercent2 = optionalPercent2;
	}

	public BigDecimal getOptionalPercent3() {
		return optionalPercent3;
	}

	public void setOptionalPercent3(BigDecimal optionalPercent3) {
		this.optionalPercent3 = optionalPercent3;
	}

	public BigDecimal getOptionalPercent4() {
		return optionalPercent4;
	}

	public void setOptionalPercent4(BigDecimal optionalPercent4) {
		this.optionalPercent4 = optionalPercent4;
	}

	public BigDecimal getOptionalPercent5() {
		return optionalPercent5;
	}

	public void setOptionalPercent5(BigDecimal optionalPercent5) {
		this.optionalPercent5 = optionalPercent5;
	}

	public BigDecimal getOptionalPercent6() {
		return optionalPercent6;
	}

	public void setOptionalPercent6(BigDecimal optionalPercent6) {
		this.optionalPercent6 = optionalPercent6;
	}

	public BigDecimal getOptionalPercent7() {
		return optionalPercent7;
	}

	public void setOptionalPercent7(BigDecimal optionalPercent7) {
		this.optionalPercent7 = optionalPercent7;
	}

	public BigDecimal getOptionalPercent8() {
		return optionalPercent8;
	}

	public void setOptionalPercent8(BigDecimal optionalPercent8) {
		this.optionalPercent8 = optionalPercent8;
	}

	public BigDecimal getOptionalPercent9() {
		return optionalPercent9;
	}

	public void setOptionalPercent9(BigDecimal optionalPercent9) {
		this.optionalPercent9 = optionalPercent9;
	}

	public BigDecimal getOptionalPercent10() {
		return optionalPercent10;
	}

	public void setOptionalPercent10(BigDecimal optionalPercent10) {
		this.optionalPercent10 = optionalPercent10;
	}

	public BigDecimal getOptionalPercent11() {
		return optionalPercent11;
	}

	public void setOptionalPercent11(BigDecimal optionalPercent11) {
		this.optionalPercent11 = optionalPercent11;
	}

	public BigDecimal getOptionalPercent12() {
		return optionalPercent12;
	}

	public void setOptionalPercent12(BigDecimal optionalPercent12) {
		this.optionalPercent12 = optionalPercent12;
	}

	public BigDecimal getOptionalPercent13() {
		return optionalPercent13;
	}

	public void setOptionalPercent13(BigDecimal optionalPercent13) {
		this.optionalPercent13 = optionalPercent13;
	}

	public BigDecimal getOptionalPercent14() {
		return optionalPercent14;
	}

	public void setOptionalPercent14(BigDecimal optionalPercent14) {
		this.optionalPercent14 = optionalPercent14;
	}

	public BigDecimal getOptionalPercent15() {
		return optionalPercent15;
	}

	public void setOptionalPercent15(BigDecimal optionalPercent15) {
		this.optionalPercent15 = optionalPercent15;
	}

	/* Optional Date Custom Fields */
	public Calendar getOptionalDate1() {
		// Returns the stored Calendar reference, so changes made to the result change this case's
		// value.
		return optionalDate1;
	}

	public void setOptionalDate1(Calendar optionalDate1) {
		// Keeps any time-of-day fields the argument carries; the value is not truncated to
		// midnight.
		this.optionalDate1 = optionalDate1;
	}

	public Calendar getOptionalDate2() {
		return optionalDate2;
	}

	public void setOptionalDate2(Calendar optionalDate2) {
		this.optionalDate2 = optionalDate2;
	}

	public Calendar getOptionalDate3() {
		return optionalDate3;
	}

	public void setOptionalDate3(Calendar optionalDate3) {
		this.optionalDate3 = optionalDate3;
	}

	public Calendar getOptionalDate4() {
		return optionalDate4;
	}

	public void setOptionalDate4(Calendar optionalDate4) {
		this.optionalDate4 = optionalDate4;
	}

	public Calendar getOptionalDate5() {
		return optionalDate5;
	}

	public void setOptionalDate5(Calendar optionalDate5) {
		this.optionalDate5 = optionalDate5;
	}

	public Calendar getOptionalDate6() {
		return optionalDate6;
	}

	public void setOptionalDate6(Calendar optionalDate6) {
		this.optionalDate6 = optionalDate6;
	}

	public Calendar getOptionalDate7() {
		return optionalDate7;
	}

	public void setOptionalDate7(Calendar optionalDate7) {
		this.optionalDate7 = optionalDate7;
	}

	public Calendar getOptionalDate8() {
		return optionalDate8;
	}

	public void setOptionalDate8(Calendar optionalDate8) {
		this.optionalDate8 = optionalDate8;
	}

	public Calendar getOptionalDate9() {
		return optionalDate9;
	}

	public void setOptionalDate9(Calendar optionalDate9) {
		this.optionalDate9 = optionalDate9;
	}

	public Calendar getOptionalDate10() {
		return optionalDate10;
	}

	public void setOptionalDate10(Calendar optionalDate10) {
		this.optionalDate10 = optionalDate10;
	}

	public Calendar getOptionalDate11() {
		return optionalDate11;
	}

	public void setOptionalDate11(Calendar optionalDate11) {
		this.optionalDate11 = optionalDate11;
	}

	public Calendar getOptionalDate12() {
		return optionalDate12;
	}

	public void setOptionalDate12(Calendar optionalDate12) {
		this.optionalDate12 = optionalDate12;
	}

	public Calendar getOptionalDate13() {
		return optionalDate13;
	}

	public void setOptionalDate13(Calendar optionalDate13) {
		this.optionalDate13 = optionalDate13;
	}

	public Calendar getOptionalDate14() {
		return optionalDate14;
	}

	public void setOptionalDate14(Calendar optionalDate14) {
		this.optionalDate14 = optionalDate14;
	}

	public Calendar getOptionalDate15() {
		return optionalDate15;
	}

	public void setOptionalDate15(Calendar optionalDate15) {
		this.optionalDate15 = optionalDate15;
	}

	/* Optional DateTime Custom Fields */
	public Calendar getOptionalDateTime1() {
		// Returns the stored Calendar itself, with the same shared-reference behaviour as the date
		// slots.
		return optionalDateTime1;
	}

	public void setOptionalDateTime1(Calendar optionalDateTime1) {
		// Stores the Calendar reference as given; null clears the slot.
		this.optionalDateTime1 = optionalDateTime1;
	}

	public Calendar getOptionalDateTime2() {
		return optionalDateTime2;
	}

	public void setOptionalDateTime2(Calendar optionalDateTime2) {
		this.optionalDateTime2 = optionalDateTime2;
	}

	public Calendar getOptionalDateTime3() {
		return optionalDateTime3;
	}

	public void setOptionalDateTime3(Calendar optionalDateTime3) {
		this.optionalDateTime3 = optionalDateTime3;
	}

	public Calendar getOptionalDateTime4() {
		return optionalDateTime4;
	}

	public void setOptionalDateTime4(Calendar optionalDateTime4) {
		this.optionalDateTime4 = optionalDateTime4;
	}

	public Calendar getOptionalDateTime5() {
		return optionalDateTime5;
	}

	public void setOptionalDateTime5(Calendar optionalDateTime5) {
		this.optionalDateTime5 = optionalDateTime5;
	}

	public Calendar getOptionalDateTime6() {
		return optionalDateTime6;
	}

	public void setOptionalDateTime6(Calendar optionalDateTime6) {
		this.optionalDateTime6 = optionalDateTime6;
	}

	public Calendar getOptionalDateTime7() {
		return optionalDateTime7;
	}

	public void setOptionalDateTime7(Calendar optionalDateTime7) {
		this.optionalDateTime7 = optionalDateTime7;
	}

	public Calendar getOptionalDateTime8() {
		return optionalDateTime8;
	}

	public void setOptionalDateTime8(Calendar optionalDateTime8) {
		this.optionalDateTime8 = optionalDateTime8;
	}

	public Calendar getOptionalDateTime9() {
		return optionalDateTime9;
	}

	public void setOptionalDateTime9(Calendar optionalDateTime9) {
		this.optionalDateTime9 = optionalDateTime9;
	}

	public Calendar getOptionalDateTime10() {
		return optionalDateTime10;
	}

	public void setOptionalDateTime10(Calendar optionalDateTime10) {
		this.optionalDateTime10 = optionalDateTime10;
	}

	public Calendar getOptionalDateTime11() {
		return optionalDateTime11;
	}

	public void setOptionalDateTime11(Calendar optionalDateTime11) {
		this.optionalDateTime11 = optionalDateTime11;
	}

	public Calendar getOptionalDateTime12() {
		return optionalDateTime12;
	}

	public void setOptionalDateTime12(Calendar optionalDateTime12) {
		this.optionalDateTime12 = optionalDateTime12;
	}

	public Calendar getOptionalDateTime13() {
		return optionalDateTime13;
	}

	public void setOptionalDateTime13(Calendar optionalDateTime13) {
		this.optionalDateTime13 = optionalDateTime13;
	}

	public Calendar getOptionalDateTime14() {
		return optionalDateTime14;
	}

	public void setOptionalDateTime14(Calendar optionalDateTime14) {
		this.optionalDateTime14 = optionalDateTime14;
	}

	public Calendar getOptionalDateTime15() {
		return optionalDateTime15;
	}

	/**
	 * Last setter of the 15 date-time slots and of the custom-field groups; like the rest, it
	 * writes only its own field.
	 */
	public void setOptionalDateTime15(Calendar optionalDateTime15) {
		this.optionalDateTime15 = optionalDateTime15;
	}
	//End of Custom Fields Region
}
