/*
 * Holds one case record as plain mutable state: named String properties for the core case fields,
 * 135 numbered optional String slots, five arrays of attachment and activity objects, and an
 * insertion-ordered map of free-form field name/value pairs. Nearly every method reads or writes
 * exactly one field; the two map helpers work on the shared map, and toString joins a fixed subset
 * of the core fields into one text dump. No method checks, converts or copies what it receives, so
 * callers may fill the object through the setters in any order and read back exactly the reference
 * they stored. The constructor gives most core String fields empty text and leaves everything else
 * null until a setter is called.
 */
package com.renrevia.crm.vo;

import crmondemand.ws.servicerequest.Activity;
import crmondemand.ws.servicerequest.Attachment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pure storage with no synchronization: reads and writes touch plain fields and a LinkedHashMap,
 * so an instance filled on one thread and read on another relies on the caller for visibility and
 * ordering.
 */
public class SSPQueryCase2 {
	/**
	 * Never assigned by the constructor, so a new object returns null here while most neighbouring
	 * fields return empty text; toString leaves it out, so it never appears in the dump.
	 */
	private String serviceRequestId;   
	/**
	 * Stored as text with no date type or format enforced in this class; the constructor starts it
	 * at empty text, so getCreatedDate on a fresh object returns "" rather than null.
	 */
	private String createdDate;
	private String modifiedDate;
	private String accountName;
	private String accountId; 
	private String accountLocation;
	/**
	 * The three category fields start as empty text and are reachable only through their own
	 * getters and setters; none of them is part of the toString output.
	 */
	private String category1; 
	private String category2; 
	private String category3; 
	private String area ;   
	private String cause; 
	/**
	 * The constructor sets this one explicitly to null rather than empty text, so a fresh object
	 * returns "" from getCause but null from getSource, and toString prints "source:null" until a
	 * value is stored.
	 */
	private String source;

	private String closedTime;   
	private String contactEmail; 
	private String contactFirstName ;
	private String contactFullName ;
	private String contactId ;
	private String contactLastName ;
	private String createdByName ;
	private String subject ;
	private String description ;          
	private String ownerId;
	private String owner ;
	/**
	 * The constructor does not assign this field, so it is null on a new object and toString,
	 * which starts with it, begins its output with a newline followed by "SRNumber:null".
	 */
	private String SRNumber ;
	private String status;
	private String priority;
	/**
	 * Array brackets after the name mean the same as SSPAttachment[] attachments; the field starts
	 * null, not as an empty array, so callers must handle null before reading a length.
	 */
	private SSPAttachment attachments[]; 

	/**
	 * Separate from attachments and queryAttachments even though all three hold attachment-like
	 * arrays; setting one of them never changes the others, and none is derived from another.
	 */
	private Attachment listOfAttachment[];

	/**
	 * Holds the web-service Activity objects, while notes below holds SSPActivity objects; the two
	 * arrays are independent and nothing in this class converts between them.
	 */
	private Activity listOfActivity[];
	/**
	 * Starts null through the constructor; a caller that stores an array keeps sharing it with
	 * this object, since the setter stores the reference it was given.
	 */
	private SSPActivity notes[];
	/**
	 * Created once per instance and never reassigned, so it is the only reference field that
	 * cannot be null. LinkedHashMap keeps keys in the order first inserted, and putting an
	 * existing key replaces its value without moving it. Its entries live apart from the named
	 * fields: a map key "subject" does not read or write the subject field.
	 */
	private Map<String, String> fieldNameValueMap=new LinkedHashMap<>();
	/**
	 * Not mentioned in the constructor; like listOfAttachment it is null on a new object because
	 * Java sets uninitialised reference fields to null.
	 */
	private Attachment[] queryAttachments;
	/**
	 * Starts the numbered optional slots. Every group below is declared String whatever its name
	 * suggests, so numbers, integers, percents, dates and picklist choices are held as the
	 * caller's text with no parsing or validation, and all of them are null until set because the
	 * constructor never assigns them.
	 */
	private String optionalshorttext1;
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
	 * Fifteen long-text slots, numbered 1 to 15 like the short-text group above; the "long" in the
	 * name is not backed by any length rule in this class.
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
	 * Fifteen slots named as numbers but typed String, so a value such as "12.50" is kept exactly
	 * as given; arithmetic on it requires the caller to parse it first.
	 */
	private String optionalNumber1;
	private String optionalNumber2;
	private String optionalNumber3;
	private String optionalNumber4;
	private String optionalNumber5;
	private String optionalNumber6;
	private String optionalNumber7;
	private String optionalNumber8;
	private String optionalNumber9;
	private String optionalNumber10;
	private String optionalNumber11;
	private String optionalNumber12;
	private String optionalNumber13;
	private String optionalNumber14;
	private String optionalNumber15;
	/**
	 * Fifteen integer-named slots, again plain String; nothing here rejects a value like "abc" or
	 * "3.7", so any range or format check has to happen before the setter is called.
	 */
	private String optionalInteger1;
	private String optionalInteger2;
	private String optionalInteger3;
	private String optionalInteger4;
	private String optionalInteger5;
	private String optionalInteger6;
	private String optionalInteger7;
	private String optionalInteger8;
	private String optionalInteger9;
	private String optionalInteger10;
	private String optionalInteger11;
	private String optionalInteger12;
	private String optionalInteger13;
	private String optionalInteger14;
	private String optionalInteger15;
	/**
	 * The picklist group is the only optional group with thirty slots; the others stop at fifteen,
	 * so code looping over the groups by number must use a different upper bound for this one.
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
	 * Fifteen percent-named slots kept as text; whether a caller stores "50" or "0.5" is not
	 * constrained here, and both come back unchanged from the getter.
	 */
	private String optionalPercent1;
	private String optionalPercent2;
	private String optionalPercent3;
	private String optionalPercent4;
	private String optionalPercent5;
	private String optionalPercent6;
	private String optionalPercent7;
	private String optionalPercent8;
	private String optionalPercent9;
	private String optionalPercent10;
	private String optionalPercent11;
	private String optionalPercent12;
	private String optionalPercent13;
	private String optionalPercent14;
	private String optionalPercent15;
	/**
	 * Fifteen date slots and, below, fifteen date-time slots, all plain text; this class does not
	 * compare, parse or reformat them.
	 */
	private String optionalDate1;
	private String optionalDate2;
	private String optionalDate3;
	private String optionalDate4;
	private String optionalDate5;
	private String optionalDate6;
	private String optionalDate7;
	private String optionalDate8;
	private String optionalDate9;
	private String optionalDate10;
	private String optionalDate11;
	private String optionalDate12;
	private String optionalDate13;
	private String optionalDate14;
	private String optionalDate15;
	/**
	 * Last optional group, numbered 1 to 15; together the eight groups give 15 short text, 15 long
	 * text, 15 number, 15 integer, 30 picklist, 15 percent, 15 date and 15 date-time slots, 135 in
	 * all.
	 */
	private String optionalDateTime1;
	private String optionalDateTime2;
	private String optionalDateTime3;
	private String optionalDateTime4;
	private String optionalDateTime5;
	private String optionalDateTime6;
	private String optionalDateTime7;
	private String optionalDateTime8;
	private String optionalDateTime9;
	private String optionalDateTime10;
	private String optionalDateTime11;
	private String optionalDateTime12;
	private String optionalDateTime13;
	private String optionalDateTime14;
	private String optionalDateTime15;
	/**
	 * Not assigned by the constructor and not included in toString, so it is null until
	 * setSearchspec is called and is visible only through getSearchspec.
	 */
	private String searchspec;
	/**
	 * Gives empty text to the core descriptive fields so they can be concatenated or compared
	 * without a null check, while serviceRequestId, SRNumber, searchspec, queryAttachments and all
	 * 135 optional slots are left at Java's null default. Example: on a new object
	 * getAccountName() returns "", getSRNumber() returns null and getSource() returns null.
	 */
	public SSPQueryCase2() {
		createdDate = ""; 
		accountName = ""; 
		accountId = ""; 
		accountLocation = "";
		area = "";   
		cause = ""; 
		// Set to null on purpose by this assignment, the one core String field the constructor
		// initialises to null rather than empty text.
		source = null;

		closedTime = "";   
		contactEmail = ""; 
		contactFirstName = "";
		contactFullName = "";
		contactId = "";
		contactLastName = "";
		createdByName = "";
		subject = "";
		description = "";          
		ownerId = "";
		owner = "";
		status = "";
		priority = "";
		// These four array assignments repeat the Java default of null; they make the starting
		// state explicit but removing them would not change any value.
		attachments = null;
		listOfAttachment = null;
		listOfActivity = null;
		notes = null;
		// The order of assignments in this constructor has no effect, since each line writes a
		// different field and none reads another.
		modifiedDate="";
		category1 = ""; 
		category2 = ""; 
		// After construction the category fields are empty text, so getCategory1() on a fresh
		// object returns "" and never null unless a caller later stores null.
		category3 = ""; 
	}
	
	
	/**
	 * Looks the name up in the ordered map and returns null both when the name was never set and
	 * when it was set with a null value, so those two cases look the same here. Example: after
	 * setFieldNameValue("Status", "Open"), getFieldValue("Status") returns "Open",
	 * getFieldValue("status") returns null because keys compare exactly, and getStatus() still
	 * returns the separate status field.
	 */
	public String getFieldValue(String fieldName){
	return fieldNameValueMap.get(fieldName);
	}
	
	
	/**
	 * Adds a new entry or replaces the value of an existing one; a repeated name keeps its first
	 * position, so putting "A", "B", then "A" again leaves the order A, B with A holding the
	 * latest value. LinkedHashMap accepts a null name and null values, so nothing here rejects
	 * them.
	 */
	public void setFieldNameValue(String fieldName, String fieldValue){
	fieldNameValueMap.put(fieldName,fieldValue);
	}

	/**
	 * Returns null on a fresh object, because the constructor leaves this field at its default.
	 */
	public String getServiceRequestId() {
		return serviceRequestId;
	}

	public void setServiceRequestId(String serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	/**
	 * Accepts any text, including null, which replaces the empty default the constructor set;
	 * later reads then return null.
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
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

	/**
	 * Stores the reference as given with no trimming or format check, so the getter returns
	 * exactly what was passed in.
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountLocation() {
		return accountLocation;
	}

	public void setAccountLocation(String accountLocation) {
		this.accountLocation = accountLocation;
	}


	/**
	 * Empty text on a fresh object; toString prints it as "area:" followed by nothing until a
	 * value is stored.
	 */
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getClosedTime() {
		return closedTime;
	}

	/**
	 * Stored as text like the other time fields; nothing in this class ties it to status or any
	 * other field.
	 */
	public void setClosedTime(String closedTime) {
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

	public String getContactFullName() {
		return contactFullName;
	}

	/**
	 * Kept independently of the first and last name fields; setting contactFirstName and
	 * contactLastName does not update this value, and the reverse is also true.
	 */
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


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The owner id and owner name fields are separate; storing one leaves the other unchanged.
	 */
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
	 * Returns null until setSRNumber runs, because the constructor does not assign this field.
	 */
	public String getSRNumber() {
		return SRNumber;
	}

	/**
	 * Writes the field without this. because the parameter is named number and so does not hide
	 * the field SRNumber.
	 */
	public void setSRNumber(String number) {
		SRNumber = number;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * No list of allowed status values is enforced here; whatever text is passed in is kept and
	 * printed by toString.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing an element through the returned
	 * array is seen by every later caller of this getter.
	 */
	public SSPAttachment[] getAttachments() {
		return attachments;
	}

	/**
	 * Keeps the caller's array reference; passing null returns the field to its starting state.
	 */
	public void setAttachments(SSPAttachment[] attachments) {
		this.attachments = attachments;
	}
	
	/**
	 * Builds the text from a leading newline and then label:value pairs in a fixed order, with no
	 * separator between one value and the next label, and null fields print as "null" by string
	 * concatenation. Example: a fresh object with only subject set to "Help" yields
	 * "\nSRNumber:nullcreatedDate:accountName:...subject:Helpdescription:ownerId:...priority:".
	 * serviceRequestId, modifiedDate, the categories, all arrays, the map, the optional slots and
	 * searchspec are not part of the output.
	 */
	@Override
	public String toString() {
		String str ="\n";
		str+="SRNumber:"+SRNumber;
		str+="createdDate:"+createdDate;
		str+="accountName:"+accountName;
		str+="accountId:"+accountId;
		str+="accountLocation:"+accountLocation;
		str+="area:"+area;
		str+="cause:"+cause;
		str+="source:"+source;
		str+="closedTime:"+closedTime;
		str+="contactEmail:"+contactEmail;
		str+="contactFirstName:"+contactFirstName;
		str+="contactFullName:"+contactFullName;
		str+="contactId:"+contactId;
		str+="contactLastName:"+contactLastName;
		str+="createdByName:"+createdByName;
		str+="subject:"+subject;
		str+="description:"+description; 
		str+="ownerId:"+ownerId;
		str+="owner:"+owner;
		str+="status:"+status;
		str+="priority:"+priority;
		return str;

	}

	/**
	 * Returns the Attachment array stored by setListOfAttachment, unrelated to the SSPAttachment
	 * array from getAttachments or the array from getQueryAttachments.
	 */
	public Attachment[] getListOfAttachment() {
		return listOfAttachment;
	}

	/**
	 * Stores the reference unchanged; passing null clears it back to the state the constructor
	 * set.
	 */
	public void setListOfAttachment(Attachment[] listOfAttachment) {
		this.listOfAttachment = listOfAttachment;
	}

	/**
	 * Returns the shared array reference, or null if nothing was stored.
	 */
	public Activity[] getListOfActivity() {
		return listOfActivity;
	}

	public void setListOfActivity(Activity[] listOfActivity) {
		this.listOfActivity = listOfActivity;
	}

	public SSPActivity[] getNotes() {
		return notes;
	}

	/**
	 * Stores the given SSPActivity array without copying; listOfActivity is not touched.
	 */
	public void setNotes(SSPActivity[] notes) {
		this.notes = notes;
	}

	/**
	 * Empty text on a fresh object, unlike source, which starts null.
	 */
	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	/**
	 * Returns null on a fresh object because the constructor assigns null to this field
	 * explicitly.
	 */
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Empty text on a fresh object; this field is not printed by toString, unlike createdDate.
	 */
	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getCategory1() {
		return category1;
	}

	/**
	 * Each category setter writes only its own field; category2 and category3 keep their values.
	 */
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
	
	 /**
	  * Returns the array stored by setQueryAttachments, or null, since the constructor never
	  * assigns this field.
	  */
	 public Attachment[] getQueryAttachments() {
      return queryAttachments;
  }
 
  /**
   * Stores the reference as given, independent of listOfAttachment even though both use the
   * Attachment type.
   */
  public void setQueryAttachments(Attachment[] queryAttachments) {
      this.queryAttachments = queryAttachments;
  }
	 /**
	  * Starts the getter and setter pairs for the optional slots; each pair reads or replaces
	  * exactly one field and none of them touches the field-name map, so getOptionalshorttext1 and
	  * getFieldValue("optionalshorttext1") can return different values.
	  */
	 public String getOptionalshorttext1() {
        return optionalshorttext1;
    }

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

    /**
     * A setter with a number in its name writes only the field with that number;
     * setOptionalshorttext10 leaves optionalshorttext1 unchanged.
     */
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
        this.optionalshorttext15 = optionalshorttext15;
    }

    /**
     * Long-text getters return null until their setter runs, because no optional field is assigned
     * by the constructor.
     */
    public String getOptionallongtext1() {
        return optionallongtext1;
    }

    public void setOptionallongtext1(String optionallongtext1) {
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

    /**
     * Returns the text stored for this numeric slot exactly as given; any conversion to a number
     * must be done by the caller, which must also handle null.
     */
    public String getOptionalNumber1() {
        return optionalNumber1;
    }

    public void setOptionalNumber1(String optionalNumber1) {
        this.optionalNumber1 = optionalNumber1;
    }

    public String getOptionalNumber2() {
        return optionalNumber2;
    }

    public void setOptionalNumber2(String optionalNumber2) {
        this.optionalNumber2 = optionalNumber2;
    }

    public String getOptionalNumber3() {
        return optionalNumber3;
    }

    public void setOptionalNumber3(String optionalNumber3) {
        this.optionalNumber3 = optionalNumber3;
    }

    public String getOptionalNumber4() {
        return optionalNumber4;
    }

    public void setOptionalNumber4(String optionalNumber4) {
        this.optionalNumber4 = optionalNumber4;
    }

    public String getOptionalNumber5() {
        return optionalNumber5;
    }

    public void setOptionalNumber5(String optionalNumber5) {
        this.optionalNumber5 = optionalNumber5;
    }

    public String getOptionalNumber6() {
        return optionalNumber6;
    }

    public void setOptionalNumber6(String optionalNumber6) {
        this.optionalNumber6 = optionalNumber6;
    }

    public String getOptionalNumber7() {
        return optionalNumber7;
    }

    public void setOptionalNumber7(String optionalNumber7) {
        this.optionalNumber7 = optionalNumber7;
    }

    public String getOptionalNumber8() {
        return optionalNumber8;
    }

    public void setOptionalNumber8(String optionalNumber8) {
        this.optionalNumber8 = optionalNumber8;
    }

    public String getOptionalNumber9() {
        return optionalNumber9;
    }

    public void setOptionalNumber9(String optionalNumber9) {
        this.optionalNumber9 = optionalNumber9;
    }

    public String getOptionalNumber10() {
        return optionalNumber10;
    }

    public void setOptionalNumber10(String optionalNumber10) {
        this.optionalNumber10 = optionalNumber10;
    }

    public String getOptionalNumber11() {
        return optionalNumber11;
    }

    public void setOptionalNumber11(String optionalNumber11) {
        this.optionalNumber11 = optionalNumber11;
    }

    public String getOptionalNumber12() {
        return optionalNumber12;
    }

    public void setOptionalNumber12(String optionalNumber12) {
        this.optionalNumber12 = optionalNumber12;
    }

    public String getOptionalNumber13() {
        return optionalNumber13;
    }

    public void setOptionalNumber13(String optionalNumber13) {
        this.optionalNumber13 = optionalNumber13;
    }

    public String getOptionalNumber14() {
        return optionalNumber14;
    }

    public void setOptionalNumber14(String optionalNumber14) {
        this.optionalNumber14 = optionalNumber14;
    }

    public String getOptionalNumber15() {
        return optionalNumber15;
    }

    public void setOptionalNumber15(String optionalNumber15) {
        this.optionalNumber15 = optionalNumber15;
    }

    public String getOptionalInteger1() {
        return optionalInteger1;
    }

    /**
     * Accepts any text, including text that is not an integer, because the field is a String and
     * no check is made here.
     */
    public void setOptionalInteger1(String optionalInteger1) {
        this.optionalInteger1 = optionalInteger1;
    }

    public String getOptionalInteger2() {
        return optionalInteger2;
    }

    public void setOptionalInteger2(String optionalInteger2) {
        this.optionalInteger2 = optionalInteger2;
    }

    public String getOptionalInteger3() {
        return optionalInteger3;
    }

    public void setOptionalInteger3(String optionalInteger3) {
        this.optionalInteger3 = optionalInteger3;
    }

    public String getOptionalInteger4() {
        return optionalInteger4;
    }

    public void setOptionalInteger4(String optionalInteger4) {
        this.optionalInteger4 = optionalInteger4;
    }

    public String getOptionalInteger5() {
        return optionalInteger5;
    }

    public void setOptionalInteger5(String optionalInteger5) {
        this.optionalInteger5 = optionalInteger5;
    }

    public String getOptionalInteger6() {
        return optionalInteger6;
    }

    public void setOptionalInteger6(String optionalInteger6) {
        this.optionalInteger6 = optionalInteger6;
    }

    public String getOptionalInteger7() {
        return optionalInteger7;
    }

    public void setOptionalInteger7(String optionalInteger7) {
        this.optionalInteger7 = optionalInteger7;
    }

    public String getOptionalInteger8() {
        return optionalInteger8;
    }

    public void setOptionalInteger8(String optionalInteger8) {
        this.optionalInteger8 = optionalInteger8;
    }

    public String getOptionalInteger9() {
        return optionalInteger9;
    }

    public void setOptionalInteger9(String optionalInteger9) {
        this.optionalInteger9 = optionalInteger9;
    }

    public String getOptionalInteger10() {
        return optionalInteger10;
    }

    public void setOptionalInteger10(String optionalInteger10) {
        this.optionalInteger10 = optionalInteger10;
    }

    public String getOptionalInteger11() {
        return optionalInteger11;
    }

    public void setOptionalInteger11(String optionalInteger11) {
        this.optionalInteger11 = optionalInteger11;
    }

    public String getOptionalInteger12() {
        return optionalInteger12;
    }

    public void setOptionalInteger12(String optionalInteger12) {
        this.optionalInteger12 = optionalInteger12;
    }

    public String getOptionalInteger13() {
        return optionalInteger13;
    }

    public void setOptionalInteger13(String optionalInteger13) {
        this.optionalInteger13 = optionalInteger13;
    }

    public String getOptionalInteger14() {
        return optionalInteger14;
    }

    public void setOptionalInteger14(String optionalInteger14) {
        this.optionalInteger14 = optionalInteger14;
    }

    public String getOptionalInteger15() {
        return optionalInteger15;
    }

    public void setOptionalInteger15(String optionalInteger15) {
        this.optionalInteger15 = optionalInteger15;
    }

    /**
     * Picklist getters return the stored text or null; this class holds no list of allowed choices
     * to compare against.
     */
    public String getOptionalPicklist1() {
        return optionalPicklist1;
    }

    public void setOptionalPicklist1(String optionalPicklist1) {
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

    /**
     * Getter for the thirtieth and last picklist slot; no other optional group goes past fifteen.
     */
    public String getOptionalPicklist30() {
        return optionalPicklist30;
    }

    public void setOptionalPicklist30(String optionalPicklist30) {
        this.optionalPicklist30 = optionalPicklist30;
    }

    /**
     * Percent slots keep the caller's text unchanged, so "50" and "50%" are both returned exactly
     * as stored.
     */
    public String getOptionalPercent1() {
        return optionalPercent1;
    }

    public void setOptionalPercent1(String optionalPercent1) {
        this.optionalPercent1 = optionalPercent1;
    }

    public String getOptionalPercent2() {
        return optionalPercent2;
    }

    public void setOptionalPercent2(String optionalPercent2) {
        this.optionalPercent2 = optionalPercent2;
    }

    public String getOptionalPercent3() {
        return optionalPercent3;
    }

    public void setOptionalPercent3(String optionalPercent3) {
        this.optionalPercent3 = optionalPercent3;
    }

    public String getOptionalPercent4() {
        return optionalPercent4;
    }

    public void setOptionalPercent4(String optionalPercent4) {
        this.optionalPercent4 = optionalPercent4;
    }

    public String getOptionalPercent5() {
        return optionalPercent5;
    }

    public void setOptionalPercent5(String optionalPercent5) {
        this.optionalPercent5 = optionalPercent5;
    }

    public String getOptionalPercent6() {
        return optionalPercent6;
    }

    public void setOptionalPercent6(String optionalPercent6) {
        this.optionalPercent6 = optionalPercent6;
    }

    public String getOptionalPercent7() {
        return optionalPercent7;
    }

    public void setOptionalPercent7(String optionalPercent7) {
        this.optionalPercent7 = optionalPercent7;
    }

    public String getOptionalPercent8() {
        return optionalPercent8;
    }

    public void setOptionalPercent8(String optionalPercent8) {
        this.optionalPercent8 = optionalPercent8;
    }

    public String getOptionalPercent9() {
        return optionalPercent9;
    }

    public void setOptionalPercent9(String optionalPercent9) {
        this.optionalPercent9 = optionalPercent9;
    }

    public String getOptionalPercent10() {
        return optionalPercent10;
    }

    public void setOptionalPercent10(String optionalPercent10) {
        this.optionalPercent10 = optionalPercent10;
    }

    public String getOptionalPercent11() {
        return optionalPercent11;
    }

    public void setOptionalPercent11(String optionalPercent11) {
        this.optionalPercent11 = optionalPercent11;
    }

    public String getOptionalPercent12() {
        return optionalPercent12;
    }

    public void setOptionalPercent12(String optionalPercent12) {
        this.optionalPercent12 = optionalPercent12;
    }

    public String getOptionalPercent13() {
        return optionalPercent13;
    }

    public void setOptionalPercent13(String optionalPercent13) {
        this.optionalPercent13 = optionalPercent13;
    }

    public String getOptionalPercent14() {
        return optionalPercent14;
    }

    public void setOptionalPercent14(String optionalPercent14) {
        this.optionalPercent14 = optionalPercent14;
    }

    public String getOptionalPercent15() {
        return optionalPercent15;
    }

    public void setOptionalPercent15(String optionalPercent15) {
        this.optionalPercent15 = optionalPercent15;
    }

    /**
     * Date slots hold text only; this class does not parse, compare or reformat them.
     */
    public String getOptionalDate1() {
        return optionalDate1;
    }

    public void setOptionalDate1(String optionalDate1) {
        this.optionalDate1 = optionalDate1;
    }

    public String getOptionalDate2() {
        return optionalDate2;
    }

    public void setOptionalDate2(String optionalDate2) {
        this.optionalDate2 = optionalDate2;
    }

    public String getOptionalDate3() {
        return optionalDate3;
    }

    public void setOptionalDate3(String optionalDate3) {
        this.optionalDate3 = optionalDate3;
    }

    public String getOptionalDate4() {
        return optionalDate4;
    }

    public void setOptionalDate4(String optionalDate4) {
        this.optionalDate4 = optionalDate4;
    }

    public String getOptionalDate5() {
        return optionalDate5;
    }

    public void setOptionalDate5(String optionalDate5) {
        this.optionalDate5 = optionalDate5;
    }

    public String getOptionalDate6() {
        return optionalDate6;
    }

    public void setOptionalDate6(String optionalDate6) {
        this.optionalDate6 = optionalDate6;
    }

    public String getOptionalDate7() {
        return optionalDate7;
    }

    public void setOptionalDate7(String optionalDate7) {
        this.optionalDate7 = optionalDate7;
    }

    public String getOptionalDate8() {
        return optionalDate8;
    }

    public void setOptionalDate8(String optionalDate8) {
        this.optionalDate8 = optionalDate8;
    }

    public String getOptionalDate9() {
        return optionalDate9;
    }

    public void setOptionalDate9(String optionalDate9) {
        this.optionalDate9 = optionalDate9;
    }

    public String getOptionalDate10() {
        return optionalDate10;
    }

    public void setOptionalDate10(String optionalDate10) {
        this.optionalDate10 = optionalDate10;
    }

    public String getOptionalDate11() {
        return optionalDate11;
    }

    public void setOptionalDate11(String optionalDate11) {
        this.optionalDate11 = optionalDate11;
    }

    public String getOptionalDate12() {
        return optionalDate12;
    }

    public void setOptionalDate12(String optionalDate12) {
        this.optionalDate12 = optionalDate12;
    }

    public String getOptionalDate13() {
        return optionalDate13;
    }

    public void setOptionalDate13(String optionalDate13) {
        this.optionalDate13 = optionalDate13;
    }

    public String getOptionalDate14() {
        return optionalDate14;
    }

    public void setOptionalDate14(String optionalDate14) {
        this.optionalDate14 = optionalDate14;
    }

    public String getOptionalDate15() {
        return optionalDate15;
    }

    public void setOptionalDate15(String optionalDate15) {
        this.optionalDate15 = optionalDate15;
    }

    /**
     * Date-time getters, like the date getters, return stored text or null with no time-zone or
     * format handling.
     */
    public String getOptionalDateTime1() {
        return optionalDateTime1;
    }

    public void setOptionalDateTime1(String optionalDateTime1) {
        this.optionalDateTime1 = optionalDateTime1;
    }

    public String getOptionalDateTime2() {
        return optionalDateTime2;
    }

    public void setOptionalDateTime2(String optionalDateTime2) {
        this.optionalDateTime2 = optionalDateTime2;
    }

    public String getOptionalDateTime3() {
        return optionalDateTime3;
    }

    public void setOptionalDateTime3(String optionalDateTime3) {
        this.optionalDateTime3 = optionalDateTime3;
    }

    public String getOptionalDateTime4() {
        return optionalDateTime4;
    }

    public void setOptionalDateTime4(String optionalDateTime4) {
        this.optionalDateTime4 = optionalDateTime4;
    }

    public String getOptionalDateTime5() {
        return optionalDateTime5;
    }

    public void setOptionalDateTime5(String optionalDateTime5) {
        this.optionalDateTime5 = optionalDateTime5;
    }

    public String getOptionalDateTime6() {
        return optionalDateTime6;
    }

    public void setOptionalDateTime6(String optionalDateTime6) {
        this.optionalDateTime6 = optionalDateTime6;
    }

    public String getOptionalDateTime7() {
        return optionalDateTime7;
    }

    public void setOptionalDateTime7(String optionalDateTime7) {
        this.optionalDateTime7 = optionalDateTime7;
    }

    public String getOptionalDateTime8() {
        return optionalDateTime8;
    }

    public void setOptionalDateTime8(String optionalDateTime8) {
        this.optionalDateTime8 = optionalDateTime8;
    }

    public String getOptionalDateTime9() {
        return optionalDateTime9;
    }

    public void setOptionalDateTime9(String optionalDateTime9) {
        this.optionalDateTime9 = optionalDateTime9;
    }

    public String getOptionalDateTime10() {
        return optionalDateTime10;
    }

    public void setOptionalDateTime10(String optionalDateTime10) {
        this.optionalDateTime10 = optionalDateTime10;
    }

    public String getOptionalDateTime11() {
        return optionalDateTime11;
    }

    public void setOptionalDateTime11(String optionalDateTime11) {
        this.optionalDateTime11 = optionalDateTime11;
    }

    public String getOptionalDateTime12() {
        return optionalDateTime12;
    }

    public void setOptionalDateTime12(String optionalDateTime12) {
        this.optionalDateTime12 = optionalDateTime12;
    }

    public String getOptionalDateTime13() {
        return optionalDateTime13;
    }

    public void setOptionalDateTime13(String optionalDateTime13) {
        this.optionalDateTime13 = optionalDateTime13;
    }

    public String getOptionalDateTime14() {
        return optionalDateTime14;
    }

    public void setOptionalDateTime14(String optionalDateTime14) {
        this.optionalDateTime14 = optionalDateTime14;
    }

    public String getOptionalDateTime15() {
        return optionalDateTime15;
    }

    /**
     * Setter for the last optional slot; after it, only the searchspec accessors remain.
     */
    public void setOptionalDateTime15(String optionalDateTime15) {
        this.optionalDateTime15 = optionalDateTime15;
    }

	/**
	 * @return the searchspec
	 */
	public String getSearchspec() {
		// Null until setSearchspec runs, because the constructor leaves this field unassigned.
		return searchspec;
	}

	/**
	 * @param searchspec the searchspec to set
	 */
	public void setSearchspec(String searchspec) {
		// Stores the text as given, including null; within this class only getSearchspec reads it
		// back.
		this.searchspec = searchspec;
	}
}
